/*
 * An event record that ORMLite stores in one table and Gson fills from a server payload, each
 * plain value field carrying both a column and a JSON key. Child records come in twice: as
 * ArrayLists filled from JSON, and as lazy ForeignCollections that ORMLite fills only when a Forum
 * is loaded through a DAO. So a freshly parsed Forum has null collections, and a loaded one has
 * null JSON lists. clearDeletedAndHidden prunes the JSON lists through an inherited overload. The
 * time helpers convert the stored start and end with timeZone and classify the current instant
 * against that range, and isMapDesactivated combines the deactivated-modules text with the stored
 * maps.
 */
package com.dalnetix.events.android.model.entities;

import android.text.TextUtils;

import com.dalnetix.events.android.model.ForumLinkedInProfile;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * No tableName is given, so ORMLite derives the table name from the class name; renaming the class
 * points the mapping at a different table.
 */
@DatabaseTable
public class Forum extends AbstractEntity implements Serializable {

    /**
     * Held at 1 so Java serialization does not derive a UID from the class shape; added or removed
     * fields still deserialize, with missing ones left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    public static final String EVENT_STATUS_COLUMN = "eventStatus";
    /**
     * startTime is stored under this column name rather than its field name, so database queries
     * on the start must use this constant.
     */
    public static final String EVENT_START_DATE = "startDate";
    /**
     * These values are searched for as substrings of desactivated_modules; in this class only
     * DEACTIVATED_MODULE_MAP is checked, in isMapDesactivated.
     */
    public static final String DEACTIVATED_MODULE_SPEAKER = "speaker";
    public static final String DEACTIVATED_MODULE_COMPANY = "company";
    public static final String DEACTIVATED_MODULE_AGENDA = "agenda";
    public static final String DEACTIVATED_MODULE_INFORMATION = "information";
    public static final String DEACTIVATED_MODULE_MAP = "map";
    public static final String DEACTIVATED_MODULE_MEDIA = "media";

    @DatabaseField
    @Expose
    @SerializedName("address")
    private String address;
    @DatabaseField
    @Expose
    @SerializedName("at_a_glance")
    private String at_a_glance;
    @DatabaseField
    @Expose
    @SerializedName("city")
    private String city;
    @DatabaseField
    @Expose
    @SerializedName("country")
    private String country;
    @DatabaseField
    @Expose
    @SerializedName("email_contact")
    private String emailContact;
    @DatabaseField
    private String landingImage;
    @DatabaseField
    @Expose
    @SerializedName("image_landing_v2")
    private String landingImageV2;
    /**
     * Primitive, so a payload without the key leaves 0.0; a missing coordinate cannot be told
     * apart from a real zero.
     */
    @DatabaseField
    @Expose
    @SerializedName("latitude")
    private double latitude;
    @DatabaseField
    @Expose
    @SerializedName("longitude")
    private double longitude;
    @DatabaseField
    @Expose
    @SerializedName("phone_contact")
    private String phoneContact;
    @DatabaseField
    @Expose
    @SerializedName("place")
    private String place;
    @DatabaseField
    @Expose
    @SerializedName("title")
    private String title;
    @DatabaseField
    @Expose
    @SerializedName("twitter_search")
    private String twitterSearch;
    @DatabaseField
    @Expose
    @SerializedName("xtn2")
    private String xtn2;
    @DatabaseField
    @Expose
    @SerializedName("zipcode")
    private String zipcode;
    @DatabaseField
    @Expose
    @SerializedName("time_zone")
    private String timeZone;
    /**
     * Also primitive: an absent key reads as false.
     */
    @DatabaseField
    @Expose
    @SerializedName("password_protected")
    private boolean passwordProtected;
    @DatabaseField
    @Expose
    @SerializedName("legal_informations")
    private String legalInformation;
    @DatabaseField
    @Expose
    @SerializedName("image_iphone_v2")
    private String image;
    @DatabaseField
    @Expose
    @SerializedName("transport")
    private String transportDetails;
    @DatabaseField
    @Expose
    @SerializedName("transport_map")
    private String transportImage;
    /**
     * Kept as the raw int from JSON; isPartial() turns it into a boolean.
     */
    @DatabaseField
    @Expose
    @SerializedName("is_partial")
    private int isPartial;
    /**
     * Kept as received, in the event's own zone; it is only read back through getStartTimeUtc,
     * which applies timeZone, so start and end must be interpreted together with that field.
     */
    @DatabaseField(columnName = EVENT_START_DATE)
    @Expose
    @SerializedName("starttime")
    private long startTime;
    @DatabaseField
    @Expose
    @SerializedName("endtime")
    private long endTime;
    @DatabaseField
    @Expose
    @SerializedName("status")
    private int status;
    /**
     * Neither exposed nor given a JSON name, so it is set only by the setter or from the stored
     * row, never from the payload.
     */
    @DatabaseField()
    private long timestamp;
    /**
     * A free-form list of module names; isMapDesactivated only tests whether it contains a given
     * substring, so its separator format is not parsed here.
     */
    @DatabaseField
    @Expose
    @SerializedName("deactivated_modules")
    private String desactivated_modules;

    /**
     * Foreign without foreignAutoCreate: saving a Forum only writes the dashboard's id, so the
     * Dashboard row must already exist. foreignAutoRefresh makes every Forum load run a query to
     * fill it.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    @Expose
    @SerializedName("dashboard")
    private Dashboard dashboard;
    /**
     * With foreignAutoCreate, ORMLite inserts the Register when the Forum is created if the
     * Register has no id yet. Survey below is handled the same way.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    @Expose
    @SerializedName("register")
    private Register register;
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    @Expose
    @SerializedName("survey")
    private Survey survey;

    /**
     * Lazy collections: each iteration or size call goes to the database, and ORMLite requires
     * each child class to hold a foreign field back to Forum for these to be filled.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Attendee> attendees;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<BreakType> breakTypes;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Company> companies;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<CompanyGroup> companiesGroups;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<DoNotMiss> doNotMiss;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<EventDay> eventDays;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Hotel> hotels;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Map> maps;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<MenuItem> menuItems;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<PictureCollection> pictureCollections;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Room> rooms;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<SpeakerGroup> speakersGroups;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Track> tracks;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Transport> transports;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Video> videos;
    /**
     * Holds ForumLinkedInProfile rows, a different type from the LinkedInProfile objects in
     * mJSONLinkedIn, so parsed profiles cannot be placed here directly.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<ForumLinkedInProfile> linkedIn;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<NonSpeaker> contact_company;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Contact> contact_forum;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Break> breaks;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Speaker> speakers;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Session> sessions;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Speech> speech;

    /**
     * Filled only by Gson from the payload and never persisted through this class. These lists are
     * null when a Forum comes from the database.
     */
    @Expose
    @SerializedName("attendees")
    private ArrayList<Attendee> mJSONAttendees;
    @Expose
    @SerializedName("speakers")
    private ArrayList<Speaker> mJSONSpeakers;
    @Expose
    @SerializedName("companies")
    private ArrayList<Company> mJSONCompanies;
    @Expose
    @SerializedName("contact_forum")
    private ArrayList<Contact> mJSONContacts;
    @Expose
    @SerializedName("do_not_miss")
    private ArrayList<DoNotMiss> mJSONDoNotMiss;
    @Expose
    @SerializedName("sessions")
    private ArrayList<Session> mJSONSessions;
    @Expose
    @SerializedName("hotels")
    private ArrayList<Hotel> mJSONHotels;
    @Expose
    @SerializedName("maps")
    private ArrayList<Map> mJSONMaps;
    @Expose
    @SerializedName("rooms")
    private ArrayList<Room> mJSONRooms;
    /**
     * Typed as LinkedInProfile, unlike the ForumLinkedInProfile collection used for the stored
     * rows.
     */
    @Expose
    @SerializedName("linkedin_profiles")
    private ArrayList<LinkedInProfile> mJSONLinkedIn;
    @Expose
    @SerializedName("speakers_groups")
    private ArrayList<SpeakerGroup> mJSONSpeakerGroup;
    @Expose
    @SerializedName("contact_company")
    private ArrayList<NonSpeaker> mJSONContactCompany;
    @Expose
    @SerializedName("event_day")
    private ArrayList<EventDay> mJSONEventDay;
    @Expose
    @SerializedName("breaks")
    private ArrayList<Break> mJSONBreak;
    @Expose
    @SerializedName("breaks_types")
    private ArrayList<BreakType> mJSONBreakType;
    @Expose
    @SerializedName("companies_groups")
    private ArrayList<CompanyGroup> mJSONCompanyGroup;
    @Expose
    @SerializedName("speeches")
    private ArrayList<Speech> mJSONSpeech;
    @Expose
    @SerializedName("menu_items")
    private ArrayList<MenuItem> mJSONMenuItems;
    @Expose
    @SerializedName("pictures")
    private ArrayList<PictureCollection> mJSONPicture;
    @Expose
    @SerializedName("videos")
    private ArrayList<Video> mJSONVideos;

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getAt_a_glance() {
        return at_a_glance;
    }
    public void setAt_a_glance(String at_a_glance) {
        this.at_a_glance = at_a_glance;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getCountry() {
        return country;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public String getEmailContact() {
        return emailContact;
    }
    public void setEmailContact(String emailContact) {
        this.emailContact = emailContact;
    }
    /**
     * Converts the raw endTime using timeZone on every call. Changing timeZone later changes the
     * result, and no getter returns the unconverted value.
     */
    public long getEndTimeUtc() {
        return DateTimeUtils.toUtcTime(endTime, timeZone);
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    /**
     * True only for exactly 1; 0, 2 or -1 all read as false.
     */
    public boolean isPartial() {
        return isPartial == 1;
    }
    public void setPartial(int isPartial) {
        this.isPartial = isPartial;
    }
    public String getLandingImage() {
        return landingImage;
    }
    public void setLandingImage(String landingImage) {
        this.landingImage = landingImage;
    }
    public String getLandingImageV2() {
        return landingImageV2;
    }
    public void setLandingImageV2(String landingImageV2) {
        this.landingImageV2 = landingImageV2;
    }
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public String getLegalInformation() {
        return legalInformation;
    }
    public void setLegalInformation(String legalInformation) {
        this.legalInformation = legalInformation;
    }
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public String getPhoneContact() {
        return phoneContact;
    }
    public void setPhoneContact(String phoneContact) {
        this.phoneContact = phoneContact;
    }
    public String getPlace() {
        return place;
    }
    public void setPlace(String place) {
        this.place = place;
    }
    /**
     * Same conversion as getEndTimeUtc. The time helpers multiply its result by 1000, so it is
     * treated as seconds.
     */
    public long getStartTimeUtc() {
        return DateTimeUtils.toUtcTime(startTime, timeZone);
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public String getDesactivated_modules() {
        return desactivated_modules;
    }
    public void setDesactivated_modules(String desactivated_modules) {
        this.desactivated_modules = desactivated_modules;
    }
    public String getTimeZone() {
        return timeZone;
    }
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTransportDetails() {
        return transportDetails;
    }
    public void setTransportDetails(String transportDetails) {
        this.transportDetails = transportDetails;
    }
    public String getTransportImage() {
        return transportImage;
    }
    public void setTransportImage(String transportImage) {
        this.transportImage = transportImage;
    }
    public String getTwitterSearch() {
        return twitterSearch;
    }
    public void setTwitterSearch(String twitterSearch) {
        this.twitterSearch = twitterSearch;
    }
    public String getXtn2() {
        return xtn2;
    }
    public void setXtn2(String xtn2) {
        this.xtn2 = xtn2;
    }
    public String getZipcode() {
        return zipcode;
    }
    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
    public Register getRegister() {
        return register;
    }
    public void setRegister(Register register) {
        this.register = register;
    }
    public Survey getSurvey() {
        return survey;
    }
    public void setSurvey(Survey survey) {
        this.survey = survey;
    }
    public ForeignCollection<Attendee> getAttendees() {
        return attendees;
    }
    public void setAttendees(ForeignCollection<Attendee> attendees) {
        this.attendees = attendees;
    }
    public ForeignCollection<BreakType> getBreakTypes() {
        return breakTypes;
    }
    public void setBreakTypes(ForeignCollection<BreakType> breakTypes) {
        this.breakTypes = breakTypes;
    }
    public ForeignCollection<Company> getCompanies() {
        return companies;
    }
    public void setCompanies(ForeignCollection<Company> companies) {
        this.companies = companies;
    }
    public ForeignCollection<CompanyGroup> getCompaniesGroups() {
        return companiesGroups;
    }
    public void setCompaniesGroups(ForeignCollection<CompanyGroup> companiesGroups) {
        this.companiesGroups = companiesGroups;
    }
    public ForeignCollection<DoNotMiss> getDoNotMiss() {
        return doNotMiss;
    }
    public void setDoNotMiss(ForeignCollection<DoNotMiss> doNotMiss) {
        this.doNotMiss = doNotMiss;
    }
    public ForeignCollection<EventDay> getEventDays() {
        return eventDays;
    }
    public void setEventDays(ForeignCollection<EventDay> eventDays) {
        this.eventDays = eventDays;
    }
    public ForeignCollection<Hotel> getHotels() {
        return hotels;
    }
    public void setHotels(ForeignCollection<Hotel> hotels) {
        this.hotels = hotels;
    }
    public ForeignCollection<Map> getMaps() {
        return maps;
    }
    public void setMaps(ForeignCollection<Map> maps) {
        this.maps = maps;
    }
    public ForeignCollection<MenuItem> getMenuItems() {
        return menuItems;
    }
    public void setMenuItems(ForeignCollection<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }
    public ForeignCollection<PictureCollection> getPictureCollections() {
        return pictureCollections;
    }
    public void setPictureCollections(ForeignCollection<PictureCollection> pictureCollections) {
        this.pictureCollections = pictureCollections;
    }
    public ForeignCollection<Room> getRooms() {
        return rooms;
    }
    public void setRooms(ForeignCollection<Room> rooms) {
        this.rooms = rooms;
    }
    public ForeignCollection<SpeakerGroup> getSpeakersGroups() {
        return speakersGroups;
    }
    public void setSpeakersGroups(ForeignCollection<SpeakerGroup> speakersGroups) {
        this.speakersGroups = speakersGroups;
    }
    public ForeignCollection<Track> getTracks() {
        return tracks;
    }
    public void setTracks(ForeignCollection<Track> tracks) {
        this.tracks = tracks;
    }
    public ForeignCollection<Transport> getTransports() {
        return transports;
    }
    public void setTransports(ForeignCollection<Transport> transports) {
        this.transports = transports;
    }
    public ForeignCollection<Video> getVideos() {
        return videos;
    }
    public void setVideos(ForeignCollection<Video> videos) {
        this.videos = videos;
    }
    public ForeignCollection<ForumLinkedInProfile> getLinkedIn() {
        return linkedIn;
    }
    public void setLinkedIn(ForeignCollection<ForumLinkedInProfile> linkedIn) {
        this.linkedIn = linkedIn;
    }
    public ForeignCollection<NonSpeaker> getContact_company() {
        return contact_company;
    }
    public void setContact_company(ForeignCollection<NonSpeaker> contact_company) {
        this.contact_company = contact_company;
    }
    public ForeignCollection<Contact> getContact_forum() {
        return contact_forum;
    }
    public void setContact_forum(ForeignCollection<Contact> contact_forum) {
        this.contact_forum = contact_forum;
    }
    public ForeignCollection<Break> getBreaks() {
        return breaks;
    }
    public void setBreaks(ForeignCollection<Break> breaks) {
        this.breaks = breaks;
    }
    public ForeignCollection<Speaker> getSpeakers() {
        return speakers;
    }
    public void setSpeakers(ForeignCollection<Speaker> speakers) {
        this.speakers = speakers;
    }
    public ForeignCollection<Session> getSessions() {
        return sessions;
    }
    public void setSessions(ForeignCollection<Session> sessions) {
        this.sessions = sessions;
    }
    public boolean isPasswordProtected() {
        return passwordProtected;
    }
    public void setPasswordProtected(boolean passwordProtected) {
        this.passwordProtected = passwordProtected;
    }
    public ArrayList<Attendee> getJSONAttendees() {
        return mJSONAttendees;
    }
    public void setJSONAttendees(ArrayList<Attendee> mJSONAttendees) {
        this.mJSONAttendees = mJSONAttendees;
    }
    public ArrayList<Speaker> getJSONSpeakers() {
        return mJSONSpeakers;
    }
    public void setJSONSpeakers(ArrayList<Speaker> mJSONSpeakers) {
        this.mJSONSpeakers = mJSONSpeakers;
    }
    public ArrayList<Company> getJSONCompanies() {
        return mJSONCompanies;
    }
    public void setJSONCompanies(ArrayList<Company> mJSONCompanies) {
        this.mJSONCompanies = mJSONCompanies;
    }
    public ArrayList<Contact> getJSONContacts() {
        return mJSONContacts;
    }
    public void setJSONContacts(ArrayList<Contact> mJSONContacts) {
        this.mJSONContacts = mJSONContacts;
    }
    public ArrayList<DoNotMiss> getJSONDoNotMiss() {
        return mJSONDoNotMiss;
    }
    public void setJSONDoNotMiss(ArrayList<DoNotMiss> mJSONDoNotMiss) {
        this.mJSONDoNotMiss = mJSONDoNotMiss;
    }
    public ArrayList<Session> getJSONSessions() {
        return mJSONSessions;
    }
    public void setJSONSessions(ArrayList<Session> mJSONSessions) {
        this.mJSONSessions = mJSONSessions;
    }
    public ArrayList<Hotel> getJSONHotels() {
        return mJSONHotels;
    }
    public void setJSONHotels(ArrayList<Hotel> mJSONHotels) {
        this.mJSONHotels = mJSONHotels;
    }
    public ArrayList<Map> getJSONMaps() {
        return mJSONMaps;
    }
    public void setJSONMaps(ArrayList<Map> mJSONMaps) {
        this.mJSONMaps = mJSONMaps;
    }
    public ArrayList<Room> getJSONRooms() {
        return mJSONRooms;
    }
    public void setJSONRooms(ArrayList<Room> mJSONRooms) {
        this.mJSONRooms = mJSONRooms;
    }
    public ArrayList<LinkedInProfile> getJSONLinkedIn() {
        return mJSONLinkedIn;
    }
    public void setJSONLinkedIn(ArrayList<LinkedInProfile> mJSONLinkedIn) {
        this.mJSONLinkedIn = mJSONLinkedIn;
    }
    public ArrayList<SpeakerGroup> getJSONSpeakerGroup() {
        return mJSONSpeakerGroup;
    }
    public void setJSONSpeakerGroup(ArrayList<SpeakerGroup> mJSONSpeakerGroup) {
        this.mJSONSpeakerGroup = mJSONSpeakerGroup;
    }
    public Dashboard getDashboard() {
        return dashboard;
    }
    public void setDashboard(Dashboard dashboard) {
        this.dashboard = dashboard;
    }
    public ArrayList<NonSpeaker> getJSONContactCompany() {
        return mJSONContactCompany;
    }
    public void setJSONContactCompany(ArrayList<NonSpeaker> mJSONContactCompany) {
        this.mJSONContactCompany = mJSONContactCompany;
    }
    public ArrayList<EventDay> getJSONEventDay() {
        return mJSONEventDay;
    }
    public void setJSONEventDay(ArrayList<EventDay> mJSONEventDay) {
        this.mJSONEventDay = mJSONEventDay;
    }
    public ArrayList<Break> getJSONBreak() {
        return mJSONBreak;
    }
    public void setJSONBreak(ArrayList<Break> mJSONBreak) {
        this.mJSONBreak = mJSONBreak;
    }
    public ArrayList<BreakType> getJSONBreakType() {
        return mJSONBreakType;
    }
    public void setJSONBreakType(ArrayList<BreakType> mJSONBreakType) {
        this.mJSONBreakType = mJSONBreakType;
    }
    public ArrayList<CompanyGroup> getJSONCompanyGroup() {
        return mJSONCompanyGroup;
    }
    public void setJSONCompanyGroup(ArrayList<CompanyGroup> mJSONCompanyGroup) {
        this.mJSONCompanyGroup = mJSONCompanyGroup;
    }
    public ArrayList<Speech> getJSONSpeech() {
        return mJSONSpeech;
    }
    public void setJSONSpeech(ArrayList<Speech> mJSONSpeech) {
        this.mJSONSpeech = mJSONSpeech;
    }

    public ArrayList<MenuItem> getJSONMenuItems() {
        return mJSONMenuItems;
    }
    public void setJSONMenuItems(ArrayList<MenuItem> mJSONMenuItems) {
        this.mJSONMenuItems = mJSONMenuItems;
    }
    public ArrayList<PictureCollection> getJSONPicture() {
        return mJSONPicture;
    }
    public void setJSONPictureCollection(ArrayList<PictureCollection> mJSONPicture) {
        this.mJSONPicture = mJSONPicture;
    }
    public ArrayList<Video> getJSONVideos() {
        return mJSONVideos;
    }
    public void setJSONVideos(ArrayList<Video> mJSONVideos) {
        this.mJSONVideos = mJSONVideos;
    }

    /**
     * Hands each JSON list in turn to the inherited single-list overload. mJSONEventDay and
     * mJSONMenuItems are not passed. Call it after parsing, since a Forum loaded from the database
     * has these lists unset.
     */
    public void clearDeletedAndHidden() {
        clearDeletedAndHidden(mJSONAttendees);
        clearDeletedAndHidden(mJSONSpeakers);
        clearDeletedAndHidden(mJSONCompanies);
        clearDeletedAndHidden(mJSONContactCompany);
        clearDeletedAndHidden(mJSONContacts);
        clearDeletedAndHidden(mJSONDoNotMiss);
        clearDeletedAndHidden(mJSONSessions);
        clearDeletedAndHidden(mJSONHotels);
        clearDeletedAndHidden(mJSONMaps);
        clearDeletedAndHidden(mJSONRooms);
        clearDeletedAndHidden(mJSONLinkedIn);
        clearDeletedAndHidden(mJSONCompanyGroup);
        clearDeletedAndHidden(mJSONSpeakerGroup);
        clearDeletedAndHidden(mJSONBreak);
        clearDeletedAndHidden(mJSONBreakType);
        clearDeletedAndHidden(mJSONSpeech);
        clearDeletedAndHidden(mJSONPicture);
        clearDeletedAndHidden(mJSONVideos);
    }

    /**
     * Reads the clock itself, so calling isLive and then isFutur may compare against two slightly
     * different instants. Pass one value to getTimeAfterNowOrLater(long) to get a consistent pair.
     */
    public boolean isLive() {
        return getTimeAfterNowOrLater() == 0;
    }

    /**
     * Uses the device clock in milliseconds since the epoch, the same unit the overload compares
     * against.
     */
    public int getTimeAfterNowOrLater() {
        return getTimeAfterNowOrLater(new Date().getTime());
    }

    /**
     * Start and end are in seconds, and now is in milliseconds. Example: start 1,000 and end 5,000
     * give the range 1,000,000 to (5,000 + 86,400) × 1000 = 91,400,000 ms. The 86400L literal
     * keeps the sum in long arithmetic before scaling.
     */
    public int getTimeAfterNowOrLater(long now) {
        // the end time is pushed back by one day (in seconds) before converting to milliseconds
        return DateTimeUtils.compareTimeToRange(getStartTimeUtc()*1000, (getEndTimeUtc() + 86400L)*1000, now);
    }

    /**
     * True only when the comparison yields -1; 0, 1 or any other value gives false.
     */
    public boolean isFutur() {
        return getTimeAfterNowOrLater() == -1;
    }

    /**
     * && binds tighter than ||, so this is (text non-empty and contains "map") or maps is null or
     * maps is empty. Because contains is a substring test, any listed name containing "map"
     * counts. A Forum built from JSON has maps null, so it always reports true until loaded
     * through a DAO.
     */
    public boolean isMapDesactivated() {
        return !TextUtils.isEmpty(desactivated_modules) && desactivated_modules.contains(DEACTIVATED_MODULE_MAP) || maps == null || maps.size() == 0;
    }
}
