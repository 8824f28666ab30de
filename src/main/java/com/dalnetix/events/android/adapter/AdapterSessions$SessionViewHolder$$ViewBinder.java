package com.dalnetix.events.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalnetix.events.R;

public class AdapterSessions$SessionViewHolder$$ViewBinder<T extends AdapterSessions.SessionViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from the layout, naming the field in its
    // message.
    view = (View) finder.findRequiredView(source, R.id.item_sessions_LinearLayout, "field 'mLinearLayout'");
    target.mLinearLayout = (LinearLayout) finder.castView(view, R.id.item_sessions_LinearLayout, "field 'mLinearLayout'");
    view = (View) finder.findRequiredView(source, R.id.item_sessions_Color, "field 'mViewColor'");
    // The field is declared as a plain View, so no cast is needed.
    target.mViewColor = view;
    view = (View) finder.findRequiredView(source, R.id.item_sessions_ImageView_check, "field 'mImageViewCheck'");
    // castView fails when the view is not of the field's declared type.
    target.mImageViewCheck = (ImageView) finder.castView(view, R.id.item_sessions_ImageView_check, "field 'mImageViewCheck'");
    view = (View) finder.findRequiredView(source, R.id.item_sessions_TextView_title, "field 'mTextViewTitle'");
    target.mTextViewTitle = (TextView) finder.castView(view, R.id.item_sessions_TextView_title, "field 'mTextViewTitle'");
    view = (View) finder.findRequiredView(source, R.id.item_sessions_TextView_content, "field 'mTextViewContent'");
    target.mTextViewContent = (TextView) finder.castView(view, R.id.item_sessions_TextView_content, "field 'mTextViewContent'");
    view = (View) finder.findRequiredView(source, R.id.item_sessions_TextView_date, "field 'mTextViewDate'");
    target.mTextViewDate = (TextView) finder.castView(view, R.id.item_sessions_TextView_date, "field 'mTextViewDate'");
    view = (View) finder.findRequiredView(source, R.id.item_sessions_TextView_room, "field 'mTextViewRoom'");
    target.mTextViewRoom = (TextView) finder.castView(view, R.id.item_sessions_TextView_room, "field 'mTextViewRoom'");
    view = (View) finder.findRequiredView(source, R.id.item_sessions_Separator, "field 'mSeparator'");
    // Plain View again, so no cast.
    target.mSeparator = view;
  }

  /**
   * Clears every view reference so the holder keeps none of them.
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
