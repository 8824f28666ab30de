/*
 * Opens a speaker's details through the fragment when their row inside a speech entry is tapped,
 * using the id fixed at creation.
 */
package com.dalnetix.events.android.fragment;

import android.view.View;

class SpeechSpeakerClickListener implements View.OnClickListener {
    final FragmentSessionDetails fragment;
    final int speakerId;

    SpeechSpeakerClickListener(FragmentSessionDetails ref, int speakerId) {
        this.fragment = ref;
        this.speakerId = speakerId;
    }

    @Override
    public void onClick(View v) {
        fragment.openSpeakerDetails(speakerId);
    }
}
