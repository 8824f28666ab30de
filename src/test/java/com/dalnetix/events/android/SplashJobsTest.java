/*
 * Covers the splash screen's routing. A stored forum is synced and leads to the dashboard, with
 * the LinkedIn connect step shown only the first time. With nothing usable stored, the forum list
 * shows, and with the server down it still lists and opens forums kept on the device. A protected
 * forum sends the user through login before the dashboard opens. splash builds a fully set-up
 * activity, next waits for the activity it starts, and forumList lets the splash's one-second step
 * pass before waiting for the list.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivityLogin;
import com.dalnetix.events.android.activity.ActivitySplash;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.fragment.ForumsFragment;
import com.dalnetix.events.android.fragment.LinkedInConnectFragment;
import com.dalnetix.events.android.model.entities.Forum;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** J1 start and route, J2 choose an event, J4 log in to a protected event. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest extends JobTest {


    private static ActivitySplash splash() {
        // setup runs the whole create, start and resume sequence, so the splash begins its routing
        // at once.
        return Robolectric.buildActivity(ActivitySplash.class).setup().get();
    }

    private static Intent next(Activity activity) throws Exception {
        // Peeking leaves the intent queued while the wait polls, and the get that follows consumes
        // it.
        StandIns.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storedForumIsSyncedAndOpensTheDashboardAfterAOneTimeConnectStep() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setCurrentForumId(7);
        ActivitySplash first = splash();
        // The first launch syncs forum 7 from the server and then stops at the connect fragment
        // instead of opening the dashboard.
        StandIns.waitFor(() -> first.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LinkedInConnectFragment);
        assertEquals("Spring Summit", EventDataManager.getInstance(first).getForum(7).getTitle());
        first.findViewById(R.id.linkedinconnect_Button_skip).performClick();
        Intent dashboard = shadowOf(first).getNextStartedActivity();
        assertEquals(ActivityDashboard.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(7, dashboard.getExtras().get("forum-uid"));

        // A second splash skips the connect step and goes straight to the dashboard, which shows
        // the step is shown only once.
        Intent again = next(splash());
        assertEquals(ActivityDashboard.class.getName(), again.getComponent().getClassName());
        assertEquals(7, again.getExtras().get("forum-uid"));
    }

    private static ListView forumList(Activity activity, int forums) throws Exception {
        // Moves the main looper's clock forward one second so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIns.waitFor(() -> {
            ListView list = (ListView) activity.findViewById(R.id.forumlist_ListView);
            // The list holds two rows besides the forums. For three forums that makes 5 rows: the
            // forums sit at positions 1 to 3, and position 4 is the spacer row.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == forums + 2;
        });
        return (ListView) activity.findViewById(R.id.forumlist_ListView);
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void forumListTapSyncsTheForumAndWithTheServerDownListsAndOpensStoredForums() throws Exception {
        // a splash left within its second opens nothing
        Robolectric.buildActivity(ActivitySplash.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivitySplash online = splash();
        ListView list = forumList(online, 3);
        // the spacer row after the last forum selects none
        list.performItemClick(null, 4, 4);
        assertTrue(online.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ForumsFragment);
        assertEquals("Autumn Forum", ((Forum) list.getItemAtPosition(1)).getTitle());
        // Tapping the forum at position 1 (forum 9) syncs it; the sync is confirmed by its one
        // room in the local database.
        list.performItemClick(null, 1, 1);
        StandIns.waitFor(() -> online.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LinkedInConnectFragment);
        assertEquals(1, EventDataManager.getInstance(online).getForum(9).getRooms().size());

        // With the server stopped, the next splash still lists the three forums from the device
        // and shows the no-connection message.
        server.stop();
        ActivitySplash offline = splash();
        list = forumList(offline, 3);
        StandIns.waitFor(() -> shows(offline, "No connection available"));
        assertEquals("Spring Summit", ((Forum) list.getItemAtPosition(2)).getTitle());
        // Forum 7 was synced earlier in this test, so tapping it offline opens the dashboard.
        list.performItemClick(null, 2, 2);
        Intent dashboard = next(offline);
        assertEquals(ActivityDashboard.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(7, dashboard.getExtras().get("forum-uid"));
    }

    @Test
    public void chosenForumThatIsGoneFromServerAndDeviceLeadsToTheForumList() throws Exception {
        // Forum 12 exists neither on the server nor in the local data, so the splash falls back to
        // the forum list.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setCurrentForumId(12);
        ActivitySplash splash = splash();
        forumList(splash, 3);
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ForumsFragment);
    }

    @Test
    public void protectedForumAsksForItsAccountThenOpensTheDashboardWithItsProfile() throws Exception {
        ActivitySplash splash = splash();
        // Position 3 is the protected forum, and tapping it starts ActivityLogin instead of
        // syncing.
        forumList(splash, 3).performItemClick(null, 3, 3);
        Intent loginIntent = next(splash);
        assertEquals(ActivityLogin.class.getName(), loginIntent.getComponent().getClassName());

        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, loginIntent).setup().get();
        EditText user = (EditText) login.findViewById(R.id.login_EditText_login);
        EditText password = (EditText) login.findViewById(R.id.login_EditText_password);
        View validate = login.findViewById(R.id.login_Button_validate);
        // Empty fields give a toast. A wrong password gives another toast and leaves the screen
        // open. Only the right pair finishes it and stores the forum 8 profile id.
        validate.performClick();
        assertEquals("Please fill in all required fields.", ShadowToast.getTextOfLatestToast());
        user.setText("guest");
        password.setText("welcome");
        validate.performClick();
        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        password.setText("welcome8");
        validate.performClick();
        assertTrue(login.isFinishing());
        assertEquals(1311, AppPreferences.getInstance(login).getForumPpId(8));

        // Hands the login result back to the splash the way the system would. The splash then
        // starts the dashboard for forum 8, whose drawer header shows the profile's name.
        shadowOf(splash).receiveResult(loginIntent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        Intent dashboardIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(8, dashboardIntent.getExtras().get("forum-uid"));
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class, dashboardIntent).setup().get();
        assertEquals("Guest Partner", ((TextView) dashboard.findViewById(R.id.menu_header_TextView_name)).getText().toString());
    }
}
