package com.dalnetix.events.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.tasks.TweetListener;
import com.dalnetix.events.android.tasks.TweetSearchTask;
import com.dalnetix.events.android.util.AnalyticsTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import twitter4j.Status;

/**
 * Fragment that displays the tweets of a search
 */
public abstract class AbstractFragmentTweet extends BaseFragment implements TweetListener
{
	/**
	 * Logger identifier
	 */
	private static final String		tag					= AbstractFragmentTweet.class.getSimpleName();

	/**
	 * Created with the fragment, so refreshTask runs on that thread's looper.
	 */
	private Handler					handler				= new Handler();

	protected String				searchQuery;

	private Runnable				refreshTask			= new Runnable()
														{
															@Override
															public void run()
															{
																// Starts a load and marks it as pending, so onStart
																// does not schedule another poll while it is in
																// flight.
																loadTweets(getTweetCount(), searchQuery);
																loadPending = true;

															}
														};

	/**
	 * True from the start of a load until onTweetsLoaded runs.
	 */
	boolean							loadPending;

	/**
	 * @return the number of tweets to load
	 */
	protected abstract int getTweetCount();

	/**
	 * tweet list could not be loaded
	 */
	protected abstract void onTweetsError();

	/**
	 * Intercept received tweets and consume them
	 *
	 * @param tweets
	 */
	protected abstract void displayTweets(ArrayList<Status> tweets);

	/**
	 *
	 * @return true if we should refresh tweets regularly with a poll
	 */
	protected abstract boolean shouldAutoRefresh();

	public AbstractFragmentTweet()
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "AbstractFragmentTweet");
		}
	}

	@Override
	public void reload()
	{
	}

	/**
	 * Starts a tweet search task.
	 *
	 * @param count
	 *            : The number of tweets to load
	 * @param poQuery
	 *            : The search query
	 */
	@SuppressLint("NewApi")
	protected void loadTweets(int count, String poQuery)
	{
		// Nothing starts while the fragment is being removed or has no activity.
		if (!isRemoving() && getActivity() != null)
		{
			showLoading();
			TweetSearchTask loTask = new TweetSearchTask(getActivity().getApplicationContext(), this, count);
			// From Honeycomb on, execute() runs tasks one at a time. The thread pool lets this
			// search run beside other AsyncTasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				loTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, poQuery);
			}
			else
			{
				loTask.execute(poQuery);
			}
		}
	}

	protected void showLoading()
	{
	}

	protected void hideLoading()
	{

	}

	@Override
	public void onAttach(Activity pActivity)
	{
		// Arguments are read at attach, before onActivityCreated's first load uses searchQuery.
		readSearchArgs();
		super.onAttach(pActivity);
	}

	private void readSearchArgs()
	{
		Bundle loArgs = getArguments();
		if (loArgs != null)
		{
			searchQuery = loArgs.getString("key_search");
			// A missing or empty query falls back to the default. Without any arguments
			// searchQuery stays null.
			if (TextUtils.isEmpty(searchQuery))
			{
				searchQuery = "3Dexperience";
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The first load counts as pending, so onStart does not schedule a poll on top of it.
		loadPending = true;
		loadTweets(getTweetCount(), searchQuery);
	}

	@Override
	public void onStart()
	{
		if (shouldAutoRefresh() && !loadPending)
		{
			scheduleRefresh();
		}
		super.onStart();
	}

	private void scheduleRefresh()
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "scheduleNewTwitterPool");
		}

		// 1000 * 30 ms is a 30 second delay. A poll already queued is replaced, so there is only
		// ever one chain of polls.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 1000 * 30);
	}

	@Override
	public void onStop()
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "onStop");
		}
		// Cancels a queued poll. A search already running still calls onTweetsLoaded.
		handler.removeCallbacks(refreshTask);
		super.onStop();
	}

	/**
	 * Callback of loadTweets().
	 */
	@Override
	public void onTweetsLoaded(ArrayList<Status> tweets)
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "getTweetsFinished tweets = " + tweets);
		}
		// Cleared first so a later onStart may schedule a poll again.
		loadPending = false;
		hideLoading();
		// Tweets arriving after the fragment is detached are dropped. A null result still reports
		// an error.
		if (isAdded() && tweets != null)
		{
			displayTweets(tweets);
		}
		else if (tweets == null)
		{
			onTweetsError();
		}

		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "getTweetsFinished isVisible=" + isVisible());
		}

		// Each result schedules the next poll while visible, giving a chain of loads 30 seconds
		// apart.
		if (shouldAutoRefresh() && isVisible())
		{
			scheduleRefresh();
		}
	}

	/**
	 * Does not set loadPending, unlike the scheduled refresh.
	 */
	protected void refreshTweets()
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "refreshTweetsNow");
		}
		loadTweets(getTweetCount(), searchQuery);
	}

	protected void shareTweet()
	{
		AnalyticsTracker.getInstance(getActivity().getApplicationContext()).tagNewTweet();
		// The query is URL-encoded so spaces and symbols survive as the tweet text.
		final String url = String.format("https://twitter.com/intent/tweet?text=%s", urlEncode(searchQuery));

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		final PackageManager pm = getActivity().getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		for (final ResolveInfo info : matches)
		{
			// Prefers an installed app whose package starts with "com.twitter". Otherwise the
			// intent resolves as usual.
			if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter"))
			{
				intent.setPackage(info.activityInfo.packageName);
				break;
			}
		}

		startActivity(intent);
	}

	/**
	 * Encode a string to be sent via GET to twitter.
	 *
	 * @param s
	 *            The string to encode
	 * @return The Url-Encoded result.
	 */
	public static String urlEncode(String s)
	{
		try
		{
			return URLEncoder.encode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			Log.wtf(tag, "UTF-8 should always be supported", e);
			// UTF-8 is a charset every Java platform must support, so this rethrows unchecked
			// instead of making callers handle it.
			throw new RuntimeException("URLEncoder.encode() failed for " + s);
		}
	}

	/**
	 * Opens the twitter retweet intent for the given tweet.
	 *
	 * @param activity
	 * @param id
	 */
	public static void openRetweet(Activity activity, long id)
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "onClickRetweet id=" + id);
		}
		AnalyticsTracker.getInstance(activity.getApplicationContext()).tagNewRetweet();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/retweet?tweet_id=" + id)));
	}
}
