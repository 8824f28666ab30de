/*
 * Binds the nine view fields of a FragmentSessions to views looked up by id in the given source,
 * and clears them again on unbind. Once bind has run, the fragment can use the spinners,
 * separators, layouts, list and progress bar directly.
 */
package com.dalnetix.events.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalnetix.events.R;

public class FragmentSessions$$ViewBinder<T extends FragmentSessions> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not found in the source, and the quoted field text names
   * the field in that error. castView then casts the found view to the field's declared type.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.fragment_sessions_RecyclerView, "field 'mRecyclerView'"), R.id.fragment_sessions_RecyclerView, "field 'mRecyclerView'");
    target.mSpinnerDate = finder.castView(finder.findRequiredView(source, R.id.fragment_sessions_Spinner_date, "field 'mSpinnerDate'"), R.id.fragment_sessions_Spinner_date, "field 'mSpinnerDate'");
    // The two separators are declared as plain View, so they need no castView step.
    target.mDateSeparator = finder.findRequiredView(source, R.id.fragment_sessions_View_dateseparator, "field 'mDateSeparator'");
    target.mSpinnerRoom = finder.castView(finder.findRequiredView(source, R.id.fragment_sessions_Spinner_room, "field 'mSpinnerRoom'"), R.id.fragment_sessions_Spinner_room, "field 'mSpinnerRoom'");
    target.mRoomSeparator = finder.findRequiredView(source, R.id.fragment_sessions_View_roomseparator, "field 'mRoomSeparator'");
    target.mSpinnerIBPT = finder.castView(finder.findRequiredView(source, R.id.fragment_sessions_Spinner_ibpt, "field 'mSpinnerIBPT'"), R.id.fragment_sessions_Spinner_ibpt, "field 'mSpinnerIBPT'");
    target.mLinearLayoutFilter = finder.castView(finder.findRequiredView(source, R.id.fragment_sessions_LinearLayout_filter, "field 'mLinearLayoutFilter'"), R.id.fragment_sessions_LinearLayout_filter, "field 'mLinearLayoutFilter'");
    target.mLinearLayoutContent = finder.castView(finder.findRequiredView(source, R.id.fragment_sessions_LinearLayout_content, "field 'mLinearLayoutContent'"), R.id.fragment_sessions_LinearLayout_content, "field 'mLinearLayoutContent'");
    target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.fragment_sessions_ProgressBar, "field 'mProgressBar'"), R.id.fragment_sessions_ProgressBar, "field 'mProgressBar'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no references into a view hierarchy
   * that has been torn down.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSpinnerDate = null;
    target.mDateSeparator = null;
    target.mSpinnerRoom = null;
    target.mRoomSeparator = null;
    target.mSpinnerIBPT = null;
    target.mLinearLayoutFilter = null;
    target.mLinearLayoutContent = null;
    target.mProgressBar = null;
  }
}
