/*
 * Stores the survey's start time and forum; every other field comes from
 * AbstractEntityAutoIncrementUrlTabletSmart.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The forum's survey page, offered once its start time (seconds) has passed.
 */
@DatabaseTable
public class Survey extends AbstractEntityAutoIncrementUrlTabletSmart implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "starttime")
    @DatabaseField
    private long startTime;

    /**
     * Not exposed to Gson, so it stays null after parsing until setForum assigns it.
     */
    @DatabaseField(foreign = true)
    private Forum forum;

    public Survey() {
        super();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }
}
