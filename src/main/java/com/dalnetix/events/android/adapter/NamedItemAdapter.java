/*
 * An ArrayAdapter for NamedItem lists. Each row's text comes from NamedItem.toString, which is the
 * label.
 */
package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class NamedItemAdapter extends ArrayAdapter<NamedItem> {


    public NamedItemAdapter(Context context, int resource, List<NamedItem> namedItems) {
        super(context, resource, namedItems);
    }
}
