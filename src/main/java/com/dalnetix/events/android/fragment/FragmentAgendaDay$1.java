package com.dalnetix.events.android.fragment;

import android.os.AsyncTask;

import java.util.List;

/**
 * Builds agenda rows in the background and hands them to the fragment on the main thread.
 */
class FragmentAgendaDay$1 extends AsyncTask<Void, Void, List<SessionTimeSlot>> {
	final FragmentAgendaDay fragment;

	 FragmentAgendaDay$1(FragmentAgendaDay fragmentAgendaDay) {
		this.fragment = fragmentAgendaDay;
	}

	@Override
	protected List<SessionTimeSlot> doInBackground(Void[] params) {
		return loadItems(params);
	}

	@Override
	protected void onPostExecute(List<SessionTimeSlot> listEntities) {
		showItems(listEntities);
	}

	protected List<SessionTimeSlot> loadItems(Void ... params) {
		return fragment.buildAgendaItems();
	}

	protected void showItems(List<SessionTimeSlot> listEntities) {
		super.onPostExecute(listEntities);

		// The fragment may detach while the task runs; displaying afterwards would touch views
		// that are gone.
		if (fragment.attached) {
			fragment.displayItems(listEntities);
		}
	}
};
