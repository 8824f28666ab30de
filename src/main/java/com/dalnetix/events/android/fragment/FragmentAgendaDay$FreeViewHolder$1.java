package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalnetix.events.android.activity.ActivityBrowseSession;

/**
 * Opens session browsing for the free slot's forum and time range.
 */
class FragmentAgendaDay$FreeViewHolder$1 implements View.OnClickListener {
	final FragmentAgendaDay$FreeViewHolder freeViewHolder;
	final Fragment fragment;
	final Context context;
	final int id;
	final long startMillis;
	final Long endMillis;

	 FragmentAgendaDay$FreeViewHolder$1(FragmentAgendaDay$FreeViewHolder freeViewHolder, Fragment fragment, Context context, int id, long startMillis, Long endMillis) {
		this.freeViewHolder = freeViewHolder;
		this.fragment = fragment;
		this.context = context;
		this.id = id;
		this.startMillis = startMillis;
		this.endMillis = endMillis;
	}

	@Override
	public void onClick(View view) {
		// The result returns to the fragment's onActivityResult under request code 43690, so a
		// handler must match that code. endMillis is unboxed, so a null value would throw.
		fragment.startActivityForResult(ActivityBrowseSession.createIntent(context, id, startMillis, endMillis.longValue()), 43690);
	}
};
