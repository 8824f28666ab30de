/*
 * Holds one video entry from JSON, with a thumbnail, title, rank and video URL, stored by ORMLite.
 * It must be tied to a forum before it is saved. There is no logic beyond getters and setters.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class Video extends AbstractEntity implements Serializable {

    /** Constant for serialVersionUID. */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "thumbnail")
    @DatabaseField()
    private String thumbnail;

    @Expose
    @SerializedName(value = "title")
    @DatabaseField
    private String title;

    /**
     * An absent "rank" leaves 0. This class does not sort by rank itself.
     */
    @Expose
    @SerializedName(value = "rank")
    @DatabaseField()
    private int rank;

    @Expose
    @SerializedName(value = "video")
    @DatabaseField()
    private String videoUrl;

    /**
     * canBeNull = false, yet JSON never supplies this field, so setForum must run before the row
     * is created. foreignAutoRefresh loads the whole Forum row on read.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private Forum forum;

    public String getTitle() {
	return title;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public String getThumbnail() {
	return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
	this.thumbnail = thumbnail;
    }

    public String getVideoUrl() {
	return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
	this.videoUrl = videoUrl;
    }

    public Forum getForum() {
	return forum;
    }

    public void setForum(Forum forum) {
	this.forum = forum;
    }

    public int getRank() {
	return rank;
    }

    public void setRank(int rank) {
	this.rank = rank;
    }

}
