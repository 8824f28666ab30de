/*
 * An ArrayAdapter for RoomItem lists. Each row's text comes from RoomItem.toString, which is the
 * label.
 */
package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class RoomAdapter extends ArrayAdapter<RoomItem> {


    public RoomAdapter(Context context, int resource, List<RoomItem> rooms) {
        super(context, resource, rooms);
    }
}
