package com.dalnetix.events.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalnetix.events.R;

public class TweetViewHolder$$ViewBinder<T extends TweetViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_item_tweet_ImageView, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.list_item_tweet_ImageView, "field 'mImageView'");
    view = (View) finder.findRequiredView(source, R.id.list_item_tweet_ImageView_rt, "field 'mImageViewRt'");
    target.mImageViewRt = (ImageView) finder.castView(view, R.id.list_item_tweet_ImageView_rt, "field 'mImageViewRt'");
    view = (View) finder.findRequiredView(source, R.id.list_item_tweet_TextView_name, "field 'mTextViewName'");
    target.mTextViewName = (TextView) finder.castView(view, R.id.list_item_tweet_TextView_name, "field 'mTextViewName'");
    view = (View) finder.findRequiredView(source, R.id.list_item_tweet_TextView_username, "field 'mTextViewUsername'");
    target.mTextViewUsername = (TextView) finder.castView(view, R.id.list_item_tweet_TextView_username, "field 'mTextViewUsername'");
    view = (View) finder.findRequiredView(source, R.id.list_item_tweet_TextView_message, "field 'mTextViewMessage'");
    target.mTextViewMessage = (TextView) finder.castView(view, R.id.list_item_tweet_TextView_message, "field 'mTextViewMessage'");
    view = (View) finder.findRequiredView(source, R.id.list_item_tweet_ImageView_image, "field 'mImageViewImage'");
    target.mImageViewImage = (ImageView) finder.castView(view, R.id.list_item_tweet_ImageView_image, "field 'mImageViewImage'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mImageViewRt = null;
    target.mTextViewName = null;
    target.mTextViewUsername = null;
    target.mTextViewMessage = null;
    target.mImageViewImage = null;
  }
}
