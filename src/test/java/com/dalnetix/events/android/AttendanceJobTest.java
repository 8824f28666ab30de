/*
 * Tests attending and leaving a session through the check icon, both in session details and in the
 * sessions list, against the server held by the inherited steps. Each test reaches a screen
 * through the SessionSteps helpers and clicks the check view. It then waits with StandIns.waitFor
 * until the local database reflects the change and compares the requests the server received,
 * grouped by type number, with the stored state and the drawable shown. The offline case cuts
 * connectivity by broadcast and inspects the synchronization queue instead. attends and icon are
 * the probes the tests share.
 */
package com.dalnetix.events.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.service.SynchronizationObject;
import com.dalnetix.events.android.tasks.SessionAttendTask;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: attend / unattend a session, online and offline; J8: the list reloads after a change. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest extends SessionSteps {

    /**
     * Reads the resource id the drawable was created from through Robolectric's shadow, so tests
     * compare R.drawable ids rather than images.
     */
    private static int icon(ImageView check) {
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }

    /**
     * True when the local database lists the current profile as an attendee of the session; it
     * reads storage only, not the server.
     */
    private static boolean attends(int session) {
        EventDataManager data = EventDataManager.getInstance(RuntimeEnvironment.getApplication());
        return data.isUserAttendee(AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getCurrentLinkedInProfileId(), session);
    }

    @Test
    public void attendInDetailsThenUnattendFromTheReloadedList() throws Exception {
        ActivityDashboard dashboard = dashboard(7);
        signIn(dashboard);
        RecyclerView list = SessionsJobTest.openSessions(dashboard);
        rows(list);
        // getChildAt(5) is the sixth laid-out row, the one whose session the assertions below
        // treat as 304.
        list.getChildAt(5).findViewById(R.id.item_sessions_LinearLayout).performClick();
        // Details are opened for a result, so the request intent is kept in order to feed the
        // result back into the dashboard later.
        IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        ActivitySessionDetails details = open(ActivitySessionDetails.class, request.intent);

        details.findViewById(R.id.fragment_session_detail_ImageView_check).performClick();
        // The attend task runs asynchronously, so the test polls the database instead of checking
        // right after the click.
        StandIns.waitFor(() -> attends(304));
        // The attendee id is taken from the first type 201 request and is reused below to query
        // the server's session set for that attendee.
        int attendee = Integer.parseInt(server.received(201).get(0).get("attendee-uid"));
        assertEquals("li-1001", server.received(200).get(0).get("linkedin-profile-profile-id"));
        assertEquals(new TreeSet<>(asList(304)), server.sessionsOf(attendee));
        // This result code is what the details screen reports after a change, and passing it to
        // the dashboard is what triggers the list reload checked next.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(details).getResultCode());

        shadowOf(dashboard).receiveResult(request.intent, Activity.RESULT_FIRST_USER, null);
        // Waits for both the nine rows and the changed icon on the sixth row, because the reload
        // rebinds rows asynchronously.
        StandIns.waitFor(() -> rows(list).size() == 9
                && icon((ImageView) list.getChildAt(5).findViewById(R.id.item_sessions_ImageView_check)) == R.drawable.list_assists_resgen);
        // The row's view is looked up again after the reload instead of reusing one found before
        // it.
        ImageView check = (ImageView) list.getChildAt(5).findViewById(R.id.item_sessions_ImageView_check);
        check.performClick();
        StandIns.waitFor(() -> !attends(304));
        // Leaving sends a type 203 request that carries the session uid as a string.
        assertEquals("304", server.received(203).get(0).get("session-uid"));
        assertTrue(server.sessionsOf(attendee).isEmpty());
        assertEquals(R.drawable.list_add_resgen, icon(check));
    }

    @Test
    public void attendanceNeedsAProfileAndIsQueuedOffline() throws Exception {
        loadForum(7);
        ActivitySessionDetails details = details(304);
        ImageView check = (ImageView) details.findViewById(R.id.fragment_session_detail_ImageView_check);
        check.performClick();
        // With no signed-in profile the click only shows a toast: the icon keeps its add drawable
        // and no type 200 request is sent.
        StandIns.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(details.getString(R.string.register_error_linkedin), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.list_add_resgen, icon(check));
        assertTrue(server.received(200).isEmpty());

        signIn(details);
        check.performClick();
        StandIns.waitFor(() -> attends(304));
        int attendee = Integer.parseInt(server.received(201).get(0).get("attendee-uid"));

        details = details(303);
        // A connectivity broadcast carrying EXTRA_NO_CONNECTIVITY makes the app record itself as
        // offline, which the next waitFor confirms through AppPreferences.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        StandIns.waitFor(() -> !AppPreferences.getInstance(RuntimeEnvironment.getApplication()).isInternetConnected());
        check = (ImageView) details.findViewById(R.id.fragment_session_detail_ImageView_check);
        check.performClick();
        // Offline, attending and leaving still update the local database at once.
        StandIns.waitFor(() -> attends(303));
        check.performClick();
        StandIns.waitFor(() -> !attends(303));
        List<String> queued = new ArrayList<>();
        // Each queued object is rendered as method, JSON body and attendee id in queryForAll
        // order. The assertion expects the attend before the leave, both for the attendee recorded
        // online.
        for (SynchronizationObject o : EventDataManager.getInstance(details).getDbHelper().getSynchronizationObjectDao().queryForAll()) {
            queued.add(o.getMethod() + " " + o.getSynchronizationJson() + " " + o.getAttendeeId());
        }
        assertEquals(asList("?type=201 {\"session-uid\":303} " + attendee, "?type=203 {\"session-uid\":303} " + attendee), queued);
        // The server saw only the one online attend and no leave, so both offline changes stayed
        // in the queue.
        assertEquals(1, server.received(201).size());
        assertTrue(server.received(203).isEmpty());
    }

    @Test
    public void aCancelledAttendanceTaskClosesItsWaitDialog() throws Exception {
        loadForum(7);
        ActivitySessionDetails details = details(304);
        // The task is built directly with a null last argument, so the test can cancel it while
        // its wait dialog is showing.
        SessionAttendTask task = new SessionAttendTask(details, details.getSupportFragmentManager(), EventDataManager.getInstance(details), null);
        task.execute(304);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // cancel(false) does not interrupt the background work. The status becomes FINISHED only
        // once that work ends, and the dialog must be closed by then.
        task.cancel(false);
        StandIns.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(wait.isShowing());
    }
}
