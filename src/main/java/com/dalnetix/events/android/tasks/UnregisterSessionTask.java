/*
 * Removes the current attendee from a session in the background. unregisterInBackground takes one
 * of three routes: a user on the fake profile gets pending at once, an online device posts the
 * request to the API, and an offline device stores a SynchronizationObject to send later.
 * finishProgress then reports the state to the UnregisterCallback, or for any other state shows a
 * network error dialog whose buttons rerun the task or dismiss it.
 */
package com.dalnetix.events.android.tasks;

import android.content.Context;
import android.support.v4.app.FragmentManager;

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

public class UnregisterSessionTask extends BaseProgressTask<Integer, Void>
{
	private EventDataManager dataManager;
	private UnregisterCallback callback;

	public UnregisterSessionTask(Context context, FragmentManager fragmentManager, EventDataManager dataManager, UnregisterCallback callback)
	{
		super(context, fragmentManager);
		this.dataManager = dataManager;
		this.callback = callback;
	}

	private JSONObject buildRequestBody(int sessionId, int uid)
	{
		// For session 42 and attendee 7 the body holds "attendee-uid" 7 and "session-uid" 42.
		JSONObject parameter = new JSONObject();
		try
		{
			parameter.put("attendee-uid", uid);
			parameter.put("session-uid", sessionId);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return parameter;
	}

	/**
	 * params[0] is the session id. It is kept in this.params so that onConfirmWithText can rerun with the
	 * same input.
	 */
	protected Integer unregisterInBackground(Integer... params)
	{
		this.params = params;

		AppPreferences pref = AppPreferences.getInstance(context);

		Integer returned;
		// A user still on the fake profile is not sent to the server; the unregistration is
		// reported as pending.
		if (pref.getCurrentLinkedInProfileId() == pref.getFakeProfileId())
		{
			returned = Integer.valueOf(STATE_PENDING);
		} else if (AppPreferences.getInstance(context).isInternetConnected())
		{
			if (params.length > 0)
			{
				int sessionId = params[0].intValue();
				Attendee attendee = dataManager.getCurrentAttendee(context);
				if (attendee != null)
				{
					// The same "?type=203" method string is used for the request queued in the
					// offline branch.
					ApiResponse reponse = HttpClient.executeMultiPartPost("?type=203", buildRequestBody(sessionId, attendee.getId()));

					// A missing response or body ends as STATE_OK, as do a missing current
					// attendee and an empty params array.
					if (reponse != null && reponse.getBody() != null)
					{
						try
						{
							returned = new JSONObject(reponse.getBody()).getBoolean("error") ? Integer.valueOf(STATE_OK) : Integer.valueOf(STATE_PENDING);
						} catch (JSONException e)
						{
							e.printStackTrace();
							returned = Integer.valueOf(STATE_OK);
						}
					} else
					{
						returned = Integer.valueOf(STATE_OK);
					}
				} else
				{
					returned = Integer.valueOf(STATE_OK);
				}
			} else
			{
				returned = Integer.valueOf(STATE_OK);
			}
		} else
		{
			// Offline, the request is queued only when there is a session id and a current
			// attendee.
			if (params.length > 0 && dataManager.getCurrentAttendee(context) != null)
			{
				int sessionId = params[0].intValue();
				SynchronizationObject synchronizationObject = new SynchronizationObject();
				synchronizationObject.setMethod("?type=203");
				JSONObject parameter = new JSONObject();

				try
				{
					// The queued JSON carries only the session id; the attendee id is stored on
					// the SynchronizationObject itself.
					parameter.put("session-uid", sessionId);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

				try
				{
					synchronizationObject.setSynchronizationJson(parameter.toString());
					synchronizationObject.setAttendeeId(dataManager.getCurrentAttendee(context).getId());
					// The result is pending only once the row is saved; a failed insert ends as
					// STATE_OK.
					dataManager.getDbHelper().getSynchronizationObjectDao().create(synchronizationObject);
					returned = Integer.valueOf(STATE_PENDING);
				} catch (SQLException e)
				{
					e.printStackTrace();
					returned = Integer.valueOf(STATE_OK);
				}
			} else
			{
				returned = Integer.valueOf(STATE_OK);
			}
		}
		return returned;
	}

	@Override
	protected Integer doInBackground(Integer... params)
	{
		return unregisterInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		finishProgress(result);
	}

	@Override
	protected void finishProgress(Integer state)
	{
		super.finishProgress(state);
		if (state.intValue() == STATE_OK)
		{
			if (callback != null)
			{
				callback.onUnregisterResult(false);
			}
		} else if (state.intValue() == STATE_PENDING)
		{
			if (callback != null)
			{
				callback.onUnregisterResult(true);
			}
		} else
		{
			// Any state other than OK or PENDING shows the network error dialog with this task as
			// its listener, so its buttons call onConfirmWithText or onConfirm.
			UrlUtils.createNetworkErrorDialog(context, this).show(fragmentManager, null);
		}
	}

	@Override
	public void onConfirmWithText(String info)
	{
		// Retries with a fresh task built from the same collaborators and the params saved in
		// unregisterInBackground.
		new UnregisterSessionTask(context, fragmentManager, dataManager, callback).execute(params);
	}

	@Override
	public void onConfirm()
	{
		if (callback != null)
		{
			// Dismissing the error dialog reports completion with no pending sync, the same as
			// STATE_OK.
			callback.onUnregisterResult(false);
		}
	}
}
