/*
 * Pages a Speaker list two at a time. Each page is a SpeakerListFragment built from the pair at
 * indices 2p and 2p+1, and the page count rounds half the list size up.
 */
package com.dalnetix.events.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalnetix.events.android.fragment.SpeakerListFragment;
import com.dalnetix.events.android.model.entities.Speaker;

import java.util.ArrayList;

/**
 * This class implements the Pager adapter for speakers.
 *
 */
public class SpeakerPagerAdapter extends FragmentStatePagerAdapter {

	private final ArrayList<Speaker> speakers;

	public SpeakerPagerAdapter(FragmentManager fragmentManager, ArrayList<Speaker> speakers) {
		super(fragmentManager);
		// Kept by reference, so later changes to the list show up on the next getItem.
		this.speakers = speakers;
	}

	@Override
	public Fragment getItem(int position) {
		ArrayList<Speaker> speakerList = new ArrayList<>();
		if (speakers.size() > (position + position)) {
			// Page p takes index 2p, plus index 2p+1 when present. With 1 speaker, page 0 holds
			// only index 0.
			speakerList.add(speakers.get(position + position));
		}

		if (speakers.size() > (position + position + 1)) {
			speakerList.add(speakers.get(position + position + 1));
		}
		return SpeakerListFragment.newInstance(speakerList);
	}

	@Override
	public int getCount() {
		// Gives the number of pages, half the size rounded up: 1 speaker gives 0 + 1 = 1 page.
		return (speakers.size() / 2) + speakers.size() % 2;
	}
}
