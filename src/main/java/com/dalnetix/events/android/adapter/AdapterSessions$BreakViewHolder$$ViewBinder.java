/*
 * Connects the five views of a break row in the sessions list to the fields of
 * AdapterSessions.BreakViewHolder and releases them again. bind fetches each view by its
 * item_session_break id from the source via the ButterKnife Finder and casts it to the field's
 * type. unbind nulls every field. BreakViewHolder's constructor reaches this code through
 * ButterKnife.bind.
 */
package com.dalnetix.events.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalnetix.events.R;

/**
 * Bounded by BreakViewHolder so the target is known to declare all five fields.
 */
public class AdapterSessions$BreakViewHolder$$ViewBinder<T extends AdapterSessions.BreakViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView rejects a missing id and uses the quoted field name in its error. The order
   * of lookups does not matter, because each one writes a different field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_session_break_TextView_title, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.item_session_break_TextView_title, "field 'mTextViewTitle'");
    view = finder.findRequiredView(source, R.id.item_session_break_TextView_room, "field 'mTextViewRoom'");
    target.mTextViewRoom = finder.castView(view, R.id.item_session_break_TextView_room, "field 'mTextViewRoom'");
    view = finder.findRequiredView(source, R.id.item_session_break_TextView_date, "field 'mTextViewDate'");
    target.mTextViewDate = finder.castView(view, R.id.item_session_break_TextView_date, "field 'mTextViewDate'");
    view = finder.findRequiredView(source, R.id.item_session_break_LinearLayout_content, "field 'mLinearLayoutContent'");
    target.mLinearLayoutContent = finder.castView(view, R.id.item_session_break_LinearLayout_content, "field 'mLinearLayoutContent'");
    view = finder.findRequiredView(source, R.id.item_session_break_LinearLayout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.item_session_break_LinearLayout, "field 'mLinearLayout'");
  }

  /**
   * Clears the references so the holder stops pointing at the row's views.
   */
  @Override public void unbind(T target) {
    target.mTextViewTitle = null;
    target.mTextViewRoom = null;
    target.mTextViewDate = null;
    target.mLinearLayoutContent = null;
    target.mLinearLayout = null;
  }
}
