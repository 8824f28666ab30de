/*
 * Maps one contact JSON object to a database row. Five exposed string fields come from snake_case
 * keys, and the forum column is filled only through setForum. There are only getters, so the
 * parsed values are never changed afterwards.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A person to contact about the forum, listed in the practical information.
 */
@DatabaseTable
public class Contact extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    @DatabaseField
    @SerializedName(value = "first_name")
    @Expose
    private String firstName;

    @DatabaseField
    @SerializedName(value = "last_name")
    @Expose
    private String lastName;

    @DatabaseField
    @SerializedName(value = "subject")
    @Expose
    private String subject;

    @DatabaseField
    @SerializedName(value = "email")
    @Expose
    private String email;

    /**
     * Kept as a string, so leading zeros and symbols in the number survive.
     */
    @DatabaseField
    @SerializedName(value = "phone_number")
    @Expose
    private String phoneNumber;

    /**
     * Not exposed to Gson, so callers must assign the forum.
     */
    @DatabaseField(foreign = true)
    private Forum forum;

    /**
     * Gson and ORMLite use this no-argument constructor to create instances.
     */
    public Contact() {
        super();
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSubject() {
        return subject;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }
}
