/*
 * Covers LinkedIn connection from the splash screen and from the profile screen, logout, and how
 * LoginTask handles a refused sign-in. The signIn helper plays the browser step: it takes the
 * BrowserActivity intent the host started for a result, lets the web view client handle the
 * callback URL, and passes the browser's result code back to the host. The connect test checks the
 * stored token, profile and contacts, continues to the dashboard, and logs out through the
 * confirmation dialog. The profile test starts from the dashboard's drawer header and leaves the
 * event with the forum button.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivitySplash;
import com.dalnetix.events.android.activity.BrowserActivity;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.fragment.LinkedInConnectFragment;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.tasks.AttendeeSessionsTask;
import com.dalnetix.events.android.tasks.ForumSyncTask;
import com.dalnetix.events.android.tasks.LoginAction;
import com.dalnetix.events.android.tasks.LoginCallback;
import com.dalnetix.events.android.tasks.LoginTask;
import com.dalnetix.events.android.util.LinkedInManager;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/** J5 LinkedIn connect and logout, J25 my profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends JobTest {


    /** Plays the browser: the sign-in page sends the stand-in's callback URL to the activity's client. */
    static void signIn(Activity host) throws Exception {
        // The host may start the browser only after some background work, so the wait peeks at the
        // queue without removing the intent.
        StandIns.waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent browserIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(BrowserActivity.class.getName(), browserIntent.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, browserIntent).setup().get();
        WebView webView = (WebView) browser.findViewById(R.id.BrowserWebView);
        // The client must claim the callback URL given in the url extra, and handling it must
        // finish the browser.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, browserIntent.getStringExtra("url")));
        assertTrue(browser.isFinishing());
        // Passes the browser's result code to the host's onActivityResult, with no data intent.
        shadowOf(host).receiveResult(browserIntent, shadowOf(browser).getResultCode(), null);
    }

    @Test
    public void connectStoresTokenProfileAndContactsAndLogoutClearsThem() throws Exception {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Forum 7 is chosen before the splash is built, and the splash is expected to reach the
        // connect fragment.
        prefs.setCurrentForumId(7);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        StandIns.waitFor(() -> splash.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LinkedInConnectFragment);
        splash.findViewById(R.id.linkedinconnect_Button_linkedin).performClick();
        signIn(splash);
        TextView name = (TextView) splash.findViewById(R.id.linkedinconnect_TextView_name);
        // The profile is fetched after the result comes back, so the test waits for the name to
        // appear.
        StandIns.waitFor(() -> "Alex Martin".equals(name.getText().toString()));
        assertEquals("Product Manager", ((TextView) splash.findViewById(R.id.linkedinconnect_TextView_function)).getText().toString());
        assertTrue(LinkedInManager.getInstance().isTokenValid(splash));
        // The stored contacts are the profile ids of the connections.
        assertEquals(new HashSet<>(Arrays.asList("li-1002", "li-1003", "li-1004")), prefs.getLinkedInContacts(splash));

        Button cont = (Button) splash.findViewById(R.id.linkedinconnect_Button_skip);
        // Once connected, the skip button reads Continue.
        assertEquals("Continue", cont.getText().toString());
        cont.performClick();
        // a sessions load of the step that answers once the step is gone is dropped
        LinkedInConnectFragment connect = (LinkedInConnectFragment) splash.getSupportFragmentManager().findFragmentById(R.id.container);
        // The task is bound to the connect fragment, and the fragment is removed with commitNow,
        // so it is already gone before the task answers.
        AttendeeSessionsTask sessions = new AttendeeSessionsTask(splash, connect);
        sessions.execute();
        splash.getSupportFragmentManager().beginTransaction().remove(connect).commitNow();
        // The test goes on only once the task has reached FINISHED with its fragment removed.
        StandIns.waitFor(() -> sessions.getStatus() == AsyncTask.Status.FINISHED);
        // The Continue tap started the dashboard, which is built here from that intent.
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        TextView header = (TextView) dashboard.findViewById(R.id.menu_header_TextView_name);
        assertEquals("Alex Martin", header.getText().toString());

        ListView drawer = (ListView) dashboard.findViewById(R.id.left_drawer);
        // Position 3 of the drawer is expected to show the speakers list with four speakers. The
        // token must still be valid afterwards.
        drawer.performItemClick(null, 3, 3);
        StandIns.waitFor(() -> dashboard.findViewById(R.id.SpeakersListView) != null
                && ((ListView) dashboard.findViewById(R.id.SpeakersListView)).getAdapter().getCount() == 4);
        assertTrue(LinkedInManager.getInstance().isTokenValid(dashboard));

        // The drawer header opens the profile screen, whose button offers logout while a profile
        // is connected.
        dashboard.findViewById(R.id.menu_header_RelativeLayout_profile).performClick();
        StandIns.waitFor(() -> dashboard.findViewById(R.id.myprofil_Button_linkedin) != null);
        assertEquals("Alex Martin", ((TextView) dashboard.findViewById(R.id.myprofil_TextView_profil_username)).getText().toString());
        Button linkedIn = (Button) dashboard.findViewById(R.id.myprofil_Button_linkedin);
        assertEquals("Log out", linkedIn.getText().toString());
        linkedIn.performClick();
        // A ProgressDialog is also an AlertDialog, so it is excluded in order to wait for the
        // confirmation dialog itself.
        StandIns.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once logout completes, the header falls back to its default title.
        StandIns.waitFor(() -> "My profile".equals(header.getText().toString()));
        assertEquals("Connect with LinkedIn", linkedIn.getText().toString());
        assertFalse(LinkedInManager.getInstance().isTokenValid(dashboard));
        // Logout clears the token, the stored contacts, the current profile and the connections.
        assertNull(prefs.getLinkedInContacts(dashboard));
        assertNull(LinkedInManager.getInstance().getCurrentProfile());
        assertTrue(LinkedInManager.getInstance().getConnections().isEmpty());
    }

    /**
     * Reads the text of the TextView with this id; a cast exception is thrown if the view is of
     * another type.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileFromTheDrawerHeaderShowsTheForumCardConnectsAndItsForumButtonLeavesTheEvent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The forum is synced but never chosen and no profile is connected, so the header shows
        // its default title.
        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(context, 7));
        Intent intent = new Intent(context, ActivityDashboard.class).putExtra("forum-uid", 7);
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class, intent).setup().get();
        assertEquals("My profile", text(dashboard, R.id.menu_header_TextView_name));
        dashboard.findViewById(R.id.menu_header_RelativeLayout_profile).performClick();
        StandIns.waitFor(() -> dashboard.findViewById(R.id.myprofil_Button_linkedin) != null);
        assertEquals("Spring Summit", text(dashboard, R.id.myprofil_TextView_forum_name));
        assertEquals("Lyon", text(dashboard, R.id.myprofil_TextView_forum_place));
        // With no profile connected, the name slot shows the invitation text.
        assertEquals("Get started with LinkedIn", text(dashboard, R.id.myprofil_TextView_profil_username));

        dashboard.findViewById(R.id.myprofil_Button_linkedin).performClick();
        signIn(dashboard);
        StandIns.waitFor(() -> "Alex Martin".equals(text(dashboard, R.id.myprofil_TextView_profil_username)));
        // The job title and the company share one view, on two lines.
        assertEquals("Product Manager\nNorthwind", text(dashboard, R.id.myprofil_TextView_profil_poste_company));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.myprofil_ImageView_linkedin).getVisibility());
        assertEquals("Alex Martin", text(dashboard, R.id.menu_header_TextView_name));

        // The forum button starts the splash, resets the chosen forum to -1 and finishes the
        // dashboard.
        dashboard.findViewById(R.id.myprofil_Button_forum).performClick();
        assertEquals(ActivitySplash.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1, AppPreferences.getInstance(context).getCurrentForumId());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void aRefusedSignInFailsAndSignInUpdatesTheMembersStoredProfile() throws Exception {
        EventDataManager data = EventDataManager.getInstance(RuntimeEnvironment.getApplication());
        // A profile row with id 1301 is stored first, so the later sign-in must match and update
        // this row instead of adding a new one.
        LinkedInProfile stored = new LinkedInProfile();
        stored.setId(1301);
        stored.setProfileID("li-1001");
        data.getDbHelper().getLinkedInProfileDao().create(stored);
        // A bare FragmentActivity hosts the task, giving it a fragment manager without any app
        // screen.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Boolean[] result = new Boolean[1];
        // request_oauth_token with a callback URL that carries oauth_problem must end in a false
        // result.
        new LoginTask(activity, data, activity.getSupportFragmentManager(), LoginAction.request_oauth_token, new LoginCallback() {
            @Override
            public void onLoginResult(LoginAction type, boolean success) {
                result[0] = success;
            }

            @Override
            public void handleIntent(Intent intent) {
            }
        }).execute("x-oauthflow-linkedin://callback?oauth_problem=user_refused");
        // The result slot stays null until the callback has run.
        StandIns.waitFor(() -> result[0] != null);
        assertFalse(result[0]);

        // Runs the full sign-in flow on this activity.
        SessionSteps.signIn(activity);
        // The signed-in profile is matched to the stored row: its id becomes current and its first
        // name is filled in.
        assertEquals(1301, AppPreferences.getInstance(activity).getCurrentLinkedInProfileId());
        assertEquals("Alex", data.getDbHelper().getLinkedInProfileDao().queryForId(1301).getFirstName());
        // The sign-in must not leave a profile row under id 12.
        assertNull(data.getDbHelper().getLinkedInProfileDao().queryForId(12));
    }
}
