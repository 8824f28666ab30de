/*
 * Holds one track: a rank, links to a dashboard and a forum, and its sessions reached through lazy
 * TrackSession link rows. The session id string from JSON is kept in a field that is not stored.
 * TrackSortByRank orders tracks by ascending rank.
 */
package com.dalnetix.events.android.model.entities;

import com.dalnetix.events.android.model.TrackSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;

@DatabaseTable
public class Track extends AbstractEntityAutoIncrement implements Serializable {

    /** Constant for serialVersionUID. */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "rank")
    @DatabaseField
    private int rank;

    /**
     * The dashboard and forum are never read from JSON, and without foreignAutoRefresh a loaded
     * reference has only its id set.
     */
    @DatabaseField(foreign = true)
    private Dashboard dashboard;

    @DatabaseField(foreign = true)
    private Forum forum;

    /**
     * This field is read from "sessions_uids" in JSON but is not a column, so it is null after a
     * database read.
     */
    @Expose
    @SerializedName(value = "sessions_uids")
    private String mJSONSessions;

    public Track() {
	super();
    }

    public Track(String id) {
	super();
    }

    public int getRank() {
	return rank;
    }

    public void setRank(int rank) {
	this.rank = rank;
    }

    @ForeignCollectionField(eager = false)
    private ForeignCollection<TrackSession> sessions;

    public ForeignCollection<TrackSession> getSessions() {
	return sessions;
    }

    public void setSessions(ForeignCollection<TrackSession> sessions) {
	this.sessions = sessions;
    }

    public Dashboard getDashboard() {
	return dashboard;
    }

    public void setDashboard(Dashboard dashboard) {
	this.dashboard = dashboard;
    }

    public Forum getForum() {
	return forum;
    }

    public void setForum(Forum forum) {
	this.forum = forum;
    }

    public String getJSONSessions() {
	return mJSONSessions;
    }

    public void setJSONSessions(String sessionsUid) {
	this.mJSONSessions = sessionsUid;
    }

    public static class TrackSortByRank implements Comparator<Track> {

	@Override
	public int compare(Track o1, Track o2) {
	    // Sorts by ascending rank, so rank 1 comes before rank 3 and equal ranks give 0. Both
	    // tracks must be non-null, since each one's getRank is called.
	    return ((Integer) o1.getRank()).compareTo(o2.getRank());
	}
    }
}
