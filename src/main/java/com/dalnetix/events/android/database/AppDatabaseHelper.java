/*
 * Opens and versions the app's SQLite file through ORMLite and hands out cached DAOs for its
 * entity classes. When Android finds no schema it calls onCreate, which builds one table per
 * mapped class. When the stored version is below the one passed to the constructor, Android calls
 * onUpgrade, which drops every one of those tables and runs onCreate again, so an upgrade keeps no
 * rows. Each getter creates its DAO through getDao on first use and keeps it in a field, so later
 * calls share it. ForumRowDeleter takes this helper and uses these getters to remove a forum and
 * the rows that point to it.
 */
package com.dalnetix.events.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.model.AttendeeSession;
import com.dalnetix.events.android.model.ForumLinkedInProfile;
import com.dalnetix.events.android.model.SessionSpeaker;
import com.dalnetix.events.android.model.SpeakerSpeech;
import com.dalnetix.events.android.model.SpeechSession;
import com.dalnetix.events.android.model.TrackSession;
import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.model.entities.Brand;
import com.dalnetix.events.android.model.entities.Break;
import com.dalnetix.events.android.model.entities.BreakType;
import com.dalnetix.events.android.model.entities.Business;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.CompanyGroup;
import com.dalnetix.events.android.model.entities.Contact;
import com.dalnetix.events.android.model.entities.Dashboard;
import com.dalnetix.events.android.model.entities.DoNotMiss;
import com.dalnetix.events.android.model.entities.EventDay;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.Hotel;
import com.dalnetix.events.android.model.entities.Industry;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.model.entities.Map;
import com.dalnetix.events.android.model.entities.MenuItem;
import com.dalnetix.events.android.model.entities.NonSpeaker;
import com.dalnetix.events.android.model.entities.Note;
import com.dalnetix.events.android.model.entities.PartnerType;
import com.dalnetix.events.android.model.entities.Picture;
import com.dalnetix.events.android.model.entities.PictureCollection;
import com.dalnetix.events.android.model.entities.Rating;
import com.dalnetix.events.android.model.entities.Register;
import com.dalnetix.events.android.model.entities.Room;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.entities.Speaker;
import com.dalnetix.events.android.model.entities.SpeakerGroup;
import com.dalnetix.events.android.model.entities.Speech;
import com.dalnetix.events.android.model.entities.Survey;
import com.dalnetix.events.android.model.entities.TapArea;
import com.dalnetix.events.android.model.entities.Track;
import com.dalnetix.events.android.model.entities.Transport;
import com.dalnetix.events.android.model.entities.Video;
import com.dalnetix.events.android.model.parsing.Configuration;
import com.dalnetix.events.android.service.SynchronizationObject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * <p>
 * <center><b>AppDatabaseHelper</b> is the database helper for SQLite database<center>
 * </p>
 *
 */
public class AppDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Log tag used by onCreate and by the first line of onUpgrade's error output; nothing is
     * logged unless EnvironmentConfig.errorLogging is set.
     */
    private static final String TAG =
            AppDatabaseHelper.class.getSimpleName();

    // cached DAO objects, created lazily by their getters
    private Dao<Attendee, Integer> attendeeDao = null;
    /**
     * Every DAO here is typed with an Integer id, so ids passed to id-based methods such as
     * queryForId or deleteById must be Integer values.
     */
    private Dao<Brand, Integer> brandDao = null;
    private Dao<Break, Integer> breakDao = null;
    private Dao<BreakType, Integer> breakTypeDao = null;
    private Dao<Business, Integer> businessDao = null;
    private Dao<PartnerType, Integer> partnerTypeDao = null;
    private Dao<Company, Integer> companyDao = null;
    private Dao<CompanyGroup, Integer> companyGroupDao = null;
    private Dao<Contact, Integer> contactDao = null;
    private Dao<Dashboard, Integer> dashboardDao = null;
    private Dao<DoNotMiss, Integer> doNotMissDao = null;
    private Dao<EventDay, Integer> eventDayDao = null;
    private Dao<Forum, Integer> forumDao = null;
    private Dao<Hotel, Integer> hotelDao = null;
    private Dao<Industry, Integer> industryDao = null;
    private Dao<LinkedInProfile, Integer> linkedInProfileDao = null;
    private Dao<ForumLinkedInProfile, Integer> forumLinkedInProfileDao = null;
    private Dao<Map, Integer> mapDao = null;
    private Dao<MenuItem, Integer> menuItemDao = null;
    private Dao<NonSpeaker, Integer> nonSpeakerDao = null;
    private Dao<Note, Integer> noteDao = null;
    private Dao<Picture, Integer> pictureDao = null;
    private Dao<PictureCollection, Integer> pictureCollectionDao = null;
    private Dao<Rating, Integer> ratingDao = null;
    private Dao<Register, Integer> registerDao = null;
    private Dao<Room, Integer> roomDao = null;
    private Dao<Session, Integer> sessionDao = null;
    private Dao<Speaker, Integer> speakerDao = null;
    private Dao<SpeakerGroup, Integer> speakerGroupDao = null;
    private Dao<Speech, Integer> speechDao = null;
    private Dao<Survey, Integer> surveyDao = null;
    private Dao<TapArea, Integer> tapAreaDao = null;
    private Dao<Track, Integer> trackDao = null;
    private Dao<Video, Integer> videoDao = null;
    /**
     * AttendeeSession, SpeakerSpeech, SpeechSession, TrackSession and SessionSpeaker come from the
     * model package rather than model.entities; ForumRowDeleter deletes their rows by session_id
     * or speaker_id before it removes the parent rows.
     */
    private Dao<AttendeeSession, Integer> attendeeSessionDao = null;
    private Dao<SpeakerSpeech, Integer> speakerSpeechDao = null;
    private Dao<SpeechSession, Integer> speechSessionDao = null;
    private Dao<SynchronizationObject, Integer> synchronizationObjectDao = null;
    private Dao<TrackSession, Integer> trackSessionDao = null;
    /**
     * Configuration comes from the parsing package, yet it gets a table and a cached DAO just like
     * the entity classes.
     */
    private Dao<Configuration, Integer> configurationDao = null;
    private Dao<SessionSpeaker, Integer> sessionSpeakerDao = null;

    /**
     * Every instance points at the same database file; Android runs onCreate or onUpgrade when the
     * database is first opened, not inside this constructor.
     */
    public AppDatabaseHelper(Context context) {

        // Passes the file name, a null cursor factory so the default one is used, schema version
        // 111, and a raw resource from which ORMLite reads prebuilt table configuration. Raising
        // 111 makes Android call onUpgrade on installed copies, which wipes all data. A number
        // below the stored version makes Android's default downgrade handling throw instead of
        // opening the database.
        super(context, "DS3AndroidSQLiteDB.db", null, 111, R.raw.ormlite_config);
    }

    /**
     * Runs when the database has no schema yet, and again from onUpgrade after all the drops.
     */
    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
        // createTable fails when its table already exists, so this block expects an empty schema.
        // If any call throws, the tables after it are never created and the exception is
        // swallowed, which leaves the helper open with only part of the schema.
        try {
            // Each class here has a matching dropTable call in onUpgrade. A class added to only
            // this list survives an upgrade as an old table, and createTable then throws on it,
            // which skips every table listed after it.
            TableUtils.createTable(connectionSource, Brand.class);
            TableUtils.createTable(connectionSource, Business.class);
            TableUtils.createTable(connectionSource, PartnerType.class);
            TableUtils.createTable(connectionSource, Attendee.class);
            TableUtils.createTable(connectionSource, Break.class);
            TableUtils.createTable(connectionSource, BreakType.class);
            TableUtils.createTable(connectionSource, Company.class);
            TableUtils.createTable(connectionSource, CompanyGroup.class);
            TableUtils.createTable(connectionSource, Contact.class);
            TableUtils.createTable(connectionSource, Dashboard.class);
            TableUtils.createTable(connectionSource, DoNotMiss.class);
            TableUtils.createTable(connectionSource, EventDay.class);
            TableUtils.createTable(connectionSource, Forum.class);
            TableUtils.createTable(connectionSource, Hotel.class);
            TableUtils.createTable(connectionSource, Industry.class);
            TableUtils.createTable(connectionSource, LinkedInProfile.class);
            TableUtils.createTable(connectionSource, Map.class);
            TableUtils.createTable(connectionSource, MenuItem.class);
            TableUtils.createTable(connectionSource, NonSpeaker.class);
            TableUtils.createTable(connectionSource, Note.class);
            TableUtils.createTable(connectionSource, Picture.class);
            TableUtils.createTable(connectionSource, PictureCollection.class);
            TableUtils.createTable(connectionSource, Rating.class);
            TableUtils.createTable(connectionSource, Register.class);
            TableUtils.createTable(connectionSource, Room.class);
            TableUtils.createTable(connectionSource, Session.class);
            TableUtils.createTable(connectionSource, Speaker.class);
            TableUtils.createTable(connectionSource, SpeakerGroup.class);
            TableUtils.createTable(connectionSource, Speech.class);
            TableUtils.createTable(connectionSource, Survey.class);
            TableUtils.createTable(connectionSource, TapArea.class);
            TableUtils.createTable(connectionSource, Track.class);
            // Transport gets a table here and is dropped in onUpgrade, but this helper keeps no
            // field or getter for it, so its DAO has to come from a direct getDao(Transport.class)
            // call.
            TableUtils.createTable(connectionSource, Transport.class);
            TableUtils.createTable(connectionSource, Video.class);
            TableUtils.createTable(connectionSource, AttendeeSession.class);
            TableUtils.createTable(connectionSource, SpeakerSpeech.class);
            TableUtils.createTable(connectionSource, SpeechSession.class);
            // SynchronizationObject rows live in the same database as the content tables, so an
            // upgrade clears them together.
            TableUtils.createTable(connectionSource, SynchronizationObject.class);
            TableUtils.createTable(connectionSource, ForumLinkedInProfile.class);
            TableUtils.createTable(connectionSource, TrackSession.class);
            TableUtils.createTable(connectionSource, Configuration.class);
            TableUtils.createTable(connectionSource, SessionSpeaker.class);
         } catch (SQLException e) {
            // Errors are printed only when logging is enabled. Otherwise a failed create leaves no
            // trace and the method returns normally.
            if (EnvironmentConfig.errorLogging) {
                Log.e(TAG, "onCreate - Unable t o create datbases - exception = " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * oldVersion and newVersion are used only in the log message, so every upgrade from any
     * earlier version is a full reset.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag tells ORMLite to ignore errors, so a table that is missing, for
            // example because onCreate stopped early, does not stop the remaining drops.
            TableUtils.dropTable(connectionSource, AttendeeSession.class, true);
            TableUtils.dropTable(connectionSource, SpeakerSpeech.class, true);
            TableUtils.dropTable(connectionSource, SpeechSession.class, true);
            TableUtils.dropTable(connectionSource, ForumLinkedInProfile.class, true);
            TableUtils.dropTable(connectionSource, Attendee.class, true);
            TableUtils.dropTable(connectionSource, Brand.class, true);
            TableUtils.dropTable(connectionSource, Break.class, true);
            TableUtils.dropTable(connectionSource, BreakType.class, true);
            TableUtils.dropTable(connectionSource, Company.class, true);
            TableUtils.dropTable(connectionSource, CompanyGroup.class, true);
            TableUtils.dropTable(connectionSource, Contact.class, true);
            TableUtils.dropTable(connectionSource, Dashboard.class, true);
            TableUtils.dropTable(connectionSource, DoNotMiss.class, true);
            TableUtils.dropTable(connectionSource, EventDay.class, true);
            TableUtils.dropTable(connectionSource, Forum.class, true);
            TableUtils.dropTable(connectionSource, Hotel.class, true);
            TableUtils.dropTable(connectionSource, Industry.class, true);
            TableUtils.dropTable(connectionSource, PartnerType.class, true);
            TableUtils.dropTable(connectionSource, Business.class, true);
            TableUtils.dropTable(connectionSource, LinkedInProfile.class, true);
            TableUtils.dropTable(connectionSource, Map.class, true);
            TableUtils.dropTable(connectionSource, MenuItem.class, true);
            TableUtils.dropTable(connectionSource, NonSpeaker.class, true);
            TableUtils.dropTable(connectionSource, Note.class, true);
            TableUtils.dropTable(connectionSource, Picture.class, true);
            TableUtils.dropTable(connectionSource, PictureCollection.class, true);
            TableUtils.dropTable(connectionSource, Rating.class, true);
            TableUtils.dropTable(connectionSource, Register.class, true);
            TableUtils.dropTable(connectionSource, Room.class, true);
            TableUtils.dropTable(connectionSource, Session.class, true);
            TableUtils.dropTable(connectionSource, Speaker.class, true);
            TableUtils.dropTable(connectionSource, SpeakerGroup.class, true);
            TableUtils.dropTable(connectionSource, Speech.class, true);
            TableUtils.dropTable(connectionSource, Survey.class, true);
            TableUtils.dropTable(connectionSource, TapArea.class, true);
            TableUtils.dropTable(connectionSource, Track.class, true);
            TableUtils.dropTable(connectionSource, Transport.class, true);
            TableUtils.dropTable(connectionSource, Video.class, true);
            TableUtils.dropTable(connectionSource, SynchronizationObject.class, true);
            TableUtils.dropTable(connectionSource, TrackSession.class, true);
            TableUtils.dropTable(connectionSource, Configuration.class, true);
            TableUtils.dropTable(connectionSource, SessionSpeaker.class, true);
            // Rebuilds the schema on the same connection. Because every table was dropped above,
            // the database holds no rows once this returns. onCreate catches its own SQLException,
            // so a failure there is never logged under onUpgrade's messages.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            // Reached only if a dropTable call throws despite its ignore flag. The later drops and
            // the onCreate call are then skipped.
            if (EnvironmentConfig.errorLogging) {
                Log.e(TAG, "onUpgrade - exception = " + e.getMessage());
                // This second line uses the fully qualified class name as its tag rather than TAG,
                // so it appears under a different tag in the log.
                Log.e(AppDatabaseHelper.class.getName(), "Unable to upgrade database from version " + oldVersion + " to new "
                        + newVersion);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the Database Access Object (DAO) for our Attendee class. It will create it or just give the cached
     * value.
     */
    public Dao<Attendee, Integer> getAttendeeDao() throws SQLException {
        // If getDao throws, the field stays null and the SQLException reaches the caller, so the
        // next call tries again. Once the field is set, the same DAO is returned for the life of
        // this helper. ForumRowDeleter uses it to delete attendees whose forum_id matches the
        // removed forum.
        if (attendeeDao == null) {
            attendeeDao = getDao(Attendee.class);
        }
        return attendeeDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our Company class. It will create it or just give the cached
     * value.
     */
    public Dao<Company, Integer> getCompanyDao() throws SQLException {
        // ForumRowDeleter deletes every company with the removed forum's forum_id through this
        // DAO, alongside a separate CompanyGroup delete.
        if (companyDao == null) {
            companyDao = getDao(Company.class);
        }
        return companyDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our Contact class. It will create it or just give the cached
     * value.
     */
    public Dao<Contact, Integer> getContactDao() throws SQLException {
        if (contactDao == null) {
            contactDao = getDao(Contact.class);
        }
        return contactDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our DoNotMiss class. It will create it or just give the cached
     * value.
     */
    public Dao<DoNotMiss, Integer> getDoNotMissDao() throws SQLException {
        // ForumRowDeleter uses this DAO to remove DoNotMiss rows by forum_id.
        if (doNotMissDao == null) {
            doNotMissDao = getDao(DoNotMiss.class);
        }
        return doNotMissDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our Forum class. It will create it or just give the cached
     * value.
     */
    public Dao<Forum, Integer> getForumDao() throws SQLException {
        // ForumRowDeleter deletes the Forum object itself through this DAO and treats a count of
        // exactly 1 as success. Its child deletes still run when the count is 0.
        if (forumDao == null) {
            forumDao = getDao(Forum.class);
        }
        return forumDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our Hotel class. It will create it or just give the cached
     * value.
     */
    public Dao<Hotel, Integer> getHotelDao() throws SQLException {
        // ForumRowDeleter removes hotels by forum_id with this DAO.
        if (hotelDao == null) {
            hotelDao = getDao(Hotel.class);
        }
        return hotelDao;
    }

    /**
     * ForumRowDeleter clears this table by forum_id when a forum is deleted, while rows reached
     * through the LinkedInProfile DAO below are left in place.
     */
    public Dao<ForumLinkedInProfile, Integer> getForumLinkedInProfileDao() throws SQLException {
        if (forumLinkedInProfileDao == null) {
            forumLinkedInProfileDao = getDao(ForumLinkedInProfile.class);
        }
        return forumLinkedInProfileDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our LinkedInProfile class. It will create it or just give the cached
     * value.
     */
    public Dao<LinkedInProfile, Integer> getLinkedInProfileDao() throws SQLException {
        if (linkedInProfileDao == null) {
            linkedInProfileDao = getDao(LinkedInProfile.class);
        }
        return linkedInProfileDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our Map class. It will create it or just give the cached
     * value.
     */
    public Dao<Map, Integer> getMapDao() throws SQLException {
        // ForumRowDeleter removes maps by forum_id with this DAO.
        if (mapDao == null) {
            mapDao = getDao(Map.class);
        }
        return mapDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our Room class. It will create it or just give the cached
     * value.
     */
    public Dao<Room, Integer> getRoomDao() throws SQLException {
        // ForumRowDeleter deletes rooms by forum_id, after the sessions and speakers of that
        // forum.
        if (roomDao == null) {
            roomDao = getDao(Room.class);
        }
        return roomDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our Session class. It will create it or just give the cached
     * value.
     */
    public Dao<Session, Integer> getSessionDao() throws SQLException {
        // ForumRowDeleter first queries this DAO for the forum's sessions to collect their ids. It
        // then clears the session_id rows in five other tables, and only after that deletes the
        // sessions by forum_id, so the ids are still readable while the child rows go.
        if (sessionDao == null) {
            sessionDao = getDao(Session.class);
        }
        return sessionDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our Speaker class. It will create it or just give the cached
     * value.
     */
    public Dao<Speaker, Integer> getSpeakerDao() throws SQLException {
        // ForumRowDeleter reads the forum's speakers from this DAO to delete their SpeakerSpeech
        // rows by speaker_id. It then deletes SpeakerGroup and Speaker rows by forum_id.
        if (speakerDao == null) {
            speakerDao = getDao(Speaker.class);
        }
        return speakerDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our NonSpeaker class. It will create it or just give the cached
     * value.
     */
    public Dao<NonSpeaker, Integer> getNonSpeakerDao() throws SQLException {
        if (nonSpeakerDao == null) {
            nonSpeakerDao = getDao(NonSpeaker.class);
        }
        return nonSpeakerDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our TapArea class. It will create it or just give the cached
     * value.
     */
    public Dao<TapArea, Integer> getTapAreaDao() throws SQLException {
        if (tapAreaDao == null) {
            tapAreaDao = getDao(TapArea.class);
        }
        return tapAreaDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our Speech class. It will create it or just give the cached
     * value.
     */
    public Dao<Speech, Integer> getSpeechDao() throws SQLException {
        // ForumRowDeleter does not remove Speech rows; it removes only the SpeechSession and
        // SpeakerSpeech rows that refer to them.
        if (speechDao == null) {
            speechDao = getDao(Speech.class);
        }
        return speechDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our Picture class. It will create it or just give the cached
     * value.
     */
    public Dao<Picture, Integer> getPictureDao() throws SQLException {
        // ForumRowDeleter deletes pictures by picturecollection_id, one collection at a time,
        // because it matches pictures through their collection.
        if (pictureDao == null) {
            pictureDao = getDao(Picture.class);
        }
        return pictureDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our PictureCollection class. It will create it or just give the cached
     * value.
     */
    public Dao<PictureCollection, Integer> getPictureCollectionDao() throws SQLException {
        // ForumRowDeleter queries this DAO before deleting from it, so the collection ids are
        // known when the pictures are removed.
        if (pictureCollectionDao == null) {
            pictureCollectionDao = getDao(PictureCollection.class);
        }
        return pictureCollectionDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our Video class. It will create it or just give the cached
     * value.
     */
    public Dao<Video, Integer> getVideoDao() throws SQLException {
        // ForumRowDeleter deletes videos by forum_id near the end of its cascade.
        if (videoDao == null) {
            videoDao = getDao(Video.class);
        }
        return videoDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our SynchronizationObject class. It will create it or just give the cached
     * value.
     */
    public Dao<SynchronizationObject, Integer> getSynchronizationObjectDao() throws SQLException {
        // ForumRowDeleter does not touch this table; among the shown code, only onUpgrade clears
        // it.
        if (synchronizationObjectDao == null) {
            synchronizationObjectDao = getDao(SynchronizationObject.class);
        }
        return synchronizationObjectDao;
    }


    /**
     * ForumRowDeleter deletes rows through this DAO by session_id for each session of a removed
     * forum.
     */
    public Dao<AttendeeSession, Integer> getAttendeeSessionDao() throws SQLException {
        if (attendeeSessionDao == null) {
            attendeeSessionDao = getDao(AttendeeSession.class);
        }
        return attendeeSessionDao;
    }

    /**
     * ForumRowDeleter deletes SpeakerGroup rows by forum_id right before the Speaker rows.
     */
    public Dao<SpeakerGroup, Integer> getSpeakerGroupDao() throws SQLException {
        if (speakerGroupDao == null) {
            speakerGroupDao = getDao(SpeakerGroup.class);
        }
        return speakerGroupDao;
    }

    /**
     * ForumRowDeleter deletes rows from this DAO by session_id, alongside the SpeechSession,
     * AttendeeSession, TrackSession and Rating rows of the same session.
     */
    public Dao<SessionSpeaker, Integer> getSessionSpeakerDao() throws SQLException {
        if (sessionSpeakerDao == null) {
            sessionSpeakerDao = getDao(SessionSpeaker.class);
        }
        return sessionSpeakerDao;
    }

    /**
     * ForumRowDeleter removes dashboards by forum_id with this DAO.
     */
    public Dao<Dashboard, Integer> getDashboardDao() throws SQLException {
        if (dashboardDao == null) {
            dashboardDao = getDao(Dashboard.class);
        }
        return dashboardDao;
    }

    /**
     * ForumRowDeleter removes tracks by forum_id only after the TrackSession rows of the forum's
     * sessions are gone.
     */
    public Dao<Track, Integer> getTrackDao() throws SQLException {
        if (trackDao == null) {
            trackDao = getDao(Track.class);
        }
        return trackDao;
    }

    /**
     * ForumRowDeleter deletes EventDay rows by forum_id as one of the last steps of its cascade.
     */
    public Dao<EventDay, Integer> getEventDayDao() throws SQLException {
        if (eventDayDao == null) {
            eventDayDao = getDao(EventDay.class);
        }
        return eventDayDao;
    }

    /**
     * ForumRowDeleter deletes company groups by forum_id right after the companies.
     */
    public Dao<CompanyGroup, Integer> getCompanyGroupDao() throws SQLException {
        if (companyGroupDao == null) {
            companyGroupDao = getDao(CompanyGroup.class);
        }
        return companyGroupDao;
    }

    /**
     * ForumRowDeleter deletes rows from this DAO by session_id, before it deletes the tracks by
     * forum_id.
     */
    public Dao<TrackSession, Integer> getTrackSessionDao() throws SQLException {
        if (trackSessionDao == null) {
            trackSessionDao = getDao(TrackSession.class);
        }
        return trackSessionDao;
    }

    /**
     * ForumRowDeleter does not touch this table, so deleting a forum keeps its Configuration rows.
     */
    public Dao<Configuration, Integer> getConfigurationDao() throws SQLException {
        if (configurationDao == null) {
            configurationDao = getDao(Configuration.class);
        }
        return configurationDao;
    }

    /**
     * The Brand, Industry, Business, PartnerType, Break and BreakType getters from here on follow
     * the same lazy pattern. ForumRowDeleter uses none of them, so deleting a forum leaves their
     * rows.
     */
    public Dao<Brand, Integer> getBrandDao() throws SQLException {
        if (brandDao == null) {
            brandDao = getDao(Brand.class);
        }
        return brandDao;
    }

    public Dao<Industry, Integer> getIndustryDao() throws SQLException {
        if (industryDao == null) {
            industryDao = getDao(Industry.class);
        }
        return industryDao;
    }

    public Dao<Business, Integer> getBusinessDao() throws SQLException {
        if (businessDao == null) {
            businessDao = getDao(Business.class);
        }
        return businessDao;
    }

    public Dao<PartnerType, Integer> getPartnerTypeDao() throws SQLException {
        if (partnerTypeDao == null) {
            partnerTypeDao = getDao(PartnerType.class);
        }
        return partnerTypeDao;
    }

    public Dao<Break, Integer> getBreakDao() throws SQLException {
        if (breakDao == null) {
            breakDao = getDao(Break.class);
        }
        return breakDao;
    }

    public Dao<BreakType, Integer> getBreakTypeDao() throws SQLException {
        if (breakTypeDao == null) {
            breakTypeDao = getDao(BreakType.class);
        }
        return breakTypeDao;
    }

    /**
     * ForumRowDeleter removes SpeakerSpeech rows per speaker by speaker_id, before the Speaker
     * rows themselves.
     */
    public Dao<SpeakerSpeech, Integer> getSpeakerSpeechDao() throws SQLException {
        if (speakerSpeechDao == null) {
            speakerSpeechDao = getDao(SpeakerSpeech.class);
        }
        return speakerSpeechDao;
    }

    /**
     * ForumRowDeleter deletes Register rows by forum_id.
     */
    public Dao<Register, Integer> getRegisterDao() throws SQLException {
        if (registerDao == null) {
            registerDao = getDao(Register.class);
        }
        return registerDao;
    }

    /**
     * ForumRowDeleter deletes surveys by forum_id, right after the speaker tables.
     */
    public Dao<Survey, Integer> getSurveyDao() throws SQLException {
        if (surveyDao == null) {
            surveyDao = getDao(Survey.class);
        }
        return surveyDao;
    }
    /**
     * The first per-session delete in ForumRowDeleter runs on this DAO, by session_id.
     */
    public Dao<SpeechSession, Integer> getSpeechSessionDao() throws SQLException {
        if (speechSessionDao == null) {
            speechSessionDao = getDao(SpeechSession.class);
        }
        return speechSessionDao;
    }

    /**
     * MenuItem rows are not part of ForumRowDeleter's cascade.
     */
    public Dao<MenuItem, Integer> getMenuItemDao() throws SQLException {
        if (menuItemDao == null) {
            menuItemDao = getDao(MenuItem.class);
        }
        return menuItemDao;
    }

    /**
     * ForumRowDeleter removes notes by forum_id as the final step of its cascade, so an exception
     * in any earlier step leaves them in place.
     */
    public Dao<Note, Integer> getNoteDao() throws SQLException {
        if (noteDao == null) {
            noteDao = getDao(Note.class);
        }
        return noteDao;
    }

    /**
     * ForumRowDeleter deletes ratings per session by session_id, not by forum_id.
     */
    public Dao<Rating, Integer> getRatingDao() throws SQLException {
        if (ratingDao == null) {
            ratingDao = getDao(Rating.class);
        }
        return ratingDao;
    }

}
