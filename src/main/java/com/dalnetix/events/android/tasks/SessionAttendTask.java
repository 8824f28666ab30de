/*
 * Registers the current attendee for a session. With the fake profile active it only makes sure a
 * fake attendee exists. Otherwise it posts the attendee and session uids when online, or queues a
 * SynchronizationObject when offline. finishProgress turns STATE_PENDING into
 * onAttendanceResult(true) and STATE_OK into false. Any other value opens a network error dialog
 * whose buttons either retry or report false.
 */
package com.dalnetix.events.android.tasks;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.network.ApiResponse;
import com.dalnetix.events.android.network.HttpClient;
import com.dalnetix.events.android.service.SynchronizationObject;
import com.dalnetix.events.android.util.UrlUtils;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs network calls outside of main thread and provides callbacks
 */
public class SessionAttendTask extends BaseProgressTask<Integer, Void> {
	private static final String TAG = SessionAttendTask.class.getSimpleName();
	private ToggleCallback callback;

	private EventDataManager databaseHelper;

	@Override
	protected Integer doInBackground(Integer... params) {
		return sendAttendance(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		finishProgress(result);
	}

	public SessionAttendTask(Context context, FragmentManager manager, EventDataManager databaseHelper,
			ToggleCallback callback) {
		super(context, manager);
		this.databaseHelper = databaseHelper;
		this.callback = callback;
	}

	private JSONObject buildAttendanceJson(int sessionId, int attendeeId) {
		JSONObject attendance = new JSONObject();

		try {
			attendance.put("attendee-uid", attendeeId);

			attendance.put("session-uid", sessionId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return attendance;
	}

	/**
	 * Returns only STATE_OK or STATE_PENDING. STATE_OK covers a missing attendee, an error reply,
	 * a missing or unreadable response, an empty argument list and a failed save. STATE_PENDING
	 * covers an accepted post, a queued request and the fake profile.
	 */
	protected Integer sendAttendance(Integer... sessionId) {
		this.params = sessionId;
		AppPreferences prefs = AppPreferences.getInstance(context);

		// The profile ids are compared directly. A match, which is the state LoginTask sets on
		// logout, means no server call is made.
		if (prefs.getCurrentLinkedInProfileId() == prefs.getFakeProfileId()) {
			if (EnvironmentConfig.verboseLogging) {
				Log.d(TAG, "doInBackground fake person");
			}

			if (databaseHelper.getCurrentAttendee(context) == null) {
				databaseHelper.createFakeAttendee(context);
			}

			return STATE_PENDING;
		} else {
			if (AppPreferences.getInstance(context).isInternetConnected()) {

				if (sessionId.length > 0) {
					int sessionID = sessionId[0];
					Attendee attendee = databaseHelper.getCurrentAttendee(context);
					if (EnvironmentConfig.verboseLogging) {
						Log.d(TAG, "doInBackground attendee=" + attendee);
					}
					if (attendee == null) {
						return STATE_OK;
					}

					JSONObject attendance = buildAttendanceJson(sessionID, attendee.getId());

					ApiResponse response = HttpClient
							.executeMultiPartPost("?type=201", attendance);

					// A null response or body, like a JSONException, falls through to the final
					// STATE_OK.
					if ((response != null) && (response.getBody() != null)) {
						try {
							JSONObject responseObj = new JSONObject(response.getBody());
							if (responseObj.getBoolean("error")) {
								return STATE_OK;
							} else {
								return STATE_PENDING;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				if (sessionId.length > 0) {

					int sessionID = sessionId[0];
					SynchronizationObject syncObj = new SynchronizationObject();

					syncObj.setMethod("?type=201");

					// Offline, the JSON holds only the session uid; the attendee id is stored on
					// the sync object itself through setAttendeeId.
					JSONObject attendance = new JSONObject();

					try {
						attendance.put("session-uid", sessionID);

					} catch (JSONException e) {
						e.printStackTrace();
					}

					try {
						syncObj.setSynchronizationJson(attendance.toString());
						Attendee currentAttendee = databaseHelper.getCurrentAttendee(context);
						// With no current attendee nothing is saved, and the caller gets STATE_OK.
						if (currentAttendee == null) {
							return STATE_OK;
						}
						syncObj.setAttendeeId(currentAttendee.getId());
						databaseHelper.getDbHelper().getSynchronizationObjectDao().create(syncObj);
						return STATE_PENDING;

					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return STATE_OK;
	}

	protected void finishProgress(Integer result) {
		super.finishProgress(result);

		// An accepted post and a queued request both report true, so the flag does not tell them
		// apart.
		if (result == STATE_OK) {
			if (callback != null) {
				callback.onAttendanceResult(false);
			}
		} else {
			if (result == STATE_PENDING) {
				if (callback != null) {
					callback.onAttendanceResult(true);
				}
			} else {
				UrlUtils.createNetworkErrorDialog(context, this).show(fragmentManager, null);
			}
		}
	}

	@Override
	public void onConfirmWithText(String result) {
		// Reuses the session id that sendAttendance saved in params.
		new SessionAttendTask(context, fragmentManager, databaseHelper, callback).execute(params);
	}

	@Override
	public void onConfirm() {
		if (callback != null) {
			callback.onAttendanceResult(false);
		}
	}
}
