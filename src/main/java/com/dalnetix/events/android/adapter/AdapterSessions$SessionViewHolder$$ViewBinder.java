/*
 * Connects the eight views of a session row to AdapterSessions.SessionViewHolder and later clears
 * them. Each view is located by its item_sessions id in the source through the ButterKnife Finder,
 * which treats a missing view as an error. Views whose fields are typed more narrowly than View
 * are cast with castView. unbind nulls each of the eight fields.
 */
package com.dalnetix.events.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalnetix.events.R;

/**
 * Bounded by SessionViewHolder so the fields written here are known to exist on the target.
 */
public class AdapterSessions$SessionViewHolder$$ViewBinder<T extends AdapterSessions.SessionViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_sessions_LinearLayout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.item_sessions_LinearLayout, "field 'mLinearLayout'");
    // mViewColor is declared as a plain View, so the found view is assigned without a cast;
    // mSeparator below works the same way.
    view = finder.findRequiredView(source, R.id.item_sessions_Color, "field 'mViewColor'");
    target.mViewColor = view;
    view = finder.findRequiredView(source, R.id.item_sessions_ImageView_check, "field 'mImageViewCheck'");
    target.mImageViewCheck = finder.castView(view, R.id.item_sessions_ImageView_check, "field 'mImageViewCheck'");
    view = finder.findRequiredView(source, R.id.item_sessions_TextView_title, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.item_sessions_TextView_title, "field 'mTextViewTitle'");
    view = finder.findRequiredView(source, R.id.item_sessions_TextView_content, "field 'mTextViewContent'");
    target.mTextViewContent = finder.castView(view, R.id.item_sessions_TextView_content, "field 'mTextViewContent'");
    view = finder.findRequiredView(source, R.id.item_sessions_TextView_date, "field 'mTextViewDate'");
    target.mTextViewDate = finder.castView(view, R.id.item_sessions_TextView_date, "field 'mTextViewDate'");
    view = finder.findRequiredView(source, R.id.item_sessions_TextView_room, "field 'mTextViewRoom'");
    target.mTextViewRoom = finder.castView(view, R.id.item_sessions_TextView_room, "field 'mTextViewRoom'");
    view = finder.findRequiredView(source, R.id.item_sessions_Separator, "field 'mSeparator'");
    target.mSeparator = view;
  }

  /**
   * Sets every bound field back to null so the holder releases the row's views.
   */
  @Override public void unbind(T target) {
    target.mLinearLayout = null;
    target.mViewColor = null;
    target.mImageViewCheck = null;
    target.mTextViewTitle = null;
    target.mTextViewContent = null;
    target.mTextViewDate = null;
    target.mTextViewRoom = null;
    target.mSeparator = null;
  }
}
