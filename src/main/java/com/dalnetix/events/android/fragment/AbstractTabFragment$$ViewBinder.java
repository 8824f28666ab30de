/*
 * Binds a tab fragment's tab strip, pager and progress bar fields to the views with the matching
 * ids inside the given source, and clears them again on unbind. findRequiredView throws when an id
 * is missing, naming the field in its message, and castView casts the found view to the field's
 * type.
 */
package com.dalnetix.events.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalnetix.events.R;

public class AbstractTabFragment$$ViewBinder<T extends AbstractTabFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_tabs_slidingtablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.fragment_tabs_slidingtablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.fragment_tabs_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_tabs_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.fragment_tabs_ProgressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.fragment_tabs_ProgressBar, "field 'mProgressBar'");
  }

  /**
   * Drops all three view references so the fragment holds none of them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mProgressBar = null;
  }
}
