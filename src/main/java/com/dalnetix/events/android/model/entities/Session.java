package com.dalnetix.events.android.model.entities;

import android.text.TextUtils;

import com.dalnetix.events.android.model.AttendeeSession;
import com.dalnetix.events.android.model.SessionSpeaker;
import com.dalnetix.events.android.model.SpeechSession;
import com.dalnetix.events.android.model.TrackSession;
import com.dalnetix.events.android.util.SessionColors;
import com.dalnetix.events.android.util.UrlUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Comparator;

/**
 * This class represents a session of the application.
 */
@DatabaseTable
public class Session extends AbstractBreakSession {

    /** Constant for serialVersionUID. */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "title")
    @DatabaseField
    private String title;

    @Expose
    @SerializedName(value = "fake_attendees_number")
    @DatabaseField
    private int fakeAttendeesNumber;

    @Expose
    @SerializedName(value = "description")
    @DatabaseField
    private String sessionDescription;

    /**
     * Foreign links with foreignAutoRefresh are loaded in full when the session is read. The
     * getters below treat a link whose id is 0 as no link.
     */
    @Expose
    @SerializedName(value = "brand_uid")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Brand brand;

    @Expose
    @SerializedName(value = "partnertypes_uid")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private PartnerType partnerType;

    @Expose
    @SerializedName(value = "business_uid")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Business business;

    @Expose
    @SerializedName(value = "industry_uid")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Industry industry;

    @DatabaseField(canBeNull = false)
    private int industryType;

    @Expose
    @SerializedName(value = "plenary")
    @DatabaseField
    private boolean isPlenary;

    /**
     * Without foreignAutoRefresh, a loaded session carries a Forum with only its id filled in.
     */
    @DatabaseField(foreign = true)
    private Forum forum;

    /**
     * This is neither a database column nor exposed. It is false on every newly built or loaded
     * session until code sets it.
     */
    private boolean isUserAttendee = false;

    @DatabaseField(foreign = true)
    private DoNotMiss doNotMiss;

    public ForeignCollection<TrackSession> getTrackSession() {
	return trackSession;
    }

    public void setTrackSession(ForeignCollection<TrackSession> trackSession) {
	this.trackSession = trackSession;
    }

    @ForeignCollectionField(eager = false)
    private ForeignCollection<TrackSession> trackSession;

    public Forum getForum() {
	return forum;
    }

    public void setForum(Forum forum) {
	this.forum = forum;
    }

    public Session() {
	super();
    }

    public Session(String id) {
	super(id);
    }

    public int getFakeAttendeesNumber() {
	return fakeAttendeesNumber;
    }

    public void setFakeAttendeesNumber(int fakeAttendeesNumber) {
	this.fakeAttendeesNumber = fakeAttendeesNumber;
    }

    public int getIndustryType() {
	return industryType;
    }

    public void setIndustryType(int industryType) {
	this.industryType = industryType;
    }

    @Expose
    @SerializedName(value = "is_single_speech")
    @DatabaseField
    private boolean isSingleSpeech;

    public boolean isPlenary() {
	return isPlenary;
    }

    /**
     * @param isPlenary
     *            (boolean) whether the session is plenary
     */
    public void setPlenary(boolean isPlenary) {
	this.isPlenary = isPlenary;
    }

    /** The speeches of the session. */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<SpeechSession> speeches;

    public String getSessionDescription() {
	return sessionDescription;
    }

    /**
     * @param sessionDescription
     *            (String) the session's description
     */
    public void setSessionDescription(String sessionDescription) {
	this.sessionDescription = sessionDescription;
    }

    public String getTitle() {
	return title;
    }

    /**
     * @param title
     *            (String) the session title
     */
    public void setTitle(String title) {
	this.title = title;
    }

    public boolean isSingleSpeech() {
	return isSingleSpeech;
    }

    /**
     * @param isSingleSpeech
     *            (boolean) whether the session is a single speech
     */
    public void setSingleSpeech(boolean isSingleSpeech) {
	this.isSingleSpeech = isSingleSpeech;
    }

    /**
     * @return the brand
     */
    public Brand getBrand() {
	// An unset link and a link with id 0 both read as null, so callers need only a null check. The
	// setter stores whatever it receives, so setting a Brand with id 0 and reading it back gives
	// null.
	if (this.brand == null || this.brand.getId() == 0) {
	    return null;
	}
	return this.brand;
    }

    /**
     * @param brand
     *            the brand to set
     */
    public void setBrand(final Brand brand) {
	this.brand = brand;
    }

    /**
     * @return the business
     */
    public Business getBusiness() {
	// Same rule as getBrand: id 0 means no business.
	if (this.business == null || this.business.getId() == 0) {
	    return null;
	}
	return this.business;
    }

    public void setPartnerType(PartnerType partnerType) {
	this.partnerType = partnerType;
    }

    public PartnerType getPartnerType() {
	// Same rule as getBrand: id 0 means no partner type.
	if (this.partnerType == null || this.partnerType.getId() == 0) {
	    return null;
	}
	return this.partnerType;
    }

    /**
     * @param business
     *            the business to set
     */
    public void setBusiness(final Business business) {
	this.business = business;
    }

    /**
     * Eager: the attendee rows are queried as soon as a session is loaded. The other collections
     * here are lazy and query only when iterated.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<AttendeeSession> attendees;

    public ForeignCollection<AttendeeSession> getAttendees() {
	return this.attendees;
    }

    public void setAttendees(final ForeignCollection<AttendeeSession> attendees) {
	this.attendees = attendees;
    }

    /**
     * @return the doNotMiss session
     */
    public DoNotMiss getDoNotMiss() {
	return this.doNotMiss;
    }

    /**
     * @param doNotMiss
     *            the doNotMiss to set
     */
    public void setDoNotMiss(final DoNotMiss doNotMiss) {
	this.doNotMiss = doNotMiss;
    }

    public ForeignCollection<SpeechSession> getSpeeches() {
	return speeches;
    }

    public void setSpeeches(final ForeignCollection<SpeechSession> speeches) {
	this.speeches = speeches;
    }

    /** A {@link Comparator} to compare session by date. */
    private static Comparator<Session> mDateComparator;

    /**
     * The comparator is built on first use and then reused. The null check is not synchronized,
     * and the comparator keeps no state.
     */
    public static Comparator<Session> getSessionDateComparator() {
	if (mDateComparator == null) {
	    mDateComparator = new Comparator<Session>() {

		@Override
		public int compare(Session session1, Session session2) {
		    // If either session is null, the pair counts as equal.
		    if (session1 != null && session2 != null) {
			// The boxed compareTo orders by ascending start time without the overflow an int-cast
			// subtraction could give, e.g. 1000 sorts before 2000.
			return ((Long) session1.getStartTime())
				.compareTo(session2.getStartTime());
		    }
		    return 0;
		}
	    };
	}
	return mDateComparator;
    }

    /** The speakers of the session. */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<SessionSpeaker> speakers;

    public ForeignCollection<SessionSpeaker> getSpeakers() {
	return speakers;
    }

    public void setSpeakers(ForeignCollection<SessionSpeaker> speakers) {
	this.speakers = speakers;
    }

    /**
     * These uid lists come only from JSON. They have no database column, so they are null on
     * sessions read back from the database.
     */
    @Expose
    @SerializedName(value = "attendees_uids")
    private String mJSONAttendeesUids;

    @Expose
    @SerializedName(value = "speakers_uids")
    private String mJSONSpeakersUids;

    @Expose
    @SerializedName(value = "speeches_uids")
    private String mJSONSingleSpeechesUids;

    public Industry getIndustry() {
	// Same rule as getBrand: id 0 means no industry.
	if (this.industry == null || this.industry.getId() == 0) {
	    return null;
	}
	return this.industry;
    }

    public void setIndustry(final Industry industry) {
	this.industry = industry;
    }

    public String getJSONAttendeesUids() {
	return mJSONAttendeesUids;
    }

    public void setJSONAttendeesUids(String attendeesUids) {
	this.mJSONAttendeesUids = attendeesUids;
    }

    public String getJSONSpeakersUids() {
	return mJSONSpeakersUids;
    }

    public void setJSONSpeakersUids(String speakersUids) {
	this.mJSONSpeakersUids = speakersUids;
    }

    public String getJSONSpeechesUids() {
	return mJSONSingleSpeechesUids;
    }

    public void setJSONSpeechesUids(String speechesUids) {
	this.mJSONSingleSpeechesUids = speechesUids;
    }

    public boolean isUserAttendee() {
	return isUserAttendee;
    }

    public void setIsUserAttendee(boolean isUserAttendee) {
	this.isUserAttendee = isUserAttendee;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Interactive data model implementation
    // /////////////////////////////////////////////////////////////////////////

    /** The interaction icone. */
    @Expose
    @SerializedName(value = "interactive_icone")
    @DatabaseField
    private String mInteractiveIcone;

    /** The interaction url (tablet version). */
    @Expose
    @SerializedName(value = "interactive_url_tablet")
    @DatabaseField
    private String mInteractiveUrlTablet;

    /** The interaction url (smartphone version). */
    @Expose
    @SerializedName(value = "interactive_url_smartphone")
    @DatabaseField
    private String mInteractiveUrlSmartphone;

    /** The interaction text. */
    @Expose
    @SerializedName(value = "interactive_text")
    @DatabaseField
    private String mInteractiveText;

    /**
     * This value indicates if the interactive URL needs additional parameters.
     */
    @Expose
    @SerializedName(value = "interactive_need_add_parameters")
    @DatabaseField
    private boolean mInteractiveNeedAddParameters;

    /**
     * Return the url to the session's icon.
     * 
     * @return the Icon url (String)
     */
    public String getInteractiveIcone() {
	return mInteractiveIcone;
    }

    /**
     * Set the url of the session's icon.
     * 
     * @param icone
     *            (String) the icon url
     */
    public void setInteractiveIcone(String icone) {
	this.mInteractiveIcone = icone;
    }

    /**
     * Return the url to display (Tablet version).
     * 
     * @return the url (String)
     */
    public String getInteractiveUrlTablet() {
	return mInteractiveUrlTablet;
    }

    /**
     * Set the url to display (Tablet version).
     * 
     * @param url
     *            (String) the url
     */
    public void setInteractiveUrlTablet(String url) {
	this.mInteractiveUrlTablet = url;
    }

    /**
     * Return the url to display (Smartphone version).
     * 
     * @return the url (String)
     */
    public String getInteractiveUrlSmartphone() {
	return mInteractiveUrlSmartphone;
    }

    /**
     * Set the url to display (Smartphone version).
     * 
     * @param url
     *            (String) the url
     */
    public void setInteractiveUrlSmartphone(String url) {
	this.mInteractiveUrlSmartphone = url;
    }

    /**
     * Return the interactive text.
     * 
     * @return the text (String)
     */
    public String getInteractiveText() {
	return mInteractiveText;
    }

    /**
     * Set the interactive text.
     * 
     * @param text
     *            (String) the text
     */
    public void setInteractiveText(String text) {
	this.mInteractiveText = text;
    }

    /** The session pdf Url. */
    @Expose
    @SerializedName(value = "session_pdf_url")
    @DatabaseField
    private String mSessionPdfUrl;

    /** The session QR code Url. */
    @Expose
    @SerializedName(value = "qr_code_url")
    @DatabaseField
    private String mQRCodeUrl;

    /**
     * Return the url of the QR code.
     * 
     * @return the QR code url (String)
     */
    public String getQRCodeUrl() {
	return mQRCodeUrl;
    }

    /**
     * Set the url of the QR code.
     * 
     * @param url
     *            (String) the QR code url
     */
    public void setQRCodeUrl(String url) {

	this.mQRCodeUrl = url;
    }

    /**
     * Return the url of the session pdf, or null when none is set.
     * 
     * @return the session pdf url (String)
     */
    public String getSessionPdfUrl() {
	// Null and empty both give null rather than an empty string. Any other value goes through
	// UrlUtils on every call, while the raw value stays stored.
	return !TextUtils.isEmpty(mSessionPdfUrl) ? UrlUtils
		.getEncodedServerUrl(mSessionPdfUrl) : null;
    }

    /**
     * Set the url of the session pdf.
     * 
     * @param url
     *            (String) the session pdf url
     */
    public void setSessionPdfUrl(String url) {
	this.mSessionPdfUrl = url;
    }

    /** The session color. */
    private int color = 0;

    /**
     * The color is cached in memory only and is not a database column. A value of 0 means it has
     * not been resolved yet.
     */
    public int getColor() {
	int result;
	if (this.color != 0) {
	    result = this.color;
	} else {
	    // If the resolver returns 0, nothing is effectively cached, and it runs again on the next
	    // call.
	    result = SessionColors.resolveSessionColor(this, 0);
	    this.color = result;
	}
	return result;
    }

    public boolean isInteractiveNeedAddParameters() {
	return mInteractiveNeedAddParameters;
    }

    public void setInteractiveNeedAddParameters(boolean needAddParameters) {
	this.mInteractiveNeedAddParameters = needAddParameters;
    }

}
