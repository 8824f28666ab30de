/*
 * One image URL within a PictureCollection, with a rank that orders pictures through compareTo. It
 * is stored as an ORMLite row whose NOT NULL foreign column refers to its collection, and it is
 * mapped from the JSON keys "rank" and "url".
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class Picture extends AbstractEntity implements Serializable, Comparable<Picture> {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "rank")
    @DatabaseField
    private int rank;

    @Expose
    @SerializedName(value = "url")
    @DatabaseField
    private String url;

    /**
     * Must refer to a collection before insert. Auto refresh loads the whole PictureCollection
     * when the picture is read, and PictureCollection's eager collection finds its pictures
     * through this column.
     */
    @DatabaseField(foreign = true,
            foreignAutoRefresh = true,
            canBeNull = false)
    private PictureCollection pictureCollection;

    public Picture() {
        super();
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public PictureCollection getPictureCollection() {
        return pictureCollection;
    }

    public void setPictureCollection(PictureCollection pictureCollection) {
        this.pictureCollection = pictureCollection;
    }

    /**
     * Ascending rank: ranks 4 and 2 give a positive result, so the rank-2 picture sorts first.
     */
    @Override
    public int compareTo(Picture arg0) {
        Integer i1 = this.getRank();
        if (arg0 != null) {
            return i1.compareTo(arg0.getRank());
        } else return 0;
    }
}
