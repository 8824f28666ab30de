/*
 * Shows a short list of recent tweets and a tweet button, filling the hooks of
 * AbstractFragmentTweet: a tweet count of 3, shouldAutoRefresh answering true, a row-building
 * displayTweets and an error view. newInstance stores the search key in the arguments bundle,
 * where it survives the framework re-creating the fragment through the public no-argument
 * constructor. One click handler serves both the tweet button and each row's retweet icon, told
 * apart by the view tag.
 */
package com.dalnetix.events.android.fragment;

import com.squareup.picasso.Picasso;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;

import java.util.ArrayList;

import twitter4j.Status;

public class TweetListFragment extends AbstractFragmentTweet implements View.OnClickListener
{
	private static final String TAG = TweetListFragment.class.getSimpleName();
	
	private LinearLayout container;
	private ImageView tweetButton;

	public TweetListFragment()
	{
		if(EnvironmentConfig.verboseLogging) Log.d(TAG, "FragmentTweetItems");
	}

	public static TweetListFragment newInstance(String keySearch)
	{

		TweetListFragment fragment = new TweetListFragment();

		Bundle args = new Bundle();
		args.putString("key_search", keySearch);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	protected int getTweetCount()
	{
		return 3;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dashboard_tweet, container, false);

		// Rows are added to and cleared from this layout by displayTweets and onTweetsError.
		this.container = (LinearLayout)view.findViewById(R.id.dashboard_tweet_LinearLayout_content);
		
		tweetButton = (ImageView)view.findViewById(R.id.dashboard_tweet_ImageView_tweet);
		tweetButton.setOnClickListener(this);
		
		return view;
	}

	@Override
	protected void displayTweets(ArrayList<Status> result)
	{
		if(EnvironmentConfig.verboseLogging)
			Log.d(TAG, "displayTweets");

		LayoutInflater inflater = LayoutInflater.from(getActivity());

		// Clearing first keeps a refresh from stacking new rows under the old ones.
		container.removeAllViews();

		for (Status status : result)
		{
			View item = inflater.inflate(R.layout.list_item_tweet, container, false);
			ImageView twitter_icon = (ImageView)item.findViewById(R.id.list_item_tweet_ImageView);
			ImageView retweet_icon = (ImageView)item.findViewById(R.id.list_item_tweet_ImageView_rt);
			TextView text_name = (TextView)item.findViewById(R.id.list_item_tweet_TextView_name);
			TextView text_username = (TextView)item.findViewById(R.id.list_item_tweet_TextView_username);
			TextView text_message = (TextView)item.findViewById(R.id.list_item_tweet_TextView_message);

			retweet_icon.setOnClickListener(this);
			// The status id, boxed to Long, is what onClick reads back to choose the retweet.
			retweet_icon.setTag(status.getId());

			// Load the profile image
			Picasso.with(getActivity())
					.load(status.getUser().getProfileImageURL())
					.placeholder(R.color.grey_light_dassault)
					.into(twitter_icon);

			text_name.setText(status.getUser().getName());
			text_username.setText(status.getUser().getScreenName());
			text_message.setText(status.getText());

			// Add the view
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			container.addView(item, params);

			// Add a separator
			if (result.indexOf(status) != result.size() - 1)
			{
				// A separator follows every row but the last, so three tweets give row, separator,
				// row, separator, row; the check uses indexOf, which finds the first equal Status.
				View separator = new View(getActivity());

				separator.setBackgroundResource(R.color.grey_light_dassault);

				LinearLayout.LayoutParams paramstw = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						getResources().getDimensionPixelSize(
								R.dimen.tweeter_separator_height));

				int	topBottom  = getResources().getDimensionPixelSize(R.dimen.tweeter_separator_padding_top_bottom);
				int	rightLeft = getResources().getDimensionPixelSize(R.dimen.tweeter_separator_padding_left_right);
				// setMargins takes left, top, right, bottom, so the left-right dimension goes to
				// both sides and the top-bottom one above and below.
				paramstw.setMargins(rightLeft, topBottom, rightLeft, topBottom);

				container.addView(separator, paramstw);
			}
		}
	}

	@Override
	protected void onTweetsError()
	{
		// Skipped while attached is false, since getActivity and getResources need an attached
		// fragment; otherwise the rows are replaced by one centered error text of fixed height.
		if (attached)
		{
			TextView error = new TextView(getActivity());
			
			container.removeAllViews();
			error.setGravity(Gravity.CENTER);
			error.setText(R.string.error_tweet);
			
			LinearLayout.LayoutParams paramstw = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.tweeter_message_height));
			
			container.addView(error, paramstw);
		}
	}
	
	@Override
	protected boolean shouldAutoRefresh()
	{
		return true;
	}
	
	@Override
	public void onClick(View v)
	{
		// Only retweet icons carry a tag; the tweet button has none and so shares instead.
		if(v.getTag() != null)
		{
			if(EnvironmentConfig.verboseLogging) Log.d(TAG, "onClick retweet");
			final long id_value = (Long)v.getTag();
			openRetweet(getActivity(), id_value);
		}
		else
		{
			shareTweet();
		}
	}

}
