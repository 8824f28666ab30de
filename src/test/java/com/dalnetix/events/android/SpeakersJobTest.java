/*
 * Exercises the speakers screen opened from the drawer: the grouped list, the search filter, the
 * details screen with its call and session links, and the LinkedIn connect button, which only
 * sends an invitation once a sign-in is stored. MemberDirectory keeps its invitations in a static
 * list, so the test counts invitations before and after a click instead of expecting a fixed
 * number. Detail screens are opened from the intent the list click started, and that intent is
 * reused after the sign-in changes.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.SpeakerDetailsFragmentActivity;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.fragment.SpeakersListFragment;
import com.google.code.linkedinapi.client.MemberDirectory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J16: speakers list, search, details, call, sessions and LinkedIn invitation. */
public class SpeakersJobTest extends JobTest {

    /**
     * The fragment's view is looked up on every call, so the helper keeps working after the view
     * is rebuilt.
     */
    private static ListView list(SpeakersListFragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.SpeakersListView);
    }

    @Test
    public void drawerListsSpeakersByGroupFiltersAndOpensTheDetails() throws Exception {
        ActivityDashboard dashboard = dashboard(7);
        SpeakersListFragment fragment = (SpeakersListFragment) drawer(dashboard, "Speakers");
        ListView list = list(fragment);
        // Four adapter entries is the full, unfiltered list for this forum, so the wait also
        // covers the load.
        StandIns.waitFor(() -> list.getAdapter().getCount() == 4);
        String shown = texts(list);
        // The whole text is the assertion message. The check requires each group header to come
        // before its speakers, and the second header to come after a speaker of the first group.
        assertTrue(shown, shown.indexOf("Keynote speakers") < shown.indexOf("Alice MARTIN")
                && shown.indexOf("Panelists") > shown.indexOf("Bruno SILVA"));

        ((EditText) fragment.getView().findViewById(R.id.SearchEditText)).setText("NOV");
        // Typing filters asynchronously. Only one speaker matches "NOV", so the click at position
        // 0 opens that speaker (id 103).
        StandIns.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent details = started(dashboard);
        assertEquals(103, details.getIntExtra("speaker_id", 0));

        SpeakerDetailsFragmentActivity activity = open(details, SpeakerDetailsFragmentActivity.class);
        shown = texts(activity);
        assertTrue(shown, shown.contains("Clara NOVAK\nHead of Research")
                && shown.contains("Clara Novak is Head of Research.") && shown.contains("Cloud Strategy Panel"));
        // Waits until the profile image has been loaded into its view.
        waitImage((ImageView) activity.findViewById(R.id.speaker_detail_speakerProfileImage));

        activity.findViewById(R.id.SpeakerPhoneTextView).performClick();
        Intent call = started(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The phone number is passed as typed, spaces included, in a tel: URI on an ACTION_CALL
        // intent.
        assertEquals("tel:+33 4 72 00 01 03", call.getData().toString());
        // A session row on the speaker's screen opens that session's details (302).
        activity.findViewById(R.id.item_sessions_LinearLayout).performClick();
        assertEquals(302, started(activity).getIntExtra("session_id", 0));
    }

    @Test
    public void connectInvitesTheSpeakersLinkedInProfileOnlyWhenSignedIn() throws Exception {
        ActivityDashboard dashboard = dashboard(7);
        SpeakersListFragment fragment = (SpeakersListFragment) drawer(dashboard, "Speakers");
        StandIns.waitFor(() -> list(fragment).getAdapter().getCount() == 4);
        list(fragment).performItemClick(null, 3, 3);
        Intent details = started(dashboard);
        // The default passed is true, so this fails unless the extra is present and false.
        assertFalse(details.getBooleanExtra("is_connected", true));

        // Snapshot of the static invitation count, so the checks hold whatever earlier tests
        // added.
        int before = MemberDirectory.getInvitations().size();
        SpeakerDetailsFragmentActivity signedOut = open(details, SpeakerDetailsFragmentActivity.class);
        signedOut.findViewById(R.id.SpeakerConnectTextView).performClick();
        // While signed out, the connect tap shows a dialog and sends nothing. The wait ends when
        // the dialog is dismissed.
        StandIns.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, MemberDirectory.getInvitations().size());

        // Stores a sign-in for the directory's signed-in member, with a secret token and an expiry
        // one hour (3600000 ms) ahead.
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setLinkedInToken(MemberDirectory.newAccessToken(MemberDirectory.getSignInMemberId()));
        prefs.setLinkedInSecretToken("secret");
        prefs.setLinkedInExpireTime(System.currentTimeMillis() + 3600000);
        // loading the speakers list keeps the sign-in
        SpeakersListFragment again = (SpeakersListFragment) drawer(dashboard(7), "Speakers");
        StandIns.waitFor(() -> list(again).getAdapter().getCount() == 4);
        // The details intent from before is reused, so only the stored sign-in differs from the
        // signed-out attempt.
        SpeakerDetailsFragmentActivity activity = open(details, SpeakerDetailsFragmentActivity.class);
        activity.findViewById(R.id.SpeakerConnectTextView).performClick();
        StandIns.waitFor(() -> MemberDirectory.getInvitations().size() == before + 1);
        // New invitations are appended, so the one at index before is the invitation this click
        // sent.
        MemberDirectory.Invitation invitation = MemberDirectory.getInvitations().get(before);
        assertEquals("li-1001", invitation.fromMemberId);
        assertEquals("dario.rossi@example.invalid", invitation.email);
    }
}
