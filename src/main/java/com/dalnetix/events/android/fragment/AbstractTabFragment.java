/*
 * Base fragment for screens that show child fragments as tabs. Once the activity exists, a new
 * list is filled by the subclass's addTabs and wrapped in a pager adapter for the ViewPager. The
 * tab strip is then linked to that pager. The bound views must be set before setupTabs runs, since
 * it uses them directly.
 */
package com.dalnetix.events.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.dalnetix.events.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTabFragment extends BaseFragment
{
   @Bind(R.id.fragment_tabs_slidingtablayout)
   protected TabLayout         mTabLayout;
   @Bind(R.id.fragment_tabs_viewpager)
   protected ViewPager         mViewPager;

   @Bind(R.id.fragment_tabs_ProgressBar)
   protected ProgressBar       mProgressBar;

   protected List<TabInfo>     tabFragments;
   protected FragmentPagerAdapter pagerAdapter;

   protected abstract void addTabs(List<TabInfo> tabs);

   @Override
   protected int getLayoutId()
   {
      return R.layout.fragment_tabs;
   }

   @Override
   public void reload()
   {
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState)
   {
      super.onActivityCreated(savedInstanceState);

      // A new list on each call, so tabs from an earlier call are neither kept nor added twice.
      tabFragments = new ArrayList<TabInfo>();
      addTabs(tabFragments);

      setupTabs();
   }

   /**
    * Prepares all needed objects for the Adapter to the TabstripLayout
    */
   protected void setupTabs()
   {
      mTabLayout.setTabTextColors(getResources().getColor(R.color.drawer_text_unselected), getResources().getColor(R.color.white));

      pagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), tabFragments);
      mViewPager.setAdapter(pagerAdapter);

      // Called after setAdapter so the tab strip builds its tabs from the adapter's pages.
      mTabLayout.setupWithViewPager(mViewPager);
   }

   protected void showProgress()
   {
      mProgressBar.setVisibility(View.VISIBLE);
   }

   protected void hideProgress()
   {
      // GONE rather than INVISIBLE, so the bar takes no room while it is hidden.
      mProgressBar.setVisibility(View.GONE);
   }
}
