/*
 * Holds the views of one tweet row, bound by ButterKnife from the ids in the @Bind annotations;
 * AdapterTweetList creates one per inflated row.
 */
package com.dalnetix.events.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalnetix.events.R;

class TweetViewHolder {
    @Bind(R.id.list_item_tweet_ImageView)
    ImageView mImageView;
    @Bind(R.id.list_item_tweet_ImageView_rt)
    ImageView mImageViewRt;
    @Bind(R.id.list_item_tweet_TextView_name)
    TextView mTextViewName;
    @Bind(R.id.list_item_tweet_TextView_username)
    TextView mTextViewUsername;
    @Bind(R.id.list_item_tweet_TextView_message)
    TextView mTextViewMessage;
    @Bind(R.id.list_item_tweet_ImageView_image)
    ImageView mImageViewImage;

    /**
     * Must receive the inflated row, whose views fill the package-visible fields.
     */
    TweetViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
