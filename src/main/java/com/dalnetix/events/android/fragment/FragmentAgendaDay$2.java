package com.dalnetix.events.android.fragment;

import java.util.Comparator;

class FragmentAgendaDay$2 implements Comparator<SessionTimeSlot> {
	final FragmentAgendaDay fragment;

	 FragmentAgendaDay$2(FragmentAgendaDay fragmentAgendaDay) {
		this.fragment = fragmentAgendaDay;
	}

	@Override
	public int compare(final SessionTimeSlot object1, final SessionTimeSlot object2) {
		return compareByStart(object1, object2);
	}

	/**
	 * Compares start times only. Equal starts return 0, so the stable sort keeps their list order.
	 */
	public int compareByStart(SessionTimeSlot left, SessionTimeSlot right) {
		return Long.valueOf(left.startMillis).compareTo(Long.valueOf(right.startMillis));
	}
};
