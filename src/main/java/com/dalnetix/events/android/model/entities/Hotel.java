/*
 * Persists a hotel read from JSON: its address parts, contact details and a latitude/longitude
 * pair, plus a forum reference assigned in code. Implementing Serializable lets a Hotel be written
 * as a Serializable value; its serialVersionUID is fixed at 1.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A hotel near the forum, shown in the practical information and on the hotels map.
 */
@DatabaseTable
public class Hotel extends AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField
    @SerializedName(value = "name")
    @Expose
    private String name;

    @DatabaseField
    @SerializedName(value = "address")
    @Expose
    private String address;

    /**
     * Stored as text, so postal codes that contain letters or leading zeros stay intact.
     */
    @DatabaseField
    @SerializedName(value = "zipcode")
    @Expose
    private String zipCode;

    @DatabaseField
    @SerializedName(value = "city")
    @Expose
    private String city;

    @DatabaseField
    @SerializedName(value = "phone_number")
    @Expose
    private String phoneNumber;

    @DatabaseField
    @SerializedName(value = "email")
    @Expose
    private String email;

    /**
     * Primitive doubles: a hotel with no coordinates in the JSON gets 0.0, 0.0 rather than null,
     * so a missing position looks the same as a real position at zero.
     */
    @DatabaseField
    @SerializedName(value = "latitude")
    @Expose
    private double latitude;

    @DatabaseField
    @SerializedName(value = "longitude")
    @Expose
    private double longitude;

    /**
     * Not exposed to Gson, so callers must assign the forum.
     */
    @DatabaseField(foreign = true)
    private Forum forum;

    public Hotel() {
        super();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }
}
