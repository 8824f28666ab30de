/*
 * Keeps one shared helper to an ORMLite database and exposes reads and writes of event data to the
 * rest of the app. Forum data and everything that belongs to it are the main content. Reads are
 * query helpers. Each catches SQLException, logs it when EnvironmentConfig.errorLogging is on, and
 * returns null, false or an empty list instead. Writes mostly enter through createOrUpdateForum.
 * It stores the survey, register and dashboard, then the forum row, then each JSON child list in a
 * fixed order. Each child is saved by its own createOrUpdate method, which also turns
 * comma-separated uid strings into join rows or into placeholder rows holding only a uid. Many
 * reads take the current forum id and LinkedIn profile id from AppPreferences.
 * createOrUpdateConfiguration replaces the reference tables wholesale, and deleteOutdatedForums
 * prunes stored forums that start before a newly received batch.
 */
package com.dalnetix.events.android.database;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.DS3Application;
import com.dalnetix.events.android.custom.AppPreferences;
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
import com.dalnetix.events.android.model.entities.Room;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.entities.Speaker;
import com.dalnetix.events.android.model.entities.SpeakerGroup;
import com.dalnetix.events.android.model.entities.Speech;
import com.dalnetix.events.android.model.entities.TapArea;
import com.dalnetix.events.android.model.entities.Track;
import com.dalnetix.events.android.model.entities.Video;
import com.dalnetix.events.android.model.parsing.Configuration;
import com.dalnetix.events.android.util.LinkedInManager;
import com.google.code.linkedinapi.schema.Person;
import com.google.code.linkedinapi.schema.Position;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every method reaches its DAOs through getDbHelper(), so the whole class shares the single helper
 * held by the singleton. No method rethrows a checked exception, so callers see failure only
 * through the null, false, zero or empty value returned.
 */
public class EventDataManager {
	/**
	 * Used as the log tag for every Log call in the class, so all its output can be filtered under
	 * one name.
	 */
	private static final String				TAG					= EventDataManager.class.getSimpleName();

	/**
	 * the instance of EventDataManager
	 */
	private static EventDataManager			instance;

	/**
	 * the dbHelper in order to use DAOs
	 * 
	 */
	private AppDatabaseHelper				dbHelper;

	/**
	 * Private so that instances come only from getInstance. The helper obtained here stays
	 * referenced by the singleton for as long as the instance lives.
	 */
	private EventDataManager(Context context) {
		dbHelper = OpenHelperManager.getHelper(context, AppDatabaseHelper.class);

	}

	/**
	 * Lazily creates the singleton on the first call, using the context passed then. Every later
	 * call returns that same instance, whatever context it passes.
	 */
	public static EventDataManager getInstance(Context context) {
		if (instance == null)
			instance = new EventDataManager(context);

		return instance;
	}

	public AppDatabaseHelper getDbHelper() {
		return dbHelper;
	}



	/**
	 * Returns false both when no forum has this primary key and when the query throws, so callers
	 * cannot tell "not protected" from "missing" or "failed".
	 */
	public boolean isForumPasswordProtected(int forumId) {
		Forum forum = null;
		boolean res = false;
		try {
			forum = getDbHelper().getForumDao().queryForId(forumId);
			res = forum != null && forum.isPasswordProtected();
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "isForumPasswordProtected - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}



	/*
	 * Forums methods
	 */
	public Forum getForum(int forumId) {
		// Stays null when no forum has that id or when the lookup throws.
		Forum forum = null;
		try {
			forum = getDbHelper().getForumDao().queryForId(forumId);

		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "getForum - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return forum;
	}

	/**
	 * Starts as an empty list, so a failed query returns an empty list rather than null.
	 */
	public ArrayList<Forum> getAllForumsOrderByDate() {
		ArrayList<Forum> forums = new ArrayList<Forum>();
		try {

			QueryBuilder<Forum, ?> queryBuilder = getDbHelper().getForumDao().queryBuilder();
			// Ascending order on the startDate column, so the earliest forum comes first.
			queryBuilder.orderBy("startDate",true);
			// The DAO returns a List, which is cast to ArrayList to match the declared return
			// type.
			forums = (ArrayList<Forum>) getDbHelper().getForumDao().query(queryBuilder.prepare());
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "getAllForumsOrderByDate - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return forums;
	}

	/*
	 * LinkedInProfile methods
	 */
	public ArrayList<Attendee> getAttendeesByLinkedInProfile(LinkedInProfile profile) {
		// Stays null on failure. A successful query with no match returns an empty list instead.
		ArrayList<Attendee> attendee = null;
		try {
			QueryBuilder<Attendee, ?> queryBuilder = getDbHelper().getAttendeeDao().queryBuilder();
			// Passing the profile object for a foreign column makes ORMLite compare its id, so a
			// profile carrying only its id is enough. Forums are not filtered: attendees of every
			// forum that share the profile are returned.
			queryBuilder.where().eq("linkedInProfile_id", profile);
			attendee = (ArrayList<Attendee>) getDbHelper().getAttendeeDao().query(queryBuilder.prepare());
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "getAttendeesByLinkedInProfile - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return attendee;
	}

	/**
	 * Copies the forum's companies collection into a fresh ArrayList so callers get a plain list
	 * they can keep.
	 */
	public ArrayList<Company> getCompaniesForForum(int forumId) {


		try {
			// Returns null when the forum does not exist, when its companies collection is null,
			// or when the lookup throws. An existing forum with no companies yields an empty list.
			Forum forum = getDbHelper().getForumDao().queryForId(forumId);
			if (forum != null && forum.getCompanies() != null) {
				ArrayList<Company> companiesList = new ArrayList<>();
				for (Company c:forum.getCompanies()){
					companiesList.add(c);
				}
				return companiesList;
			}
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "getCompanyGroupForForum - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return null;
	}

	/*
	 * LinkedInProfile methods
	 */
	public LinkedInProfile getLinkedInProfileByProfileId(String profileId) {
		// Filters on the profileID column, which holds the LinkedIn-side identifier set by
		// setProfileID. That is separate from the numeric primary key used by setId. queryForFirst
		// gives null when nothing matches.
		LinkedInProfile profile = null;
		try {
			QueryBuilder<LinkedInProfile, Integer> queryBuilder = getDbHelper().getLinkedInProfileDao().queryBuilder();
			queryBuilder.where().eq("profileID", profileId);
			profile = getDbHelper().getLinkedInProfileDao().queryForFirst(queryBuilder.prepare());
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "getLinkedInProfileByProfileId - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}

		return profile;
	}

	/**
	 * Overwrites name, headline, LinkedIn id, picture URL and email with the Person's values, then
	 * saves the profile. A null profile is replaced by a new one. The person p must be non-null
	 * and have a positions object, since both are dereferenced without checks; a
	 * NullPointerException would pass the SQLException catch. The result is the saved profile, or
	 * null when saving throws.
	 */
	public LinkedInProfile updateLinkedInProfileFromPerson(LinkedInProfile profile, Person p) {
		LinkedInProfile res = null;
		try {
			if (profile == null) {
				profile = new LinkedInProfile();
			}
			profile.setFirstName(p.getFirstName());
			profile.setLastName(p.getLastName());
			profile.setHeadline(p.getHeadline());
			profile.setProfileID(p.getId());
			profile.setPortraitURL(p.getPictureUrl());
			profile.setEmail(p.getEmailAddress());
			// Only the first position in the list is used. When the person has no positions, or
			// that position has no company, the profile keeps the company and position values it
			// already held.
			if (p.getPositions().getTotal() > 0) {
				Position position = p.getPositions().getPositionList().get(0);

				com.google.code.linkedinapi.schema.Company company = position.getCompany();
				if (company != null) {
					profile.setCompany(company.getName());
					profile.setPosition(position.getTitle());
				}
			}

			// createOrUpdate inserts when no row has the profile's id and updates that row
			// otherwise. The same object is then returned as the stored profile.
			getDbHelper().getLinkedInProfileDao().createOrUpdate(profile);
			res = profile;

		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "updateLinkedInPersonFromDb - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Matches an attendee on both the forum and the LinkedIn profile foreign keys. It returns null
	 * when none matches or the query throws, and the first row when several match.
	 */
	public Attendee getAttendeeByForumAndLinkedInProfile(Forum forum, LinkedInProfile profile) {
		Attendee attendee = null;
		try {
			QueryBuilder<Attendee, Integer> queryBuilder = getDbHelper().getAttendeeDao().queryBuilder();
			// The eq, and, eq calls below build "forum_id = ? AND linkedInProfile_id = ?". Both
			// objects are reduced to their ids by ORMLite.
			Where<Attendee, Integer> where = queryBuilder.where();
			where.eq("forum_id", forum);
			where.and();
			where.eq("linkedInProfile_id", profile);
			attendee = getDbHelper().getAttendeeDao().queryForFirst(queryBuilder.prepare());
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "getAttendeeByForumAndLinkedInProfile - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return attendee;
	}

	/**
	 * The forum argument must be non-null: forum.getId() is read inside the try, and a
	 * NullPointerException is not caught by the SQLException handler. Returns null on query
	 * failure.
	 */
	public ArrayList<MenuItem> getMenuItemsForForum(Forum forum) {
		ArrayList<MenuItem> menuItems = null;
		try {
			QueryBuilder<MenuItem, Integer> queryBuilder = getDbHelper().getMenuItemDao().queryBuilder();
			// Compares forum_id with the raw int id, while other queries in this class pass a
			// Forum object. Both forms end up comparing the same id value.
			queryBuilder.where().eq("forum_id", forum.getId());
			queryBuilder.orderBy("rank", true);
			menuItems = (ArrayList<MenuItem>) getDbHelper().getMenuItemDao().query(queryBuilder.prepare());
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "getMenuItemForForumSortedByRank - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return menuItems;
	}

	/**
	 * Returns null and writes nothing when LinkedInManager reports a valid token. Otherwise it
	 * inserts an attendee tied to the current forum and LinkedIn profile ids from AppPreferences
	 * and returns it. It is returned even if the insert fails, in which case it is not stored.
	 */
	public Attendee createFakeAttendee(Context context) {
		Attendee attendee = null;
		// if we're not connected to LinkedIn yet we create attendee using Forum preferences
		if (!LinkedInManager.getInstance().isTokenValid(context)) {
			// we get default values linked to Forum
			Forum forum = new Forum();
			// The Forum and LinkedInProfile built here carry only ids. That is what the attendee's
			// foreign key columns need; none of their other fields are read.
			forum.setId(AppPreferences.getInstance(context).getCurrentForumId());
			LinkedInProfile profile = new LinkedInProfile();
			profile.setId(AppPreferences.getInstance(context).getCurrentLinkedInProfileId());

			// create attendee for forum and that linked in profile
			attendee = new Attendee();
			attendee.setForum(forum);
			attendee.setLinkedInProfile(profile);
			// store the new attendee
			try {
				// create always inserts, unlike createOrUpdate. Calling this twice for the same
				// forum and profile adds a second attendee row.
				getDbHelper().getAttendeeDao().create(attendee);
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {

					Log.e(TAG, "createFakeAttendee - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return attendee;
	}

	/**
	 * Get the attendee of the current forum and current LinkedIn profile
	 * 
	 * @param context
	 */
	public Attendee getCurrentAttendee(Context context) {
		// The lookup counterpart of createFakeAttendee. It uses the same id-only Forum and
		// LinkedInProfile objects built from AppPreferences and never creates anything. The result
		// is null when no attendee matches or the query throws.
		Attendee attendee = null;
		try {
			Forum forum = new Forum();
			forum.setId(AppPreferences.getInstance(context).getCurrentForumId());
			LinkedInProfile profile = new LinkedInProfile();
			profile.setId(AppPreferences.getInstance(context).getCurrentLinkedInProfileId());

			QueryBuilder<Attendee, Integer> queryBuilder = getDbHelper().getAttendeeDao().queryBuilder();
			Where<Attendee, Integer> where = queryBuilder.where();
			where.eq("forum_id", forum);
			where.and();
			where.eq("linkedInProfile_id", profile);

			attendee = getDbHelper().getAttendeeDao().queryForFirst(queryBuilder.prepare());

		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "getCurrentAttendee - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return attendee;
	}

	/**
	 * Get the tap areas of the current forum's maps that target the company
	 * 
	 * @param context
	 * @return
	 */
	public ArrayList<TapArea> getTapAreasForCompany(Context context, Company company) {
		// A null company returns null without querying. Otherwise it selects tap areas whose
		// targetType is "company" and whose targetUid is the company's id, restricted through a
		// join to maps of the current forum. Example: company 12 while forum 3 is current gives
		// the tap areas on forum 3's maps that target company 12.
		try {
			if (company != null) {
				QueryBuilder<Map, Integer> queryBuilderMap = getDbHelper().getMapDao().queryBuilder();
				Forum forum = new Forum();
				forum.setId(AppPreferences.getInstance(context).getCurrentForumId());
				// The map query carries the forum filter. Once joined below, its WHERE clause is
				// combined with the tap area conditions.
				queryBuilderMap.where().eq("forum_id", forum);

				QueryBuilder<TapArea, Integer> queryBuilder = getDbHelper().getTapAreaDao().queryBuilder();

				Where<TapArea, Integer> where = queryBuilder.where();
				where.eq("targetType", "company");
				where.and();
				where.eq("targetUid", company.getId());
				// The join relies on the foreign link from TapArea to Map, which createOrUpdateMap
				// sets through setMap before saving each tap area.
				queryBuilder.join(queryBuilderMap);
				return (ArrayList<TapArea>) getDbHelper().getTapAreaDao().query(queryBuilder.prepare());
			}
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "getTapAreasForCompany - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Get the tap areas of the current forum's maps that target the room
	 * 
	 * @param context
	 * @return
	 */
	public ArrayList<TapArea> getTapAreasForRoom(Context context, Room room) {
		// Same query as getTapAreasForCompany, but with targetType "room" and the room's id. A
		// null room returns null, as does a failed query.
		try {
			if (room != null) {
				QueryBuilder<Map, Integer> queryBuilderMap = getDbHelper().getMapDao().queryBuilder();
				Forum forum = new Forum();
				forum.setId(AppPreferences.getInstance(context).getCurrentForumId());
				queryBuilderMap.where().eq("forum_id", forum);

				QueryBuilder<TapArea, Integer> queryBuilder = getDbHelper().getTapAreaDao().queryBuilder();

				Where<TapArea, Integer> where = queryBuilder.where();
				where.eq("targetType", "room");
				where.and();
				where.eq("targetUid", room.getId());
				// Restricts the matching tap areas to those on maps of the current forum, as in
				// the company variant.
				queryBuilder.join(queryBuilderMap);
				return (ArrayList<TapArea>) getDbHelper().getTapAreaDao().query(queryBuilder.prepare());
			}
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "getTapAreasForRoom - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Get the videos of the current forum, sorted by rank
	 * 
	 * @param context
	 * @return
	 */
	public ArrayList<Video> getVideosList(Context context) {
		// Stays null if the query throws. A forum with no videos gives an empty list.
		ArrayList<Video> videos = null;
		try {

			Forum forum = new Forum();
			forum.setId(AppPreferences.getInstance(context).getCurrentForumId());

			QueryBuilder<Video, Integer> queryBuilder = getDbHelper().getVideoDao().queryBuilder();

			Where<Video, Integer> where = queryBuilder.where();
			where.eq("forum_id", forum);

			// Ascending rank, so the lowest rank is shown first.
			queryBuilder.orderBy("rank", true);

			videos = (ArrayList<Video>) getDbHelper().getVideoDao().query(queryBuilder.prepare());

		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "getVideosList - exception = " + e.getMessage());
				e.printStackTrace();
			}

		}
		return videos;
	}

	/**
	 * Get the picture collections of the current forum, sorted by rank
	 * 
	 * @param context
	 * @return
	 */
	public ArrayList<PictureCollection> getPicturesList(Context context) {
		// Same shape as getVideosList: the current forum's picture collections in ascending rank,
		// or null on failure. The pictures inside each collection are not queried here.
		ArrayList<PictureCollection> pictures = null;
		try {

			Forum forum = new Forum();
			forum.setId(AppPreferences.getInstance(context).getCurrentForumId());

			QueryBuilder<PictureCollection, Integer> queryBuilder = getDbHelper().getPictureCollectionDao().queryBuilder();

			Where<PictureCollection, Integer> where = queryBuilder.where();
			where.eq("forum_id", forum);

			queryBuilder.orderBy("rank", true);

			pictures = (ArrayList<PictureCollection>) getDbHelper().getPictureCollectionDao().query(queryBuilder.prepare());
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "getPicturesList - exception = " + e.getMessage());
				e.printStackTrace();
			}

		}
		return pictures;
	}

	/**
	 * Starts as an empty list, so both "no notes" and a failed query return an empty list, never
	 * null.
	 */
	public List<Note> getAllNotes(int forumId) {
		List<Note> res=new ArrayList<>();

		try {
			QueryBuilder<Note, Integer> queryBuilder = getDbHelper().getNoteDao().queryBuilder();
			// Filters on the raw int forum id rather than a Forum object.
			queryBuilder.where().eq("forum_id",forumId );
			res=getDbHelper().getNoteDao().query(queryBuilder.prepare());


		}catch (SQLException e){
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "getAllNotes exception=" + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Filtering on the id column with queryForFirst returns at most one note: the one with that
	 * key, or null when it is missing or the query throws.
	 */
	public Note getNoteById(int noteId){
		Note res = null;
		try {
			QueryBuilder<Note, Integer> queryBuilder = getDbHelper().getNoteDao().queryBuilder();
			queryBuilder.where().eq("id", noteId);
			res = getDbHelper().getNoteDao().queryForFirst(queryBuilder.prepare());
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "getSpeechByUidAndSession - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;

	}


	/**
	 * When several notes reference the same session, only the first row the database returns is
	 * given back.
	 */
	public Note getNoteBySessionId(int sessionId) {
		Note res = null;
		try {
			QueryBuilder<Note, Integer> queryBuilder = getDbHelper().getNoteDao().queryBuilder();
			queryBuilder.where().eq("session_id", sessionId);
			res = getDbHelper().getNoteDao().queryForFirst(queryBuilder.prepare());
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "getSpeechByUidAndSession - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * The session is matched by its id through the foreign column. The result is null when the
	 * session has no rating or the query throws.
	 */
	public Rating getRatingForSession(Session session) {
		Rating rating = null;
		try {
			QueryBuilder<Rating, Integer> queryBuilder = getDbHelper().getRatingDao().queryBuilder();
			queryBuilder.where().eq("session_id", session);
			rating = getDbHelper().getRatingDao().queryForFirst(queryBuilder.prepare());
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "getSpeechByUidAndSession - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return rating;
	}

	/**
	 * Create or update a list of Forums. Create or update all of their sub-objects such as Companies, Sessions...
	 * 
	 * @param forums
	 * @return true if successful, false if a error occurs.
	 */
	public boolean createOrUpdateForumsList(ArrayList<Forum> forums) {
		// res starts true and is ANDed with each result. A null or empty list therefore returns
		// true, and one failing forum makes the result false. The loop still attempts every forum,
		// so with three forums where the second fails, all three are tried and false is returned.
		boolean res = true;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateForumsList");
		}
		// store all managed forums
		if (forums != null && !forums.isEmpty()) {
			for (Forum forum : forums) {
				res &= createOrUpdateForum(forum);
			}
		}

		return res;
	}

	/**
	 * Create or update a Forum. Create or update all of its sub-objects such as Companies, Sessions...
	 * 
	 * @param forum
	 * @return true if successful, false if a error occurs.
	 */
	public boolean createOrUpdateForum(Forum forum) {
		// The forum row's own createOrUpdate status is the only thing that sets the result.
		// Failures inside child saves are logged by those methods and do not change it. An
		// SQLException from the survey, register or forum save jumps to the catch, skips every
		// later step and returns false. A null forum returns false.
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateForum");
		}
		try {
			if (forum != null) {
				// Records a named split after each stage and writes them out at the end. When an
				// exception leaves the try, the dump is skipped.
				fr.velnerel.androkit.debug.TimingLogger timingLogger = new fr.velnerel.androkit.debug.TimingLogger("timinglogger", "createOrUpdateForum", false);

				if (forum.getSurvey() != null) {
					forum.getSurvey().setForum(forum);
					getDbHelper().getSurveyDao().createOrUpdate(forum.getSurvey());
					timingLogger.addSplit("survey");
				}

				if (forum.getRegister() != null) {
					forum.getRegister().setForum(forum);
					getDbHelper().getRegisterDao().createOrUpdate(forum.getRegister());
					timingLogger.addSplit("register");
				}

				if (forum.getDashboard() != null) {
					Dashboard dashboard = forum.getDashboard();
					// The dashboard takes the forum's id as its own primary key. Each forum
					// therefore maps to one dashboard row, and a later sync of the same forum
					// updates that row instead of adding another.
					dashboard.setId(forum.getId());
					dashboard.setForum(forum);
					// Runs before the JSON speakers and companies are saved. When those later
					// saves find the rows created or updated here, they copy the stored dashboard
					// onto the incoming object, so the link set here survives.
					createOrUpdateDashboard(forum.getDashboard());
					timingLogger.addSplit("dashboard");
				}

				// The forum row is written after survey, register and dashboard and before every
				// JSON child list, so children that reference the forum point at a stored row.
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getForumDao().createOrUpdate(forum);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

				// For each profile, the profile row is saved first, then a ForumLinkedInProfile
				// join row pairing it with this forum.
				if (forum.getJSONLinkedIn() != null) {
					for (LinkedInProfile linkedin : forum.getJSONLinkedIn()) {
						createOrUpdateLinkedInProfile(linkedin);
						ForumLinkedInProfile forumLinkedInProfile = new ForumLinkedInProfile();
						forumLinkedInProfile.forum = forum;
						forumLinkedInProfile.linkedIn = linkedin;
						createOrUpdateLinkedInProfile(forumLinkedInProfile);
					}
					timingLogger.addSplit("linkedin");
				}

				// we take care of attendees AFTER LINKEDIN, else updating
				// attendee is going to erase linkedinProfile!
				if (forum.getJSONAttendees() != null) {
					for (Attendee attendee : forum.getJSONAttendees()) {
						// Every child receives the forum reference before saving, so its forum
						// foreign key is written. The same pattern repeats for each list below.
						attendee.setForum(forum);
						createOrUpdateAttendee(attendee);
					}
					timingLogger.addSplit("attendees");
				}

				if (forum.getJSONSpeakerGroup() != null) {
					for (SpeakerGroup speakerGroup : forum.getJSONSpeakerGroup()) {
						speakerGroup.setForum(forum);
						createOrUpdateSpeakerGroup(speakerGroup);
					}
					timingLogger.addSplit("speakergroup");
				}

				// Speakers come after speaker groups. createOrUpdateSpeaker also writes
				// SpeakerSpeech join rows that point at speeches only by id; the speeches
				// themselves are saved by the next block.
				if (forum.getJSONSpeakers() != null) {
					for (Speaker speaker : forum.getJSONSpeakers()) {
						speaker.setForum(forum);
						createOrUpdateSpeaker(speaker);
					}
					timingLogger.addSplit("speaker");
				}

				// createOrUpdateSpeech links each speech to sessions given only by id. Those
				// sessions are stored later, in the sessions block.
				if (forum.getJSONSpeech() != null) {
					for (Speech speech : forum.getJSONSpeech()) {
						speech.setForum(forum);
						createOrUpdateSpeech(speech);
					}
					timingLogger.addSplit("speech");
				}

				// These are saved before companies. createOrUpdateCompany then finds them by uid
				// and only sets their company instead of creating placeholders.
				if (forum.getJSONContactCompany() != null) {
					for (NonSpeaker nonSpeaker : forum.getJSONContactCompany()) {
						nonSpeaker.setForum(forum);
						createOrUpdateNonSpeaker(nonSpeaker);
					}
					timingLogger.addSplit("contaccompany");
				}
				if (forum.getJSONCompanyGroup() != null) {
					for (CompanyGroup companyGroup : forum.getJSONCompanyGroup()) {
						companyGroup.setForum(forum);
						createOrUpdateCompanyGroup(companyGroup);
					}
					timingLogger.addSplit("companygroup");
				}

				// Companies come after the dashboard, speakers and non-speakers. Their uid lists
				// therefore mostly update existing rows rather than creating uid-only
				// placeholders.
				if (forum.getJSONCompanies() != null) {
					for (Company company : forum.getJSONCompanies()) {
						company.setForum(forum);
						createOrUpdateCompany(company);
					}
					timingLogger.addSplit("companies");
				}

				if (forum.getJSONContacts() != null) {
					for (Contact contact : forum.getJSONContacts()) {
						contact.setForum(forum);
						createOrUpdateContact(contact);
					}
					timingLogger.addSplit("contact");
				}

				if (forum.getJSONDoNotMiss() != null) {
					for (DoNotMiss donotmiss : forum.getJSONDoNotMiss()) {
						donotmiss.setForum(forum);
						createOrUpdateDoNotMiss(donotmiss);
					}
					timingLogger.addSplit("donotmiss");
				}

				if (forum.getJSONHotels() != null) {
					for (Hotel hotel : forum.getJSONHotels()) {
						hotel.setForum(forum);
						createOrUpdateHotel(hotel);
					}
					timingLogger.addSplit("hotels");
				}

				if (forum.getJSONRooms() != null) {
					for (Room room : forum.getJSONRooms()) {
						room.setForum(forum);
						createOrUpdateRoom(room);
					}
					timingLogger.addSplit("rooms");
				}

				// Each map also saves its own tap areas, which later back getTapAreasForCompany
				// and getTapAreasForRoom.
				if (forum.getJSONMaps() != null) {
					for (Map map : forum.getJSONMaps()) {
						map.setForum(forum);
						createOrUpdateMap(map);
					}
					timingLogger.addSplit("maps");
				}

				// Sessions come after speakers, speeches and attendees, so the uid lookups in
				// createOrUpdateSession find real rows. They also replace any placeholder sessions
				// created earlier by track links, updating those rows with full data.
				if (forum.getJSONSessions() != null) {
					for (Session session : forum.getJSONSessions()) {
						session.setForum(forum);
						createOrUpdateSession(session);
					}
					timingLogger.addSplit("sessions");

				}

				// Break types are stored before breaks, so a break's type reference points at a
				// stored row.
				if (forum.getJSONBreakType() != null) {
					for (BreakType breakType : forum.getJSONBreakType()) {
						breakType.setForum(forum);
						createOrUpdateBreakType(breakType);
					}
					timingLogger.addSplit("breaktype");

				}

				if (forum.getJSONBreak() != null) {
					for (Break breakObject : forum.getJSONBreak()) {
						breakObject.setForum(forum);
						createOrUpdateBreak(breakObject);
					}
					timingLogger.addSplit("break");

				}

				// Must follow the sessions and breaks blocks. createOrUpdateEventDay only updates
				// breaks and sessions that already exist, and logs and skips any uid it cannot
				// find.
				if (forum.getJSONEventDay() != null) {
					for (EventDay eventDay : forum.getJSONEventDay()) {
						eventDay.setForum(forum);
						createOrUpdateEventDay(eventDay);
					}
					timingLogger.addSplit("eventday");
				}

				if (forum.getJSONMenuItems() != null) {
					for (MenuItem menuItem : forum.getJSONMenuItems()) {
						menuItem.setForum(forum);
						createOrUpdateMenuItem(menuItem);
					}
					timingLogger.addSplit("menuitems");
				}

				if (forum.getJSONPicture() != null) {
					for (PictureCollection pictureC : forum.getJSONPicture()) {
						pictureC.setForum(forum);
						createOrUpdatePictureCollection(pictureC);
					}
					timingLogger.addSplit("picture");
				}

				if (forum.getJSONVideos() != null) {
					for (Video video : forum.getJSONVideos()) {
						video.setForum(forum);
						createOrUpdateVideo(video);
					}
					timingLogger.addSplit("video");
				}
				// Only reached when no exception left the try, so a partial run produces no timing
				// dump.
				timingLogger.dumpToLog();

			}

		} catch (SQLException e) {
			// Only SQLException is caught here. A NumberFormatException thrown by Integer.parseInt
			// in a child's uid list passes through every child method and this one to the caller,
			// and the remaining children stay unsaved.
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "createOrUpdateForum - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Create or update an Attendee, linking it to its stored LinkedInProfile if one exists.
	 * 
	 * @param attendee
	 * 
	 * @return true if successful, false if a error occurs.
	 */
	public boolean createOrUpdateAttendee(Attendee attendee) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateAttendee");
		}
		try {

			if (attendee != null) {
				// reuse the stored LinkedIn profile so that the attendee keeps its data
				if (attendee.getLinkedInProfile() != null) {
					// Looks the profile up by primary key. When found, the stored profile replaces
					// the incoming one; when not, the attendee keeps the incoming object and only
					// a verbose log line records it.
					LinkedInProfile linkedin = getDbHelper().getLinkedInProfileDao().queryForId(attendee.getLinkedInProfile().getId());
					if(linkedin != null) {
						attendee.setLinkedInProfile(linkedin);
					} else {
						if (EnvironmentConfig.verboseLogging) {
							Log.d(TAG, "createOrUpdateAttendee linkedInProfile null");
						}
					}
				}
				// createOrUpdate inserts when no attendee has this id and otherwise rewrites every
				// column of that row. A null attendee returns false without touching the database.
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getAttendeeDao().createOrUpdate(attendee);

				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			}

		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "createOrUpdateAttendee - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Same contract as most single-entity writers below: null input returns false without a query,
	 * createOrUpdate inserts or updates by primary key, and true means the status reported either.
	 * A thrown SQLException is logged and gives false.
	 */
	public boolean createOrUpdateContact(Contact contact) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateContactForum");
		}
		try {

			if (contact != null) {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getContactDao().createOrUpdate(contact);

				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

			}

		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "createOrUpdateContactForum - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Plain insert-or-update by primary key. The rank field stored here is what
	 * getMenuItemsForForum sorts on.
	 */
	public boolean createOrUpdateMenuItem(MenuItem menuItem) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateMenuItem");
		}
		try {

			if (menuItem != null) {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getMenuItemDao().createOrUpdate(menuItem);

				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

			}

		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "createOrUpdateMenuItem - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * The collection row is saved before its pictures so each picture's foreign key refers to a
	 * stored row.
	 */
	public boolean createOrUpdatePictureCollection(PictureCollection pictureCollection) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdatePictureCollection");
		}
		try {

			if (pictureCollection != null) {

				// The result covers only the collection. Failures among its pictures are logged
				// inside createOrUpdatePicture and do not change it.
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getPictureCollectionDao().createOrUpdate(pictureCollection);

				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

				if (pictureCollection.getJSONPictures() != null) {
					for (Picture pictureP : pictureCollection.getJSONPictures()) {
						pictureP.setPictureCollection(pictureCollection);
						createOrUpdatePicture(pictureP);
					}
				}
			}

		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "createOrUpdatePictureCollection - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Next id handed to a picture that arrives without one. Being static, it starts again at 124
	 * whenever the class is loaded.
	 */
	private static int pictureIdCounter = 124;

	/**
	 * Stores one picture by primary key. In a fresh process, two pictures arriving with id 0 get
	 * ids 124 and 125 and are inserted. A picture with a nonzero id updates or inserts the row
	 * with that id.
	 */
	public boolean createOrUpdatePicture(Picture picture) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdatePicture");
		}
		try {

			if (picture != null) {
				// A picture keeps the uid it arrived with, so a new sync updates its row; one
				// without a uid gets the next counter value.
				if (picture.getId() == 0) {
					// The post-increment assigns the current counter value and then advances it,
					// so no two id-less pictures in one process share a value.
					picture.setId(pictureIdCounter++);
				}
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getPictureDao().createOrUpdate(picture);

				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

			}

		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "createOrUpdatePicture - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Plain insert-or-update by primary key. Its rank field is what getVideosList sorts on.
	 */
	public boolean createOrUpdateVideo(Video video) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateVideo");
		}
		try {

			if (video != null) {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getVideoDao().createOrUpdate(video);

				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			}

		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {

				Log.e(TAG, "createOrUpdateVideo - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Create or update a Dashboard. <br>
	 * Links its companies, speakers and tracks to it; missing companies and speakers are created with only their uid.
	 * 
	 * @param dashboard
	 * 
	 * @return true if successful, false if a error occurs.
	 */
	public boolean createOrUpdateDashboard(Dashboard dashboard) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateDashboard");
		}
		if (dashboard != null) {
			try {

				// The dashboard row is stored first, so the companies, speakers and tracks linked
				// below reference an existing row. The result reflects only this save, not the
				// linking that follows.
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getDashboardDao().createOrUpdate(dashboard);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

				/*
				 * set company
				 */
				if (!TextUtils.isEmpty(dashboard.getCompaniesUIDs())) {
					// Entries must be plain decimal integers separated by commas. Example: "12,15"
					// gives 12 and 15, while "12, 15" gives " 15", which parseInt rejects. The
					// resulting NumberFormatException is not an SQLException and leaves the
					// remaining uids unprocessed. A null or empty list links nothing.
					String[] companiesUIDs = dashboard.getCompaniesUIDs().split(",");
					for (String uid : companiesUIDs) {
						if (EnvironmentConfig.verboseLogging) {
							Log.d(TAG, "createOrUpdateDashboard CompaniesUID=" + uid);
						}
						// Looks each company up by its parsed uid. For example, "12,15" checks ids
						// 12 and 15 in turn.
						Company company = getDbHelper().getCompanyDao().queryForId(Integer.parseInt(uid));
						if (company == null) {

							if (EnvironmentConfig.verboseLogging) {
								Log.d(TAG, "createOrUpdateDashboard company null");
							}
							// Only reached when no stored company has that uid.
							company = new Company(uid);
						}
						// This overwrites any dashboard the company had before. A company listed
						// by two dashboards ends up linked to the one saved last.
						company.setDashboard(dashboard);

						getDbHelper().getCompanyDao().createOrUpdate(company);
					}

				}

				/*
				 * set speakers
				 */
				if (!TextUtils.isEmpty(dashboard.getSpeakersUIDs())) {
					// Uses the same splitting and parsing rules as the company list above, so a
					// space after a comma throws NumberFormatException here as well.
					String[] speakerUIDs = dashboard.getSpeakersUIDs().split(",");
					for (String uid : speakerUIDs) {
						if (EnvironmentConfig.verboseLogging) {
							Log.d(TAG, "createOrUpdateDashboard getSpeakersUIDs=" + uid);

						}
						Speaker speaker = getDbHelper().getSpeakerDao().queryForId(Integer.parseInt(uid));
						if (speaker == null) {
							if (EnvironmentConfig.verboseLogging) {
								Log.d(TAG, "createOrUpdateDashboard speaker null");
							}
							speaker = new Speaker(uid);
						}
						// Speakers also take the dashboard's forum, while linked companies keep
						// whatever forum they had.
						speaker.setForum(dashboard.getForum());
						speaker.setDashboard(dashboard);

						getDbHelper().getSpeakerDao().createOrUpdate(speaker);

					}

				}



				// Each track gets this dashboard and forum before saving. createOrUpdateTrack
				// swaps in the stored dashboard when the track already exists, so only new tracks
				// keep the one set here.
				if (dashboard.getJSONTracks() != null) {
					for (Track track : dashboard.getJSONTracks()) {
						track.setDashboard(dashboard);
						track.setForum(dashboard.getForum());
						track.setDashboard(dashboard);
						createOrUpdateTrack(track);
					}
				}

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateDashboard - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		// Stays false for a null dashboard or when the dashboard save threw.
		return res;
	}

	/**
	 * Create or update a CompanyGroup.
	 * 
	 * @param companyGroup
	 * 
	 * @return true if successful, false if a error occurs.
	 */
	public boolean createOrUpdateCompanyGroup(CompanyGroup companyGroup) {
		// Plain insert-or-update by primary key. With verbose logging on, the group's id is read
		// for the log line before the null check.
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateCompanyGroup id=" + companyGroup.getId());
		}
		if (companyGroup != null) {
			try {
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getCompanyGroupDao().createOrUpdate(companyGroup);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {

					Log.e(TAG, "createOrUpdateCompany - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}

		}
		return res;
	}

	/**
	 * Create or update a Company. <br>
	 * The company's speakers, contact speakers and non-speakers are linked to it; missing ones are created with only their uid.
	 * 
	 * @param company
	 * 
	 * @return true if successful, false if a error occurs.
	 */
	public boolean createOrUpdateCompany(Company company) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateCompany id=" + company.getId());
		}
		if (company != null) {
			try {
				// Reads the stored row first so the dashboard set earlier by
				// createOrUpdateDashboard is written back, instead of being replaced by the
				// incoming object's value. For a company not yet stored, the incoming dashboard
				// value is kept.
				Company currentCompany = getDbHelper().getCompanyDao().queryForId(company.getId());
				if(currentCompany!=null){
					company.setDashboard(currentCompany.getDashboard());
				}

				// The result reflects only this company row. The speaker and non-speaker links
				// below can fail without changing it.
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getCompanyDao().createOrUpdate(company);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

				// link the speakers to the company; unknown speakers are created with only their uid
				if (!TextUtils.isEmpty(company.getJSONSpeakersUIDs())) {
					// Each uid must be a plain decimal integer. With "7,9", speakers 7 and 9 are
					// loaded, or created from their uid, and then saved with this company.
					String[] speakers = company.getJSONSpeakersUIDs().split(",");
					for (String id : speakers) {

						Speaker speaker = getDbHelper().getSpeakerDao().queryForId(Integer.parseInt(id));
						if (speaker == null) {
							speaker = new Speaker(id);
                            if (EnvironmentConfig.verboseLogging) {
                                Log.d(TAG, "createOrUpdateCompany id=" + company.getId() + "create Speaker");
                            }


						}
						// Sets the company on the stored speaker row, so that speaker's other
						// fields are written back unchanged. A speaker listed by two companies
						// keeps the one processed last.
						speaker.setCompany(company);
						getDbHelper().getSpeakerDao().createOrUpdate(speaker);

					}
				}

				// link the contact speakers to the company
				if (!TextUtils.isEmpty(company.getJSONSpeakersContactUIDs())) {

					// A separate list from the speakers above, written to its own column through
					// setCompanyContact. The same speaker can therefore be both a speaker and a
					// contact of a company.
					String[] speakersContact = company.getJSONSpeakersContactUIDs().split(",");
					for (String id : speakersContact) {
						Speaker speaker = getDbHelper().getSpeakerDao().queryForId(Integer.parseInt(id));
						if (speaker == null) {
							speaker = new Speaker(id);// new contact!
                            if (EnvironmentConfig.verboseLogging) {

                                Log.d(TAG, "createOrUpdateCompany id=" + company.getId() + " create contactSpeaker");
							}
						}else{
                            if (EnvironmentConfig.verboseLogging) {

                                Log.d(TAG, "createOrUpdateCompany id=" + company.getId() + " existing contactSpeaker");
                            }
                        }

						// Only the contact link changes. A speaker's company set by the previous
						// loop is left as it is.
						speaker.setCompanyContact(company);

						getDbHelper().getSpeakerDao().createOrUpdate(speaker);
					}
				}

				// link the non-speakers to the company; unknown ones are created with only their uid
				if (!TextUtils.isEmpty(company.getJSONNonSpeakersUIDs())) {
					// Same lookup-or-create pattern, using the NonSpeaker DAO. The non-speakers
					// saved earlier by createOrUpdateForum are normally found here.
					String[] nonSpeakers = company.getJSONNonSpeakersUIDs().split(",");
					for (String id : nonSpeakers) {
						NonSpeaker nonSpeaker = getDbHelper().getNonSpeakerDao().queryForId(Integer.parseInt(id));


						if (nonSpeaker == null) {
							nonSpeaker = new NonSpeaker(id);
                            if (EnvironmentConfig.verboseLogging) {

                                Log.d(TAG, "createOrUpdateCompany id=" + company.getId()+ " create NonSpeaker");
                            }

						}else { 
                            if (EnvironmentConfig.verboseLogging) {
                                Log.d(TAG, "createOrUpdateCompany id=" + company.getId() + " existing NonSpeaker");
                            }
                        }

						// Overwrites the non-speaker's company, so the last company listing it
						// wins.
						nonSpeaker.setCompany(company);

						getDbHelper().getNonSpeakerDao().createOrUpdate(nonSpeaker);
					}

				}

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {

					Log.e(TAG, "createOrUpdateCompany - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}

		}
		return res;
	}

	/**
	 * Plain insert-or-update by primary key. Null input returns false.
	 */
	public boolean createOrUpdateDoNotMiss(DoNotMiss donotmiss) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateDoNotMiss");
		}
		if (donotmiss != null) {
			try {
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getDoNotMissDao().createOrUpdate(donotmiss);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {

					Log.e(TAG, "createOrUpdateDoNotMiss - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}

		return res;
	}

	/**
	 * Plain insert-or-update by primary key. Null input returns false.
	 */
	public boolean createOrUpdateHotel(Hotel hotel) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateHotel");
		}
		if (hotel != null) {
			try {
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getHotelDao().createOrUpdate(hotel);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateHotel - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}

		return res;
	}

	/**
	 * The map row is saved before its tap areas, so each tap area's foreign key refers to a stored
	 * map. The result covers only the map row.
	 */
	public boolean createOrUpdateMap(Map map) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateMap");
		}
		if (map != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getMapDao().createOrUpdate(map);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

				// Each tap area is linked through setMap. This is the relationship that
				// getTapAreasForCompany and getTapAreasForRoom join on.
				if (map.getJSONTapAreas() != null) {
					for (TapArea tapArea : map.getJSONTapAreas()) {
						tapArea.setMap(map);
						createOrUpdateTapArea(tapArea);
					}
				}

			} catch (SQLException e) {

				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateMap - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}

		}

		return res;
	}

	/**
	 * Plain insert-or-update by primary key. The targetType and targetUid fields stored here are
	 * what the tap area queries filter on.
	 */
	public boolean createOrUpdateTapArea(TapArea tapArea) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateTapArea");
		}
		if (tapArea != null) {
			try {
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getTapAreaDao().createOrUpdate(tapArea);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {

					Log.e(TAG, "createOrUpdateTapArea - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}

		}

		return res;
	}

	/**
	 * Plain insert-or-update by primary key. Room ids are what "room" tap areas target.
	 */
	public boolean createOrUpdateRoom(Room room) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateRoom");
		}
		if (room != null) {
			try {
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getRoomDao().createOrUpdate(room);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateRoom - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}

		}

		return res;
	}

	public boolean createOrUpdateSession(Session session) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateSession");
		}
		if (session != null) {
			try {
				// The result reflects only this session row. The join rows below are written
				// afterwards and their failures are only logged.
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getSessionDao().createOrUpdate(session);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

				if (!TextUtils.isEmpty(session.getJSONSpeakersUids())) {
					// Same uid format as elsewhere: plain integers separated by commas. A missing
					// speaker is first stored as a uid-only row so the join row below references
					// an existing speaker.
					String[] sUids = session.getJSONSpeakersUids().split(",");
					for (String id : sUids) {
						Speaker speaker = getDbHelper().getSpeakerDao().queryForId(Integer.parseInt(id));
						if (speaker == null) {
							speaker = new Speaker(id);
							getDbHelper().getSpeakerDao().createOrUpdate(speaker);
						}

						// One SessionSpeaker join row is written per listed speaker, with the
						// found or just-created speaker object.
						SessionSpeaker sessionSpeaker = new SessionSpeaker();
						sessionSpeaker.session = session;
						sessionSpeaker.speaker = speaker;
						createOrUpdateSessionSpeaker(sessionSpeaker);

					}
				}

				// create or update the attendee sessions
				if (!TextUtils.isEmpty(session.getJSONAttendeesUids())) {
					String attIds = session.getJSONAttendeesUids();

                    if (EnvironmentConfig.verboseLogging) {

                        Log.d(TAG, "createOrUpdateSession liste des attendees=" + attIds);
                    }
					// Attendee uids are not parsed as integers here. Each string goes straight
					// into an Attendee built from it.
					String[] sUids = attIds.split(",");
					for (String s : sUids) {
						AttendeeSession attSession = new AttendeeSession();
						attSession.session = session;
						// No attendee lookup or insert happens. Only the join row is written,
						// referencing the attendee by the id carried in the uid string.
						attSession.attendee = new Attendee(s);
						createOrUpdateAttendeeSession(attSession);
					}
				}

				if (!TextUtils.isEmpty(session.getJSONSpeechesUids())) {
					// Speech uids are parsed and looked up, like speakers, before the
					// SpeechSession join row is written.
					String[] sUids = session.getJSONSpeechesUids().split(",");
					for (String id : sUids) {
						Speech speech = getDbHelper().getSpeechDao().queryForId(Integer.parseInt(id));
						if (speech == null) {
							// placeholder speech holding only its uid
							speech = new Speech(id);
							getDbHelper().getSpeechDao().createOrUpdate(speech);
						}

						// The join row pairs this session with the found or placeholder speech.
						SpeechSession speechSession = new SpeechSession();
						speechSession.session = session;
						speechSession.speech = speech;
						createOrUpdateSpeechSession(speechSession);

					}
				}

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateBreak - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}

		}

		return res;
	}

	/**
	 * Unlike most writers, this one writes no verbose log line. Null input returns false.
	 */
	public boolean createOrUpdateSpeaker(Speaker speaker) {
		boolean res = false;

		if (speaker != null) {

			try {
				// The stored row's dashboard is copied onto the incoming speaker, so a link set by
				// createOrUpdateDashboard survives this update. A new speaker keeps its own value.
				Speaker currentSpeaker = getDbHelper().getSpeakerDao().queryForId(speaker.getId());
				if (currentSpeaker != null) {
					speaker.setDashboard(currentSpeaker.getDashboard());
				}

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getSpeakerDao().createOrUpdate(speaker);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

				// mapping speech/speaker
				if (!TextUtils.isEmpty(speaker.getJSONSpeechesUids())) {
					String[] suids = speaker.getJSONSpeechesUids().split(",");
					for (String id : suids) {
						// Looks for an existing join row for this exact speaker and speech pair.
						// Example: speaker 5 with uids "3,4" checks the pairs (5,3) and (5,4). A
						// pair already stored reuses its row; otherwise a fresh SpeakerSpeech is
						// used.
						SpeakerSpeech ss = getDbHelper().getSpeakerSpeechDao().queryBuilder().where().eq("speaker_id", speaker.getId()).and().eq("speech_id", Integer.parseInt(id)).queryForFirst();
						if (ss == null) {
							ss = new SpeakerSpeech();
						}

                        if (EnvironmentConfig.verboseLogging) {
                            Log.d(TAG, "createOrUpdateSpeaker create SpeakerSpeech");
                        }

						ss.speaker = speaker;
						// The Speech built from the uid carries only the id that the join row's
						// foreign column needs. No speech row is created here.
						ss.speech = new Speech(id);
						// createIfNotExists leaves the row of a pair already stored unchanged.
						getDbHelper().getSpeakerSpeechDao().createIfNotExists(ss);

					}

				}

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateSpeaker - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	public boolean createOrUpdateSpeech(Speech speech) {
		boolean res = false;

		if (speech != null) {

			try {
				// The result covers only the speech row, not the session links that follow.
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getSpeechDao().createOrUpdate(speech);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

				// link the speech to its sessions
				if (!TextUtils.isEmpty(speech.getJSONSessionUids())) {
					String[] sUids = speech.getJSONSessionUids().split(",");
					for (String id : sUids) {
						// Finding an existing row for this speech and session pair means the save
						// below targets that row by its id rather than inserting a new one.
						SpeechSession ss = getDbHelper().getSpeechSessionDao().queryBuilder().where().eq("speech_id", speech.getId()).and().eq("session_id", Integer.parseInt(id)).queryForFirst();
						if (ss == null) {
							ss = new SpeechSession();
						}

                        if (EnvironmentConfig.verboseLogging) {
                            Log.d(TAG, "createOrUpdateSpeech create SpeechSession");
                        }

						// Sessions are referenced by an id-only Session. Rows for them are written
						// later by the sessions block of createOrUpdateForum.
						ss.session = new Session(id);
						ss.speech = speech;
						createOrUpdateSpeechSession(ss);
					}

				}

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateSpeaker - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * This writer has no null check: its argument goes to the DAO as is. A thrown SQLException is
	 * logged and gives false.
	 */
	public boolean createOrUpdateNonSpeaker(NonSpeaker nonSpeaker) {
		boolean res = false;
        if (EnvironmentConfig.verboseLogging) {

            Log.d(TAG, "createOrUpdateNonSpeaker");
        }
		try {

			CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getNonSpeakerDao().createOrUpdate(nonSpeaker);
			res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "createOrUpdateSpeaker - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Plain insert-or-update by primary key. The event day link is added later by
	 * createOrUpdateEventDay.
	 */
	public boolean createOrUpdateBreak(Break breakObject) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateBreak");
		}
		if (breakObject != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getBreakDao().createOrUpdate(breakObject);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateBreak - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Plain insert-or-update by primary key. Null input returns false.
	 */
	public boolean createOrUpdateBreakType(BreakType breakType) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateBreakType");
		}
		if (breakType != null) {
			try {
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getBreakTypeDao().createOrUpdate(breakType);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateBreakType - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}

		return res;
	}

	public boolean createOrUpdateTrack(Track track) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			// Logs the track object itself, so the text depends on Track's toString.
			Log.d(TAG, "createOrUpdateTrack id=" + track);
		}
		if (track != null) {
			try {
				// When the track already exists, its stored dashboard replaces the one on the
				// incoming object. This includes the dashboard createOrUpdateDashboard set just
				// before the call.
				Track currentTrack = getDbHelper().getTrackDao().queryForId(track.getId());
				if (currentTrack != null) {
					track.setDashboard(currentTrack.getDashboard());
				}

				CreateOrUpdateStatus createOrUpdate = getDbHelper().getTrackDao().createOrUpdate(track);
				res = createOrUpdate.isCreated() || createOrUpdate.isUpdated();

				// In a forum sync, tracks are stored during the dashboard step, before the
				// sessions block. Listed sessions are therefore usually missing and get uid-only
				// rows, which the sessions block fills in later.
				if (!TextUtils.isEmpty(track.getJSONSessions())) {
					String[] sUids = track.getJSONSessions().split(",");
					for (String uid : sUids) {
						Session session = getDbHelper().getSessionDao().queryForId(Integer.parseInt(uid));
						if (session == null) {
							session = new Session(uid);
							getDbHelper().getSessionDao().createOrUpdate(session);
						}
						// cree track session
						TrackSession trackSession = new TrackSession();
						// One TrackSession join row per listed session, pairing it with this
						// track.
						trackSession.session = session;
						trackSession.track = track;
						createOrUpdateTrackSession(trackSession);
					}
				}

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateTrack - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Stores the profile row itself. The overload below stores the forum-to-profile join row
	 * instead.
	 */
	public boolean createOrUpdateLinkedInProfile(LinkedInProfile profile) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateLinkedInProfile");
		}
		if (profile != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getLinkedInProfileDao().createOrUpdate(profile);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateSpeaker - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Writes the ForumLinkedInProfile row that ties a profile to a forum. It runs right after the
	 * profile itself is stored in createOrUpdateForum.
	 */
	public boolean createOrUpdateLinkedInProfile(ForumLinkedInProfile profile) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateLinkedInProfile");
		}
		if (profile != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getForumLinkedInProfileDao().createOrUpdate(profile);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateSpeaker - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Plain insert-or-update of a join row by primary key. createOrUpdateSession calls it with an
	 * attendee that carries only an id.
	 */
	public boolean createOrUpdateAttendeeSession(AttendeeSession attendeeSession) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateAttendeeSession");
		}
		if (attendeeSession != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getAttendeeSessionDao().createOrUpdate(attendeeSession);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateSpeaker - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Plain insert-or-update of the session-speaker join row. Null input returns false.
	 */
	public boolean createOrUpdateSessionSpeaker(SessionSpeaker sessionSpeaker) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateAttendeeSession");
		}
		if (sessionSpeaker != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getSessionSpeakerDao().createOrUpdate(sessionSpeaker);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateSpeaker - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Plain insert-or-update by primary key. Notes are read back through getAllNotes, getNoteById
	 * and getNoteBySessionId.
	 */
	public boolean createOrUpdateNote(Note note) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateNote");
		}
		if (note != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getNoteDao().createOrUpdate(note);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateNote - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Shared by createOrUpdateSession and createOrUpdateSpeech, which both link speeches to
	 * sessions.
	 */
	public boolean createOrUpdateSpeechSession(SpeechSession speechSession) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateSpeechSession");
		}
		if (speechSession != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getSpeechSessionDao().createOrUpdate(speechSession);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateSpeaker - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Plain insert-or-update by primary key. Speaker groups are stored before speakers in
	 * createOrUpdateForum.
	 */
	public boolean createOrUpdateSpeakerGroup(SpeakerGroup speakerGroup) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateSpeakerGroup");
		}
		if (speakerGroup != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getSpeakerGroupDao().createOrUpdate(speakerGroup);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateSpeaker - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Plain insert-or-update of the track-session join row. Null input returns false.
	 */
	public boolean createOrUpdateTrackSession(TrackSession trackSession) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateTrackSession");
		}
		if (trackSession != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getTrackSessionDao().createOrUpdate(trackSession);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateTrackSession - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Only the final configuration save can throw into the catch below. Each delete and list
	 * helper catches its own SQLException, so the result reflects only the configuration row.
	 */
	public boolean createOrUpdateConfiguration(Configuration configuration) {
		boolean res = false;
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "createOrUpdateConfiguration");
        }


		//on supprime la conf
		this.deleteAllConfigurations();
		// The configuration table is already cleared before this check. Passing null therefore
		// leaves no stored configuration and returns false.
		if (configuration != null) {
			try {

				// Each reference table is cleared and then filled from the new configuration, so
				// entries missing from it disappear. A null list leaves its table empty, since the
				// list writers treat null as success.
				int numDeleted = this.deleteAllBusinesses();
                if (EnvironmentConfig.verboseLogging) {
                    Log.d(TAG, "createOrUpdateConfiguration - deleted brands = " + Integer.toString(numDeleted));
                }
				boolean created = this.createOrUpdateBusinesses(configuration.getBusiness());
                if (EnvironmentConfig.verboseLogging) {
                    Log.d(TAG, "createOrUpdateConfiguration - create brands = " + Boolean.toString(created));
                }
				// delete all existing partner types
				numDeleted = this.deleteAllPartnerTypes();
                if (EnvironmentConfig.verboseLogging) {
                    Log.d(TAG, "createOrUpdateConfiguration - deleted brands = " + Integer.toString(numDeleted));
                }
				created = this.createOrUpdatePartnerTypes(configuration.getPartnersType());
                if (EnvironmentConfig.verboseLogging) {
                    Log.d(TAG, "createOrUpdateConfiguration - create brands = " + Boolean.toString(created));
                }
				// SUPPRESSION TOUTE DES BRANDS EXISTANTES
				numDeleted = this.deleteAllBrands();
                if (EnvironmentConfig.verboseLogging) {
                    Log.d(TAG, "createOrUpdateConfiguration - deleted brands = " + Integer.toString(numDeleted));
                }
				created = this.createOrUpdateBrands(configuration.getBrands());
                if (EnvironmentConfig.verboseLogging) {
                    Log.d(TAG, "createOrUpdateConfiguration - create brands = " + Boolean.toString(created));
                }
				// SUPPRESSION TOUTE DES INDUSTRIES EXISTANTES
				numDeleted = this.deleteAllIndustries();
                if (EnvironmentConfig.verboseLogging) {
                    Log.d(TAG, "createOrUpdateConfiguration - deleted industries = " + Integer.toString(numDeleted));
				}
				// Industries are refilled last, just before the configuration row is stored.
				created = this.createOrUpdateIndustries(configuration.getIndustries());
                if (EnvironmentConfig.verboseLogging) {
                    Log.d(TAG, "createOrUpdateConfiguration - create industries = " + Boolean.toString(created));
                }
				// store the new configuration
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getConfigurationDao().createOrUpdate(configuration);
				// Stored only after all four reference tables are refilled, so it sits beside the
				// lists it came with.
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
                    Log.e(TAG, "createOrUpdateConfiguration - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Same contract as createOrUpdateForumsList: true for a null or empty list, and false if any
	 * brand fails, while the loop still tries every brand.
	 */
	public boolean createOrUpdateBrands(ArrayList<Brand> brands) {
		boolean res = true;
        if (EnvironmentConfig.verboseLogging) {

            Log.d(TAG, "createOrUpdateBrandsList");
        }

		// store all brands
		if (brands != null && !brands.isEmpty()) {
			for (Brand b : brands) {
				res &= createOrUpdateBrand(b);
			}
		}

		return res;
	}

	/**
	 * Plain insert-or-update by primary key. Null input returns false.
	 */
	public boolean createOrUpdateBrand(Brand brand) {
		boolean res = false;
        if (EnvironmentConfig.verboseLogging) {

            Log.d(TAG, "createOrUpdateBrand");
        }

		if (brand != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getBrandDao().createOrUpdate(brand);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {

					Log.e(TAG, "createOrUpdateBrand - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}

		}
		return res;

	}

	/**
	 * Same all-or-false contract as createOrUpdateBrands, over industries.
	 */
	public boolean createOrUpdateIndustries(ArrayList<Industry> industries) {
		boolean res = true;
        if (EnvironmentConfig.verboseLogging) {

            Log.d(TAG, "createOrUpdateIndustriesList");
        }
		// store all industries
		if (industries != null && !industries.isEmpty()) {
			for (Industry b : industries) {
				res &= createOrUpdateIndustry(b);
			}
		}

		return res;
	}

	/**
	 * Plain insert-or-update by primary key. Null input returns false.
	 */
	public boolean createOrUpdateIndustry(Industry industry) {

		boolean res = false;
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "createOrUpdateIndustry");
        }

		if (industry != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getIndustryDao().createOrUpdate(industry);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {

					Log.e(TAG, "createOrUpdateIndustry - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}

		}
		return res;
	}


	/**
	 * Same all-or-false contract as createOrUpdateBrands, over businesses.
	 */
	public boolean createOrUpdateBusinesses(ArrayList<Business> businesses) {
		boolean res = true;
        if (EnvironmentConfig.verboseLogging) {

            Log.d(TAG, "createOrUpdateBrandsList");
        }
		// store all businesses
		if (businesses != null && !businesses.isEmpty()) {
			for (Business b : businesses) {
				res &= createOrUpdateBusiness(b);
			}
		}

		return res;
	}

	/**
	 * Plain insert-or-update through the business DAO. Null input returns false.
	 */
	public boolean createOrUpdateBusiness(Business business) {
		boolean res = false;
        if (EnvironmentConfig.verboseLogging) {

            Log.d(TAG, "createOrUpdateBrand");
        }

		if (business != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getBusinessDao().createOrUpdate(business);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {

					Log.e(TAG, "createOrUpdateBrand - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}

		}
		return res;

	}




	/**
	 * Same all-or-false contract as createOrUpdateBrands, over partner types.
	 */
	public boolean createOrUpdatePartnerTypes(ArrayList<PartnerType> partnerTypes) {
		boolean res = true;
        if (EnvironmentConfig.verboseLogging) {

            Log.d(TAG, "createOrUpdateIndustriesList");
        }
		// store all partner types
		if (partnerTypes != null && !partnerTypes.isEmpty()) {
			for (PartnerType b : partnerTypes) {
				res &= createOrUpdatePartnerType(b);
			}
		}

		return res;
	}

	/**
	 * Plain insert-or-update through the partner type DAO. Null input returns false.
	 */
	public boolean createOrUpdatePartnerType(PartnerType partnerType) {


		boolean res = false;
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "createOrUpdateIndustry");
        }

		if (partnerType != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getPartnerTypeDao().createOrUpdate(partnerType);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {

					Log.e(TAG, "createOrUpdateIndustry - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}

		}
		return res;
	}



	/**
	 * Plain insert-or-update by primary key. The session foreign key stored here is what
	 * getRatingForSession filters on.
	 */
	public boolean createOrUpdateRating(Rating rating) {

		boolean res = false;
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "createOrUpdateIndustry");
        }
		if (rating != null) {
			try {

				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getRatingDao().createOrUpdate(rating);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {

					Log.e(TAG, "createOrUpdate - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	public boolean createOrUpdateEventDay(EventDay eventDay) {
		boolean res = false;
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "createOrUpdateEventDay");
		}
		if (eventDay != null) {
			try {
				// The result reflects only the event day row. Linking breaks and sessions
				// afterwards does not change it.
				CreateOrUpdateStatus createOrUpdateStatus = getDbHelper().getEventDayDao().createOrUpdate(eventDay);
				res = createOrUpdateStatus.isCreated() || createOrUpdateStatus.isUpdated();

				// set BREAK
				if (!TextUtils.isEmpty(eventDay.getJSONBreaksUids())) {
					// Only breaks that already exist are linked. With "4,8" and no break 8 stored,
					// break 4 gets this event day and 8 is logged and skipped.
					String[] bUids = eventDay.getJSONBreaksUids().split(",");
					for (String id : bUids) {

						Break breakObject;

						// look up the break; a missing break is only logged

						breakObject = getDbHelper().getBreakDao().queryForId(Integer.parseInt(id));
						// No placeholder is created for a missing break, unlike the speaker and
						// session lists elsewhere in this class.
						if (breakObject == null) {
							if (EnvironmentConfig.errorLogging) {
								Log.e(TAG, "createOrUpdateEventDay break does not exist");
							}

						} else {
							// Sets the event day on the stored break and rewrites the full row,
							// keeping its other fields.
							breakObject.setEventDay(eventDay);
							getDbHelper().getBreakDao().createOrUpdate(breakObject);
						}

					}
				}

				// set SESSION
				if (!TextUtils.isEmpty(eventDay.getJSONSessionsUids())) {
					// Sessions follow the same find-or-skip rule as breaks, so they must already
					// be stored when this runs.
					String[] sUids = eventDay.getJSONSessionsUids().split(",");
					for (String id : sUids) {
						Session session;
						session = getDbHelper().getSessionDao().queryForId(Integer.parseInt(id));
						if (session == null) {
							if (EnvironmentConfig.errorLogging) {
								Log.e(TAG, "createOrUpdateEventDay session does not exist");
							}
						} else {

							// Sets the event day on the stored session and saves the whole row
							// back.
							session.setEventDay(eventDay);
							getDbHelper().getSessionDao().createOrUpdate(session);
						}
					}
				}

			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "createOrUpdateEventDay - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}

		}
		return res;
	}

	/*
	 * Delete (all) objects of database methods
	 */

	/**
	 * Delete all configurations.<br>
	 * Hopefully, we should only have one config inside db.
	 * 
	 * @return number of Configurations deleted
	 */
	public int deleteAllConfigurations() {
		// Returns the number of rows deleted. That is 0 when the table is already empty or when
		// counting or deleting throws.
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "deleteAllConfigurations");
		}
		int res = 0;
		try {
			Dao<Configuration, Integer> configDao = getDbHelper().getConfigurationDao();
			// delete all configuration table
			if (configDao.countOf() != 0) {
				// A delete built with no WHERE clause removes every configuration row. The countOf
				// check skips the statement when there is nothing to delete.
				res = configDao.delete(configDao.deleteBuilder().prepare());
			}
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "deleteAllConfigurations - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Delete all Forums.<br>
	 * 
	 * @return number of Forums deleted
	 */
	public int deleteAllForums() {
		// Deletes through the forum DAO only. deleteOutdatedForums uses
		// ForumRowDeleter.deleteForumCascade for its deletions instead.
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "deleteAllForums");
		}
		int res = 0;
		try {

			Dao<Forum, Integer> forumDao = getDbHelper().getForumDao();
			// delete all forum table
			if (forumDao.countOf() != 0) {
				// An unconditioned delete empties the forum table. The count of removed rows is
				// returned.
				res = forumDao.delete(forumDao.deleteBuilder().prepare());
			}
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "deleteAllForums - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Delete all PartnerTypes.<br>
	 * 
	 * @return number of PartnerTypes deleted
	 */

	public int deleteAllPartnerTypes() {
		// Clears the partner type table and returns the number of rows removed, or 0 when empty or
		// on failure.
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "deleteAllBrands");
		}
		int res = 0;
		try {

			Dao<PartnerType, Integer> pt = getDbHelper().getPartnerTypeDao();
			// delete all partner type table
			if (pt.countOf() != 0) {
				res = pt.delete(pt.deleteBuilder().prepare());
			}
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "deleteAllBrands - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Clears the business table the same way. createOrUpdateConfiguration runs this before
	 * refilling it.
	 */
	public int deleteAllBusinesses() {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "deleteAllBrands");
		}
		int res = 0;
		try {

			Dao<Business, Integer> bd = getDbHelper().getBusinessDao();
			// delete all business table
			if (bd.countOf() != 0) {
				res = bd.delete(bd.deleteBuilder().prepare());
			}
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "deleteAllBrands - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Clears the brand table and returns the number of rows removed, or 0 when empty or on
	 * failure.
	 */
	public int deleteAllBrands() {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "deleteAllBrands");
		}
		int res = 0;
		try {

			Dao<Brand, Integer> brandDao = getDbHelper().getBrandDao();
			// delete all brand table
			if (brandDao.countOf() != 0) {
				res = brandDao.delete(brandDao.deleteBuilder().prepare());
			}
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "deleteAllBrands - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Delete all Industries.<br>
	 * 
	 * @return number of Industries deleted
	 */
	public int deleteAllIndustries() {
		// Clears the industry table and returns the number of rows removed, or 0 when empty or on
		// failure.
		if (EnvironmentConfig.verboseLogging) {
			Log.d(TAG, "deleteAllIndustries");
		}
		int res = 0;
		try {

			Dao<Industry, Integer> industryDao = getDbHelper().getIndustryDao();
			// delete all industry table
			if (industryDao.countOf() != 0) {
				res = industryDao.delete(industryDao.deleteBuilder().prepare());
			}
		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "deleteAllIndustries - exception = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Returns null when no session has this id or when anything throws. Every Exception type is
	 * caught here, and the stack trace is printed regardless of EnvironmentConfig.errorLogging.
	 */
	public Session getSession(int sessionId) {
		Session result = null;
		try {
			result = getDbHelper().getSessionDao().queryForId(sessionId);
			if (result != null) {
				// Uses the application instance rather than a passed context to read the current
				// LinkedIn profile id. It then sets the session's attendance flag for that user.
				boolean isUserAttendee = isUserAttendee(AppPreferences.getInstance(DS3Application.getInstance()).getCurrentLinkedInProfileId(), sessionId);
				result.setIsUserAttendee(isUserAttendee);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * False when the profile has no attendee or the query fails. Only the first attendee returned
	 * for the profile is checked, whatever its forum. Example: profile 5 and session 40 give true
	 * when an AttendeeSession row links the first attendee of profile 5 to session 40.
	 */
	public boolean isUserAttendee(int linkedInProfileId, int sessionId) {
		boolean res = false;
		// The profile passed here is built from the numeric id, which is all the foreign-key
		// comparison in getAttendeesByLinkedInProfile needs.
		List<Attendee> attendees = getAttendeesByLinkedInProfile(new LinkedInProfile(String.valueOf(linkedInProfileId)));
		if (attendees != null && attendees.size() > 0) {
            if (EnvironmentConfig.verboseLogging) {
                Log.d(TAG, "isUserAttendee there is attendees");
            }
			AttendeeSession as = new AttendeeSession();
			// Only the first attendee is used, even when the profile has attendees in several
			// forums.
			as.attendee = attendees.get(0);
			as.session = new Session(String.valueOf(sessionId));
			try {
				// queryForMatching builds its WHERE clause from the fields set on the example
				// object, here the attendee and session references.
				List<AttendeeSession> ret = getDbHelper().getAttendeeSessionDao().queryForMatching(as);
				if (ret != null && ret.size() > 0) {
					res = true;
				}
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "isUserAttendee ");
					e.printStackTrace();
				}
			}

		}
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "isUserAttendee " + res);
        }
		return res;
	}

	/**
	 * Adds the attendee-session link. See addOrRemoveAttendee.
	 */
	public boolean addAttendeeToSession(Context context, int linkedInProfileId, int sessionId) {
		return addOrRemoveAttendee(context, linkedInProfileId, sessionId, true);
	}

	/**
	 * Removes the attendee-session link. See addOrRemoveAttendee.
	 */
	public boolean removeAttendeeFromSession(Context context, int linkedInProfileId, int sessionId) {
		return addOrRemoveAttendee(context, linkedInProfileId, sessionId, false);
	}

	/**
	 * When the profile has no attendee, one is first created for the current forum from
	 * AppPreferences. The first attendee is then linked to or unlinked from the session. Adding
	 * returns true when createIfNotExists gives back a row. Removing returns true only when
	 * exactly one row was deleted.
	 */
	private boolean addOrRemoveAttendee(Context context, int linkedInProfileId, int sessionId, boolean add) {
		boolean res = false;
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "addOrRemoveAttendee add=" + add);
        }
		// A profile object carrying only the id. It is used both for the attendee query and as the
		// new attendee's profile reference.
		LinkedInProfile profil = new LinkedInProfile(String.valueOf(linkedInProfileId));
		List<Attendee> attendees = getAttendeesByLinkedInProfile(profil);
		// A null list only arises from a failed query. Both that case and an empty result lead to
		// creating the attendee.
		if (attendees == null || attendees.size() == 0) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "addOrRemoveAttendee attendee null or empty!!!");
			}
			//creation de l'attendee
			Attendee attendee = new Attendee();
			// The new attendee gets this id-only profile. createOrUpdateAttendee then swaps in the
			// stored profile when one with that id exists.
			attendee.setLinkedInProfile(profil);
			Forum forum = new Forum();
			forum.setId(AppPreferences.getInstance(context).getCurrentForumId());
			attendee.setForum(forum);
			// getInstance(context) returns this same singleton, so this is a call on the current
			// instance.
			getInstance(context).createOrUpdateAttendee(attendee);
			// The list is created here only when the earlier query threw, so that the new attendee
			// can still be added below.
			if (attendees == null) {
				attendees = new ArrayList<>();
			}
			// Added even if its save failed. The link below then references whatever id the
			// attendee holds.
			attendees.add(attendee);

		}
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "addOrRemoveAttendee there is attendee");
        }
		// on ajoute ou on retire l'attendee à la session
		AttendeeSession as = new AttendeeSession();
		// Only the first attendee is linked, matching the choice made in isUserAttendee.
		as.attendee = attendees.get(0);
		as.session = new Session(String.valueOf(sessionId));

		try {
			if (add) {
				// createIfNotExists returns the object it stored or found. A non-null result means
				// a row for this link exists after the call.
				res = getDbHelper().getAttendeeSessionDao().createIfNotExists(as) != null;
			} else {
				// Removal matches rows by session id and attendee id rather than by the join row's
				// own id.
				QueryBuilder<AttendeeSession, Integer> queryBuilder = getDbHelper().getAttendeeSessionDao().queryBuilder();
				List<AttendeeSession> toDelete = getDbHelper().getAttendeeSessionDao().query(
						queryBuilder.where().eq("session_id", sessionId).and().eq("attendee_id", as.attendee.getId()).prepare());

				if (toDelete != null && toDelete.size() > 0) {
					// Only the first matching row is deleted. When duplicates exist, the others
					// stay and isUserAttendee keeps returning true.
					res = getDbHelper().getAttendeeSessionDao().delete(toDelete.get(0)) == 1;
				}
			}

		} catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "isUserAttendee ");
				e.printStackTrace();
			}
		}

        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "isUserAttendee " + res);
        }
		return res;
	}

	/**
	 * Null or empty input does nothing. The caller's list is sorted in place by ascending start
	 * time.
	 */
	public void deleteOutdatedForums(ArrayList<Forum> forums) {
		if (forums!=null &&forums.size() > 0) {
			// Sorting only serves to find the earliest start. The list order is not used after
			// that.
			Collections.sort(forums, new Comparator<Forum>() {
				@Override
				public int compare(Forum lhs, Forum rhs) {
					// Returns -1, 0 or 1 by comparing the start times directly, so no subtraction
					// is needed to order them.
					return (lhs.getStartTimeUtc() < rhs.getStartTimeUtc() ? -1 : (lhs.getStartTimeUtc() == rhs.getStartTimeUtc() ? 0 : 1));
				}
			});
			// After the ascending sort, index 0 holds the earliest start among the given forums.
			Forum earliestForum = forums.get(0);

			try {
				// Every stored forum is loaded and compared with the cutoff in memory rather than
				// with a WHERE clause.
				List<Forum> storedForums = getDbHelper().getForumDao().queryForAll();
				List<Forum> toDelete = new ArrayList<>();
				// collect the stored forums starting before the reference forum
				for (Forum f : storedForums) {
					// Strictly earlier only. With incoming starts 1000 and 2000, stored forums
					// starting at 500, 1000 and 3000 lead to only the 500 one being deleted.
					if (f.getStartTimeUtc() < earliestForum.getStartTimeUtc()) {
						toDelete.add(f);
					}
				}
				// Deletions run after the scan, so the list being iterated is never changed during
				// the loop. An SQLException ends the pass and leaves the remaining forums stored.
				for (Forum f : toDelete) {
					// Deletion goes through ForumRowDeleter rather than the forum DAO alone,
					// unlike deleteAllForums.
					ForumRowDeleter.deleteForumCascade(getDbHelper(), f);
				}
			} catch (SQLException e) {
				if (EnvironmentConfig.errorLogging) {
					Log.e(TAG, "deleteAllForums - exception = " + e.getMessage());
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Returns the first configuration row, or null when the table is empty or the query throws.
	 * createOrUpdateConfiguration clears the table before each save, so it normally holds a single
	 * row.
	 */
	public Configuration getConfiguration() {
		try {
			List<Configuration> configs = getDbHelper().getConfigurationDao().queryForAll();
			if (configs != null && !configs.isEmpty()) {
				// When several rows exist, the one the database returns first is used.
				return configs.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

}
