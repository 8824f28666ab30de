/*
 * Deletes the attendee rows linked to the fake LinkedIn profile whose id AppPreferences holds. The
 * static deleteAttendees does the work, and LoginTask's dialog listener also calls it directly.
 * The task form wraps it so it can run in the background after a logout.
 */
package com.dalnetix.events.android.tasks;

import android.content.Context;

import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

/**
 * Removes the attendees linked to the fake LinkedIn profile asynchronously
 */
public class DeleteAttendeesTask extends BaseProgressTask<Integer, Void> {

	private EventDataManager databaseHelper;

	@Override
	protected Integer doInBackground(Integer... params) {
		return deleteInBackground(params);
	}

	public DeleteAttendeesTask(Context context, EventDataManager manager) {
		super(context);
		databaseHelper = manager;
	}

	@Override
	public void onConfirmWithText(String result) {

	}

	@Override
	public void onConfirm() {

	}
	
	/**
	 * Runs only when both the profile and its attendees collection are non-null. The ORMLite where
	 * clause compares the foreign column with the profile object, which ORMLite matches by the
	 * profile's id. A SQLException is printed and swallowed.
	 */
	public static void deleteAttendees(LinkedInProfile profile,EventDataManager databaseHelper){
		try {
			if (profile != null && profile.getAttendees() != null) {
				DeleteBuilder<Attendee, Integer> deleteBuilder = databaseHelper.getDbHelper().getAttendeeDao()
						.deleteBuilder();
				deleteBuilder.where().eq("linkedInProfile_id", profile);

				databaseHelper.getDbHelper().getAttendeeDao().delete(deleteBuilder.prepare());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	protected Integer deleteInBackground(Integer... ids) {

		// A null or empty argument list skips all work. The profile id that is passed does not
		// change which attendees are removed.
		if (ids != null && ids.length > 0) {
			try {
				final int profileId = ids[0];
				final int fakeId = AppPreferences.getInstance(context).getFakeProfileId();

				deleteAttendees(
						databaseHelper.getDbHelper().getLinkedInProfileDao()
								.queryForId(Integer.valueOf(fakeId)),databaseHelper);

				LinkedInProfile profile = databaseHelper.getDbHelper()
						.getLinkedInProfileDao().queryForId(profileId);

				if (profile != null) {
					profile.getAttendees();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
