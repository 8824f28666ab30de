/*
 * Checks the session details screen and the screens it leads to: the texts for speeches, speakers
 * and attendees, the PDF and live buttons, rating, notes, and LinkedIn invitations. Each test
 * loads a forum with the SessionSteps helpers, opens ActivitySessionDetails for a session uid, and
 * clicks views by id. It then reads either the resulting views or the next activity that
 * Robolectric's shadow recorded as started. Requests the app sends are checked through the
 * inherited server's received lists. Actions that need a profile are tried once without one, and
 * again after signIn, so that both outcomes are covered.
 */
package com.dalnetix.events.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityBrowseSession;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivityLinkedInAttendees;
import com.dalnetix.events.android.activity.ActivityNoteDetailFragment;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.tasks.ForumSyncTask;
import com.google.code.linkedinapi.client.MemberDirectory;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J11 (session details), J13 (rating), J14 (notes), J15 (attendees and LinkedIn invitation). */
@RunWith(RobolectricTestRunner.class)
public class SessionDetailsJobTest extends SessionSteps {

    /**
     * Returns the visibility of the view with that id; an id not in the layout gives a
     * NullPointerException, which fails the test at the call.
     */
    private static int visibility(ActivitySessionDetails details, int id) {
        return details.findViewById(id).getVisibility();
    }

    @Test
    public void detailsShowSpeechesSpeakersAttendeesAndOpenPdfAndLive() throws Exception {
        loadForum(7);
        ActivitySessionDetails details = details(302);
        // textList returns the texts in depth-first order, but containsAll ignores both that order
        // and any extra texts; the full list is used as the failure message.
        List<String> texts = textList(details.findViewById(R.id.fragment_session_detail_LinearLayout_main));
        assertTrue(texts.toString(), texts.containsAll(asList("CLOUD STRATEGY PANEL", "Room Rhone",
                "CLOUD MARKET OVERVIEW", "09:00 - 09:45", "Bruno SILVA", "MIGRATION STORIES", "Clara NOVAK")));
        // Session 302 shows one attendee chip, and neither its PDF nor its live button is visible.
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.fragment_session_detail_FlowLayout_attendees)).getChildCount());
        assertEquals(View.GONE, visibility(details, R.id.fragment_session_detail_ImageButton_pdf));
        assertEquals(View.GONE, visibility(details, R.id.fragment_session_detail_ImageButton_live));

        details = details(301);
        texts = textList(details.findViewById(R.id.fragment_session_detail_LinearLayout_speakers));
        assertTrue(texts.toString(), texts.contains("Alice MARTIN"));
        // Session 301 hides both the check mark and the attendees label.
        assertEquals(View.GONE, visibility(details, R.id.fragment_session_detail_ImageView_check));
        assertEquals(View.GONE, visibility(details, R.id.fragment_session_detail_TextView_attendees));
        // The expected PDF URL is built from the events.server system property, or a default base
        // if it is unset, so the test follows the server the run points at.
        String pdf = System.getProperty("events.server", "http://127.0.0.1:8089") + "/files/session-301.pdf";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for exactly this VIEW intent with the shadow package manager, so the
        // click has an activity to resolve to; the started intent's data must then equal the PDF
        // URL.
        shadowOf(details.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(pdf)), browser);
        details.findViewById(R.id.fragment_session_detail_ImageButton_pdf).performClick();
        assertEquals(pdf, shadowOf(details).getNextStartedActivity().getDataString());

        details = details(303);
        // The live control is cast to TextView so that its label can be read.
        TextView live = (TextView) details.findViewById(R.id.fragment_session_detail_ImageButton_live);
        assertEquals("Live Q&A", live.getText());
        live.performClick();
        String url = shadowOf(details).getNextStartedActivity().getStringExtra("EXTRA_URL");
        // Only the prefix of EXTRA_URL is checked, because the device id appended after deviceId=
        // is not fixed by this test.
        assertTrue(url, url.startsWith("https://events.example.invalid/live/303?mode=phone&deviceId="));
    }

    @Test
    public void detailsAndBrowseScreensKeepOneFragmentWhenRecreated() throws Exception {
        loadForum(7);
        Context app = RuntimeEnvironment.getApplication();
        // Both screens are started, set up and recreated, the session details for 302 and the
        // browse screen built with 7 and 402; after recreation FragmentFrame must still hold
        // exactly one child, so a recreated activity does not add its fragment a second time.
        for (Intent intent : new Intent[] {ActivitySessionDetails.createIntent(app, 302), ActivityBrowseSession.createIntent(app, 7, 402)}) {
            // The activity class is taken from the intent's component, so one loop body serves
            // both screens.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().recreate().get();
            assertEquals(1, ((ViewGroup) activity.findViewById(R.id.FragmentFrame)).getChildCount());
        }
    }

    @Test
    public void ratingIsSentOnlyAfterTheEndAndWithAProfile() throws Exception {
        loadForum(9);
        // Forum 7 is fetched as well, but forum 9 stays the current forum set by loadForum.
        ForumSyncTask.fetchForum(RuntimeEnvironment.getApplication(), 7);
        ActivitySessionDetails details = details(306);
        // For session 306 the rating bar is hidden and a rating text is shown in its place.
        assertEquals(View.GONE, visibility(details, R.id.fragment_session_detail_RatingBar_session));
        assertEquals(View.VISIBLE, visibility(details, R.id.fragment_session_detail_TextView_rating));

        ActivitySessionDetails ended = details(322);
        RatingBar bar = (RatingBar) ended.findViewById(R.id.fragment_session_detail_RatingBar_session);
        bar.setRating(4);
        // Without a profile, setting a rating only shows the please-connect toast, and nothing is
        // stored: getRatingForSession stays null.
        assertEquals(ended.getString(R.string.please_connect_linkedin_rate), ShadowToast.getTextOfLatestToast());
        assertEquals(null, EventDataManager.getInstance(ended).getRatingForSession(EventDataManager.getInstance(ended).getSession(322)));

        signIn(ended);
        // After signIn, the rating is sent; the test waits for the success toast, because the
        // request completes after setRating returns.
        bar.setRating(3);
        StandIns.waitFor(() -> ended.getString(R.string.rating_succesful).equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> sent = server.received(206);
        // There is exactly one request under 206, since the earlier attempt without a profile sent
        // nothing; a rating of 3 stars arrives as rating 60 for forum 9, session 322.
        assertEquals(1, sent.size());
        assertEquals("9 322 60", sent.get(0).get("forum-uid") + " " + sent.get(0).get("session-uid") + " " + sent.get(0).get("rating"));
        // a second session keeps its own rating
        ((RatingBar) details(323).findViewById(R.id.fragment_session_detail_RatingBar_session)).setRating(2);
        // Rating session 323 adds a second request, and the test waits for it before reopening
        // either screen.
        StandIns.waitFor(() -> server.received(206).size() == 2);
        bar = (RatingBar) details(322).findViewById(R.id.fragment_session_detail_RatingBar_session);
        // Reopening both screens reads back 3 and 2, so each session keeps its own rating.
        assertEquals(3f, bar.getRating(), 0f);
        assertEquals(2f, ((RatingBar) details(323).findViewById(R.id.fragment_session_detail_RatingBar_session)).getRating(), 0f);
    }

    @Test
    public void notesAreSavedFromSessionsAndListedOnTheDashboard() throws Exception {
        // The dashboard is opened first and kept, so that its notes list can be shown after the
        // notes have been saved.
        ActivityDashboard dashboard = dashboard(7);
        for (int session : new int[] {302, 303}) {
            ActivitySessionDetails details = details(session);
            details.findViewById(R.id.fragment_session_detail_ImageButton_notes).performClick();
            // The notes button starts the note editor, and open builds and sets up that activity
            // from the recorded intent.
            ActivityNoteDetailFragment note = open(ActivityNoteDetailFragment.class, shadowOf(details).getNextStartedActivity());
            ((TextView) note.findViewById(R.id.note_detail_EditText_content)).setText("Ask about " + session);
            note.findViewById(R.id.note_detail_Button_save).performClick();
            // Saving finishes the editor, which is the sign that the note was accepted.
            assertTrue(note.isFinishing());
        }

        dashboard.findViewById(R.id.menu_header_ImageButton_notes).performClick();
        // Idling the main looper runs the work posted by the notes click, so that the list exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) dashboard.findViewById(R.id.note_list_ListView);
        // A ListView creates its row views only when laid out, so it is measured and given a 1000
        // by 2000 frame before getChildAt is used.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 shows a header text followed by the content of the note written for session 303.
        assertEquals("[Design Workshop, Ask about 303]", textList(list.getChildAt(1)).toString());
        // Clicking a row's content opens that note for editing; the intent is kept so that its
        // note_id can be compared at the end.
        list.getChildAt(1).findViewById(R.id.item_note_RelativeLayout_content).performClick();
        Intent edit = shadowOf(dashboard).getNextStartedActivity();
        ActivityNoteDetailFragment note = open(ActivityNoteDetailFragment.class, edit);
        assertEquals("Ask about 303", ((TextView) note.findViewById(R.id.note_detail_EditText_content)).getText().toString());
        // Clicking row 0's header instead starts an activity carrying session_id 302, the session
        // whose note is in that row.
        list.getChildAt(0).findViewById(R.id.item_note_RelativeLayout_header).performClick();
        assertEquals(302, shadowOf(dashboard).getNextStartedActivity().getIntExtra("session_id", 0));

        ActivitySessionDetails details = details(303);
        details.findViewById(R.id.fragment_session_detail_ImageButton_notes).performClick();
        // Opening notes from session 303 again passes the same note_id as the list's edit intent,
        // so the session reuses its note; the default of -1 makes a missing extra fail instead of
        // matching 0.
        assertEquals(edit.getIntExtra("note_id", 0), shadowOf(details).getNextStartedActivity().getIntExtra("note_id", -1));
    }

    @Test
    public void attendeesOfASessionGetALinkedInInvitation() throws Exception {
        loadForum(7);
        ActivitySessionDetails details = details(305);
        // Session 305 shows two attendee chips.
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.fragment_session_detail_FlowLayout_attendees)).getChildCount());
        details.findViewById(R.id.fragment_session_detail_TextView_attendees).performClick();
        ActivityLinkedInAttendees guests = open(ActivityLinkedInAttendees.class, shadowOf(details).getNextStartedActivity());
        ListView list = (ListView) guests.findViewById(R.id.event_guest_ListView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The row views exist only because the list was laid out just above; row 1 shows the
        // attendee's name, job and company.
        assertEquals("[Chen WU, Data Engineer, Helix Analytics]", textList(list.getChildAt(1)).toString());
        View invite = list.getChildAt(1).findViewById(R.id.list_item_eventguest_ImageView_Linkedin);
        assertEquals(View.VISIBLE, invite.getVisibility());
        // The invitation count is taken before clicking, so that the checks below look only at
        // invitations added by this test.
        int invited = MemberDirectory.getInvitations().size();

        // Without a profile, the click shows a toast and adds no invitation; the test waits for
        // the toast before comparing the counts.
        invite.performClick();
        StandIns.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(invited, MemberDirectory.getInvitations().size());

        signIn(guests);
        invite.performClick();
        StandIns.waitFor(() -> MemberDirectory.getInvitations().size() > invited);
        // The new invitation sits at index invited, the first one after those counted before.
        MemberDirectory.Invitation invitation = MemberDirectory.getInvitations().get(invited);
        // The four fields are joined into one string, so that a failure shows all of them
        // together.
        assertEquals("li-1001 chen.wu@example.invalid Chen Wu", invitation.fromMemberId + " " + invitation.email
                + " " + invitation.firstName + " " + invitation.lastName);

        details = details(302);
        details.findViewById(R.id.fragment_session_detail_TextView_attendees).performClick();
        guests = open(ActivityLinkedInAttendees.class, shadowOf(details).getNextStartedActivity());
        // For session 302 the header counts the attendees who are not connected with LinkedIn.
        assertEquals("+12 attendees not connected with LinkedIn", ((TextView) guests.findViewById(R.id.event_guest_header)).getText());
    }
}
