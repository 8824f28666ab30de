/*
 * Pager adapter that turns a list of TabInfo entries into pages, one per entry, using each entry's
 * title as the page title.
 */
package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter
{
	private Context context;
	private List<TabInfo> tabs;

	public TabPagerAdapter(Context context, FragmentManager fm, List<TabInfo> tabs)
	{
		super(fm);
		this.context = context;
		this.tabs = tabs;
	}

	@Override
	public Fragment getItem(int position)
	{
		TabInfo info = tabs.get(position);
		return Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
	}

	@Override
	public int getCount()
	{
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return tabs.get(position).title;
	}
}
