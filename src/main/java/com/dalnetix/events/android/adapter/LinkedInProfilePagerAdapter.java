/*
 * Pages a LinkedInProfile list two at a time. Each page is a LinkedInContactsFragment built from
 * the pair at indices 2p and 2p+1, and the page count rounds half the list size up.
 */
package com.dalnetix.events.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalnetix.events.android.fragment.LinkedInContactsFragment;
import com.dalnetix.events.android.model.entities.LinkedInProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter providing the fragments that display
 * up to two LinkedInProfiles each.
 *
 */
public class LinkedInProfilePagerAdapter extends FragmentStatePagerAdapter {

	private final List<LinkedInProfile> profiles;

	public LinkedInProfilePagerAdapter(FragmentManager fragmentManager, List<LinkedInProfile> profiles) {
		super(fragmentManager);
		// Kept by reference, so getItem and getCount see later changes to the caller's list.
		this.profiles = profiles;
	}

	@Override
	public Fragment getItem(int position) {
		ArrayList<LinkedInProfile> profileList = new ArrayList<>();
		// Page p takes index 2p, plus index 2p+1 if present. With 3 profiles, page 1 holds only
		// index 2.
		if (profiles.size() > (position + position)) {
			profileList.add(profiles.get(position + position));
		}

		if (profiles.size() > (position + position + 1)) {
			profileList.add(profiles.get(position + position + 1));
		}

		return LinkedInContactsFragment.newInstance(profileList);
	}

	@Override
	public int getCount() {
		// Gives the number of pages, half the size rounded up: 3 profiles give 1 + 1 = 2 pages.
		return (profiles.size() / 2) + profiles.size() % 2;
	}


}
