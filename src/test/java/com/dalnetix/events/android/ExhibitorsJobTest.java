/*
 * Drives the exhibitor screens end to end under Robolectric. Each screen test syncs forum 7
 * through the app, opens its dashboard, picks the exhibitors drawer entry, then taps rows and
 * views and checks the intents and extras that the screens start. The details helper is the shared
 * way in. The resync helper swaps the JSON the server serves for the forum and syncs again, so
 * screens that are resumed afterwards see the changed data. The lead-form test also stops and
 * restarts the event server and fakes a lost-connectivity broadcast, to cover a failed send, a
 * retried send and a queued send. The last test calls the company comparator directly, with no
 * screen.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivityMap;
import com.dalnetix.events.android.activity.ExhibitorsDetailsFragmentActivity;
import com.dalnetix.events.android.activity.ImInterestedFragmentActivity;
import com.dalnetix.events.android.activity.SpeakerDetailsFragmentActivity;
import com.dalnetix.events.android.adapter.CompanyAdapter;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.fragment.ExhibitorsFragment;
import com.dalnetix.events.android.model.entities.AbstractSpeakerCompanyEntity;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.CompanyGroup;
import com.dalnetix.events.android.service.SynchronizationObject;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.EventServer;

/** J17 exhibitors list and details; J18 the "I'm interested" form. */
public class ExhibitorsJobTest extends JobTest {

    /** Opens the exhibitors from the drawer and the details of the one at this row. */
    private static ExhibitorsDetailsFragmentActivity details(String search, int row) throws Exception {
        // Syncs forum 7 and builds its dashboard. Every step below reads that synced data.
        ActivityDashboard dashboard = dashboard(7);
        ExhibitorsFragment fragment = (ExhibitorsFragment) drawer(dashboard, "Exhibitors");
        ListView list = (ListView) fragment.getView().findViewById(R.id.ExhibitorsListView);
        // The list is filled after the fragment appears, so texts are read only once the adapter
        // reports three items.
        StandIns.waitFor(() -> list.getAdapter().getCount() == 3);
        String shown = texts(list);
        // The pattern pins the exact order of the visible texts: a group heading with its two
        // companies, then a second heading with its one company.
        assertTrue(shown, shown.matches("(?s)Gold sponsors\nHELIX ANALYTICS\nNORDWIND SOFTWARE\nExhibitors\nORBIT DESIGN STUDIO\n"));
        ((EditText) fragment.getView().findViewById(R.id.SearchEditText)).setText(search);
        // Typing the search filters the adapter. Waiting for a single item makes the row index
        // passed below refer to the filtered list, so row 0 is the only match.
        StandIns.waitFor(() -> list.getAdapter().getCount() == 1);
        // With a null view, performItemClick still calls the list's item click listener with this
        // position and id.
        list.performItemClick(null, row, row);
        // The tap started the details activity from the dashboard. The open method checks its
        // class and builds it from that intent.
        return open(started(dashboard), ExhibitorsDetailsFragmentActivity.class);
    }

    @Test
    public void drawerListsExhibitorsByGroupAndDetailsLeadToContactsAndStand() throws Exception {
        // The search "nord" leaves one company, and row 0 opens its details.
        ExhibitorsDetailsFragmentActivity activity = details("nord", 0);
        String shown = texts(activity);
        // The header must read the name, the group, the web address and then the Map row, in that
        // order. The description and a contact person's name appear further down the screen.
        assertTrue(shown, shown.contains("NORDWIND SOFTWARE\nGold sponsors\nhttps://nordwind.example.invalid\nMap\n")
                && shown.contains("Business software for mid-size firms.") && shown.contains("Alice MARTIN"));
        // Waits for the logo that Picasso loads, moving the looper clock on while it waits.
        waitImage((ImageView) activity.findViewById(R.id.exhibitor_detail_activity_CompanyImage));

        // Tapping the contact row starts the speaker details screen with that contact's id, 101 in
        // the synced data.
        activity.findViewById(R.id.item_speaker_LinearLayout).performClick();
        Intent speaker = started(activity);
        assertEquals(SpeakerDetailsFragmentActivity.class.getName(), speaker.getComponent().getClassName());
        assertEquals(101, speaker.getIntExtra("speaker_id", 0));

        // The stand row starts the map screen with three extras: the forum id, the map id and the
        // tap area that points at this company.
        activity.findViewById(R.id.relativelayout_RoomNameTextView).performClick();
        Intent map = started(activity);
        assertEquals(ActivityMap.class.getName(), map.getComponent().getClassName());
        assertEquals(7, map.getIntExtra("forum-uid", 0));
        assertEquals(901, map.getIntExtra("map_id", 0));
        assertEquals(913, map.getIntExtra("tap_area_id", 0));
    }

    /** Stores the forum's data as changed on the server, through a sync as the app runs it. */
    private void resync(JsonObject forum) throws Exception {
        // Replaces the JSON served for forum 7, so the sync that follows fetches the changed copy.
        server.replace("forum-7.json", forum);
        sync(7);
    }

    @Test
    public void standRowOpensNothingOnceAResyncGaveItsTapAreaToAnotherExhibitor() throws Exception {
        // The details activity is rebuilt under a controller from the intent of the one the helper
        // opened, so it can be paused and resumed after the resync.
        ActivityController<ExhibitorsDetailsFragmentActivity> details = Robolectric.buildActivity(
                ExhibitorsDetailsFragmentActivity.class, details("nord", 0).getIntent()).setup();
        JsonObject changed = EventServer.json("forum-7.json");
        // Points the third tap area of the first map at company 202, which takes the stand away
        // from the company shown here.
        changed.getAsJsonObject("forum").getAsJsonArray("maps").get(0).getAsJsonObject().getAsJsonArray("tap_areas")
                .get(2).getAsJsonObject().addProperty("target_uid", "202");
        resync(changed);
        // A pause followed by a resume gives the activity the lifecycle pass in which it must pick
        // up the resynced data.
        details.pause().resume();
        details.get().findViewById(R.id.relativelayout_RoomNameTextView).performClick();
        // With no stand left, tapping the row starts nothing, so there is no next started
        // activity.
        assertEquals(null, shadowOf(details.get()).getNextStartedActivity());
    }

    @Test
    public void resyncedListHasTheNewSectionsAndShowsAndSearchesExhibitorsWithoutGroupOrName() throws Exception {
        // The dashboard is built under a controller, from the intent of a freshly opened one, so
        // the test can pause and resume it after the resync.
        ActivityController<ActivityDashboard> dashboard = Robolectric.buildActivity(ActivityDashboard.class, dashboard(7).getIntent()).setup();
        ExhibitorsFragment fragment = (ExhibitorsFragment) drawer(dashboard.get(), "Exhibitors");
        ListView list = (ListView) fragment.getView().findViewById(R.id.ExhibitorsListView);
        StandIns.waitFor(() -> list.getAdapter().getCount() == 3);
        CompanyAdapter adapter = (CompanyAdapter) list.getAdapter();
        // The section letters follow the group headings in order, E before G.
        assertEquals(Arrays.asList("E", "G"), Arrays.asList(adapter.getSections()));

        JsonObject changed = EventServer.json("forum-7.json");
        JsonObject forum = changed.getAsJsonObject("forum");
        // Renaming the first group changes its section letter from G to P. Of the next two
        // companies, one loses its group and the other loses its name.
        forum.getAsJsonArray("companies_groups").get(0).getAsJsonObject().addProperty("name", "Premium sponsors");
        forum.getAsJsonArray("companies").get(1).getAsJsonObject().remove("cat_company_uid");
        forum.getAsJsonArray("companies").get(2).getAsJsonObject().remove("name");
        resync(changed);
        dashboard.pause().resume();
        // The adapter is rebuilt only after the resumed fragment reloads, so the test waits for
        // the new letter to appear.
        StandIns.waitFor(() -> Arrays.asList(adapter.getSections()).contains("P"));
        // The sections still sort alphabetically, so the renamed group now comes after the E
        // section.
        assertEquals(Arrays.asList("E", "P"), Arrays.asList(adapter.getSections()));
        StandIns.waitFor(() -> list.getAdapter().getCount() == 3);
        // Even with a group and a name removed, position 2 must still open a details screen headed
        // by a company name in capitals.
        list.performItemClick(null, 2, 2);
        assertTrue(texts(open(started(dashboard.get()), ExhibitorsDetailsFragmentActivity.class)).startsWith("HELIX ANALYTICS\n"));
        ((EditText) fragment.getView().findViewById(R.id.SearchEditText)).setText("nord");
        StandIns.waitFor(() -> list.getAdapter().getCount() == 1);
        // The entity keeps its name in mixed case, so the capitals seen on screen come only from
        // how the name is displayed.
        assertEquals("Nordwind Software", adapter.getItem(0).getCompanyName());
    }

    @Test
    public void leadFormChecksItsFieldsThenSendsOrQueuesTheLead() throws Exception {
        // The search "orb" and row 0 open the details of company 203, whose contact link leads to
        // the lead form.
        ExhibitorsDetailsFragmentActivity activity = details("orb", 0);
        activity.findViewById(R.id.CompanyContactTextView).performClick();
        Intent contact = started(activity);
        // The form is started with the company id, which it later sends as interested-company-uid.
        assertEquals(203, contact.getIntExtra("company_uid", 0));
        ImInterestedFragmentActivity form = open(contact, ImInterestedFragmentActivity.class);

        // Each entry holds a first name, a surname, an email and the alert title the form must
        // show. The first has an empty first name; the second has an email whose domain has no
        // dot.
        String[][] refused = {{"", "Wu", "chen.wu@example.invalid", "Please fill in all required fields."},
                {"Chen", "Wu", "chen.wu@example", "The email address is not valid."}};
        for (String[] entry : refused) {
            // Clearing the shadow's record makes the wait below see only the dialog raised by this
            // attempt.
            ShadowAlertDialog.reset();
            fill(form, entry[0], entry[1], entry[2]);
            StandIns.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(entry[3], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
        // Neither refused attempt reached the server as a type 204 request.
        assertTrue(server.received(204).isEmpty());

        // With the server stopped, a valid send fails. The form shows an error toast and stays
        // open for a retry.
        server.stop();
        fill(form, "Chen", "Wu", "chen.wu@example.invalid");
        StandIns.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Restarting the server replaces the field, so the @After method stops this new instance.
        server = StandIns.startEventServer();
        // The fields still hold the valid entry, so tapping send again is a retry that succeeds
        // and finishes the form.
        form.findViewById(R.id.SendImInterestedButton).performClick();
        StandIns.waitFor(form::isFinishing);
        // Exactly one 204 request arrived, carrying the company id and the email as parameters.
        List<Map<String, String>> received = server.received(204);
        assertEquals(1, received.size());
        assertEquals("203", received.get(0).get("interested-company-uid"));
        assertEquals("chen.wu@example.invalid", received.get(0).get("interested-email"));

        // A second form is opened from the same intent. This time a no-connectivity broadcast is
        // sent before it is filled in.
        ImInterestedFragmentActivity offline = open(contact, ImInterestedFragmentActivity.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        // Runs the broadcast's receivers on the main looper before the form is filled in.
        shadowOf(Looper.getMainLooper()).idle();
        fill(offline, "Bea", "Keller", "bea.keller@example.invalid");
        StandIns.waitFor(offline::isFinishing);
        // The count stays at the single request from the earlier retry, so the offline send never
        // reached the server.
        assertEquals(1, server.received(204).size());
        List<SynchronizationObject> queued = EventDataManager.getInstance(offline).getDbHelper()
                .getSynchronizationObjectDao().queryForAll();
        assertEquals(1, queued.size());
        // The queued row records its request type in the method field. Its JSON holds only the
        // offline entry and nothing from the lead that was already sent.
        assertEquals("?type=204", queued.get(0).getMethod());
        assertTrue(queued.get(0).getSynchronizationJson().contains("bea.keller@example.invalid"));
        assertFalse(queued.get(0).getSynchronizationJson().contains("chen.wu"));
    }

    /**
     * Sets all three fields and then taps send, so each call is one full submission attempt.
     * Passing an empty string leaves that field blank.
     */
    private static void fill(ImInterestedFragmentActivity form, String name, String surname, String email) {
        ((EditText) form.findViewById(R.id.NameEditText)).setText(name);
        ((EditText) form.findViewById(R.id.SurnameEditText)).setText(surname);
        ((EditText) form.findViewById(R.id.EmailEditText)).setText(email);
        form.findViewById(R.id.SendImInterestedButton).performClick();
    }

    @Test
    public void aCompanyWithoutGroupAndOneWhoseGroupUidIsEmptySortByNameBothWays() {
        // One company has no group at all. The other has a group built from an empty uid.
        Company none = new Company("1");
        none.setCompanyName("Alpha");
        Company zero = new Company("2");
        zero.setCompanyName("Beta");
        zero.setCompanyGroup(new CompanyGroup(""));
        // The comparator must treat both companies alike and order them by name, with Alpha first.
        Comparator<AbstractSpeakerCompanyEntity> order = Company.getComparator();
        // Checking both argument orders catches a comparator that gives inconsistent answers for
        // this mix of groups.
        assertTrue(order.compare(none, zero) < 0 && order.compare(zero, none) > 0);
    }
}
