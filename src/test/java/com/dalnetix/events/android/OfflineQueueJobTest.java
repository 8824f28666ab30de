/*
 * Checks that app tasks run while offline store their requests in the synchronization queue, and
 * that a connectivity broadcast replays them. The connectivity helper sends the broadcast, expects
 * SynchronizationService to be started only when connected, and runs that service until it stops
 * itself. The test fills the queue with five requests: an attendance, an unregistration, a device
 * registration, an attendee creation and an attendance under a local attendee. A pass against a
 * stopped server must keep every row. Two passes with the server back must empty the queue and
 * move the local attendance to the attendee id the server assigned.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.service.SynchronizationService;
import com.dalnetix.events.android.tasks.CreateAttendeeTask;
import com.dalnetix.events.android.tasks.ForumSyncTask;
import com.dalnetix.events.android.tasks.SessionAttendTask;
import com.dalnetix.events.android.tasks.SyncAttendeesTask;
import com.dalnetix.events.android.tasks.UnregisterSessionTask;
import com.j256.ormlite.dao.Dao;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** J30 offline queue replay. */
@RunWith(RobolectricTestRunner.class)
public class OfflineQueueJobTest extends JobTest {


    /** A connectivity broadcast; the service it starts is run as the system would, until it stops itself. */
    private void connectivity(Context app, boolean connected) throws Exception {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
        // Runs the broadcast receivers, which start the service when the broadcast reports a
        // connection.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // A disconnect must start no service, and a connect must start exactly one.
        assertEquals(connected, started != null);
        if (started != null) {
            // The service is created and given one start command, with start id 1, as the system
            // would do.
            Service service = Robolectric.buildService(SynchronizationService.class, started).create().startCommand(0, 1).get();
            // The service works asynchronously, so the helper returns only after the service has
            // stopped itself.
            StandIns.waitFor(() -> shadowOf(service).isStoppedBySelf());
        }
    }

    @Test
    public void requestsQueuedOfflineAreReplayedWhenConnectivityReturns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getInstance(app);
        EventDataManager data = EventDataManager.getInstance(app);
        Dao<?, ?> queue = data.getDbHelper().getSynchronizationObjectDao();
        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(app, 7));
        prefs.setCurrentForumId(7);
        prefs.setCurrentLinkedInProfileId(1302); // attendee 1401
        Robolectric.buildActivity(ActivitySessionDetails.class, ActivitySessionDetails.createIntent(app, 303)).setup();
        prefs.setDeviceId("token-1");
        // From here on the app sees no connectivity, so the tasks below queue their requests
        // instead of sending them.
        connectivity(app, false);

        // Offline, the tasks queue their requests.
        SessionAttendTask attend = new SessionAttendTask(app, null, data, null);
        UnregisterSessionTask unregister = new UnregisterSessionTask(app, null, data, null);
        SyncAttendeesTask device = new SyncAttendeesTask(app, data);
        // Progress display is turned off for each task.
        attend.setShowProgress(false);
        unregister.setShowProgress(false);
        device.setShowProgress(false);
        attend.execute(303);
        unregister.execute(302);
        device.execute(7);
        // Three tasks give three queued rows: attend session 303, unregister session 302, and the
        // device registration for forum 7.
        StandIns.waitFor(() -> queue.countOf() == 3);
        prefs.setCurrentLinkedInProfileId(1304); // no attendee yet
        Boolean[] unregistered = new Boolean[1];
        // The callback records the result. With no attendee for this profile, the unregister
        // reports false and queues nothing, so the count stays at 3.
        UnregisterSessionTask none = new UnregisterSessionTask(app, null, data, state -> unregistered[0] = state);
        none.setShowProgress(false);
        none.execute(302);
        StandIns.waitFor(() -> unregistered[0] != null);
        assertEquals(false, unregistered[0]);
        assertEquals(3, queue.countOf());
        // Creating an attendee for the new profile queues a fourth row.
        CreateAttendeeTask create = new CreateAttendeeTask(app, null, data, result -> { });
        create.setShowProgress(false);
        create.execute();
        StandIns.waitFor(() -> queue.countOf() == 4);
        // Its attendance offline is kept under a local attendee until the server gives its id.
        data.addAttendeeToSession(app, 1304, 306);
        SessionAttendTask own = new SessionAttendTask(app, null, data, null);
        own.setShowProgress(false);
        // The attendance under the local attendee is queued as the fifth row.
        own.execute(306);
        StandIns.waitFor(() -> queue.countOf() == 5);

        // A replay the server can't take keeps every row.
        server.stop();
        // The replay fails against the stopped server, and all five rows stay in the queue.
        connectivity(app, true);
        assertEquals(5, queue.countOf());

        server = StandIns.startEventServer();
        // This is the first pass with the server back; it sends the queued rows, including the
        // attendee creation.
        connectivity(app, true);
        // the attendance moved to the server's attendee id goes with the next pass
        connectivity(app, true);
        assertEquals(0, queue.countOf());
        // Each request type reached the server with the expected parameter value.
        assertEquals("1401", server.received(201).get(0).get("attendee-uid"));
        assertEquals("302", server.received(203).get(0).get("session-uid"));
        // On the server, attendee 1401 ends up with sessions 303 and 305.
        assertEquals(new HashSet<>(Arrays.asList(303, 305)), server.sessionsOf(1401));
        assertEquals("7", server.received(202).get(0).get("forum-uid"));
        assertEquals("li-1004", server.received(200).get(0).get("linkedin-profile-profile-id"));
        // The local attendee now carries the server's id 5001. Profile 1304 still has exactly one
        // attendee, and session 306 is recorded both on the server and locally.
        assertEquals(5001, data.getCurrentAttendee(app).getId());
        assertEquals(1, data.getAttendeesByLinkedInProfile(new LinkedInProfile("1304")).size());
        assertEquals(new HashSet<>(Arrays.asList(306)), server.sessionsOf(5001));
        assertTrue(data.isUserAttendee(1304, 306));
    }
}
