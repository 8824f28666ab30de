/*
 * Pages a Track list two at a time. Each page is a TrackScheduleFragment built from the pair at
 * indices 2p and 2p+1, and the page count rounds half the list size up.
 */
package com.dalnetix.events.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalnetix.events.android.fragment.TrackScheduleFragment;
import com.dalnetix.events.android.model.entities.Track;

import java.util.ArrayList;

/**
 * This class implements the Pager adapter for Tracks.
 *
 */
public class TrackPagerAdapter extends FragmentStatePagerAdapter {

	private final ArrayList<Track> tracks;

	public TrackPagerAdapter(FragmentManager fragmentManager, ArrayList<Track> tracks) {
		super(fragmentManager);
		// Kept by reference, so later changes to the list show up on the next getItem.
		this.tracks = tracks;
	}

	@Override
	public Fragment getItem(int position) {
		ArrayList<Track> trackList = new ArrayList<>();
		if (tracks.size() > (position + position)) {
			// Page p takes index 2p, plus index 2p+1 when present. With 7 tracks, page 3 holds
			// only index 6.
			trackList.add(tracks.get(position + position));
		}

		if (tracks.size() > (position + position + 1)) {
			trackList.add(tracks.get(position + position + 1));
		}

		return TrackScheduleFragment.newInstance(trackList);
	}

	@Override
	public int getCount() {
		// Gives the number of pages, half the size rounded up: 7 tracks give 3 + 1 = 4 pages.
		return (tracks.size() / 2) + tracks.size() % 2;
	}
}
