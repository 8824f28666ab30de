/*
 * Binds FragmentAgendaDay's day container: bind finds the required view by id and casts it into
 * mLinearLayout, and unbind sets the field back to null so the fragment stops holding that view.
 */
package com.dalnetix.events.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalnetix.events.R;

public class FragmentAgendaDay$$ViewBinder<T extends com.dalnetix.events.android.fragment.FragmentAgendaDay> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_agenda_day_LinearLayout, "field 'mLinearLayout'");
        target.mLinearLayout = finder.castView(view, R.id.fragment_agenda_day_LinearLayout, "field 'mLinearLayout'");
    }

    @Override public void unbind(T target) {
        target.mLinearLayout = null;
    }
}
