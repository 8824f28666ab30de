/*
 * Opens a sessions browser in a FragmentSessions screen, filtered either by a time slot or by a
 * room of a forum. The static factories put the filter into intent extras, and onCreate passes all
 * extras to the fragment as its arguments and adds it to the frame once.
 */
package com.dalnetix.events.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dalnetix.events.R;
import com.dalnetix.events.android.fragment.FragmentSessions;

public class ActivityBrowseSession extends ConnectivityActivity
{
	/**
	 * Builds the intent for browsing a forum's sessions between startTime and endTime; onCreate
	 * turns these extras into the fragment's arguments.
	 */
	public static Intent createIntent(Context packageContext, int forumId, long startTime, long endTime)
	{
		Intent intent = new Intent(packageContext, ActivityBrowseSession.class);
		intent.putExtra("forum-uid", forumId);
		intent.putExtra("KEY_SELECTSESSION_START_SLOT", startTime);
		intent.putExtra("KEY_SELECTSESSION_END_SLOT", endTime);
		return intent;
	}

	/**
	 * Room variant: the intent carries the room id instead of the two slot bounds.
	 */
	public static Intent createIntent(Context packageContext, int forumId, int roomId)
	{
		Intent intent = new Intent(packageContext, ActivityBrowseSession.class);
		intent.putExtra("forum-uid", forumId);
		intent.putExtra("room_uid", roomId);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		getSupportActionBar().setTitle(R.string.browse_sessions);
		FragmentSessions fragment = new FragmentSessions();
		if (getIntent() != null)
		{
			fragment.setArguments(getIntent().getExtras());
		}

		// Only on first creation, because after recreation the fragment manager restores the
		// earlier fragment and adding again would stack a second copy.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction().add(R.id.FragmentFrame, fragment, null).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onBootstrap()
	{

	}

}
