/*
 * Has no exposed data fields of its own; besides what AbstractEntity holds, it persists only the
 * forum reference set through setForum.
 */
package com.dalnetix.events.android.model.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A highlight of the forum; sessions may point at one.
 */
@DatabaseTable
public class DoNotMiss extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Not exposed to Gson, so callers must assign the forum.
     */
    @DatabaseField(foreign = true)
    private Forum forum;

    public DoNotMiss() {
        super();
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }
}
