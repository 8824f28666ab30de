/*
 * Holds the title, time, description and speaker-container views of one speech row, which
 * FragmentSessionDetails.addSpeechViews fills.
 */
package com.dalnetix.events.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalnetix.events.R;

class SpeechItemListHolder {
    @Bind(R.id.fragment_session_detail_speeches_TextView_title)
    TextView mTitle;

    @Bind(R.id.fragment_session_detail_speeches_TextView_date)
    TextView mHour;

    @Bind(R.id.fragment_session_detail_speeches_TextView_description)
    TextView mAbstract;

    @Bind(R.id.fragment_session_detail_speeches_LinearLayout_speakers)
    LinearLayout mSpeakers;

    SpeechItemListHolder(View view) {
        // Binding happens in the constructor, so the fields are ready as soon as the holder
        // exists.
        ButterKnife.bind(this, view);
    }
}
