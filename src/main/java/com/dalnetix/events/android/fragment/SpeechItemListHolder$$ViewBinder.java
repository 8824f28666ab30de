/*
 * Binds the four views of one speech row to SpeechItemListHolder's fields and clears them again.
 * Each id must exist in the row, since findRequiredView fails with the quoted field name
 * otherwise, and castView checks that the view matches the field type.
 */
package com.dalnetix.events.android.fragment;

import android.view.View;

import com.dalnetix.events.R;

public class SpeechItemListHolder$$ViewBinder<T extends SpeechItemListHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T result, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_session_detail_speeches_TextView_title, "field 'mTitle'");
        result.mTitle = finder.castView(view, R.id.fragment_session_detail_speeches_TextView_title, "field 'mTitle'");
        // mHour is bound to the date id and mAbstract to the description id. The fragment fills
        // them with the time range and the speech description.
        view = finder.findRequiredView(source, R.id.fragment_session_detail_speeches_TextView_date, "field 'mHour'");
        result.mHour = finder.castView(view, R.id.fragment_session_detail_speeches_TextView_date, "field 'mHour'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_speeches_TextView_description, "field 'mAbstract'");
        result.mAbstract = finder.castView(view, R.id.fragment_session_detail_speeches_TextView_description, "field 'mAbstract'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_speeches_LinearLayout_speakers, "field 'mSpeakers'");
        result.mSpeakers = finder.castView(view, R.id.fragment_session_detail_speeches_LinearLayout_speakers, "field 'mSpeakers'");
    }

    @Override
    public void unbind(T result) {
        // Nulls the same four fields, so a holder drops its view references after unbinding.
        result.mTitle = null;
        result.mHour = null;
        result.mAbstract = null;
        result.mSpeakers = null;
    }
}
