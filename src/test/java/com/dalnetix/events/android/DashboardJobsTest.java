/*
 * Tests the dashboard: its paged sections and what tapping them opens, the agenda that replaces
 * the tracks once the user attends a session, the register or survey button, drawer navigation
 * across recreation, and leaving the forum. Each test stores a forum through sync or
 * SessionSteps.loadForum, builds ActivityDashboard with the forum-uid extra through controller,
 * and inspects views by id. tagged finds a clickable view whose tag belongs to an entity class,
 * and tap clicks it and returns the started activity's extras. pressRegister checks the button
 * label and returns the page handed to the browser. Changed forum JSON is served through
 * server.replace before a resync.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivitySplash;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.fragment.MyProfileFragment;
import com.dalnetix.events.android.fragment.TweetListFragment;
import com.dalnetix.events.android.model.NavigationItem;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.model.entities.Speaker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.EventServer;


/** J6 dashboard, J7 register / survey, J25 my profile, J26 change event. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest extends JobTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Passes the forum id as the int extra "forum-uid". waitFor with an always-true condition
     * serves as a single settle step after setup, and the same call follows pause and resume
     * below.
     */
    private ActivityController<ActivityDashboard> controller(int forumId) throws Exception {
        Intent intent = new Intent(context, ActivityDashboard.class).putExtra("forum-uid", forumId);
        ActivityController<ActivityDashboard> controller = Robolectric.buildActivity(ActivityDashboard.class, intent).setup();
        StandIns.waitFor(() -> true);
        return controller;
    }

    /**
     * Casts the view to TextView, so the id must name a TextView present in the activity.
     */
    private static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first clickable view under root whose tag is a type. */
    private static View tagged(View root, Class<?> type) {
        // A view matches only when its tag is an instance of type and it has a click listener, so
        // tagged views that cannot be tapped are passed over. Children are searched in order,
        // depth first, the first match ends the search, and null means no match.
        if (type.isInstance(root.getTag()) && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tagged(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the first view of a dashboard page tagged with a type, and returns the extras of the activity started. */
    private static Bundle tap(ActivityDashboard activity, int pager, Class<?> type) throws Exception {
        // The page's rows appear asynchronously, so the test waits for a tappable row before
        // clicking it.
        StandIns.waitFor(() -> tagged(activity.findViewById(pager), type) != null);
        assertTrue(tagged(activity.findViewById(pager), type).performClick());
        // Null means the tap started no activity, as the contacts page check below expects.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getExtras();
    }

    @Test
    public void dashboardShowsItsPagesWhoseTapsOpenDetailsAndALightForumShowsAccessAndMap() throws Exception {
        AppPreferences prefs = AppPreferences.getInstance(context);
        // Sets the LinkedIn expiry one hour (3600000 ms) ahead and stores two contact ids before
        // the dashboard is built.
        prefs.setLinkedInExpireTime(System.currentTimeMillis() + 3600000);
        prefs.setLinkedInContacts(context, new HashSet<>(Arrays.asList("li-1002", "li-1003")));
        SessionSteps.loadForum(7);
        ActivityController<ActivityDashboard> controller = controller(7);
        ActivityDashboard activity = controller.get();
        assertEquals("Spring Summit", text(activity, R.id.dashboard_TextView_title));
        assertEquals("Breakout sessions", text(activity, R.id.dashboard_TextView_separator_breakout_session));
        // track rows are titled by brand (session 306), else by the session itself (307)
        String breakout = texts(activity.findViewById(R.id.viewpager_sessions));
        // The page text is passed as the failure message, so a failing run shows what the sessions
        // page held.
        assertTrue(breakout, breakout.contains("MOBILE\n") && breakout.contains("CLOSING PLENARY\n") && !breakout.contains("PRODUCT DEEP DIVE"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.dashboard_LinearLayout_tweets) instanceof TweetListFragment);
        assertNull(tap(activity, R.id.viewpager_contacts, LinkedInProfile.class));
        assertEquals(101, tap(activity, R.id.viewpager_speakers, Speaker.class).get("speaker_id"));
        assertEquals(202, tap(activity, R.id.viewpager_companies, Company.class).get("company_uid"));
        // The first tappable session row may be any of 301, 302 or 303, so the test checks
        // membership rather than a single id.
        assertTrue(Arrays.asList(301, 302, 303).contains(tap(activity, R.id.viewpager_sessions, Integer.class).get("session_id")));

        // Profile 12 is made current and added to session 302, and then pause and resume make the
        // dashboard show My agenda with that session.
        prefs.setCurrentLinkedInProfileId(12);
        EventDataManager.getInstance(context).addAttendeeToSession(context, 12, 302);
        controller.pause().resume();
        StandIns.waitFor(() -> true);
        assertEquals("My agenda", text(activity, R.id.dashboard_TextView_separator_breakout_session));
        assertEquals(302, tap(activity, R.id.viewpager_sessions, Integer.class).get("session_id"));
        // an agenda row is titled by its session's brand (302: Cloud)
        String agenda = texts(activity.findViewById(R.id.viewpager_sessions));
        assertTrue(agenda, agenda.contains("CLOUD\n"));

        sync(9);
        ActivityDashboard light = controller(9).get();
        assertEquals(View.GONE, light.findViewById(R.id.dashboard_Button_register).getVisibility());
        assertEquals(View.VISIBLE, light.findViewById(R.id.fragment_Information_Access_Layout).getVisibility());
        assertEquals(View.GONE, light.findViewById(R.id.relativelayout_viewpager_speakers).getVisibility());
        SupportMapFragment map = (SupportMapFragment) light.getSupportFragmentManager().findFragmentById(R.id.dashboard_FrameLayoutMap);
        // The map arrives asynchronously through getMapAsync, and the one-element array lets the
        // callback hand it to the waitFor that polls for it.
        GoogleMap[] googleMap = new GoogleMap[1];
        map.getMapAsync(ready -> googleMap[0] = ready);
        StandIns.waitFor(() -> googleMap[0] != null);
        assertEquals("Harbour Pavilion", googleMap[0].getMarkers().get(0).getTitle());
    }

    @Test
    public void dashboardWithoutTracksShowsTheAgendaOnceASessionIsAddedAndKeepsOneTweetListWhenRecreated() throws Exception {
        JsonObject changed = EventServer.json("forum-7.json");
        // Removes the tracks from the served forum 7 so the dashboard starts with no sessions
        // page.
        changed.getAsJsonObject("forum").getAsJsonObject("dashboard").remove("tracks");
        server.replace("forum-7.json", changed);
        sync(7);
        ActivityController<ActivityDashboard> controller = controller(7);
        assertEquals(View.GONE, controller.get().findViewById(R.id.relativelayout_viewpager_sessions).getVisibility());
        AppPreferences.getInstance(context).setCurrentLinkedInProfileId(12);
        EventDataManager.getInstance(context).addAttendeeToSession(context, 12, 302);
        controller.pause().resume();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.relativelayout_viewpager_sessions).getVisibility());

        // After recreate the tweets container must hold exactly one child, so recreation must not
        // leave a second tweet list in it.
        controller.recreate();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.dashboard_LinearLayout_tweets)).getChildCount());
    }

    /** Presses the register / survey button, which must read label, and returns the page the browser is asked to view. */
    private static String pressRegister(ActivityDashboard activity, String label) {
        Button button = (Button) activity.findViewById(R.id.dashboard_Button_register);
        assertEquals(label, button.getText().toString());
        button.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // The button must start an ACTION_VIEW intent, and its data string is returned as the
        // page.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }

    @Test
    public void registerButtonOpensTheRegisterPageUntilTheResyncedForumClosesItThenTheSurvey() throws Exception {
        sync(8);
        // Forum 8 and forum 7 give different register pages, and only forum 7's page carries the
        // device query.
        assertEquals("https://events.example.invalid/register/8", pressRegister(controller(8).get(), "Register"));

        sync(7);
        assertEquals("https://events.example.invalid/register/7?device=phone", pressRegister(controller(7).get(), "Register"));
        JsonObject changed = EventServer.json("forum-7.json");
        changed.getAsJsonObject("forum").addProperty("place", "Old Docks Hall");
        // This endtime value is what the resynced forum 7 relies on to switch the button to
        // Survey. The place change checks that the resync also replaced the address shown.
        changed.getAsJsonObject("forum").getAsJsonObject("register").addProperty("endtime", -60);
        server.replace("forum-7.json", changed);
        sync(7);
        ActivityDashboard resynced = controller(7).get();
        assertEquals("Old Docks Hall", text(resynced, R.id.dashboard_TextView_adresse));
        assertEquals("https://events.example.invalid/survey/7?device=phone", pressRegister(resynced, "Survey"));
    }

    @Test
    public void recreatedDashboardKeepsItsDrawerPositionSoTheProfileHeaderStillOpens() throws Exception {
        sync(7);
        ActivityController<ActivityDashboard> controller = controller(7);
        // The Sessions item is picked before recreating, so the recreated activity must restore
        // that drawer position. Position 0 is then the profile header, and clicking it must still
        // show MyProfileFragment.
        drawer(controller.get(), "Sessions");
        ActivityDashboard recreated = controller.recreate().get();
        recreated.navigationList.performItemClick(null, 0, 0);
        // Idling the main looper runs the pending fragment transaction before content_frame is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recreated.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MyProfileFragment);
    }

    @Test
    public void changeEventDrawerItemResetsTheForumAndGoesBackToTheSplash() throws Exception {
        sync(9);
        ActivityDashboard activity = controller(9).get();
        // A sticky String event is posted first so the test can show that changing event clears
        // it.
        EventBus.getDefault().postSticky("schedule");
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        assertEquals("Change event", ((NavigationItem) drawer.getItemAtPosition(drawer.getCount() - 1)).mText);
        // Change event is the last drawer item, and its index is passed as both position and id.
        drawer.performItemClick(null, drawer.getCount() - 1, drawer.getCount() - 1);
        assertEquals(ActivitySplash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the reset the current forum id reads -1, the sticky event is gone and the
        // dashboard is finishing.
        assertEquals(-1, AppPreferences.getInstance(context).getCurrentForumId());
        assertNull(EventBus.getDefault().getStickyEvent(String.class));
        assertTrue(activity.isFinishing());
    }
}
