/*
 * Opens the LinkedIn attendees screen for the fragment's session when the attendees heading is
 * tapped. It reads the session from the fragment at click time.
 */
package com.dalnetix.events.android.fragment;

import android.content.Intent;
import android.view.View;

import com.dalnetix.events.android.activity.ActivityLinkedInAttendees;

class LinkedInAttendeesClickListener implements View.OnClickListener {
    final FragmentSessionDetails fragment;

    LinkedInAttendeesClickListener(FragmentSessionDetails ref) {
        this.fragment = ref;
    }

    @Override
    public void onClick(View v) {
        Intent intent = ActivityLinkedInAttendees.createIntent(
                fragment.getActivity(), fragment.session);

        fragment.startActivity(intent);
    }
}
