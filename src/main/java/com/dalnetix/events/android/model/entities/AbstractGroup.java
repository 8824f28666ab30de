/*
 * Persists a name and a rank read from JSON, plus a forum reference that is set only in code.
 * SpeakerGroup adds nothing but its table.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

/**
 * Common base of the speaker and company groups: a name and a rank, per forum.
 */
public abstract class AbstractGroup extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    @DatabaseField
    @SerializedName(value = "name")
    @Expose
    private String name;

    /**
     * A primitive int, so a rank missing from the JSON leaves 0 when Gson builds the object
     * through the no-argument constructor.
     */
    @DatabaseField
    @SerializedName(value = "rank")
    @Expose
    private int rank;

    /**
     * Not exposed to Gson, so callers must assign the forum.
     */
    @DatabaseField(foreign = true)
    private Forum forum;

    public AbstractGroup() {
        super();
    }

    public AbstractGroup(String id) {
        super(id);
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }
}
