package com.dalnetix.events.android.util;

import android.content.Context;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.AttendeeSession;
import com.dalnetix.events.android.model.entities.AbstractBreakSession;
import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.model.entities.LinkedInProfile;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Load the user sessions using forum and user info.
 */
public class UserSessionLoader {

    private static final String tag = UserSessionLoader.class.getSimpleName();

    /** Load the user sessions using forum and user info. */
    public static List<AbstractBreakSession> getSessionsForUser(Context context, int userLkProfileId, int forumId) {
        List<AbstractBreakSession> sessions = new ArrayList<>();

        // Sessions attended
        List<Attendee> attendees = EventDataManager.getInstance(context).getAttendeesByLinkedInProfile(new LinkedInProfile(String.valueOf(userLkProfileId)));
        for (Attendee attendee : attendees) {
            for (AttendeeSession attendeeSession : attendee.getSessions()) {
                try {
                    // The attendee's session holds only its id until this refresh reloads its
                    // fields, its forum included, from the database. On failure the error is
                    // logged and the session is skipped below.
                    EventDataManager.getInstance(context).getDbHelper().getSessionDao().refresh(attendeeSession.session);
                } catch (SQLException e) {
                    if (EnvironmentConfig.errorLogging) {
                        Log.e(tag, "getSessionsForUser ");
                        e.printStackTrace();
                    }
                }
                // Sessions without a forum are skipped. Sessions are not de-duplicated, so a
                // session shared by several matching attendees appears once per attendee.
                if (attendeeSession.session.getForum() != null && attendeeSession.session.getForum().getId() == forumId) {
                    sessions.add(attendeeSession.session);
                }
            }
        }
        return sessions;
    }

}
