/*
 * Pairs a display label with a Joda DateTime for use in a selection list.
 */
package com.dalnetix.events.android.adapter;

import org.joda.time.DateTime;

/**
 * Class representing a selection item
 *
 */
public class NamedItem {

    public String label;
    public DateTime value;

    public NamedItem(String label, DateTime value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Returning the label lets an ArrayAdapter display the item as its text.
     */
    @Override
    public String toString() {
        return label;
    }
}
