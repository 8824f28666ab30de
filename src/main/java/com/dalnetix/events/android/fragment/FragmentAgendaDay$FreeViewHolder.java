package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalnetix.events.R;

/**
 * Holds the tappable frame of a free-slot row.
 */
class FragmentAgendaDay$FreeViewHolder {
	 @Bind(R.id.item_agenda_free_FL) FrameLayout mFrameLayout;

	FragmentAgendaDay$FreeViewHolder(View view) {
		super();
		ButterKnife.bind(this, view);
	}

	/**
	 * The listener captures the forum id and slot range at bind time.
	 */
	public void bindClick(final Context context, final Fragment fragment, final int id, final long startMillis, final Long endMillis) {
		mFrameLayout.setOnClickListener(new FragmentAgendaDay$FreeViewHolder$1(this, fragment, context, id, startMillis, endMillis));
	}
}
