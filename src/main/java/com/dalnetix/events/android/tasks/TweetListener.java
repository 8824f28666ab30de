/*
 * TweetSearchTask calls it from onPostExecute, so it runs on the main thread.
 */
package com.dalnetix.events.android.tasks;

import java.util.ArrayList;

import twitter4j.Status;

/**
 * Receives the tweets of a search; null when the search failed.
 */
public interface TweetListener {

	public void onTweetsLoaded(ArrayList<Status> tweets);
}
