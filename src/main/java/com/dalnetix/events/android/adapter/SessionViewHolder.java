package com.dalnetix.events.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.events.widget.RelativeLayoutWithLineLeft;

/**
 * Holds the widgets of a list row
 *
 */
class SessionViewHolder {
    /**
     * Caches the widgets of one list row so they are looked up once per inflated row view. The
     * owner is the adapter that created the holder.
     */
    RelativeLayoutWithLineLeft container;
    TextView title;
    TextView subtitle;
    TextView location;
    TextView time;
    ImageView image;

    final ForumListAdapter owner;

    SessionViewHolder(ForumListAdapter owner) {
        this.owner = owner;
    }
}
