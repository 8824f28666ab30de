/*
 * Binds seven views of a session row into a SessionViewHolder and releases them again. bind runs
 * the lookups in order, reusing one local view variable, and stops at the first required id that
 * is missing, so fields after it stay unset. unbind nulls the same seven fields, so populate on
 * that holder must only run between bind and unbind.
 */
package com.dalnetix.events.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalnetix.events.R;

public class FragmentAgendaDay$SessionViewHolder$$ViewBinder<T extends com.dalnetix.events.android.fragment.FragmentAgendaDay.SessionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // mColor is declared as a plain View, so the found view is stored as is; every other field
        // goes through castView to its declared widget type.
        view = finder.findRequiredView(source, R.id.item_agenda_session_color, "field 'mColor'");
        target.mColor = view;
        view = finder.findRequiredView(source, R.id.item_agenda_session_TextView_title, "field 'mTextViewTitle'");
        target.mTextViewTitle = finder.castView(view, R.id.item_agenda_session_TextView_title, "field 'mTextViewTitle'");
        view = finder.findRequiredView(source, R.id.item_agenda_session_TextView_room, "field 'mTextViewRoom'");
        target.mTextViewRoom = finder.castView(view, R.id.item_agenda_session_TextView_room, "field 'mTextViewRoom'");
        // findRequiredView fails instead of returning null when the id is absent, so each castView
        // call receives a view that exists.
        view = finder.findRequiredView(source, R.id.item_agenda_session_TextView_date, "field 'mTextViewDate'");
        target.mTextViewDate = finder.castView(view, R.id.item_agenda_session_TextView_date, "field 'mTextViewDate'");
        view = finder.findRequiredView(source, R.id.item_agenda_session_RelativeLayout_content, "field 'mRelativeLayoutContent'");
        target.mRelativeLayoutContent = finder.castView(view, R.id.item_agenda_session_RelativeLayout_content, "field 'mRelativeLayoutContent'");
        view = finder.findRequiredView(source, R.id.item_agenda_session_LinearLayout, "field 'mLinearLayout'");
        target.mLinearLayout = finder.castView(view, R.id.item_agenda_session_LinearLayout, "field 'mLinearLayout'");
        view = finder.findRequiredView(source, R.id.item_agenda_session_ImageView, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.item_agenda_session_ImageView, "field 'mImageView'");
    }

    /**
     * Clears exactly the fields set in bind, releasing the row's views.
     */
    @Override public void unbind(T target) {
        target.mColor = null;
        target.mTextViewTitle = null;
        target.mTextViewRoom = null;
        target.mTextViewDate = null;
        target.mRelativeLayoutContent = null;
        target.mLinearLayout = null;
        target.mImageView = null;
    }
}
