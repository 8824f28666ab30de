/*
 * Lists the forum's picture collections and videos in one list view through a MediaAdapter. The
 * adapter is filled from the data manager when the view is created. reload fills it again when the
 * fragment resumes after the global data version has moved on.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.adapter.MediaAdapter;
import com.dalnetix.events.android.util.AnalyticsTracker;

/**
 * Fragment that displays the forum's media (pictures and videos)
 */
public class MediasFragment extends BaseFragment
{
	MediaAdapter mediasAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity pActivity)
	{
		super.onAttach(pActivity);
		// Each attach is reported to analytics as a visit to the media screen.
		AnalyticsTracker.getInstance(pActivity.getApplicationContext()).tagMedias();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.medias_fragment_view, container, false);

		ListView listView = (ListView) view.findViewById(R.id.MediasListView);

		mediasAdapter = new MediaAdapter(getActivity());
		mediasAdapter.setPictureCollections(getDataManager().getPicturesList(getActivity()));
		mediasAdapter.setVideos(getDataManager().getVideosList(getActivity()));

		listView.setAdapter(mediasAdapter);

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (isDataStale())
		{
			reload();
		}
	}

	@Override
	public void reload()
	{
		// Uses the adapter built in onCreateView, so reload only works once the view exists;
		// notifyDataSetChanged then redraws the list.
		mediasAdapter.setPictureCollections(getDataManager().getPicturesList(getActivity()));
		mediasAdapter.setVideos(getDataManager().getVideosList(getActivity()));
		mediasAdapter.notifyDataSetChanged();
	}
}
