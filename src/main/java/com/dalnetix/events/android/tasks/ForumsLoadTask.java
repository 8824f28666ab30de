/*
 * Shows a progress dialog, then in the background reads the stored forums and fetches and parses
 * the list. On success it writes the forums, the configuration and the update time before pruning.
 * current and updated are filled in doInBackground and read in onPostExecute, where the dialog
 * closes and the listener is called.
 */
package com.dalnetix.events.android.tasks;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.dialog.ProgressDialogFragment;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.parsing.ForumsListResponse;
import com.dalnetix.events.android.network.ApiResponse;
import com.dalnetix.events.android.network.HttpClient;
import com.dalnetix.events.android.network.json.EventsJsonParser;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the forum list and the configuration, stores them and drops stored forums older
 * than the list. On failure the listener gets the stored forums, ordered by date, in both lists.
 */
public class ForumsLoadTask extends AsyncTask<Void, Void, Boolean> {

	private static final String TAG = ForumsLoadTask.class.getSimpleName();

	private final FragmentActivity activity;
	private final ForumsListener listener;
	private final EventDataManager dataManager;
	private ProgressDialogFragment dialog;

	private List<Forum> current;
	private List<Forum> updated;

	public ForumsLoadTask(FragmentActivity activity, ForumsListener listener) {
		this.activity = activity;
		this.listener = listener;
		this.dataManager = EventDataManager.getInstance(activity.getApplicationContext());
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialogFragment(activity);
		// Not cancelable, so the user cannot dismiss it while the list loads.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Read before the request, so after a success current still holds the forums stored before
		// this load.
		current = dataManager.getAllForumsOrderByDate();
		ApiResponse response = HttpClient.executeGet("?type=100", null);
		ForumsListResponse list = null;
		if (response.isSuccess()) {
			try {
				list = EventsJsonParser.parseForumsList(response.getBody());
			} catch (JsonParseException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "doInBackground - exception = " + e.getMessage());
				}
			}
		}
		// A failed request, bad JSON and a body without forums all end here, with the stored list
		// in both fields.
		if (list == null || list.getForums() == null) {
			updated = current;
			return false;
		}
		list.clearDeletedAndHidden();
		ArrayList<Forum> forums = list.getForums();
		// Saves first, then prunes: deleteOutdatedForums gets the fresh list to compare against.
		dataManager.createOrUpdateForumsList(forums);
		dataManager.createOrUpdateConfiguration(list.getConfiguration());
		dataManager.deleteOutdatedForums(forums);
		// Set only after all the writes, with the server's timestamp.
		AppPreferences.getInstance(activity.getApplicationContext()).setForumsUpdateTime(list.getTimestamp());
		updated = forums;
		return true;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		dismissDialog();
		listener.onForumsLoaded(success, current, updated);
	}

	/**
	 * Does nothing when the dialog was never shown or is already gone, so a second call has no
	 * effect.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
