/*
 * Binds a TweetViewHolder's six view fields from a row view through ButterKnife's Finder, and
 * clears them again in unbind. For each field, bind first looks the id up as required and then
 * casts the view to the field's type. The quoted string names the field in the error raised when a
 * view is missing or has the wrong type.
 */
package com.dalnetix.events.android.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalnetix.events.R;

/**
 * T may be any TweetViewHolder subclass, because only the fields it declares are touched.
 */
public class TweetViewHolder$$ViewBinder<T extends TweetViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_tweet_ImageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.list_item_tweet_ImageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.list_item_tweet_ImageView_rt, "field 'mImageViewRt'");
    target.mImageViewRt = finder.castView(view, R.id.list_item_tweet_ImageView_rt, "field 'mImageViewRt'");
    view = finder.findRequiredView(source, R.id.list_item_tweet_TextView_name, "field 'mTextViewName'");
    target.mTextViewName = finder.castView(view, R.id.list_item_tweet_TextView_name, "field 'mTextViewName'");
    view = finder.findRequiredView(source, R.id.list_item_tweet_TextView_username, "field 'mTextViewUsername'");
    target.mTextViewUsername = finder.castView(view, R.id.list_item_tweet_TextView_username, "field 'mTextViewUsername'");
    view = finder.findRequiredView(source, R.id.list_item_tweet_TextView_message, "field 'mTextViewMessage'");
    target.mTextViewMessage = finder.castView(view, R.id.list_item_tweet_TextView_message, "field 'mTextViewMessage'");
    view = finder.findRequiredView(source, R.id.list_item_tweet_ImageView_image, "field 'mImageViewImage'");
    target.mImageViewImage = finder.castView(view, R.id.list_item_tweet_ImageView_image, "field 'mImageViewImage'");
  }

  /**
   * Nulls the same six fields that bind set, so the holder keeps no reference to the row's views;
   * a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mImageViewRt = null;
    target.mTextViewName = null;
    target.mTextViewUsername = null;
    target.mTextViewMessage = null;
    target.mImageViewImage = null;
  }
}
