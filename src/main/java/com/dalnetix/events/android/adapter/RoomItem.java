/*
 * Pairs a display label with a Room for use in a selection list.
 */
package com.dalnetix.events.android.adapter;

import com.dalnetix.events.android.model.entities.Room;

/**
 * Class representing a room item
 *
 */
public class RoomItem {

    public String label;
    public Room room;

    public RoomItem(String label, Room value) {
        this.label = label;
        this.room = value;
    }

    /**
     * Returning the label lets an ArrayAdapter display the item as its text.
     */
    @Override
    public String toString() {
        return label;
    }
}
