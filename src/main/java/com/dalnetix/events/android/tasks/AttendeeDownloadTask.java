/*
 * Looks up the LinkedIn profile by id, collects the forum of each of its attendee rows plus the
 * current forum, and runs ForumSyncTask.fetchForum for each one in the background. The combined
 * result reaches the login callback on the main thread, and the retry overrides either rerun the
 * task or end it as failed.
 */
package com.dalnetix.events.android.tasks;

import android.content.Context;

import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.model.entities.LinkedInProfile;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Downloads again, for the LinkedIn profile id given to execute, the forums where the profile is
 * an attendee and the current forum, so their attendees and attended sessions stored on the server
 * replace the local ones. Reports through the login callback as the end of the OAuth login.
 */
public class AttendeeDownloadTask extends BaseProgressTask<Integer, Void> {

	private final EventDataManager databaseHelper;
	private final LoginCallback callback;

	public AttendeeDownloadTask(Context context, EventDataManager manager, LoginCallback callback) {
		super(context);
		databaseHelper = manager;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		// Kept so a retry runs again with the same profile id.
		this.params = params;
		// A LinkedHashSet drops a forum met twice, such as a current forum that is also attended,
		// and keeps the order the forums were found in.
		Set<Integer> forumIds = new LinkedHashSet<>();
		try {
			LinkedInProfile profile = databaseHelper.getDbHelper().getLinkedInProfileDao().queryForId(params[0]);
			// An unknown profile leaves the set empty, so only the current forum is fetched.
			ArrayList<Attendee> attendees = profile == null ? null : databaseHelper.getAttendeesByLinkedInProfile(profile);
			if (attendees != null) {
				for (Attendee attendee : attendees) {
					forumIds.add(attendee.getForum().getId());
				}
			}
		} catch (SQLException e) {
			// A failing local query ends the task before any download starts.
			return STATE_ERROR;
		}
		int currentForumId = AppPreferences.getInstance(context).getCurrentForumId();
		// The value -1 is skipped, so no request is made for it.
		if (currentForumId != -1) {
			forumIds.add(currentForumId);
		}
		int state = STATE_OK;
		// Every forum is tried even after one fails, and any single failure makes the whole result
		// STATE_ERROR.
		for (Integer forumId : forumIds) {
			if (ForumSyncTask.fetchForum(context, forumId) != ForumSyncTask.RESULT_OK) {
				state = STATE_ERROR;
			}
		}
		return state;
	}

	@Override
	protected void onPostExecute(Integer result) {
		finishProgress(result);
		if (callback != null) {
			callback.onLoginResult(LoginAction.request_oauth_token, result == STATE_OK);
		}
	}

	/**
	 * Retry: downloads again for the same profile.
	 */
	@Override
	public void onConfirmWithText(String text) {
		new AttendeeDownloadTask(context, databaseHelper, callback).execute(params);
	}

	/**
	 * Retry declined: the download is reported as failed.
	 */
	@Override
	public void onConfirm() {
		if (callback != null) {
			callback.onLoginResult(LoginAction.request_oauth_token, false);
		}
	}
}
