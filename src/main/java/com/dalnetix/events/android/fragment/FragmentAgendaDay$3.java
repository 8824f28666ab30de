package com.dalnetix.events.android.fragment;

import android.view.View;

import com.dalnetix.events.android.activity.ActivitySessionDetails;

/**
 * Opens details of the clicked session. It is only attached to index-2 rows, whose session is
 * always set.
 */
class FragmentAgendaDay$3 implements View.OnClickListener {
	final FragmentAgendaDay fragment;
	final SessionTimeSlot sessionTimeSlot;

	 FragmentAgendaDay$3(FragmentAgendaDay fragmentAgendaDay, SessionTimeSlot sessionTimeSlot) {
		this.fragment = fragmentAgendaDay;
		this.sessionTimeSlot = sessionTimeSlot;
	}

	@Override
	public void onClick(View view) {
		fragment.startActivity(ActivitySessionDetails.createIntent(fragment.getActivity(), sessionTimeSlot.session.getId()));
	}
};
