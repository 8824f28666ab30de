/*
 * The static fetchForum does the download-and-store work, and other tasks call it directly. The
 * AsyncTask wrapper picks the forum id, calls fetchForum in the background, may fall back to the
 * stored copy, and reports a boolean to the SyncListener on the main thread. The listener can be
 * swapped while the task runs.
 */
package com.dalnetix.events.android.tasks;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.ForumSingleton;
import com.dalnetix.events.android.model.parsing.ForumDetailResponse;
import com.dalnetix.events.android.network.ApiResponse;
import com.dalnetix.events.android.network.HttpClient;
import com.dalnetix.events.android.network.json.EventsJsonParser;
import com.dalnetix.events.android.util.Counters;
import com.google.gson.JsonParseException;

/**
 * Downloads one forum with all its content and stores it. Executed with a forum id, or with none
 * for the current forum. Without a forced refresh, a failed download still succeeds when the
 * forum is already stored, so a stored forum opens offline.
 */
public class ForumSyncTask extends BaseProgressTask<Integer, Void> {

	private static final String TAG = ForumSyncTask.class.getSimpleName();

	/**
	 * Success code of fetchForum; failures return the inherited STATE_ERROR.
	 */
	public static final int RESULT_OK = 0;

	private final EventDataManager dataManager;

	private SyncListener listener;

	/**
	 * Defaults to true, so a failed download counts as failed unless setForceRefresh(false) is
	 * called before execute.
	 */
	private boolean forceRefresh = true;

	public ForumSyncTask(Context context, EventDataManager dataManager, FragmentManager fragmentManager, SyncListener listener) {
		super(context, fragmentManager);
		this.dataManager = dataManager;
		this.listener = listener;
		// A progress dialog needs an activity window; tasks started with the application context
		// run silently.
		setShowProgress(context instanceof Activity);
	}

	public void setForceRefresh(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
	}

	/**
	 * The listener told when this sync ends; a resumed activity takes it over.
	 */
	public void setListener(SyncListener listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		this.params = params;
		// With no argument, the forum saved as current in AppPreferences is synced.
		int forumId = params.length > 0 ? params[0] : AppPreferences.getInstance(context).getCurrentForumId();
		int result = fetchForum(context, forumId);
		// Offline fallback: if forum 7 is unreachable but already stored and forceRefresh is
		// false, the result becomes RESULT_OK. The local lookup runs only after the download has
		// failed.
		if (result != RESULT_OK && !forceRefresh && dataManager.getForum(forumId) != null) {
			result = RESULT_OK;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		finishProgress(result);
		if (listener != null) {
			listener.onSyncFinished(result == RESULT_OK);
		}
	}

	/**
	 * Downloads the forum and stores it, on the calling thread. Returns RESULT_OK when stored,
	 * STATE_ERROR when the server could not be reached, answered badly or the forum is gone.
	 * Each stored forum drops the cached one (ForumSingleton) and raises the data version
	 * (Counters.dataVersion) that screens compare to reload.
	 */
	public static int fetchForum(Context context, int forumId) {
		ApiResponse response = HttpClient.executeGet("?type=101&forum-uid=", String.valueOf(forumId));
		if (!response.isSuccess()) {
			return STATE_ERROR;
		}
		ForumDetailResponse detail;
		try {
			// Malformed JSON is logged only when errorLogging is set, and it always counts as a
			// failure.
			detail = EventsJsonParser.parseForumDetail(response.getBody());
		} catch (JsonParseException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "fetchForum " + forumId + " - exception = " + e.getMessage());
			}
			return STATE_ERROR;
		}
		if (detail == null) {
			return STATE_ERROR;
		}
		detail.clearDeletedAndHidden();
		// A missing forum or a failed save stops here, and the cache, update time and data version
		// are left untouched.
		if (detail.getForum() == null || !EventDataManager.getInstance(context).createOrUpdateForum(detail.getForum())) {
			return STATE_ERROR;
		}
		ForumSingleton.clearInstance();
		// Saves the server's timestamp from the detail, not the device clock, under this forum id.
		AppPreferences.getInstance(context).setForumUpdateTime(detail.getTimestamp(), forumId);
		Counters.dataVersion++;
		return RESULT_OK;
	}

	/**
	 * Retry: runs the same sync again.
	 */
	@Override
	public void onConfirmWithText(String text) {
		ForumSyncTask task = new ForumSyncTask(context, dataManager, fragmentManager, listener);
		// The copy keeps forceRefresh, so the retry applies the same offline fallback.
		task.setForceRefresh(forceRefresh);
		// These are the first run's params, so an empty array again means whatever forum is
		// current when the retry runs.
		task.execute(params);
	}

	/**
	 * Retry declined: the sync ends as failed.
	 */
	@Override
	public void onConfirm() {
		if (listener != null) {
			listener.onSyncFinished(false);
		}
	}
}
