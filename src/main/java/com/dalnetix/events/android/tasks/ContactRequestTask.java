/*
 * Sets up the LinkedInManager client and calls sendInvite off the main thread with the address,
 * the localised subject and body, and both names. The boolean outcome goes to the listener on the
 * main thread, and a retry rebuilds the task with the same arguments.
 */
package com.dalnetix.events.android.tasks;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.dalnetix.events.R;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.util.LinkedInManager;

/**
 * Sends a LinkedIn invitation by e-mail, executed with (e-mail, first name, last name).
 */
public class ContactRequestTask extends BaseProgressTask<String, Void> {

	private final ContactRequestListener listener;

	public ContactRequestTask(Context context, FragmentManager fragmentManager, ContactRequestListener listener) {
		super(context, fragmentManager);
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Kept so a retry resends the same three values.
		this.params = params;
		LinkedInManager manager = LinkedInManager.getInstance();
		// The client is set up on every run, before sendInvite.
		manager.initApiClient(context);
		boolean sent = manager.sendInvite(params[0], context.getString(R.string.linkedin_invite_subject),
				context.getString(R.string.linkedin_invite_body), params[1], params[2]);
		return sent ? STATE_OK : STATE_ERROR;
	}

	@Override
	protected void onPostExecute(Integer result) {
		finishProgress(result);
		listener.onRequestResult(result == STATE_OK);
	}

	/**
	 * Retry: sends the same invitation again.
	 */
	@Override
	public void onConfirmWithText(String text) {
		new ContactRequestTask(context, fragmentManager, listener).execute(params);
	}

	/**
	 * Retry declined: the invitation is reported as not sent.
	 */
	@Override
	public void onConfirm() {
		listener.onRequestResult(false);
	}
}
