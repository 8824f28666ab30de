/*
 * Adds an addAllCompat method to ArrayAdapter that works on every API level. It calls
 * ArrayAdapter.addAll where the platform provides it and falls back to adding items one by one
 * below Honeycomb.
 */
package com.dalnetix.events.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.widget.ArrayAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Backwards compatible ArrayAdapter that allows performing adding of all elements at once
 *
 */
public class CompatArrayAdapter<T> extends ArrayAdapter<T> {

    public CompatArrayAdapter(Context context, int resId, List<T> objects) {
        super(context, resId, objects);
    }

    @SuppressLint("NewApi")
    public void addAllCompat(Collection<? extends T> collection) {
        // A null collection leaves the adapter unchanged.
        if (collection == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Before Honeycomb, ArrayAdapter.addAll does not exist, so items are added singly in
            // the collection's iteration order.
            for (T item : collection) {
                add(item);
            }
        } else {
            super.addAll(collection);
        }
    }
}
