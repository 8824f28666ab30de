/*
 * Pages a company list two at a time. Each page is a CompanyLogosFragment built from the pair at
 * indices 2p and 2p+1, and the page count rounds half the list size up.
 */
package com.dalnetix.events.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalnetix.events.android.fragment.CompanyLogosFragment;
import com.dalnetix.events.android.model.entities.Company;

import java.util.ArrayList;

/**
 * This class implements the Pager adapter for Companies.
 *
 */
public class CompanyPagerAdapter extends FragmentStatePagerAdapter {

	private final ArrayList<Company> companies;

	public CompanyPagerAdapter(FragmentManager fragmentManager, ArrayList<Company> companies) {
		super(fragmentManager);
		// The list is kept by reference, not copied, so each later getItem call reads its current
		// contents.
		this.companies = companies;
	}

	@Override
	public Fragment getItem(int position) {
		ArrayList<Company> companyList = new ArrayList<>();
		// Page p takes index 2p, plus index 2p+1 when it exists. With 5 companies, page 2 gets
		// only index 4.
		if (companies.size() > (position + position)) {
			companyList.add(companies.get(position + position));
		}
		if (companies.size() > (position + position + 1)) {
			companyList.add(companies.get(position + position + 1));
		}

		return CompanyLogosFragment.newInstance(companyList);
	}

	@Override
	public int getCount() {
		// Gives the number of pages, half the size rounded up: 5 items give 2 + 1 = 3 pages, and 0
		// items give none.
		return (companies.size() / 2) + companies.size() % 2;
	}
}
