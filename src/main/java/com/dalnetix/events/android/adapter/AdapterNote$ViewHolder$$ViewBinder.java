/*
 * Connects the five views of a note row to the fields of an AdapterNote.ViewHolder and later
 * releases them. bind finds each view by its item_note id in the source through the ButterKnife
 * Finder and casts it to the field's type. unbind nulls every field again.
 */
package com.dalnetix.events.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalnetix.events.R;

/**
 * The type parameter is bounded by AdapterNote.ViewHolder, so the fields written below are known
 * to exist on any target.
 */
public class AdapterNote$ViewHolder$$ViewBinder<T extends AdapterNote.ViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView treats a missing id as an error, and the quoted string names the field in
   * that error. castView converts the found View to the field's declared type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_note_TextView_header, "field 'mTextViewHeader'");
    target.mTextViewHeader = finder.castView(view, R.id.item_note_TextView_header, "field 'mTextViewHeader'");
    view = finder.findRequiredView(source, R.id.item_note_RelativeLayout_header, "field 'mRelativeLayoutHeader'");
    target.mRelativeLayoutHeader = finder.castView(view, R.id.item_note_RelativeLayout_header, "field 'mRelativeLayoutHeader'");
    view = finder.findRequiredView(source, R.id.item_note_ImageView_content, "field 'mImageViewContent'");
    target.mImageViewContent = finder.castView(view, R.id.item_note_ImageView_content, "field 'mImageViewContent'");
    view = finder.findRequiredView(source, R.id.item_note_TextView_content, "field 'mTextViewContent'");
    target.mTextViewContent = finder.castView(view, R.id.item_note_TextView_content, "field 'mTextViewContent'");
    view = finder.findRequiredView(source, R.id.item_note_RelativeLayout_content, "field 'mRelativeLayoutContent'");
    target.mRelativeLayoutContent = finder.castView(view, R.id.item_note_RelativeLayout_content, "field 'mRelativeLayoutContent'");
  }

  /**
   * Nulls each bound field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.mTextViewHeader = null;
    target.mRelativeLayoutHeader = null;
    target.mImageViewContent = null;
    target.mTextViewContent = null;
    target.mRelativeLayoutContent = null;
  }
}
