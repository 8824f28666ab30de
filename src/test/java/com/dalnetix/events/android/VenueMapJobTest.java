/*
 * Tests the venue map screens: the drawer's map pager with one tab per floor, taps at image pixel
 * positions that bring up indicators for rooms and exhibitors and what clicking those indicators
 * opens, dragging a view that has no map, and a map opened from a session with its floor and area
 * already chosen. currentMap waits until the current page's view has its map and image. tap
 * converts image pixels into view coordinates, dispatches a down and up pair, and waits for a new
 * indicator, which clickIndicator then clicks.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityBrowseSession;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivityMap;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.activity.ExhibitorsDetailsFragmentActivity;
import com.dalnetix.events.android.fragment.MapZoomingFragment;
import com.dalnetix.events.android.view.maps.MapZoomingView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J19: venue maps with their images and tap areas, from the drawer or preselected. */
public class VenueMapJobTest extends JobTest {

    /** The map of the pager's current page, once its image is in. */
    private static MapZoomingView currentMap(View root) throws Exception {
        ViewPager pager = (ViewPager) root.findViewById(R.id.map_Fragment_ViewPager);
        // Asks the adapter for the fragment at the current pager position. The wait then holds
        // until that fragment's view is a MapZoomingView with its map set, and waitImage holds
        // until the image in its first child has loaded.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        MapZoomingView[] map = new MapZoomingView[1];
        StandIns.waitFor(() -> (map[0] = (MapZoomingView) page.getView()) != null && map[0].getMap() != null);
        waitImage((ImageView) map[0].getChildAt(0));
        return map[0];
    }

    /** The text of the indicator once shown, after a tap at a point of the map image (its pixels). */
    private static String tap(MapZoomingView map, int x, int y) throws Exception {
        View before = map.getMapAreaIndicator();
        // Pixels are scaled by the map width over 400, times the current zoom. For example, with a
        // width of 800 and a scale factor of 1, the scale is 2, so pixel (100, 75) lands at posX +
        // 200, posY + 150.
        float scale = map.getMap().getWidth() / 400f * map.getScaleFactor();
        float screenX = map.getPosX() + x * scale;
        float screenY = map.getPosY() + y * scale;
        // Both events share one down time, and the up follows 50 ms later at the same point, so
        // the view reads them as a tap and not a drag.
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screenX, screenY, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, screenX, screenY, 0));
        // Each poll moves the looper clock forward 100 ms so the tap's delayed handling can run.
        // The indicator must differ from the earlier one, so an indicator still shown from a
        // previous tap does not end the wait.
        StandIns.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return map.getMapAreaIndicator() != null && map.getMapAreaIndicator() != before;
        });
        return ((TextView) map.getMapAreaIndicator().findViewById(R.id.NameTextView)).getText().toString();
    }

    private static Intent clickIndicator(MapZoomingView map, Activity host) {
        map.getMapAreaIndicator().performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // If the host recorded no started activity, the one started through the application is
        // used instead.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void drawerMapsShowTheirImageAndTapAreasLeadToRoomSessionsAndExhibitors() throws Exception {
        ActivityDashboard dashboard = dashboard(7);
        View root = drawer(dashboard, "Map").getView();
        assertEquals("Ground floor\nFirst floor\n", texts(root.findViewById(R.id.Pager_Tab_Strip)));
        MapZoomingView map = currentMap(root);

        // Pixel (100, 75) lies in the auditorium area. Its indicator opens the sessions of room
        // 401 in forum 7.
        assertEquals("AUDITORIUM", tap(map, 100, 75));
        Intent room = clickIndicator(map, dashboard);
        assertEquals(ActivityBrowseSession.class.getName(), room.getComponent().getClassName());
        assertEquals(401, room.getIntExtra("room_uid", 0));
        assertEquals(7, room.getIntExtra("forum-uid", 0));

        // Pixel (70, 210) lies in an exhibitor's stand, whose indicator opens that company's
        // details (uid 201).
        assertEquals("A12 NORDWIND SOFTWARE", tap(map, 70, 210));
        Intent company = clickIndicator(map, dashboard);
        assertEquals(ExhibitorsDetailsFragmentActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(201, company.getIntExtra("company_uid", 0));

        // leaving the maps leaves none of their pages behind in the activity
        drawer(dashboard, "Speakers");
        // After switching to another drawer screen, no MapZoomingFragment may be left in the
        // activity's fragment manager.
        assertFalse(dashboard.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MapZoomingFragment));
    }

    @Test
    public void pageWhoseMapIsNotStoredCanStillBeDragged() throws Exception {
        MapZoomingView map = new MapZoomingView(RuntimeEnvironment.getApplication());
        // With a null map, a drag must still move the view. Going from x 50 to x 20 shifts posX by
        // 20 − 50 = −30.
        map.setMap(null, null);
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 20, 30, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 20, 30, 0));
        assertEquals(-30f, map.getPosX(), 0f);
    }

    @Test
    public void mapOpenedFromASessionSelectsItsRoomsMapAndArea() throws Exception {
        dashboard(7);
        ActivitySessionDetails session = open(
                ActivitySessionDetails.createIntent(RuntimeEnvironment.getApplication(), 303), ActivitySessionDetails.class);
        session.findViewById(R.id.fragment_session_detail_ImageButton_map).performClick();
        ActivityMap activity = open(started(session), ActivityMap.class);
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        MapZoomingView map = currentMap(root);
        // Session 303's room is on the second floor, so the pager opens at index 1 with that
        // room's indicator already showing.
        assertEquals(1, ((ViewPager) root.findViewById(R.id.map_Fragment_ViewPager)).getCurrentItem());
        StandIns.waitFor(() -> map.getMapAreaIndicator() != null);
        assertEquals("ROOM SAONE", ((TextView) map.getMapAreaIndicator().findViewById(R.id.NameTextView)).getText().toString());
        // Preselecting the area does not block other taps; a stand on the same page still brings
        // up its own indicator.
        assertEquals("B04 HELIX ANALYTICS", tap(map, 270, 210));
    }
}
