/*
 * Binds InformationFragment's ViewPager and TabLayout by id, and nulls both again on unbind.
 */
package com.dalnetix.events.android.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalnetix.events.R;

public class InformationFragment$$ViewBinder<T extends InformationFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.fragment_practicals_information_ViewPager, "field 'mViewPager'"), R.id.fragment_practicals_information_ViewPager, "field 'mViewPager'");
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.fragment_practicals_information_TabLayout, "field 'mTabLayout'"), R.id.fragment_practicals_information_TabLayout, "field 'mTabLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
