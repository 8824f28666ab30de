/*
 * Background task that loads the fake profile, whose id comes from preferences, and the user's
 * profile, whose id is params[0], and deletes the fake profile's attendees. doInBackground
 * delegates to clearInBackground, and onPostExecute to finishProgress, which asks the login
 * callback to request an OAuth token on the main thread.
 */
package com.dalnetix.events.android.tasks;

import android.content.Context;

import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.LinkedInProfile;

import java.sql.SQLException;

public class ClearLinkedInProfileTask extends BaseProgressTask<Integer, Void>
{
	private EventDataManager dataManager;
	private LoginCallback callback;

	public ClearLinkedInProfileTask(Context context, EventDataManager dataManager, LoginCallback callback)
	{
		super(context);
		this.dataManager = dataManager;
		this.callback = callback;
	}

	/**
	 * Does nothing without a profile id, and a database error is printed and swallowed; the result
	 * is always null.
	 */
	protected Integer clearInBackground(Integer... params)
	{
		if (params != null && params.length > 0)
		{
			try
			{
				int profileId = params[0].intValue();
				// Fake linkedInProfile
				LinkedInProfile fakeLinkedInprofile = dataManager.getDbHelper().getLinkedInProfileDao().queryForId(AppPreferences.getInstance(context).getFakeProfileId());

				// User LinkedIn Profile
				LinkedInProfile linkedInprofile = dataManager.getDbHelper().getLinkedInProfileDao().queryForId(profileId);
				if (linkedInprofile != null && linkedInprofile.getAttendees() != null)
				{
				}

				if (fakeLinkedInprofile != null && fakeLinkedInprofile.getAttendees() != null)
				{
				}

				DeleteAttendeesTask.deleteAttendees(fakeLinkedInprofile, dataManager);
			} catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void onConfirm()
	{

	}

	@Override
	public void onConfirmWithText(String info)
	{

	}

	/**
	 * Runs on every completion, including after a swallowed database error, because the background
	 * step always returns null.
	 */
	@Override
	protected void finishProgress(Integer state)
	{
		super.finishProgress(state);
		// send a LoginResult as request
		if (callback != null)
		{
			callback.onLoginResult(LoginAction.request_oauth_token, true);
		}

	}

	@Override
	protected Integer doInBackground(Integer... params)
	{
		return clearInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		finishProgress(result);
	}
}
