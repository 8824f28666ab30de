/*
 * Builds a tab for each section of practical information that the current forum actually has, in a
 * fixed order: at a glance, access and transport, hotels, contact, legal information. The forum is
 * read from the database by the id in the app preferences. The section with the first tab added is
 * tagged in analytics when the screen is built, and each later page selection tags the section of
 * that page. The tab list is handed to a pager adapter, which the TabLayout follows.
 */
package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import butterknife.Bind;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.adapter.TitledFragmentPagerAdapter;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.util.AnalyticsTracker;

import java.util.ArrayList;

public class InformationFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	
	private static final String TAG = InformationFragment.class.getSimpleName();

    @Bind(R.id.fragment_practicals_information_ViewPager)
	protected ViewPager mViewPager;

    @Bind(R.id.fragment_practicals_information_TabLayout)
	protected TabLayout mTabLayout;
	
	private TitledFragmentPagerAdapter pagerAdapter;
	private ArrayList<Pair<String, Fragment>> tabs;

	/**
	 * The constructor only logs when verbose logging is on.
	 */
	public InformationFragment() {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "InformationFragment");
		}
	}

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practicals_information;
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "onActivityCreated");
		}
		super.onActivityCreated(savedInstanceState);

		// Stays true until a tab has been tagged, so only the section with the first tab added
		// gets the initial analytics tag.
		boolean firstOne = true;
		tabs = new ArrayList<>();
		
		// Any exception while reading the forum or adding tabs ends tab building. Tabs added
		// before it stay, and the pager is still set up below, possibly with no tabs.
		try {
			int forum_id = AppPreferences.getInstance(getActivity()).getCurrentForumId();
			Forum forum = EventDataManager.getInstance(getActivity()).getDbHelper().getForumDao().queryForId(forum_id);

            if (!isAtAGlanceEmpty(getActivity(), forum)) {
				tabs.add(new Pair<String, Fragment>(
						this.getString(R.string.practicals_information_at_a_glance), AtAGlanceFragment.newInstance()));
				firstOne = false;
				AnalyticsTracker
						.getInstance(getActivity().getApplicationContext())
						.tagAtAGlance();
			}
			if (!isAccessTransportEmpty(getActivity(), forum)) {
				tabs.add(new Pair<String, Fragment>(
						this.getString(R.string.practicals_information_access_and_transport),
						ForumInfoAccessFragment.newInstance()));
				if (firstOne) {
					firstOne = false;
					AnalyticsTracker
							.getInstance(getActivity().getApplicationContext())
							.tagTransport();
				}	
			}
			if (!isHotelsEmpty(getActivity(), forum)) {
				tabs.add(new Pair<String, Fragment>(
						this.getString(R.string.practicals_information_hotels), HotelsFragment.newInstance()));
				if (firstOne) {
					firstOne = false;
					AnalyticsTracker
							.getInstance(getActivity().getApplicationContext())
							.tagHotels();
				}	
			}
			if (!isContactEmpty(getActivity(), forum)) {
				tabs.add(new Pair<String, Fragment>(
						this.getString(R.string.practicals_information_contact),  ContactFragment.newInstance()));
				if (firstOne) {
					firstOne = false;
					AnalyticsTracker
							.getInstance(getActivity().getApplicationContext())
							.tagContacts();
				}	
			}
			if (!isLegalInformationEmpty(getActivity(), forum)) {
				tabs.add(new Pair<String, Fragment>(
						this.getString(R.string.practicals_information_legal_information),  LegalInformationFragment.newInstance()));
				if (firstOne) {
					AnalyticsTracker
							.getInstance(getActivity().getApplicationContext())
							.tagLegalMentions();
				}	
			}
		} catch (Exception ex) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "isContactEmpty exception=" + ex.getMessage());
				ex.printStackTrace();
			}
		}

        // Unselected tab text uses drawer_text_unselected and the selected tab uses white.
        mTabLayout.setTabTextColors(getResources().getColor(R.color.drawer_text_unselected), getResources().getColor(R.color.white));
		pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), getActivity(), tabs);
		mViewPager.setAdapter(pagerAdapter);
		mTabLayout.setupWithViewPager(mViewPager);
        // More than two tabs switch to scrollable mode: 2 tabs use the default mode, 3 or more
        // scroll.
        if (tabs.size()>2) mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		mViewPager.addOnPageChangeListener(this);
	}
	
	/**
	 * A null or empty contact list counts as empty; the context parameter is not used here or in
	 * the other checks.
	 */
	private boolean isContactEmpty(Context context, Forum forum) {
		boolean isEmpty = true;
		if (forum.getContact_forum() != null && forum.getContact_forum().size() != 0) {
			isEmpty = false;
		}
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "isContactEmpty = " + isEmpty);
		}
		return isEmpty;
	}
	
	private boolean isHotelsEmpty(Context context, Forum forum) {
		boolean isEmpty = true;
		if (forum.getHotels() != null && forum.getHotels().size() != 0) {
			isEmpty = false;
		}
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "isHotelsEmpty = " + isEmpty);
		}
		return isEmpty;
	}

	private boolean isAccessTransportEmpty(Context context, Forum forum) {
		boolean isEmpty;

		// The non-short-circuit & calls all five getters. The section counts as empty only when
		// every field is null or empty, so one filled field, such as the country, is enough to
		// show the tab.
		isEmpty = TextUtils.isEmpty(forum.getPlace()) &
				TextUtils.isEmpty(forum.getAddress()) &
				TextUtils.isEmpty(forum.getZipcode()) &
				TextUtils.isEmpty(forum.getCountry()) &
				TextUtils.isEmpty(forum.getTransportDetails());

		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "isAccessTransportEmpty = " + isEmpty);
		}
		return isEmpty;
	}
	
	private boolean isAtAGlanceEmpty(Context context, Forum forum) {
		boolean isEmpty;

		isEmpty = TextUtils.isEmpty(forum.getAt_a_glance());

		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "isAtAGlanceEmpty = " + isEmpty);
		}
		return isEmpty;
	}
	
	private boolean isLegalInformationEmpty(Context context, Forum forum) {
		boolean isEmpty = true;
		if (!TextUtils.isEmpty(forum.getLegalInformation())) {
			isEmpty = false;
		}
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "isLegalInformationEmpty = " + isEmpty);
		}
		return isEmpty;
	}
	
	/**
	 * Only logs; nothing is reloaded.
	 */
	@Override
	public void reload() {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "refresh");
		}	
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Picks the analytics tag from the page fragment's type, with the same type-to-tag mapping
		// as the initial tagging; a fragment of any other type is not tagged.
		Fragment fragment = pagerAdapter.getItem(position);
		if (fragment instanceof AtAGlanceFragment) {
			AnalyticsTracker
				.getInstance(getActivity().getApplicationContext())
				.tagAtAGlance();		
		} else if (fragment instanceof ForumInfoAccessFragment) {
			AnalyticsTracker
				.getInstance(getActivity().getApplicationContext())
				.tagTransport();		
		} else if (fragment instanceof HotelsFragment) {
			AnalyticsTracker
				.getInstance(getActivity().getApplicationContext())
				.tagHotels();		
		} else if (fragment instanceof ContactFragment) {
			AnalyticsTracker
				.getInstance(getActivity().getApplicationContext())
				.tagContacts();		
		} else if (fragment instanceof LegalInformationFragment) {
			AnalyticsTracker
				.getInstance(getActivity().getApplicationContext())
				.tagLegalMentions();		
		}	
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
