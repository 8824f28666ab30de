/*
 * Holds one person's profile as both a Gson-mapped JSON object and an ORMLite table row. Each
 * exposed field is read from and written to the JSON key named in its SerializedName, and is
 * stored in a column named after the field. A profile can point to one Attendee and one Speaker
 * row through foreign id columns. ForumLinkedInProfile rows that point back to it are reached
 * through a lazily loaded collection. The getters and setters only read and write fields; none
 * validates or derives a value.
 */
package com.dalnetix.events.android.model.entities;

import com.dalnetix.events.android.model.ForumLinkedInProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class LinkedInProfile extends AbstractEntity implements Serializable {

    /**
     * Public so query code can filter on the profile id column by name. It must stay equal to the
     * columnName given to profileID below, or such queries target a column that does not exist.
     */
    public static final String PROFILE_ID_COLUMN = "profileID";

    private static final long serialVersionUID = 1L;

    /**
     * Exposed fields take part in Gson mapping when Gson is built to skip unexposed fields. A
     * DatabaseField with no options stores the value in a column named after the field.
     */
    @Expose
    @SerializedName(value = "last_name")
    @DatabaseField
    private String lastName;

    @Expose
    @SerializedName(value = "first_name")
    @DatabaseField
    private String firstName;

    @Expose
    @SerializedName(value = "email")
    @DatabaseField
    private String email;

    @Expose
    @SerializedName(value = "company")
    @DatabaseField
    private String company;

    @Expose
    @SerializedName(value = "position")
    @DatabaseField
    private String position;

    @Expose
    @SerializedName(value = "headline")
    @DatabaseField
    private String headline;

    @Expose
    @SerializedName(value = "last_updated_at")
    @DatabaseField
    private long lastUpdatedAt;

    @Expose
    @SerializedName(value = "portrait_url")
    @DatabaseField
    private String portraitURL;

    @Expose
    @SerializedName(value = "qrcode_url")
    @DatabaseField
    private String qrcodeUrl;

    /**
     * Indexed for lookups by profile id. The JSON key is "profile_id", while the column name comes
     * from PROFILE_ID_COLUMN.
     */
    @Expose
    @SerializedName(value = "profile_id")
    @DatabaseField(index = true,
            columnName = PROFILE_ID_COLUMN)
    private String profileID;


    /**
     * Foreign without auto refresh, so the column holds only the Attendee id. After a query, the
     * returned Attendee has just its id set. It is not exposed, so JSON never fills it.
     */
    @DatabaseField(foreign = true)
    private Attendee attendees;

    @DatabaseField(foreign = true)
    private Speaker speaker;

    /**
     * Lazy collection: each time it is iterated, ORMLite queries the ForumLinkedInProfile rows
     * whose foreign field points at this profile.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<ForumLinkedInProfile> forums;

    @Expose
    @SerializedName(value = "phone_number")
    @DatabaseField
    private String phoneNumber;

    @Expose
    @SerializedName(value = "account_username")
    @DatabaseField
    private String accountUsername;

    @Expose
    @SerializedName(value = "account_password")
    @DatabaseField
    private String accountPassword;

    /**
     * Read from exactly this JSON key; a payload without it leaves agreementState at its default
     * false.
     */
    @Expose
    @SerializedName(value = "aggrement_state")
    @DatabaseField
    private boolean agreementState;

    /**
     * ORMLite requires a no-argument constructor to build objects for rows it reads.
     */
    public LinkedInProfile() {
        super();

    }

    /**
     * Passes the id on to AbstractEntity's constructor.
     */
    public LinkedInProfile(String id) {
        super(id);

    }

    public String getCompany() {
        return this.company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getHeadline() {
        return this.headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public long getLastUpdatedAt() {
        return this.lastUpdatedAt;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public String getPortraitURL() {
        return this.portraitURL;
    }

    public void setPortraitURL(String portraitURL) {
        this.portraitURL = portraitURL;
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getProfileID() {
        return this.profileID;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }

    /**
     * Returns the Attendee built from the foreign column; after a query only its id is filled, as
     * noted on the field.
     */
    public Attendee getAttendees() {
        return this.attendees;
    }

    public void setAttendees(Attendee attendees) {
        this.attendees = attendees;
    }

    public Speaker getSpeaker() {
        return this.speaker;
    }

    public void setSpeaker(Speaker speaker) {
        this.speaker = speaker;
    }

    /**
     * ORMLite fills this collection when it loads a row; an object created with new has null here
     * unless setForums is called.
     */
    public ForeignCollection<ForumLinkedInProfile> getForums() {
        return forums;
    }

    public void setForums(ForeignCollection<ForumLinkedInProfile> forums) {
        this.forums = forums;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAccountUsername() {
        return accountUsername;
    }

    public void setAccountUsername(String accountUsername) {
        this.accountUsername = accountUsername;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    public boolean isAgreementState() {
        return agreementState;
    }

    public void setAgreementState(boolean agreementState) {
        this.agreementState = agreementState;
    }
}
