/*
 * Models one event day, keyed by the uid from JSON and stored by ORMLite with a date, a forum
 * link, and eagerly loaded sessions and breaks. Gson fills the uid strings for sessions and
 * breaks, but these are not stored columns. isValid reads the loaded collections to tell whether
 * the day has at least one visible entry.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Iterator;

@DatabaseTable
public class EventDay implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key taken directly from the JSON uid rather than generated, so two days saved with
     * the same uid map to the same row.
     */
    @Expose
    @SerializedName(value = "uid")
    @DatabaseField(id = true)
    protected String id;
    @Expose
    @SerializedName(value="date")
    @DatabaseField
    private long date;

    /**
     * Eager: ORMLite loads every break and session when the day is queried, so isValid iterates
     * over data already in memory.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<Break> breaks;
    @ForeignCollectionField(eager = true)
    private ForeignCollection<Session> sessions;
    @DatabaseField(foreign=true)
    private Forum forum;

    public EventDay() {

    }

    public EventDay(String uid) {
        this.id = uid;
    }

    /**
     * Getters / Setters
     */

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public ForeignCollection<Break> getBreaks() {
        return breaks;
    }

    public void setBreaks(ForeignCollection<Break> breaks) {
        this.breaks = breaks;
    }

    public ForeignCollection<Session> getSessions() {
        return sessions;
    }

    public void setSessions(ForeignCollection<Session> sessions) {
        this.sessions = sessions;
    }

    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    /**
     * Set only from JSON and never stored; it carries uids, not the sessions themselves.
     */
    @Expose
    @SerializedName(value="sessions_uids")
    private String mJSONSessionsUids;

    public String getJSONSessionsUids() { return  mJSONSessionsUids; }
    public void setJSONSessionsUids(String uids) { mJSONSessionsUids = uids; }

    @Expose
    @SerializedName(value="breaks_uids")
    private String mJSONBreaksUids;

    public String getJSONBreaksUids() { return  mJSONBreaksUids; }
    public void setJSONBreaksUids(String uids) { mJSONBreaksUids = uids; }

    /**
     * Returns true as soon as one session is not deleted or hidden, or, failing that, one break is
     * not. Null or empty collections count as having nothing visible. Example: two hidden sessions
     * and one visible break give true, while no sessions and no breaks give false.
     */
    public boolean isValid() {

        boolean result = false;

        // Iterate through sessions
        if(sessions != null && !sessions.isEmpty()) {
            for(Session session : sessions) {
                if(!session.isDeletedOrHidden()) {
                    result = true;
                    // One visible session settles the result, so the loop stops here.
                    break;
                }
            }
        }

        // Breaks are checked only when no session qualified, so a day with visible breaks and no
        // visible sessions still counts as valid.
        if(!result) {
            // no valid session, so iterate through breaks
            if(breaks != null && !breaks.isEmpty()) {
                for(Break current : breaks) {
                    if(!current.isDeletedOrHidden()) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;

    }

}
