/*
 * Sends the device's push registration with ?type=202, optionally limited to a list of forum uids.
 * When the device id is empty, nothing happens and STATE_OK is returned. Otherwise the body is
 * posted when online, or queued as a SynchronizationObject when offline or when the post returns
 * no body. The device language is saved and the push-registered flags are set after a reply
 * without error and whenever the request is queued. With no forum uids the flag is set once
 * globally; otherwise it is set once per forum.
 */
package com.dalnetix.events.android.tasks;

import android.content.Context;

import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.network.ApiResponse;
import com.dalnetix.events.android.network.HttpClient;
import com.dalnetix.events.android.service.SynchronizationObject;
import com.dalnetix.events.android.util.UrlUtils;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs network calls and handles server errors
 */
public class SyncAttendeesTask extends BaseProgressTask<Integer, Void> {
	private EventDataManager databaseHelper;

	@Override
	protected Integer doInBackground(Integer... params) {
		return syncAttendees(params);
	}

	public SyncAttendeesTask(Context context, EventDataManager manager) {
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
	 * forum-uid is left out for a null or empty list, and device-token is left out when the stored
	 * device id is empty. language-flag and os are added in every case.
	 */
	private JSONObject buildBody(String forums) {
		JSONObject body = new JSONObject();
		try {
			if (forums != null && !forums.equals("")) {
				body.put("forum-uid", forums);
			}
			body.put("language-flag", UrlUtils.getDeviceLanguage());
			body.put("os", "android");
			if (!AppPreferences.getInstance(context).getDeviceId().equals("")) {

				body.put("device-token", AppPreferences.getInstance(context).getDeviceId());

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}

	protected Integer syncAttendees(Integer... forumUids) {
		JSONObject body = new JSONObject();
		Integer state = STATE_OK;

		// An empty device id skips all work and leaves the initial STATE_OK.
		if (!AppPreferences.getInstance(context).getDeviceId().equals("")) {

			if (forumUids.length > 0) {
				// The forum uids are joined with commas, so 3, 7 and 9 give "3,7,9". With no uids,
				// the body has no forum-uid.
				String uids = String.valueOf(forumUids[0]);

				for (int i = 1; i < forumUids.length; i++) {
					uids = uids + "," + forumUids[i];
				}
				body = buildBody(uids);
			} else {
				body = buildBody("");

			}

			if (AppPreferences.getInstance(context).isInternetConnected()) {
				ApiResponse response = HttpClient.executeMultiPartPost("?type=202", body);

				if (response.getBody() != null) {
					try {
						JSONObject responseObj = new JSONObject(response.getBody());
						// An error reply returns STATE_OK without saving the language or any
						// registration flag.
						if (responseObj.getBoolean("error")) {
							return STATE_OK;
						} else {
							AppPreferences.getInstance(context.getApplicationContext()).setLanguage(
									UrlUtils.getDeviceLanguage());

							if (forumUids.length == 0) {
								AppPreferences.getInstance(context).setPushRegistered(true);
							} else {

								for (int i = 0; i < forumUids.length; i++) {

									AppPreferences.getInstance(context.getApplicationContext())
											.setPushRegisteredForForum(true, forumUids[i].intValue());
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Also reached after a JSONException, in which case no flags are set.
					return STATE_PENDING;

				} else {
					// A response without a body is handled like being offline: the same request is
					// queued and the flags are still set.
					SynchronizationObject syncObj = new SynchronizationObject();
					syncObj.setMethod("?type=202");
					syncObj.setSynchronizationJson(body.toString());

					try {
						databaseHelper.getDbHelper().getSynchronizationObjectDao().create(syncObj);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					AppPreferences.getInstance(context.getApplicationContext()).setLanguage(
							UrlUtils.getDeviceLanguage());
					if (forumUids.length == 0) {
						AppPreferences.getInstance(context.getApplicationContext()).setPushRegistered(true);
					} else {
						for (int i = 0; i < forumUids.length; i++) {
							AppPreferences.getInstance(context.getApplicationContext())
									.setPushRegisteredForForum(true, forumUids[i].intValue());
						}
					}

					state = STATE_PENDING;
				}
			} else {
				SynchronizationObject syncObj = new SynchronizationObject();
				syncObj.setMethod("?type=202");
				syncObj.setSynchronizationJson(body.toString());
				try {
					databaseHelper.getDbHelper().getSynchronizationObjectDao().create(syncObj);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				AppPreferences.getInstance(context.getApplicationContext()).setLanguage(UrlUtils.getDeviceLanguage());

				if (forumUids.length == 0) {
					AppPreferences.getInstance(context.getApplicationContext()).setPushRegistered(true);
				} else {
					for (int i = 0; i < forumUids.length; i++) {
						AppPreferences.getInstance(context.getApplicationContext())
								.setPushRegisteredForForum(true, forumUids[i].intValue());
					}
				}

				state = STATE_PENDING;
			}
		}
		return state;
	}
}
