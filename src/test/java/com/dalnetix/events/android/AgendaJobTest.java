/*
 * A Robolectric test that drives the real screens. It opens the dashboard with dashboard(7), signs
 * in and opens the agenda, then fills the first free slot by browsing and checking a session.
 * Finally it confirms that the slot shows that session and starts its details. openAgenda and rows
 * reduce the first agenda day to a list of row titles.
 */
package com.dalnetix.events.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityBrowseSession;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivitySessionDetails;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** J10 (my agenda by day) and J9 (sessions for a free slot of the agenda). */
@RunWith(RobolectricTestRunner.class)
public class AgendaJobTest extends SessionSteps {

    /** Opens "Agenda" from the drawer header; the rows of the first day: titles, "free" for a free slot. */
    private static LinearLayout openAgenda(ActivityDashboard activity) throws Exception {
        activity.findViewById(R.id.menu_header_ImageButton_agenda).performClick();
        // Runs the queued main-looper work so the click takes effect before polling.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls because the day rows may not exist right after the click.
        StandIns.waitFor(() -> {
            LinearLayout day = (LinearLayout) activity.findViewById(R.id.fragment_agenda_day_LinearLayout);
            return day != null && day.getChildCount() > 0;
        });
        return (LinearLayout) activity.findViewById(R.id.fragment_agenda_day_LinearLayout);
    }

    private static List<String> rows(LinearLayout day) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < day.getChildCount(); i++) {
            List<String> texts = textList(day.getChildAt(i));
            // A row whose textList is empty is a free slot; any other row is named by its first
            // text.
            rows.add(texts.isEmpty() ? "free" : texts.get(0));
        }
        return rows;
    }

    @Test
    public void agendaDayShowsPlenariesBreaksFreeSlotsAndAttendedSessions() throws Exception {
        ActivityDashboard dashboard = dashboard(7);
        signIn(dashboard);
        LinearLayout day = openAgenda(dashboard);
        ViewPager pager = (ViewPager) dashboard.findViewById(R.id.fragment_tabs_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(asList("Opening Keynote", "free", "Coffee break", "free", "Lunch", "free", "Evening Networking"), rows(day));
        assertEquals("01:00 - 01:30", ((TextView) day.getChildAt(0).findViewById(R.id.item_agenda_session_TextView_date)).getText());

        // The click only records an intent for a result, so the test opens ActivityBrowseSession
        // itself from that intent.
        day.getChildAt(1).findViewById(R.id.item_agenda_free_FL).performClick();
        IntentForResult slot = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(ActivityBrowseSession.class.getName(), slot.intent.getComponent().getClassName());
        ActivityBrowseSession browse = open(ActivityBrowseSession.class, slot.intent);
        RecyclerView list = (RecyclerView) browse.findViewById(R.id.fragment_sessions_RecyclerView);
        // Exactly one session is offered for that slot.
        assertEquals(asList("Cloud Strategy Panel"), rows(list));

        // Gives the browse screen a caller to return its result to.
        shadowOf(browse).setCallingActivity(new ComponentName(dashboard, ActivityDashboard.class));
        list.getChildAt(0).findViewById(R.id.item_sessions_LinearLayout).performClick();
        IntentForResult request = shadowOf(browse).getNextStartedActivityForResult();
        ActivitySessionDetails details = open(ActivitySessionDetails.class, request.intent);
        // Checking the session finishes the details screen with RESULT_OK; that result is fed back
        // to the browse screen by hand, which then finishes too.
        details.findViewById(R.id.fragment_session_detail_ImageView_check).performClick();
        StandIns.waitFor(details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        shadowOf(browse).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(browse.isFinishing());

        day = openAgenda(dashboard);
        // The first free slot now shows the checked session, and the later free slots stay free.
        assertEquals(asList("Opening Keynote", "Cloud Strategy Panel", "Coffee break", "free", "Lunch", "free", "Evening Networking"), rows(day));
        View content = day.getChildAt(1).findViewById(R.id.item_agenda_session_RelativeLayout_content);
        content.performClick();
        // The started intent must carry session_id 302.
        assertEquals(302, shadowOf(dashboard).getNextStartedActivity().getIntExtra("session_id", 0));
    }
}
