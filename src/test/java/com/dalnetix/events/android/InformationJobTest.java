/*
 * Checks the practical-information screen of forum 7. The open helper reaches it through the
 * drawer and keeps its ViewPager in a field. The page helper selects a tab and waits for its
 * fragment's view, and the html helper reads what was loaded into that page's web view. Taps on
 * phone, e-mail, itinerary and map views are checked through the intents the dashboard starts, and
 * the map helper builds the hotel map activity to inspect its markers and camera. The first test
 * starts from the splash screen, so the configuration and its CSS are stored before the forum is
 * opened.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivitySplash;
import com.dalnetix.events.android.activity.HotelsMapActivity;
import com.dalnetix.events.android.fragment.ContactFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J20: practical information tabs, web pages with the configuration's CSS, access, hotels, contacts. */
public class InformationJobTest extends JobTest {

    /**
     * Set by open(). The page helper reads it, so each test must call open() first.
     */
    private ViewPager pager;

    private ActivityDashboard open() throws Exception {
        ActivityDashboard dashboard = dashboard(7);
        View root = drawer(dashboard, "Practical information").getView();
        // The tab titles come out in order, one per line, from the text views under the tab
        // layout.
        assertEquals("At a glance\nAccess and transport\nHotels\nContact\nLegal information\n",
                texts(root.findViewById(R.id.fragment_practicals_information_TabLayout)));
        pager = (ViewPager) root.findViewById(R.id.fragment_practicals_information_ViewPager);
        return dashboard;
    }

    private View page(int index) throws Exception {
        // Passing false switches the page without the scroll animation.
        pager.setCurrentItem(index, false);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        // The page's view is created after the switch, so the helper waits until that fragment has
        // a view.
        StandIns.waitFor(() -> page.getView() != null);
        return page.getView();
    }

    /** The HTML the page's web view was given, once given. */
    private static String html(View page) throws Exception {
        ViewGroup container = (ViewGroup) page.findViewById(R.id.Fragment_WebView_ViewGroup_Container);
        // The last child of the container is read as the web view.
        WebView web = (WebView) container.getChildAt(container.getChildCount() - 1);
        // The page hands its HTML to the web view asynchronously. The shadow keeps the last
        // loadDataWithBaseURL call and returns null until one is made.
        StandIns.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static GoogleMap map(Intent intent) throws Exception {
        HotelsMapActivity activity = open(intent, HotelsMapActivity.class);
        // The one-slot array lets the callback store the map, because a local variable captured by
        // a lambda must be effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_hotel_MapFragment))
                .getMapAsync(googleMap -> map[0] = googleMap);
        // getMapAsync answers later, so the helper waits for the callback to fill the slot.
        StandIns.waitFor(() -> map[0] != null);
        return map[0];
    }

    /** The address of the e-mail chooser the screen started. */
    private static String mailed(ActivityDashboard dashboard) {
        // The app starts a chooser that wraps the mail intent in EXTRA_INTENT. The first address
        // of the wrapped intent's EXTRA_EMAIL is returned.
        Intent mail = started(dashboard).getParcelableExtra(Intent.EXTRA_INTENT);
        return mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0];
    }

    @Test
    public void tabsShowTheForumsPagesWithTheConfiguredCssAndItsAccess() throws Exception {
        // The forum list, as the splash loads it, brings the configuration and its CSS.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Moves the main looper clock on by two seconds, running any splash work scheduled within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits until the forum list shows at least three forums. By then the list has been loaded
        // together with its configuration.
        StandIns.waitFor(() -> splash.findViewById(R.id.forumlist_ListView) != null
                && ((ListView) splash.findViewById(R.id.forumlist_ListView)).getCount() >= 3);
        ActivityDashboard dashboard = open();
        // The CSS from the configuration, which each web page tested here must embed.
        String css = "body{font-family:sans-serif;color:#222;margin:8px}";
        String glance = html(page(0));
        assertTrue(glance, glance.contains(css) && glance.contains("<h2>Spring Summit</h2><p>Two days"));
        String legal = html(page(4));
        assertTrue(legal, legal.contains(css) && legal.contains("Organised by Spring Summit SAS"));

        // Tab 1 is the access page. Both its web text and its venue, e-mail and phone views are
        // checked.
        View access = page(1);
        assertTrue(html(access).contains("Tram T1 stop <b>Cite Internationale</b>"));
        assertTrue(texts(access).contains("RIVERSIDE CONGRESS CENTRE\n50 Quai Charles de Gaulle\n69006 Lyon\nFrance\n"
                + "info@springsummit.example.invalid\n+33 4 72 00 00 07\n"));
        access.findViewById(R.id.ForumPhoneTextView).performClick();
        // The phone tap starts a tel: intent with the number exactly as displayed, spaces
        // included.
        assertEquals("tel:+33 4 72 00 00 07", started(dashboard).getDataString());
        access.findViewById(R.id.Fragment_Information_Access_Button_Itinerary).performClick();
        // The itinerary tap starts a navigation intent built from the venue's coordinates.
        assertEquals("google.navigation:q=45.7857,4.852", started(dashboard).getDataString());
        access.findViewById(R.id.Fragment_Information_Access_Button_Map).performClick();
        // The map tap opens the hotel map activity with the venue as its only marker, centred on
        // the venue's latitude.
        GoogleMap map = map(started(dashboard));
        assertEquals(1, map.getMarkers().size());
        assertEquals("Riverside Congress Centre", map.getMarkers().get(0).getTitle());
        assertEquals(45.7857, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void hotelsAndContactsCallMailAndMapTheirEntries() throws Exception {
        ActivityDashboard dashboard = open();
        // Tab 2 lists two hotels. Row 1 is built directly with getView so its views can be tapped.
        ListView hotels = (ListView) page(2).findViewById(R.id.HotelsListView);
        assertEquals(2, hotels.getAdapter().getCount());
        View parc = hotels.getAdapter().getView(1, null, hotels);
        assertTrue(texts(parc), texts(parc).startsWith("Parc Hotel\n12 Boulevard des Belges\n69006 Lyon\n"));
        parc.findViewById(R.id.HotelPhoneTextView).performClick();
        assertEquals("tel:+33 4 72 00 20 02", started(dashboard).getDataString());
        parc.findViewById(R.id.HotelEmailTextView).performClick();
        assertEquals("desk@parchotel.example.invalid", mailed(dashboard));
        parc.findViewById(R.id.HotelAddressTextView).performClick();
        // Tapping a hotel address opens the map with three markers, centred on that hotel, whose
        // marker is the third one and has its info window open.
        GoogleMap map = map(started(dashboard));
        assertEquals(3, map.getMarkers().size());
        assertEquals(45.778, map.getCameraPosition().target.latitude, 1e-6);
        assertTrue(map.getMarkers().get(2).isInfoWindowShown());

        // Tab 3 lists contacts. Row 1 is checked for its name, role, phone and e-mail.
        ListView contacts = (ListView) page(3).findViewById(R.id.ContactListView);
        View farid = contacts.getAdapter().getView(1, null, contacts);
        assertTrue(texts(farid).startsWith("Farid Haddad\nExhibitor relations\n"));
        farid.findViewById(R.id.ContactPhoneTextView).performClick();
        assertEquals("tel:+33 4 72 00 10 02", started(dashboard).getDataString());
        farid.findViewById(R.id.ContactEmailTextView).performClick();
        assertEquals("farid.haddad@springsummit.example.invalid", mailed(dashboard));

        // leaving the tabs leaves none of their pages behind in the activity
        drawer(dashboard, "Speakers");
        // ContactFragment is the probe: finding none shows that the tabs' pages were removed along
        // with the screen.
        assertFalse(dashboard.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ContactFragment));
    }
}
