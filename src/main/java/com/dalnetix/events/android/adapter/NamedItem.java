package com.dalnetix.events.android.adapter;

import e.a.a.b_2;

/**
 * Class representing a selection item
 *
 */
public class NamedItem {

    public String label;
    public b_2 value;

    public NamedItem(String label, b_2 value) {
        this.label = label;
        this.value = value;
    }

    /**
     * ArrayAdapter shows this text in the row, so the label is what the user sees.
     */
    @Override
    public String toString() {
        return label;
    }
}
