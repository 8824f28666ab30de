/*
 * Pages a Session list two at a time. Each page is a SessionTracksFragment built from the pair at
 * indices 2p and 2p+1, and the page count rounds half the list size up.
 */
package com.dalnetix.events.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalnetix.events.android.fragment.SessionTracksFragment;
import com.dalnetix.events.android.model.entities.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the Pager adapter for Sessions.
 *
 */
public class SessionPagerAdapter extends FragmentStatePagerAdapter {

	private final List<Session> sessions;

	public SessionPagerAdapter(FragmentManager fragmentManager, List<Session> sessions) {
		super(fragmentManager);
		// Kept by reference, so later changes to the list show up on the next getItem.
		this.sessions = sessions;
	}

	@Override
	public Fragment getItem(int position) {
		ArrayList<Session> sessionList = new ArrayList<>();
		// Page p takes index 2p, plus index 2p+1 when present. With 4 sessions, page 1 holds
		// indices 2 and 3.
		if (sessions.size() > (position + position)) {
			sessionList.add(sessions.get(position + position));
		}

		if (sessions.size() > (position + position + 1)) {
			sessionList.add(sessions.get(position + position + 1));
		}
		return SessionTracksFragment.newInstance(sessionList);
	}

	@Override
	public int getCount() {
		// Gives the number of pages, half the size rounded up: 4 sessions give 2 pages and 5 give
		// 3.
		return (sessions.size() / 2) + sessions.size() % 2;
	}
}
