/*
 * Pairs a session with an integer rating, taken from the JSON keys "session_id" and "rating" and
 * given ORMLite columns. The session column stores only the session's id.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Rating extends AbstractEntity implements Serializable {

    @Expose
    @SerializedName(value = "session_id")
    @DatabaseField(foreign = true)
    public Session session;

    @Expose
    @DatabaseField
    public int rating;
}
