/*
 * A plain holder: its widget fields are package-private and start null, and whoever inflates the
 * row assigns them.
 */
package com.dalnetix.events.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.events.widget.RelativeLayoutWithLineLeft;

/**
 * Holds the widgets of a list row
 *
 */
class ForumViewHolder {
    /**
     * Caches the widgets of one list row so they are looked up once per inflated row view. The
     * owner is the adapter that created the holder.
     */
    RelativeLayoutWithLineLeft container;
    TextView separator;
    TextView title;
    TextView date;
    TextView place;
    ImageView image;

    /**
     * Set once in the constructor, so a holder stays tied to the adapter that created it.
     */
    final ForumListAdapter owner;

    ForumViewHolder(ForumListAdapter owner) {
        this.owner = owner;
    }
}
