/*
 * Binds the speaker list item's views into an ItemSpeakerHolder's public fields by id, and clears
 * them again. Each lookup is required, so bind fails with the quoted field name if the layout
 * lacks any of the six views; unbind sets all six to null.
 */
package com.dalnetix.events.android.viewholder;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalnetix.events.R;

public class ItemSpeakerHolder$$ViewBinder<T extends ItemSpeakerHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // castView casts to the field's declared type; a view of the wrong class fails there, with the
    // same field name in the message.
    target.mTextViewSeparatorSpeakers = finder.castView(finder.findRequiredView(source, R.id.item_speaker_TextView_separator_speakers, "field 'mTextViewSeparatorSpeakers'"), R.id.item_speaker_TextView_separator_speakers, "field 'mTextViewSeparatorSpeakers'");
    target.mImageViewAvatar = finder.castView(finder.findRequiredView(source, R.id.item_speaker_ImageView_avatar, "field 'mImageViewAvatar'"), R.id.item_speaker_ImageView_avatar, "field 'mImageViewAvatar'");
    target.mTextViewName = finder.castView(finder.findRequiredView(source, R.id.item_speaker_TextView_name, "field 'mTextViewName'"), R.id.item_speaker_TextView_name, "field 'mTextViewName'");
    target.mTextViewPosition = finder.castView(finder.findRequiredView(source, R.id.item_speaker_TextView_position, "field 'mTextViewPosition'"), R.id.item_speaker_TextView_position, "field 'mTextViewPosition'");
    target.mTextViewCompany = finder.castView(finder.findRequiredView(source, R.id.item_speaker_TextView_company, "field 'mTextViewCompany'"), R.id.item_speaker_TextView_company, "field 'mTextViewCompany'");
    target.mLinearLayout = finder.castView(finder.findRequiredView(source, R.id.item_speaker_LinearLayout, "field 'mLinearLayout'"), R.id.item_speaker_LinearLayout, "field 'mLinearLayout'");
  }

  /**
   * Drops the references so the holder no longer holds the item's views.
   */
  @Override public void unbind(final T target) {
    target.mTextViewSeparatorSpeakers = null;
    target.mImageViewAvatar = null;
    target.mTextViewName = null;
    target.mTextViewPosition = null;
    target.mTextViewCompany = null;
    target.mLinearLayout = null;
  }
}
