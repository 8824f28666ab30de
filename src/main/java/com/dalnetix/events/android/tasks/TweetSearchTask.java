/*
 * Builds a Twitter client from the factory, gets an app-only bearer token, runs one search for the
 * first argument and copies that page of tweets into an ArrayList. onPostExecute then hands the
 * list, or null, to the listener on the main thread.
 */
package com.dalnetix.events.android.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;

import java.util.ArrayList;

import twitter4j.Query;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;

/**
 * Searches Twitter for the query given to execute, through twitter4j with application-only
 * authentication (keys and service URLs come from twitter4j's own configuration,
 * twitter4j.properties). The count asked for is the number of tweets wanted. A failed search
 * hands null to the listener.
 */
public class TweetSearchTask extends AsyncTask<String, Void, ArrayList<twitter4j.Status>> {

	private static final String TAG = TweetSearchTask.class.getSimpleName();

	private final TweetListener listener;
	private final int count;

	public TweetSearchTask(Context context, TweetListener listener, int count) {
		this.listener = listener;
		this.count = count;
	}

	@Override
	protected ArrayList<twitter4j.Status> doInBackground(String... params) {
		try {
			Twitter twitter = new TwitterFactory().getInstance();
			// An app-only client needs this token before it can search.
			twitter.getOAuth2Token();
			// count limits the size of the single page returned, and no further pages are
			// requested.
			return new ArrayList<>(twitter.search(new Query(params[0]).count(count)).getTweets());
		} catch (TwitterException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "doInBackground - exception = " + e.getMessage());
			}
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList<twitter4j.Status> tweets) {
		listener.onTweetsLoaded(tweets);
	}
}
