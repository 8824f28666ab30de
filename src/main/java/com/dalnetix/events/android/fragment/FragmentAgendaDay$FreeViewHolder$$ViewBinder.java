/*
 * Looks up the free-slot row's frame by id and casts it into mFrameLayout, where the holder
 * attaches its click listener; unbind sets the field back to null.
 */
package com.dalnetix.events.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalnetix.events.R;

public class FragmentAgendaDay$FreeViewHolder$$ViewBinder<T extends com.dalnetix.events.android.fragment.FragmentAgendaDay.FreeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with a message naming mFrameLayout if the row lacks this id.
        view = finder.findRequiredView(source, R.id.item_agenda_free_FL, "field 'mFrameLayout'");
        target.mFrameLayout = finder.castView(view, R.id.item_agenda_free_FL, "field 'mFrameLayout'");
    }

    @Override public void unbind(T target) {
        target.mFrameLayout = null;
    }
}
