/*
 * AttendeeSessionsTask delivers its enabled flag and the date-sorted sessions here; the sessions
 * may be null.
 */
package com.dalnetix.events.android.tasks;

import com.dalnetix.events.android.model.entities.Session;

import java.util.ArrayList;

public interface SessionsCallback {
	public void onSessionsLoaded(boolean enabled, ArrayList<Session> sessions);
}
