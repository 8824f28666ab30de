/*
 * Shows a list of twitter4j statuses as rows with the author's avatar, name, @screen name, text
 * and, when present, the first attached media image. Rows are recycled through a TweetViewHolder
 * kept in the row's tag. Each row's retweet icon carries its tweet id as a tag, and a click on it
 * hands that id and the hosting activity to AbstractFragmentTweet.openRetweet. The list is
 * replaced through setTweets or updateTweets.
 */
package com.dalnetix.events.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.fragment.AbstractFragmentTweet;

import java.util.List;

import twitter4j.MediaEntity;

public class AdapterTweetList extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = AdapterTweetList.class.getSimpleName();
    private Context context;

    private LayoutInflater inflater;

    private List<twitter4j.Status> tweets;
    /**
     * Cast from the constructor's context, so that context must be an Activity or construction
     * fails with a ClassCastException.
     */
    private final Activity activity;

    public AdapterTweetList(Context context, List<twitter4j.Status> tweets) {
        super();
        if (EnvironmentConfig.verboseLogging) Log.d(TAG, "AdapterTweetList");
        this.context = context;
        this.activity = (Activity) context;
        setTweets(tweets);
        if (EnvironmentConfig.verboseLogging)
            Log.d(TAG, "AdapterForumsList mListTweets.size()" + this.tweets.size());
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Initialize the tweets. User must call {@link #notifyDataSetChanged()} to update the UI.
     *
     * @param tweets the list of tweets
     */
    public void setTweets(List<twitter4j.Status> tweets) {
        // The list is held by reference, not copied. It must be non-null, because getCount and
        // getView read it without checks.
        this.tweets = tweets;
    }

    /**
     * Replaces the list and refreshes the attached view in one step, unlike setTweets.
     */
    public void updateTweets(List<twitter4j.Status> tweets) {
        setTweets(tweets);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (EnvironmentConfig.verboseLogging)
            Log.d(TAG, "getCount mListTweets.size()=" + tweets.size());
        return tweets.size();
    }

    /**
     * Return the tweet at the specified position
     *
     * @param position tweet position
     * @return the tweet at the specified position
     */
    @Override
    public Object getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TweetViewHolder tweetViewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_tweet, parent, false);
            tweetViewHolder = new TweetViewHolder(convertView);
            // The listener is attached once per inflated row and recycled rows keep it; only the
            // tag set below changes on each bind.
            tweetViewHolder.mImageViewRt.setOnClickListener(this);
            convertView.setTag(tweetViewHolder);
        } else {
            tweetViewHolder = (TweetViewHolder) convertView.getTag();
        }

        twitter4j.Status tweet = tweets.get(position);

        Picasso.with(context)
                .load(tweet.getUser().getProfileImageURL())
                .placeholder(R.color.grey_light_dassault)
                .into(tweetViewHolder.mImageView);
        tweetViewHolder.mTextViewName.setText(tweet.getUser().getName());
        tweetViewHolder.mTextViewUsername.setText("@" + tweet.getUser().getScreenName());
        tweetViewHolder.mTextViewMessage.setText(tweet.getText());
        // The tweet id is boxed to a Long here and unboxed by the cast in onClick.
        tweetViewHolder.mImageViewRt.setTag(tweet.getId());

        MediaEntity[] mediaEntities = tweet.getMediaEntities();
        // Only the first media entity is loaded. Rows without media hide the image view, so a
        // recycled row does not keep another tweet's picture visible.
        if (mediaEntities != null && mediaEntities.length > 0) {
            tweetViewHolder.mImageViewImage.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(mediaEntities[0].getMediaURL())
                    .into(tweetViewHolder.mImageViewImage);
        } else {
            tweetViewHolder.mImageViewImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        long id = (long) v.getTag();
        AbstractFragmentTweet.openRetweet(activity, id);
    }
}
