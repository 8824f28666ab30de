/*
 * Gives AbstractGroup's name, rank and forum their own table; both constructors only forward to
 * the superclass.
 */
package com.dalnetix.events.android.model.entities;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SpeakerGroup extends AbstractGroup {

    private static final long serialVersionUID = 1L;

    public SpeakerGroup() {
        super();
    }

    public SpeakerGroup(String id) {
        super(id);
    }
}
