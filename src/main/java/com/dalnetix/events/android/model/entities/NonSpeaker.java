/*
 * Persists nothing beyond AbstractEntity except two references, the owning company and the forum,
 * both set in code after parsing. The id constructor builds an instance from a bare uid alone.
 */
package com.dalnetix.events.android.model.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A company contact who does not speak at the forum.
 */
@DatabaseTable
public class NonSpeaker extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Set from the company's nonspeakers_uids list, not from the JSON of this entity.
     */
    @DatabaseField(foreign = true)
    private Company company;

    /**
     * Not exposed to Gson, so callers must assign the forum.
     */
    @DatabaseField(foreign = true)
    private Forum forum;

    public NonSpeaker() {
        super();
    }

    public NonSpeaker(String id) {
        super(id);
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }
}
