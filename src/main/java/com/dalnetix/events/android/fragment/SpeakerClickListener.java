/*
 * Opens a session speaker's details through the fragment when their row is tapped, using the id
 * fixed at creation.
 */
package com.dalnetix.events.android.fragment;

import android.view.View;

class SpeakerClickListener implements View.OnClickListener {
    final FragmentSessionDetails fragment;
    final int speakerId;

    SpeakerClickListener(FragmentSessionDetails ref, int speakerId) {
        this.fragment = ref;
        this.speakerId = speakerId;
    }

    @Override
    public void onClick(View v) {
        fragment.openSpeakerDetails(speakerId);
    }
}
