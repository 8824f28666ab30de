/*
 * Drives the app's push features end to end under Robolectric: registering the device with
 * PushServer, re-registering it with the event API, handling a received notification, and
 * forwarding fused locations. Each test gets a new PushServer on StandIns.PUSH_PORT in setUp and
 * stops it in tearDown, so its registrations, opened notifications and locations start empty in
 * every case. Tests that need a device id get it from registerThroughDashboard, which syncs forum
 * 7 and opens that forum's dashboard. Each test then reads what PushServer and the inherited
 * server recorded, and asserts both the content and the order of those requests.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.activity.ActivitySplash;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.tasks.ForumSyncTask;
import com.google.android.gms.location.LocationResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.velnerel.pps.lib.PPSLocationService;
import fr.velnerel.pps.lib.RegistrationStore;
import standin.PushServer;

/** J27 push registration, J28 push message, J29 device registration, J31 location (J34 library). */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends JobTest {

    /**
     * A new instance is created for every test, and its registrations, openedNotifications and
     * locations are what the assertions read.
     */
    private PushServer push;
    private Context app;
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StandIns.androidHttp();
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app);
        // The server starts after the HTTP setup and is stopped in the @After method, which JUnit
        // runs even when a test fails, so PUSH_PORT is free again for the next case.
        push = PushServer.start(StandIns.PUSH_PORT);
    }

    @After
    public void tearDown() {
        push.stop();
    }

    /** Opens the dashboard of forum 7 and waits until its push registration has given the device id. */
    private String registerThroughDashboard() throws Exception {
        // The forum must be synced before its dashboard opens; asserting RESULT_OK makes a failed
        // sync fail here rather than as a timeout in waitFor.
        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(app, 7));
        Robolectric.buildActivity(ActivityDashboard.class, new Intent(app, ActivityDashboard.class).putExtra("forum-uid", 7)).setup();
        // The id is written some time after the dashboard starts, so the helper polls until the
        // stored device id is no longer empty instead of reading it straight after setup.
        StandIns.waitFor(() -> !prefs.getDeviceId().isEmpty());
        return prefs.getDeviceId();
    }

    @Test
    public void dashboardRegistersForumGroupForPushThenDeviceWithEventApi() throws Exception {
        String token = registerThroughDashboard();
        // The id kept in AppPreferences must match the one RegistrationStore holds, and PushServer
        // keys its registrations by that same token.
        assertEquals(RegistrationStore.getRegistrationId(app), token);
        PushServer.Registration registration = push.registrations().get(token);
        // Forum 7's dashboard subscribes to exactly one group, named after the forum uid: uid 7
        // gives forum_7.
        assertEquals(Collections.singleton("forum_7"), registration.groups);
        assertEquals(app.getString(R.string.pps_token_prod), registration.appId);

        // J29: the next start of the app sends the device, the dashboard then its forum.
        Robolectric.buildActivity(ActivitySplash.class).setup();
        Robolectric.buildActivity(ActivityDashboard.class, new Intent(app, ActivityDashboard.class).putExtra("forum-uid", 7)).setup();
        // Two requests under 202 are expected, in this order: the splash sends the device alone,
        // then the dashboard sends it with its forum.
        StandIns.waitFor(() -> server.received(202).size() == 2);
        List<Map<String, String>> sent = server.received(202);
        // The first request has no forum-uid, and the second carries "7", which is how the
        // assertions tell the device call from the forum call.
        assertNull(sent.get(0).get("forum-uid"));
        assertEquals("7", sent.get(1).get("forum-uid"));
        // Both requests carry the same token, the os "android" and the language "en".
        for (Map<String, String> device : sent) {
            assertEquals(token, device.get("device-token"));
            assertEquals("android", device.get("os"));
            assertEquals("en", device.get("language-flag"));
        }
        // Both registered flags are set only after the server has answered, so the test polls for
        // them as well.
        StandIns.waitFor(() -> prefs.isPushRegistered() && prefs.isPushRegisteredForForum(7));
    }

    @Test
    public void languageChangeRegistersDeviceAndPushForumsAgain() throws Exception {
        // Preferences are set up as for a device already registered in English, with push enabled
        // for forums 7 and 9.
        prefs.setDeviceId("token-1");
        prefs.setLanguage("en");
        prefs.setPushRegistered(true);
        prefs.setPushRegisteredForForum(true, 7);
        prefs.setPushRegisteredForForum(true, 9);
        // The default locale is shared by the whole JVM, so it is saved here and restored in
        // finally, even if waitFor fails.
        Locale before = Locale.getDefault();
        // French differs from the stored "en", and the splash reacts to that difference by sending
        // the device and its forums again.
        Locale.setDefault(Locale.FRENCH);
        try {
            Robolectric.buildActivity(ActivitySplash.class).setup();
            StandIns.waitFor(() -> server.received(202).size() == 2);
        } finally {
            Locale.setDefault(before);
        }
        List<Map<String, String>> sent = server.received(202);
        assertNull(sent.get(0).get("forum-uid"));
        // Both forums go in one comma-separated forum-uid value, split and compared as sets, so
        // either "7,9" or "9,7" passes.
        assertEquals(new HashSet<>(Arrays.asList("7", "9")), new HashSet<>(Arrays.asList(sent.get(1).get("forum-uid").split(","))));
        assertEquals("fr", sent.get(1).get("language-flag"));
        // The new language is both sent and saved, replacing the "en" set above.
        assertEquals("fr", prefs.getLanguage());
    }

    @Test
    public void pushOfUnknownForumSyncsItAndTapOpensSessionAndMarksItOpened() throws Exception {
        String token = registerThroughDashboard();
        // Forum 9 is absent before the push arrives, which is what makes the later non-null check
        // show that the message itself triggered the sync.
        assertNull(EventDataManager.getInstance(app).getForum(9));
        // receiveAndTap takes key and value pairs in turn and returns the intent that tapping the
        // notification starts; here session 321 of forum 9 leads to the details screen.
        Intent session = StandIns.receiveAndTap(push, "from", "100000000001", "sessionid", "321", "forumid", "9", "message", "Room changed", "_id", "n-1");
        assertEquals(ActivitySessionDetails.class.getName(), session.getComponent().getClassName());
        assertNotNull(EventDataManager.getInstance(app).getForum(9));
        Activity details = Robolectric.buildActivity(ActivitySessionDetails.class, session).setup().get();
        // The details screen fills in after setup, so the test polls the texts under the decor
        // view until the session title appears.
        StandIns.waitFor(() -> texts(details.getWindow().getDecorView()).contains("Morning Briefing"));

        // Without session and forum the notification starts the app.
        Intent start = StandIns.receiveAndTap(push, "from", "100000000001", "message", "Welcome", "_id", "n-2");
        // With no session or forum keys in the message, the tap opens the splash instead.
        assertEquals(ActivitySplash.class.getName(), start.getComponent().getClassName());

        // Each tap is reported as opened, in tap order, with the device token, isDev "0" and the
        // message's _id.
        assertEquals(2, push.openedNotifications().size());
        for (PushServer.OpenedNotification opened : push.openedNotifications()) {
            assertEquals(token, opened.token);
            assertEquals("0", opened.isDev);
        }
        assertEquals("n-1", push.openedNotifications().get(0).notificationId);
        assertEquals("n-2", push.openedNotifications().get(1).notificationId);
    }

    @Test
    public void fusedLocationResultsReachPushServer() throws Exception {
        // What the library keeps for the service when it requests location updates.
        app.getSharedPreferences("fr.velnerel.pps.config", Context.MODE_PRIVATE).edit()
                .putString("EXTRA_PPS_APP_ID", app.getString(R.string.pps_token_prod))
                .putString("EXTRA_SERVER_URL", "http://127.0.0.1:" + StandIns.PUSH_PORT).commit();
        // Two fixes given as latitude and longitude pairs; the service is started once for each.
        double[][] places = {{48.8566, 2.3522}, {45.764, 4.8357}};
        for (double[] place : places) {
            Location location = new Location("fused");
            location.setLatitude(place[0]);
            location.setLongitude(place[1]);
            // The service reads each fix from a LocationResult stored under EXTRA_LOCATION_RESULT,
            // the extra that fused location updates use.
            Intent update = new Intent(app, PPSLocationService.class)
                    .putExtra(LocationResult.EXTRA_LOCATION_RESULT, LocationResult.create(Collections.singletonList(location)));
            // Counting the locations before each start lets the wait recognise the report from
            // this update rather than the previous one.
            int before = push.locations().size();
            // create and then startCommand with flags 0 and start id 1 delivers one started intent
            // to the service.
            Robolectric.buildService(PPSLocationService.class, update).create().startCommand(0, 1);
            StandIns.waitFor(() -> push.locations().size() > before);
        }
        List<PushServer.Location> received = push.locations();
        assertEquals(2, received.size());
        // The doubles are compared with a tolerance of 1e-9, so this only passes if the
        // coordinates arrive unchanged in their order of sending.
        assertEquals(48.8566, received.get(0).latitude, 1e-9);
        assertEquals(4.8357, received.get(1).longitude, 1e-9);
        // The client made by the first update signs the second.
        assertEquals(received.get(0).clientId, received.get(1).clientId);
    }
}
