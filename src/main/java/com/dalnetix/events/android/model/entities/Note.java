/*
 * Stores a note with a title, content and date as an ORMLite row whose integer id the database
 * generates. The note is linked to a session and a forum. Setting the session also copies that
 * session's forum, so the two links stay in step.
 */
package com.dalnetix.events.android.model.entities;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

public class Note {

    /**
     * The database generates this on insert; it stays 0 until then.
     */
    @DatabaseField(generatedId = true)
    protected int id;

    @DatabaseField
    public String content;
    @DatabaseField
    public Date date;
    @DatabaseField
    public String title;

    @DatabaseField(foreign = true,
                   foreignAutoRefresh = true)
    private Session session;

    @DatabaseField(foreign = true,
            foreignAutoRefresh = true)
    private Forum forum;

    public int getId() {
        return id;
    }

    public void setSession(Session session) {
        this.session = session;
        // Reads the forum from the session, so session must not be null here.
        this.setForum(session.getForum());
    }

    public Session getSession() {
        return this.session;
    }

    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }
}
