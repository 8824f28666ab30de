/*
 * Shows tweets in a ListView and fills the display hooks of AbstractFragmentTweet. showLoading and
 * hideLoading swap a progress view with the list, displayTweets feeds a single reused adapter, and
 * onTweetsError changes the empty view's text. The menu items call shareTweet and refreshTweets.
 * Tapping a row opens that tweet's web page, and onClick sends searchQuery as plain text through
 * ACTION_SEND.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.adapter.AdapterTweetList;

import java.util.ArrayList;

import twitter4j.Status;

/**
 * Fragment listing tweets.
 */
public class TwitterFragment extends AbstractFragmentTweet implements View.OnClickListener, AdapterView.OnItemClickListener {

	private final static String TAG = TwitterFragment.class.getSimpleName();

	private ImageView imageView;
	private ListView listView;
	private TextView emptyView;
	private AdapterTweetList tweetAdapter;
	private View progressView;

	/**
	 * The constructor only logs; Android needs a public no-argument constructor to recreate a
	 * fragment.
	 */
	public TwitterFragment() {
		if (EnvironmentConfig.verboseLogging) Log.d(TAG, "FragmentTweetList");
	}

	@Override
	public void onAttach(Activity activity) {
		// setHasOptionsMenu(true) must be called or onCreateOptionsMenu is never invoked, and the
		// write and refresh items would not appear.
		setHasOptionsMenu(true);
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.tweet_list, viewGroup, false);

		listView = (ListView) view.findViewById(R.id.tweet_list_ListView);
		emptyView = (TextView) view.findViewById(R.id.tweet_list_TextView_empty);
		progressView = view.findViewById(R.id.tweet_list_Progress);

		// The ListView shows emptyView whenever it has no adapter or no items. Its text is
		// switched between the no-tweets and error messages below.
		listView.setEmptyView(emptyView);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view using this listener sends the share intent; the comparison with imageView only
		// decides whether to log.
		if ((v == imageView) && EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "onClick tweet");
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Sent as EXTRA_TEXT with the text/plain type, so any app that accepts ACTION_SEND for
		// plain text can receive it.
		intent.putExtra(Intent.EXTRA_TEXT, searchQuery);
		startActivity(intent);
	}

	@Override
	protected int getTweetCount() {
		// A fixed count that this fragment reports to the base class.
		return 20;
	}

	/* ABOUT OPTION MENU */

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The ids handled in onOptionsItemSelected come from this menu resource.
		inflater.inflate(R.menu.menu_tweet, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true so the event stops here; any other id gets the superclass's
		// answer.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_tweet_write:
			if (EnvironmentConfig.verboseLogging)
				Log.d(TAG, "onOptionsItemSelected write");
			shareTweet();
			break;
		case R.id.menu_tweet_refresh:
			refreshTweets();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;

	}

	@Override
	protected void displayTweets(ArrayList<Status> statusList) {
		if (EnvironmentConfig.verboseLogging) Log.d(TAG, "displayTweets");
		// Resetting the text here replaces an error message left by an earlier failed load once a
		// load succeeds.
		emptyView.setText(R.string.no_tweets);
		// The adapter is created on the first load only. Later loads pass the new list to the same
		// adapter, which is set on the ListView each time, as a recreated view has a new ListView.
		if (tweetAdapter == null) {
			tweetAdapter = new AdapterTweetList(getActivity(), statusList);
		} else {
			tweetAdapter.updateTweets(statusList);
		}
		listView.setAdapter(tweetAdapter);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalnetix.events.android.fragment.AbstractFragmentTweet#
	 * showLoading()
	 */
	@Override
	protected void showLoading() {
		progressView.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the list's layout space while loading. hideLoading uses GONE on the
		// progress view so it then takes no space at all.
		listView.setVisibility(View.INVISIBLE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalnetix.events.android.fragment.AbstractFragmentTweet#
	 * hideLoading()
	 */
	@Override
	protected void hideLoading() {
		progressView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalnetix.events.android.fragment.AbstractFragmentTweet#
	 * shouldAutoRefresh()
	 */
	@Override
	protected boolean shouldAutoRefresh() {
		// Answers false, so any automatic refresh the base class offers is off here; the refresh
		// menu item still calls refreshTweets.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalnetix.events.android.fragment.AbstractFragmentTweet#
	 * onTweetsError()
	 */
	@Override
	protected void onTweetsError() {
		// Only the empty view's text changes and the list keeps its adapter, so earlier tweets
		// stay visible and the error text appears only when the list is empty.
		emptyView.setText(R.string.error_tweet);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Items are cast to Status, so the adapter must only hold twitter4j Status objects.
		Status status = (Status) l.getAdapter().getItem(position);

		// The path is the author's screen name, then "status", then the tweet id; for example,
		// screen name abc and id 42 give abc/status/42 after the host.
		String lsUrl = "https://twitter.com/" + status.getUser().getScreenName() + "/status/" + status.getId();

		// ACTION_VIEW lets the system choose any app that handles this web URL.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lsUrl)));

	}

}
