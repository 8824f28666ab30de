/*
 * Lists the hotels of the current forum and handles taps on a hotel's phone number, email and
 * address. loadHotels fills the list from the forum stored in the database. It runs once after the
 * activity is created, again on resume when the data is stale, and after a ForumSyncTask started
 * by reload finishes. The forum and hotels are kept in fields so an address tap can pass the full
 * hotel list and the forum to the map screen.
 */
package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.callback.ResultCallback;
import com.dalnetix.events.android.activity.HotelsMapActivity;
import com.dalnetix.events.android.adapter.HotelAdapter;
import com.dalnetix.events.android.adapter.HotelClickListener;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.Hotel;
import com.dalnetix.events.android.tasks.ForumSyncTask;
import com.dalnetix.events.android.tasks.SyncListener;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.IntentUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public class HotelsFragment extends BaseFragment implements ResultCallback, HotelClickListener {

	private static final String logTag = HotelsFragment.class.getSimpleName();

	private ListView listView;
	/**
	 * Replaced by a fresh list on each load and passed to the map screen; after the first load it
	 * is no longer the list the adapter was built with.
	 */
	private ArrayList<Hotel> hotels;
	private HotelAdapter adapter;
	/**
	 * Forum read by the last loadHotels call; null before that, or when the current id matches no
	 * forum.
	 */
	private Forum forum;

	/**
	 * Hotels are re-read from the database whether or not the sync succeeded, while the fragment
	 * is still attached to its activity.
	 */
	private SyncListener refreshListener = new SyncListener() {
		@Override
		public void onSyncFinished(boolean success) {
			if (attached) {
				loadHotels();
			}
		}
	};

	public HotelsFragment() {
		super();
		if (EnvironmentConfig.verboseLogging) {
			Log.d(logTag, "FragmentHotels");
		}
	}

	public static HotelsFragment newInstance(){
		return new HotelsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(logTag, "onCreateView");
		}
		final View view = inflater.inflate(
				R.layout.infomation_hotels_activity, container, false);
		listView = (ListView) view.findViewById(R.id.HotelsListView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(logTag, "onActivityCreated");
		}
		super.onActivityCreated(savedInstanceState);
		setupTheme();
		hotels = new ArrayList<Hotel>();
		// The fragment itself is passed twice, since it implements both ResultCallback and
		// HotelClickListener.
		adapter = new HotelAdapter(getActivity(), R.id.HotelNameTextView, hotels, this, this);
		listView.setAdapter(adapter);
		loadHotels();
	}

	@Override
	public void onResume() {
		super.onResume();

        if(isDataStale()) {
            loadHotels();
        }
	}

	protected void loadHotels() {
		try {
			forum = getDataManager().getDbHelper().getForumDao().queryForId(AppPreferences.getInstance(getActivity().getApplicationContext()).getCurrentForumId());
            // An unknown forum id leaves the adapter untouched, and so does a forum whose hotel
            // collection is null.
            if (forum != null) {
				hotels = new ArrayList<Hotel>();

				if (forum.getHotels() != null) {
					// Copies the hotels one by one into a plain list that the adapter and the map
					// screen can hold apart from the forum's collection.
					Iterator<Hotel> iterator = forum.getHotels().iterator();
					if (iterator != null) {
						while (iterator.hasNext()) {
							hotels.add(iterator.next());
						}
					}

					// Clearing first makes a reload replace the rows instead of appending
					// duplicates.
					adapter.clear();
					adapter.addAllCompat(hotels);
					adapter.notifyDataSetChanged();
				}
			}
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				// Only the message is logged; the list keeps its previous rows.
				Log.e(logTag, "setFields - exception = "+e.getMessage());
			}
		}

	}

	private void setupTheme() {
		Context context = getActivity().getApplicationContext();
		int color = FontUtils.getThemeColor(context);
		View view = getView();
		FontUtils.applyThemeColor(context, view, color);
	}

	@Override
	public void reload() {
		// The task is registered as the application's active task before it runs; when it
		// finishes, refreshListener reloads the hotels if the fragment is still attached.
		ForumSyncTask task = new ForumSyncTask(getActivity().getApplicationContext(), getDataManager(), getFragmentManager(), refreshListener);
		getApp().setActiveTask(task);
		task.execute();
	}

	@Override
	public void onSuccess(String phoneNumber) {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(logTag, "onClickPhoneNumber");
		}
		// Opens the dialer with the given number.
		IntentUtils.startDialIntent(getActivity(), phoneNumber);
	}

	@Override
	public void onFailure(String email) {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(logTag, "onClickEmail");
		}
		// Opens an email chooser addressed to the given address.
		IntentUtils.startSendEmailChooser(getActivity(), email);
	}

	@Override
	public void onHotelClicked(Hotel hotel) {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(logTag, "onClickAddress");
		}
		// Passes the whole current hotel list and the forum, together with the tapped hotel, to
		// the map screen.
		HotelsMapActivity.start(getActivity(), hotels, forum, hotel);
	}


}
