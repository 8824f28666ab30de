/*
 * Persists an attendee of a forum with an optional LinkedIn profile and a type, and exposes the
 * attendee's sessions as a lazy ORMLite collection of AttendeeSession rows. The session list
 * arrives from JSON only as the raw sessions_uids string, which is not stored in a column, and
 * this class does not turn it into rows.
 */
package com.dalnetix.events.android.model.entities;

import com.dalnetix.events.android.model.AttendeeSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class Attendee extends AbstractEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * canBeNull = false makes the column NOT NULL, so inserting an attendee with no forum set
	 * fails.
	 */
	@DatabaseField(canBeNull = false, foreign = true)
	private Forum forum;

	@DatabaseField
	@SerializedName(value = "profile_id")
	@Expose
	private String profileId;
	
	/**
	 * foreignAutoRefresh loads the full profile row whenever the attendee is read; type, below,
	 * lacks it and so has only its id filled.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	@SerializedName(value = "linkedin_profile_uid")
	@Expose
	private LinkedInProfile linkedInProfile;
	
	@DatabaseField(canBeNull = true, foreign = true)
	@SerializedName(value = "type_uid")
	@Expose
	private BreakType type;

	@ForeignCollectionField(eager = false)
	private ForeignCollection<AttendeeSession> sessions;
	
	public Attendee() {
		super();
	}
	
	public Attendee(String id) {
		super(id);
	}

	public Forum getForum() {
		return forum;
	}

	public void setForum(Forum forum) {
		this.forum = forum;
	}
	
	public LinkedInProfile getLinkedInProfile() {
		return linkedInProfile;
	}

	public void setLinkedInProfile(LinkedInProfile linkedInProfile) {
		this.linkedInProfile = linkedInProfile;
	}

	public ForeignCollection<AttendeeSession> getSessions() {
		return sessions;
	}

	public void setSessions(ForeignCollection<AttendeeSession> sessions) {
		this.sessions = sessions;
	}
	
	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

    @Expose
    @SerializedName(value = "sessions_uids")
    private String mSessionsUID;

    public String getSessionsUID() {
        return mSessionsUID;
    }

    public void setSessionsUID(String jSONSessionsUIDs) {
        this.mSessionsUID = jSONSessionsUIDs;
    }
}
