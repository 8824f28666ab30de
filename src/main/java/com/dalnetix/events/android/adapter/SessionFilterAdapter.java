/*
 * An ArrayAdapter for SessionFilterItem lists. Each row's text comes from the item's name.
 */
package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class SessionFilterAdapter extends ArrayAdapter<SessionFilterItem> {


    public SessionFilterAdapter(Context context, int resource, List<SessionFilterItem> filterItems) {
        super(context, resource, filterItems);
    }
}
