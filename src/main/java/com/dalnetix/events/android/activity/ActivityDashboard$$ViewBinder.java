/*
 * Connects the dashboard drawer header's views to the activity's fields. bind looks up each of the
 * nine views by resource id in source and stores it in its field, and unbind clears the same nine
 * fields. ActivityDashboard calls ButterKnife.bind with the inflated header view, so source is
 * that view, and a field read after unbind is null until the next bind.
 */
package com.dalnetix.events.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalnetix.events.R;

public class ActivityDashboard$$ViewBinder<T extends ActivityDashboard> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, so a header layout missing any of
    // these ids fails here at bind time rather than at first use; the quoted field name is only
    // used in that error message.
    view = finder.findRequiredView(source, R.id.menu_header_ImageButton_agenda, "field 'mImageButtonAgenda'");
    target.mImageButtonAgenda = finder.castView(view, R.id.menu_header_ImageButton_agenda, "field 'mImageButtonAgenda'");
    view = finder.findRequiredView(source, R.id.menu_header_ImageButton_notes, "field 'mImageButtonNote'");
    target.mImageButtonNote = finder.castView(view, R.id.menu_header_ImageButton_notes, "field 'mImageButtonNote'");
    view = finder.findRequiredView(source, R.id.menu_header_ImageButton_people, "field 'mImageButtonPeople'");
    target.mImageButtonPeople = finder.castView(view, R.id.menu_header_ImageButton_people, "field 'mImageButtonPeople'");
    view = finder.findRequiredView(source, R.id.menu_header_separator_2, "field 'mSeparator2'");
    // mSeparator2 is declared as a plain View, so it is stored without a cast.
    target.mSeparator2 = view;
    view = finder.findRequiredView(source, R.id.menu_header_RelativeLayout_profile, "field 'mRelativeLayoutProfile'");
    target.mRelativeLayoutProfile = finder.castView(view, R.id.menu_header_RelativeLayout_profile, "field 'mRelativeLayoutProfile'");
    view = finder.findRequiredView(source, R.id.menu_header_ImageView_profil, "field 'mImageViewHeaderProfil'");
    target.mImageViewHeaderProfil = finder.castView(view, R.id.menu_header_ImageView_profil, "field 'mImageViewHeaderProfil'");
    view = finder.findRequiredView(source, R.id.menu_header_TextView_name, "field 'mTextViewHeaderName'");
    target.mTextViewHeaderName = finder.castView(view, R.id.menu_header_TextView_name, "field 'mTextViewHeaderName'");
    view = finder.findRequiredView(source, R.id.menu_header_TextView_company, "field 'mTextViewHeaderCompany'");
    target.mTextViewHeaderCompany = finder.castView(view, R.id.menu_header_TextView_company, "field 'mTextViewHeaderCompany'");
    view = finder.findRequiredView(source, R.id.menu_header_LinearLayout_session, "field 'mLinearLayoutSession'");
    target.mLinearLayoutSession = finder.castView(view, R.id.menu_header_LinearLayout_session, "field 'mLinearLayoutSession'");
  }

  /**
   * Drops the references so the activity no longer holds the header views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mImageButtonAgenda = null;
    target.mImageButtonNote = null;
    target.mImageButtonPeople = null;
    target.mSeparator2 = null;
    target.mRelativeLayoutProfile = null;
    target.mImageViewHeaderProfil = null;
    target.mTextViewHeaderName = null;
    target.mTextViewHeaderCompany = null;
    target.mLinearLayoutSession = null;
  }
}
