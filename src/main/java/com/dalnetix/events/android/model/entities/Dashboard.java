/*
 * Models a dashboard row that ORMLite persists and Gson fills from JSON. The stored side holds
 * lazy child collections of companies, speakers and tracks, plus a link to a forum. The JSON side
 * holds uid strings and a track list in separate fields. Nothing in this class links the two
 * sides, so parsed JSON data does not appear in the child collections by itself.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable
public class Dashboard extends AbstractEntityAutoIncrement {

    private static final boolean DEBUG = true;

    private static final long serialVersionUID = 1L;

    private final static String TAG = Dashboard.class.getSimpleName();

    /**
     * Lazy collection: ORMLite queries the child table each time it is iterated, rather than
     * loading the children together with the dashboard.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Company> companies;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Speaker> speakers;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Track> tracks;

    /**
     * Stored as the forum's id column; on load only that id is filled in, unless the forum is
     * refreshed separately.
     */
    @DatabaseField(foreign=true)
    private Forum forum;

    public Dashboard () {

    }

    public Dashboard (String uid) {

    }

    /**
     * Class getters / setters
     */

    public ForeignCollection<Company> getCompanies() {
        return companies;
    }

    public void setCompanies(ForeignCollection<Company> companies) {
        this.companies = companies;
    }

    public ForeignCollection<Speaker> getSpeakers() {
        return speakers;
    }

    public void setSpeakers(ForeignCollection<Speaker> speakers) {
        this.speakers = speakers;
    }

    public ForeignCollection<Track> getTracks() {
        return tracks;
    }

    public void setTracks(ForeignCollection<Track> tracks) {
        this.tracks = tracks;
    }

    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    /**
     * Gson reads this from the speakers_uids key, and it is also stored in its own column, so the
     * uid string survives a reload from the database.
     */
    @Expose
    @SerializedName(value = "speakers_uids")
    @DatabaseField
    private String mSpeakersUIDs;

    public void setSpeakersUIDs(String uids) {
        mSpeakersUIDs = uids;
    }

    public String getSpeakersUIDs() {
        return mSpeakersUIDs;
    }

    /**
     * This field has no DatabaseField, so it exists only on an object parsed from JSON and is null
     * after loading from the database. The serialized name must match the payload's key exactly as
     * it is spelled.
     */
    @Expose
    @SerializedName(value = "compagnies_uids")
    private String mCompaniesUIDs;

    public void setCompaniesUIDs(String uids) {
        mCompaniesUIDs = uids;
    }

    public String getCompaniesUIDs() {
        return mCompaniesUIDs;
    }

    /**
     * JSON-only list of tracks, kept apart from the persisted tracks collection and not saved with
     * this row.
     */
    @Expose
    @SerializedName(value = "tracks")
    private ArrayList<Track> mJSONTracks;
    public void setJSONTracks(ArrayList<Track> tracks) { mJSONTracks = tracks; }
    public ArrayList<Track> getJSONTracks() { return mJSONTracks; }
}
