/*
 * Loads the current forum's speakers from the database in the background, wraps each in a
 * SpeakerItem, and hands them to SpeakersListFragment's adapter on the UI thread. loadSpeakers
 * fills speakerItems; finishProgress, run from onPostExecute, either installs the items and
 * reapplies the search text or, for STATE_NONE, shows a network error dialog whose callbacks are
 * onConfirmWithText (start a new task) and onConfirm (install the items anyway).
 */
package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.EditText;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.adapter.SpeakerItem;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.Speaker;
import com.dalnetix.events.android.util.LinkedInManager;
import com.dalnetix.events.android.util.UrlUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class SpeakersLoadTask extends BaseProgressTask<Void, Integer>
{
	private ArrayList<SpeakerItem> speakerItems;
	final SpeakersListFragment fragment;

	@Override
	protected Integer doInBackground(Void... params)
	{
		return loadSpeakers(params);
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		finishProgress(result);
	}

	public SpeakersLoadTask(SpeakersListFragment fragment, Context context, FragmentManager fragmentManager)
	{
		super(context, fragmentManager);
		this.fragment = fragment;
	}

	protected Integer loadSpeakers(Void... params)
	{
		if (LinkedInManager.getInstance().isTokenValid(context))
			LinkedInManager.getInstance().initApiClient(context);

		speakerItems = new ArrayList<SpeakerItem>();
		SpeakerItem speakerItem;
		try
		{
			// The forum id is read through the fragment's activity, so the fragment must still be
			// attached when the task runs.
			int forumId = AppPreferences.getInstance(fragment.getActivity().getApplicationContext()).getCurrentForumId();
			Forum forum = fragment.getDataManager().getDbHelper().getForumDao().queryForId(forumId);

			Iterator<Speaker> speakerIterator = forum.getSpeakers().iterator();
			if (EnvironmentConfig.verboseLogging)
				Log.d(SpeakersListFragment.logTag, "doInBackground forum speakers = " + forum.getSpeakers().size());

			while (speakerIterator != null && speakerIterator.hasNext())
			{
				speakerItem = new SpeakerItem();
				speakerItem.setSpeaker(speakerIterator.next());
				// ORMLite refresh re-reads the speaker group's columns from the database so they
				// are filled before the items reach the UI thread; the LinkedIn profile gets the
				// same only when present.
				fragment.getDataManager().getDbHelper().getSpeakerGroupDao().refresh(speakerItem.getSpeaker().getSpeakerGroup());

				speakerItem.setSelected(false);
				if (speakerItem.getSpeaker().getLinkedInProfile() != null)
					fragment.getDataManager().getDbHelper().getLinkedInProfileDao().refresh(speakerItem.getSpeaker().getLinkedInProfile());
				speakerItems.add(speakerItem);
			}

			// Sorting happens here, off the UI thread, with SpeakerItem's comparator.
			Collections.sort(speakerItems, SpeakerItem.getComparator());
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		// Returned on every path, including after an SQLException, when speakerItems holds
		// whatever was added before the failure.
		return STATE_PENDING;
	}

	@Override
	protected void finishProgress(Integer result)
	{
		super.finishProgress(result);

		if (result != STATE_NONE)
		{
			fragment.speakerAdapter.setSpeakers(speakerItems);
			fragment.speakerAdapter.notifyDataSetChanged();

			// getView is null when the fragment has no view, and the refilter is skipped then.
			if (fragment.getView() != null)
			{
				EditText etSearch = (EditText) fragment.getView().findViewById(R.id.SearchEditText);
				String query = etSearch.getText().toString();
				fragment.speakerAdapter.getFilter().filter(query);
			}
		}
		else
		{
			UrlUtils.createNetworkErrorDialog(context, this).show(fragmentManager, null);
		}
	}

	@Override
	public void onConfirmWithText(String parameter)
	{
		// A finished AsyncTask cannot execute again, so a retry needs a new instance; the
		// parameter text is not used.
		new SpeakersLoadTask(fragment, context, fragmentManager).execute(params);
	}

	@Override
	public void onConfirm()
	{
		fragment.speakerAdapter.setSpeakers(speakerItems);
		fragment.speakerAdapter.notifyDataSetChanged();

		if (fragment.getView() != null)
		{
			EditText etSearch = (EditText) fragment.getView().findViewById(R.id.SearchEditText);
			String query = etSearch.getText().toString();
			fragment.speakerAdapter.getFilter().filter(query);
		}
	}
}
