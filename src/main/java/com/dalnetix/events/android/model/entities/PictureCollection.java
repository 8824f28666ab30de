/*
 * Groups a forum's pictures under a title, a rank and a timestamp read from "tstamp". Its pictures
 * come two ways. Gson fills a plain list from the JSON "images" array, which is not stored.
 * ORMLite loads the stored Picture rows that refer to this collection into an eager collection.
 * Collections sort by ascending rank through compareTo.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable
public class PictureCollection extends AbstractEntity implements Serializable, Comparable<PictureCollection> {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "title")
    @DatabaseField
    private String title;

    @Expose
    @SerializedName(value = "rank")
    @DatabaseField
    private int rank;

    /**
     * Stored as the long read from "tstamp"; this class applies no unit or conversion.
     */
    @Expose
    @SerializedName(value = "tstamp")
    @DatabaseField
    private long timestamp;

    /**
     * NOT NULL foreign column, so the forum must be set before insert. Auto refresh loads the full
     * Forum when the collection is read.
     */
    @DatabaseField(foreign = true,
            foreignAutoRefresh = true,
            canBeNull = false)
    private Forum forum;

    /**
     * Eager: ORMLite queries every Picture row pointing here as soon as this collection is loaded,
     * so each load of a collection also reads its pictures.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<Picture> pictures;

    public PictureCollection() {
        super();
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    public ForeignCollection<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(ForeignCollection<Picture> pictures) {
        this.pictures = pictures;
    }

    /**
     * Same rank ordering as Picture: rank 0 sorts before rank 1.
     */
    @Override
    public int compareTo(PictureCollection arg0) {
        Integer i1 = this.getRank();
        if (arg0 != null) {
            return i1.compareTo(arg0.getRank());
        } else return 0;
    }

    /**
     * Has no DatabaseField, so this list exists only in memory and JSON; nothing here copies it
     * into pictures.
     */
    @Expose
    @SerializedName(value = "images")
    private ArrayList<Picture> mJSONPictures;

    public ArrayList<Picture> getJSONPictures() {
        return mJSONPictures;
    }

    public void setJSONPictures(ArrayList<Picture> aPictures) {
        this.mJSONPictures = aPictures;
    }
}
