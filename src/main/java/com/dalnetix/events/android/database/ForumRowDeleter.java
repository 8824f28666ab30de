package com.dalnetix.events.android.database;

import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.PictureCollection;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.entities.Speaker;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * <p>
 * <center><b>ForumRowDeleter</b> contains logic for cascading deletions of Forum rows from SQLite database<center>
 * </p>
 *
 */
public class ForumRowDeleter {


    private static final String TAG =
            ForumRowDeleter.class.getSimpleName();


    /**
     * Method used to delete from DataBase table where field equals param
     *
     * @param dao table
     * @param field field of interest
     * @param param parameter
     * @return result of query
     * @throws SQLException
     */
    public static int deleteWhereEq(Dao dao, String field, Object param) throws SQLException {
        // field is the database column name, for example forum_id, not the Java field name. The
        // result is the number of rows removed, and 0 when nothing matches.
        DeleteBuilder deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq(field, param);

        return deleteBuilder.delete();
    }

    /**
     * Method used to delete from SqLite database using cascade deletion starting with root entity - Forum
     *
     * @param databaseHelper
     * @param forum
     * @return true if deletion is completed successfully
     */
    public static boolean deleteForumCascade(AppDatabaseHelper databaseHelper, Forum forum) {
        // True when exactly one Forum row was deleted and every child delete ran. Child rows are
        // deleted even when the forum row was already gone. No transaction wraps these steps, so
        // an exception midway keeps the earlier deletions, is printed and returns false.
        int result = 0;
        try {
            // The forum row goes first, but forum.getId() is read from the object, so the id stays
            // usable for the child deletes below.
            result = databaseHelper.getForumDao().delete(forum);

            // Session ids must be collected before the sessions are deleted below. Querying
            // afterwards finds none and leaves their link and rating rows behind.
            List<Session> sessions = databaseHelper.getSessionDao().queryBuilder().where().eq("forum_id", forum.getId()).query();
            for(Session session: sessions) {
                deleteWhereEq(databaseHelper.getSpeechSessionDao(), "session_id", session.getId());
                deleteWhereEq(databaseHelper.getSessionSpeakerDao(), "session_id", session.getId());
                deleteWhereEq(databaseHelper.getAttendeeSessionDao(), "session_id", session.getId());
                deleteWhereEq(databaseHelper.getTrackSessionDao(), "session_id", session.getId());
                deleteWhereEq(databaseHelper.getRatingDao(), "session_id", session.getId());
            }

            deleteWhereEq(databaseHelper.getSessionDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getAttendeeDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getTrackDao(), "forum_id", forum.getId());

            // Speakers are listed before their deletion because SpeakerSpeech rows are matched by
            // speaker_id, not forum_id.
            List<Speaker> speakers = databaseHelper.getSpeakerDao().queryBuilder().where().eq("forum_id", forum.getId()).query();

            for(Speaker speaker: speakers) {
                deleteWhereEq(databaseHelper.getSpeakerSpeechDao(), "speaker_id", speaker.getId());
            }

            deleteWhereEq(databaseHelper.getSpeakerGroupDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getSpeakerDao(), "forum_id", forum.getId());

            deleteWhereEq(databaseHelper.getSurveyDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getRegisterDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getDashboardDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getForumLinkedInProfileDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getHotelDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getMapDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getCompanyDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getCompanyGroupDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getDoNotMissDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getRoomDao(), "forum_id", forum.getId());

            // Collections are read before they are deleted because pictures are matched by
            // picturecollection_id, not forum_id.
            List<PictureCollection> pictureCollections = databaseHelper.getPictureCollectionDao().queryBuilder().where().eq("forum_id", forum.getId()).query();
            for(PictureCollection collection: pictureCollections) {
                deleteWhereEq(databaseHelper.getPictureDao(), "picturecollection_id", collection.getId());
            }

            deleteWhereEq(databaseHelper.getPictureCollectionDao(), "forum_id", forum.getId());

            deleteWhereEq(databaseHelper.getVideoDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getEventDayDao(), "forum_id", forum.getId());
            deleteWhereEq(databaseHelper.getNoteDao(), "forum_id", forum.getId());

        } catch (SQLException e) {
            e.printStackTrace();
            result = 0;
        }
        return (result == 1);
    }

}
