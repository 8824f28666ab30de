/*
 * Fills the four view fields of a break row holder from the row's view, and clears them again.
 * bind must run before the holder's populate reads these fields, and after unbind every one of
 * them is null, so populate must only run between the two calls.
 */
package com.dalnetix.events.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalnetix.events.R;

public class FragmentAgendaDay$BreakViewHolder$$ViewBinder<T extends com.dalnetix.events.android.fragment.FragmentAgendaDay.BreakViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source view, and the quoted text
        // names the field in that failure; castView then converts the view to the field's declared
        // type.
        view = finder.findRequiredView(source, R.id.item_agenda_break_TextView_title, "field 'mTextViewTitle'");
        target.mTextViewTitle = finder.castView(view, R.id.item_agenda_break_TextView_title, "field 'mTextViewTitle'");
        view = finder.findRequiredView(source, R.id.item_agenda_break_TextView_date, "field 'mTextViewDate'");
        target.mTextViewDate = finder.castView(view, R.id.item_agenda_break_TextView_date, "field 'mTextViewDate'");
        view = finder.findRequiredView(source, R.id.item_agenda_break_LinearLayout_content, "field 'mLinearLayoutContent'");
        target.mLinearLayoutContent = finder.castView(view, R.id.item_agenda_break_LinearLayout_content, "field 'mLinearLayoutContent'");
        view = finder.findRequiredView(source, R.id.item_agenda_break_LinearLayout, "field 'mLinearLayout'");
        target.mLinearLayout = finder.castView(view, R.id.item_agenda_break_LinearLayout, "field 'mLinearLayout'");
    }

    @Override public void unbind(T target) {
        // Nulling each field bound above drops the holder's references to the row's views.
        target.mTextViewTitle = null;
        target.mTextViewDate = null;
        target.mLinearLayoutContent = null;
        target.mLinearLayout = null;
    }
}
