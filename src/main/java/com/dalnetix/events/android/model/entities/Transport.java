/*
 * ORMLite row for one transport, tied to its Forum by a foreign key column that holds the forum
 * id.
 */
package com.dalnetix.events.android.model.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A way to reach the forum; the forum keeps them as a collection.
 */
@DatabaseTable
public class Transport extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    @DatabaseField(foreign = true)
    private Forum forum;

    /**
     * ORMLite needs this constructor to build rows.
     */
    public Transport() {
        super();
    }
}
