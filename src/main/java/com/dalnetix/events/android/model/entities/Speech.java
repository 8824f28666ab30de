/*
 * Holds one speech record, filled from JSON by Gson and stored by ORMLite. It has a title, a
 * description, start and end times as longs, and a forum reference. Sessions and speakers are
 * reached through lazy collections of SpeechSession and SpeakerSpeech link rows. The raw id
 * strings from JSON sit in fields that are not stored. compareTo orders speeches by start time.
 */
package com.dalnetix.events.android.model.entities;

import com.dalnetix.events.android.model.SpeakerSpeech;
import com.dalnetix.events.android.model.SpeechSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * This class holds the speech object of the application.
 */
@DatabaseTable
public class Speech extends AbstractEntity implements Serializable,
	Comparable<Speech> {

    /** Constant for serialVersionUID. */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "title")
    @DatabaseField
    private String title;

    @Expose
    @SerializedName(value = "description")
    @DatabaseField
    private String speechDescription;

    /**
     * A speech whose JSON has no "starttime" keeps the long default of 0.
     */
    @Expose
    @SerializedName(value = "starttime")
    @DatabaseField
    private long startTime;

    @Expose
    @SerializedName(value = "endtime")
    @DatabaseField
    private long endTime;

    /**
     * This reference has no foreignAutoRefresh, so a Forum read from the database has only its id
     * set until it is refreshed. It is also never read from JSON.
     */
    @DatabaseField(foreign = true)
    private Forum forum;

    public Forum getForum() {
	return forum;
    }

    public void setForum(Forum forum) {
	this.forum = forum;
    }

    public Speech() {
	super();
    }

    /**
     * Unlike Speaker, this constructor passes the id string to the parent unchanged.
     */
    public Speech(String id) {
	super(id);
    }

    /**
     * Because eager = false, the SpeechSession link rows load only when the collection is
     * iterated.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<SpeechSession> sessions;

    public String getTitle() {
	return title;
    }

    /**
     * @param title
     *            (String) the speech's title
     */
    public void setTitle(String title) {
	this.title = title;
    }

    public String getSpeechDescription() {
	return speechDescription;
    }

    /**
     * @param speechDescription
     *            (String) the speech's description
     */
    public void setSpeechDescription(String speechDescription) {
	this.speechDescription = speechDescription;
    }

    public long getStartTime() {
	return startTime;
    }

    /**
     * @param startTime
     *            (long) the start time
     */
    public void setStartTime(long startTime) {
	this.startTime = startTime;
    }

    public long getEndTime() {
	return endTime;
    }

    /**
     * @param endTime
     *            (long) the end time
     */
    public void setEndTime(long endTime) {
	this.endTime = endTime;
    }

    /**
     * @return the sessions
     */
    public ForeignCollection<SpeechSession> getSessions() {
	return this.sessions;
    }

    /**
     * @param sessions
     *            the sessions to set
     */
    public void setSessions(final ForeignCollection<SpeechSession> sessions) {
	this.sessions = sessions;
    }

    @ForeignCollectionField(eager = false)
    private ForeignCollection<SpeakerSpeech> speakers;

    public ForeignCollection<SpeakerSpeech> getSpeakers() {
	return speakers;
    }

    public void setSpeakers(ForeignCollection<SpeakerSpeech> speakers) {
	this.speakers = speakers;
    }

    @Override
    public int compareTo(Speech another) {
	// Ascending start time, e.g. 1000 before 2000, so an unset time (0) comes first. A null
	// other speech gives 0.
	if (another != null) {
	    return ((Long) getStartTime()).compareTo(another.getStartTime());
	}
	return 0;
    }

    @Expose
    @SerializedName(value = "speakers_uids")
    private String mJSONSpeakersUids;

    @Expose
    @SerializedName(value = "sessions_uids")
    private String mJSONSessionUids;

    public String getJSONSpeakersUids() {
	return mJSONSpeakersUids;
    }

    public void setJSONSpeakersUids(String speakersUids) {
	this.mJSONSpeakersUids = speakersUids;
    }

    public String getJSONSessionUids() {
	return mJSONSessionUids;
    }

    public void setJSONSessionUids(String sessionUids) {
	this.mJSONSessionUids = sessionUids;
    }

}
