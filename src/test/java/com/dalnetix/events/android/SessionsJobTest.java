/*
 * Drives the sessions list, opened from the dashboard drawer, and the same list reached from a map
 * room, checking which rows remain as filters change and which intents a tap starts. openSessions
 * clicks the drawer entry whose fragment class is FragmentSessions and polls until the
 * RecyclerView has rows. The tests then change spinner selections, idle the main looper so the
 * list refilters, and compare the row titles that rows reads. One test edits the served forum JSON
 * through the inherited server before loading, so later requests get the changed data.
 */
package com.dalnetix.events.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityBrowseSession;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivityMap;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.fragment.FragmentSessions;
import com.dalnetix.events.android.model.NavigationItem;
import com.dalnetix.events.android.view.maps.RoomMapAreaView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.EventServer;

/** J8 (sessions list and filters) and J9 (sessions of a map room). */
@RunWith(RobolectricTestRunner.class)
public class SessionsJobTest extends SessionSteps {

    /** Opens "Sessions" from the drawer and waits for the list. */
    static RecyclerView openSessions(ActivityDashboard activity) throws Exception {
        // Scanning starts at position 1, so position 0 is never clicked. Entries are matched by
        // their fragment class, not their label, and the loop does not stop at the first match.
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        for (int position = 1; position < drawer.getCount(); position++) {
            Object item = drawer.getItemAtPosition(position);
            if (item instanceof NavigationItem && ((NavigationItem) item).mFragmentClass == FragmentSessions.class) {
                drawer.performItemClick(null, position, 0);
            }
        }
        // The fragment builds its view and loads its data asynchronously, so the view is looked up
        // again on every poll. It may not exist, or may have no adapter yet. waitFor idles the
        // main looper between polls.
        StandIns.waitFor(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.fragment_sessions_RecyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // The lambda cannot hand its local out, so the list is fetched once more after the wait
        // has succeeded.
        return (RecyclerView) activity.findViewById(R.id.fragment_sessions_RecyclerView);
    }

    @Test
    public void sessionsFilterByDayRoomAndCategoryAndOpenDetails() throws Exception {
        ActivityDashboard activity = dashboard(7);
        RecyclerView list = openSessions(activity);
        // With no filter set, every day's sessions show in order, and the breaks between them show
        // as "break" rows.
        assertEquals(asList("Opening Keynote", "Cloud Strategy Panel", "break", "Design Workshop", "break",
                "Partner Roundtable", "Evening Networking", "Product Deep Dive", "Closing Plenary"), rows(list));

        Spinner days = (Spinner) activity.findViewById(R.id.fragment_sessions_Spinner_date);
        Spinner rooms = (Spinner) activity.findViewById(R.id.fragment_sessions_Spinner_room);
        Spinner categories = (Spinner) activity.findViewById(R.id.fragment_sessions_Spinner_ibpt);
        // setSelection only posts the selection callback. The idle that follows delivers
        // onItemSelected, so the list is refiltered before rows reads it.
        days.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("Product Deep Dive", "Closing Plenary"), rows(list));
        // The day goes back to 0 before a room is picked, and the room result then holds rows from
        // across the unfiltered list. This shows index 0 lifts the day filter instead of picking a
        // day.
        days.setSelection(0);
        rooms.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("Cloud Strategy Panel", "Partner Roundtable"), rows(list));
        // Filters combine: category 2 on top of room 2 narrows the two room rows to one.
        categories.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("Partner Roundtable"), rows(list));

        // Only one row is left, so child 0 is the Partner Roundtable row, and tapping its layout
        // starts the details screen for a result.
        list.getChildAt(0).findViewById(R.id.item_sessions_LinearLayout).performClick();
        IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivitySessionDetails.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(304, details.intent.getIntExtra("session_id", 0));
        // Only the low 16 bits of the request code are compared, so any bits the caller sets above
        // them do not affect the check.
        assertEquals(47786, details.requestCode & 0xffff);
    }

    @Test
    public void rowsReusedForItemsWithoutARoomShowNoRoom() throws Exception {
        // The JSON is edited before any screen loads. Session 5 loses its room. The second break
        // also loses its room and is moved to start 122400 and end 124200, which puts it on the
        // third day between two sessions, as the later assertion shows.
        JsonObject changed = EventServer.json("forum-7.json");
        JsonObject forum = changed.getAsJsonObject("forum");
        forum.getAsJsonArray("sessions").get(5).getAsJsonObject().remove("room_uid");
        JsonObject pause = forum.getAsJsonArray("breaks").get(1).getAsJsonObject();
        pause.remove("room_uid");
        pause.addProperty("starttime", 122400);
        pause.addProperty("endtime", 124200);
        server.replace("forum-7.json", changed);
        ActivityDashboard activity = dashboard(7);
        RecyclerView list = openSessions(activity);
        // Every row is rendered once with its room text first. The day-3 rows then reuse those
        // views, so an empty room field proves the text is cleared and not left over from an
        // earlier row.
        rows(list);
        ((Spinner) activity.findViewById(R.id.fragment_sessions_Spinner_date)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("Product Deep Dive", "break", "Closing Plenary"), rows(list));
        // Both the session row and the break row, each with no room, must show empty room text in
        // their own layouts.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.item_sessions_TextView_room)).getText().toString());
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.item_session_break_TextView_room)).getText().toString());
    }

    @Test
    public void mapRoomBrowsesTheSessionsOfTheRoom() throws Exception {
        loadForum(7);
        ActivitySessionDetails details = details(302);
        details.findViewById(R.id.fragment_session_detail_ImageButton_map).performClick();
        ActivityMap map = open(ActivityMap.class, shadowOf(details).getNextStartedActivity());
        View[] indicator = new View[1];
        // The one-element array lets the lambda store the view it found. The wait ends once any
        // RoomMapAreaView appears under the content view.
        StandIns.waitFor(() -> (indicator[0] = roomIndicator(map.findViewById(android.R.id.content))) != null);
        indicator[0].performClick();
        Intent browse = shadowOf(map).getNextStartedActivity();
        // The room indicator's tap starts a browse intent carrying the room uid (402 in this
        // data).
        assertEquals(402, browse.getIntExtra("room_uid", 0));

        ActivityBrowseSession activity = open(ActivityBrowseSession.class, browse);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fragment_sessions_RecyclerView);
        StandIns.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(asList("Cloud Strategy Panel", "Partner Roundtable"), rows(list));
        assertEquals("Room Rhone", activity.getSupportActionBar().getTitle());
        // When the list is reached by room, the screen is titled with the room name and the whole
        // filter bar is hidden, not just emptied.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_sessions_LinearLayout_filter).getVisibility());
    }

    /**
     * Depth-first, pre-order search that returns the first RoomMapAreaView it finds, or null if
     * there is none. For a view that is not a ViewGroup, the instanceof test in the loop condition
     * ends the loop before any cast.
     */
    private static View roomIndicator(View view) {
        if (view instanceof RoomMapAreaView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = roomIndicator(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
