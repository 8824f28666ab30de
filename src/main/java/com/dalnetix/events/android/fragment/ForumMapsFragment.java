/*
 * Shows every map of one forum as a page of a tabbed pager. onCreate resolves the forum and the
 * optional map and tap area ids from the arguments. onCreateView inflates the layout and collects
 * the forum's maps in sorted order. onActivityCreated then builds one MapZoomingFragment page per
 * map, wires the tabs and selects the requested map, so the maps list must be filled before it
 * runs.
 */
package com.dalnetix.events.android.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.DS3Application;
import com.dalnetix.events.android.adapter.TitledFragmentPagerAdapter;
import com.dalnetix.events.android.model.ForumSingleton;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.Map;
import com.dalnetix.events.android.util.FontUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Fragment which displays map of the forum.
 */
public class ForumMapsFragment extends BaseFragment
{
	/**
	 * Logger identifier
	 */
	private static final String					tag				= ForumMapsFragment.class.getSimpleName();

	/** The forum */
	private Forum								forum;

	/** The map id */
	private int									mapId;

	/** thepager adapter */
	private TitledFragmentPagerAdapter			pagerAdapter;

	/** The view pager */
	private ViewPager							pager;

	/** The pages */
	private ArrayList<Pair<String, Fragment>>	pages;

	private ArrayList<Map>						maps;

	private TapArea								tapArea;

	private TabLayout							tabLayout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle loArguments = getArguments();
		if (loArguments != null)
		{
			this.forum = ForumSingleton.getInstance(DS3Application.getInstance(), loArguments.getInt("forum-uid"));
			// A tap area is only read when a map id is given; without map_id, mapId stays 0 and
			// tapArea stays null.
			if (loArguments.containsKey("map_id"))
			{
				this.mapId = loArguments.getInt("map_id");
				if (loArguments.containsKey("tap_area_id"))
				{
					tapArea = new TapArea();
					tapArea.areaId = loArguments.getInt("tap_area_id");
				}
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.map_fragment, container, false);

		pager = (ViewPager) view.findViewById(R.id.map_Fragment_ViewPager);

		tabLayout = (TabLayout) view.findViewById(R.id.Pager_Tab_Strip);

		maps = getMaps();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "onActivityCreated");
		}
		super.onActivityCreated(savedInstanceState);

		this.pages = new ArrayList<Pair<String, Fragment>>();

		// Stays on the first page when no map matches mapId.
		int selectedMap = 0;

		for (Map map : maps)
		{
			TapArea specialTapArea = null;
			// Only the matching map receives the tap area and the others get null. If several maps
			// share the id, the last one decides the selected page.
			if (map.getId() == mapId)
			{
				selectedMap = maps.indexOf(map);
				specialTapArea = tapArea;
			}
			MapZoomingFragment mapFragment = MapZoomingFragment.newInstance(map, specialTapArea);

			pages.add(new Pair<String, Fragment>(map.getTitle(), mapFragment));
		}

		// Pages are hosted by the child fragment manager, so they belong to this fragment rather
		// than to the activity.
		pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), getActivity(), pages);

		pager.setAdapter(pagerAdapter);

		FontUtils.applyFont(getActivity(), tabLayout, FontUtils.getFont(getActivity()));
		tabLayout.setTabTextColors(getResources().getColor(R.color.drawer_text_unselected), getResources().getColor(R.color.white));

		// setupWithViewPager builds the tabs from the adapter's page titles.
		tabLayout.setupWithViewPager(pager);

		// With two or more maps the tabs scroll; with one or none they keep the default mode.
		if (maps.size() >= 2)
		{
			tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		}

		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "onActivityCreated initialPos=" + selectedMap);
		}
		// Example: sorted maps with ids 7, 4 and 9 and a mapId of 9 select page 2.
		pager.setCurrentItem(selectedMap);
	}

	/**
	 * @return a List of Maps.
	 */
	private ArrayList<Map> getMaps()
	{
		ArrayList<Map> ltlMaps = new ArrayList<Map>();

		// Without a forum the list is empty, so the pager gets no pages.
		if (this.forum != null)
		{
			Iterator<Map> forumMap = this.forum.getMaps().iterator();
			if (forumMap != null)
			{
				while (forumMap.hasNext())
				{
					ltlMaps.add(forumMap.next());
				}
			}
			// Sorts with Map's natural ordering, which decides the tab order.
			Collections.sort(ltlMaps);
		}
		return ltlMaps;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (isDataStale())
		{
			reload();
		}
	}

	@Override
	public void reload()
	{
	}
}
