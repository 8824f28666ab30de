/*
 * Holds one speaker record, filled from JSON by Gson and stored as a row by ORMLite. Only fields
 * marked with @Expose are read from JSON, and only fields marked with @DatabaseField become
 * columns. Links to a company, contact company, forum, LinkedIn profile, group and dashboard are
 * foreign columns, so only the linked row's id is stored. Speeches and session links come from
 * lazy foreign collections of link rows. getName joins the raw names, while getFullName leaves the
 * formatting to NameFormatter.
 */
package com.dalnetix.events.android.model.entities;

import android.content.Context;

import com.dalnetix.events.android.model.SessionSpeaker;
import com.dalnetix.events.android.model.SpeakerSpeech;
import com.dalnetix.events.android.util.NameFormatter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * This class represents a speaker of a session.
 */
@DatabaseTable
public class Speaker extends AbstractSpeakerCompanyEntity implements
	Serializable {
    /** Constant for serialVersionUID. */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "email")
    @DatabaseField
    private String email;

    @Expose
    @SerializedName(value = "first_name")
    @DatabaseField
    private String firstName;

    @Expose
    @SerializedName(value = "last_name")
    @DatabaseField
    private String lastName;

    @Expose
    @SerializedName(value = "phone_number")
    @DatabaseField
    private String phoneNumber;

    @Expose
    @SerializedName(value = "portrait_url")
    @DatabaseField
    private String portraitURL;

    @Expose
    @SerializedName(value = "position")
    @DatabaseField
    private String position;

    @Expose
    @SerializedName(value = "biography")
    @DatabaseField
    private String biography;

    /**
     * The JSON key "company_uid" fills a Company reference, and foreignAutoRefresh makes ORMLite
     * load the whole Company row whenever this speaker is read.
     */
    @Expose
    @SerializedName(value = "company_uid")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Company company;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Company companyContact;

    @Expose
    @SerializedName(value = "company_extern")
    @DatabaseField
    private String companyExtern;

    /**
     * canBeNull = false means the row cannot be stored without a forum. Since JSON never supplies
     * it, setForum must be called before the speaker is created in the database.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private Forum forum;

    @Expose
    @SerializedName(value = "linkedin_profile_uid")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private LinkedInProfile linkedInProfile;

    /**
     * The JSON key "cat_speaker_uid" fills this field. It is what getGroup returns, so it is null
     * until set.
     */
    @Expose
    @SerializedName(value = "cat_speaker_uid")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private SpeakerGroup speakerGroup;

    /**
     * The dashBoard.
     */
    @DatabaseField(foreign = true)
    private Dashboard dashboard;

    @Expose
    @SerializedName(value = "speeches_uids")
    private String mJSONSpeechesUids;


    public Speaker() {
	super();
    }

    /**
     * The id must be a decimal integer string, because Integer.parseInt throws
     * NumberFormatException otherwise. For example, "42" becomes 42 before it reaches the parent
     * constructor.
     */
    public Speaker(String id) {
	super(Integer.parseInt(id));
    }

    public String getBiography() {
	return biography;
    }

    public void setBiography(String biography) {
	this.biography = biography;
    }

    public String getCompanyExtern() {
	return companyExtern;
    }

    public void setCompanyExtern(String companyExtern) {
	this.companyExtern = companyExtern;
    }

    public String getEmail() {
	return email;
    }

    public void setEmail(String email) {
	this.email = email;
    }

    public Forum getForum() {
	return forum;
    }

    public void setForum(Forum forum) {
	this.forum = forum;
    }

    public String getFirstName() {
	return firstName;
    }

    public void setFirstName(String firstName) {
	this.firstName = firstName;
    }

    public String getLastName() {
	return lastName;
    }

    public void setLastName(String lastName) {
	this.lastName = lastName;
    }

    /**
     * The name order and pattern come from NameFormatter and the given Context, so the result can
     * differ from getName.
     */
    public String getFullName(final Context context) {
	return NameFormatter.formatName(context, this.getFirstName(),
		this.getLastName());
    }

    public String getPhoneNumber() {
	return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
	this.phoneNumber = phoneNumber;
    }

    public String getPortraitURL() {
	return portraitURL;
    }

    public void setPortraitURL(String portraitURL) {
	this.portraitURL = portraitURL;
    }

    public String getPosition() {
	return position;
    }

    public void setPosition(String position) {
	this.position = position;
    }

    public Company getCompany() {
	return company;
    }

    public void setCompany(Company company) {
	this.company = company;
    }

    public Company getCompanyContact() {
	return companyContact;
    }

    public void setCompanyContact(Company companyContact) {
	this.companyContact = companyContact;
    }

    public LinkedInProfile getLinkedInProfile() {
	return linkedInProfile;
    }

    public void setLinkedInProfile(LinkedInProfile linkedInProfile) {
	this.linkedInProfile = linkedInProfile;
    }

    public SpeakerGroup getSpeakerGroup() {
	return speakerGroup;
    }

    public void setSpeakerGroup(SpeakerGroup group) {
	this.speakerGroup = group;
    }

    /**
     * Because eager = false, the SpeakerSpeech link rows load from the database only when the
     * collection is iterated.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<SpeakerSpeech> speeches;

    public ForeignCollection<SpeakerSpeech> getSpeeches() {
	return speeches;
    }

    public void setSpeeches(ForeignCollection<SpeakerSpeech> speeches) {
	this.speeches = speeches;
    }

    @ForeignCollectionField(eager = false)
    private ForeignCollection<SessionSpeaker> speaker;

    public Dashboard getDashboard() {
	return dashboard;
    }

    public void setDashboard(Dashboard dashboard) {
	this.dashboard = dashboard;
    }

    public String getJSONSpeechesUids() {
	return mJSONSpeechesUids;
    }

    public void setJSONSpeechesUids(String speechesUids) {
	this.mJSONSpeechesUids = speechesUids;
    }

    @Override
    public String getName() {
	// Plain concatenation puts the last name first: lastName "Doe" and firstName "Ann" give "Doe
	// Ann". A null part appears as the text "null".
	return this.lastName + " " + this.firstName;
    }

    @Override
    public AbstractGroup getGroup() {
	// Returns the same object as getSpeakerGroup, typed as AbstractGroup for the parent class.
	return this.speakerGroup;
    }
}
