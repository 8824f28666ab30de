/*
 * Single-pane screen listing a session's guests in an EventGuestFragment; createIntent passes the
 * session id through the "key_session_id" extra, and createFragment reads it back.
 */
package com.dalnetix.events.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dalnetix.events.R;
import com.dalnetix.events.android.fragment.EventGuestFragment;
import com.dalnetix.events.android.model.entities.Session;

public class ActivityLinkedInAttendees extends SinglePaneActivity
{
	public static Intent createIntent(Context packageContext, Session session)
	{
		Intent intent = new Intent(packageContext, ActivityLinkedInAttendees.class);
		intent.putExtra("key_session_id", session.getId());
		return intent;
	}

	@Override
	protected String getScreenTitle()
	{
		return getString(R.string.event_guest);
	}

	@Override
	protected Fragment createFragment()
	{
		// Falls back to 0 when the extra is missing, so the fragment is then created for session
		// id 0.
		int sessionId = getIntent().getIntExtra("key_session_id", 0);
		return EventGuestFragment.newInstance(sessionId);
	}

	@Override
	protected void onSyncReady()
	{
	}

}
