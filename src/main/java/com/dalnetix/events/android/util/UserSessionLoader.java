package com.dalnetix.events.android.util;

import android.content.Context;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.AttendeeSession;
import com.dalnetix.events.android.model.entities.AbstractBreakSession;
import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.model.entities.Session;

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
                // Sessions without a forum are skipped. Sessions are not de-duplicated, so a
                // session shared by several matching attendees appears once per attendee.
                if (attendeeSession.session.getForum() != null && attendeeSession.session.getForum().getId() == forumId) {
                    sessions.add(attendeeSession.session);
                }
            }
        }

        if (sessions != null && sessions.size() > 0) {
            for (AbstractBreakSession abstractBreakSession : sessions) {
                try {
                    // The cast assumes every collected entry is a Session. The refresh reloads its
                    // fields from the database. On failure the error is logged and the session
                    // stays in the list with its current fields.
                    EventDataManager.getInstance(context).getDbHelper().getSessionDao().refresh((Session) abstractBreakSession);
                } catch (SQLException e) {
                    if (EnvironmentConfig.errorLogging) {
                        Log.e(tag, "getSessionsForUser ");
                        e.printStackTrace();
                    }
                }
            }
        }
        return sessions;
    }

}
