/*
 * Loads the sessions an attendee takes part in and hands them, sorted by date, to a
 * SessionsCallback. The attendee is either the one passed to execute or, when none is passed, the
 * current attendee from EventDataManager. The background step fills the sessions field and always
 * returns STATE_PENDING, and finishProgress then passes the enabled flag and the list to the
 * listener. With enabled false the base progress display is skipped, but the listener is still
 * called.
 */
package com.dalnetix.events.android.tasks;

import android.content.Context;

import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.AttendeeSession;
import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.model.entities.Session;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class AttendeeSessionsTask extends BaseProgressTask<Attendee, Void> {
	/**
	 * Cleared through setEnabled, which must be called before execute if onPreExecute is to skip
	 * starting the progress display.
	 */
	private boolean enabled = true;
	/**
	 * Held weakly so the task does not keep the listener alive; once the listener is collected, no
	 * result is delivered.
	 */
	private WeakReference<SessionsCallback> listenerRef;
	/**
	 * Stays null when no attendee is found or the attendee has no session links, and the listener
	 * then receives null.
	 */
	private ArrayList<Session> sessions;

	@Override
	protected Integer doInBackground(Attendee... params) {
		return loadSessionsInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		finishProgress(result);
	}

	public AttendeeSessionsTask(Context context, SessionsCallback listener) {
		super(context, null);
		listenerRef = new WeakReference<SessionsCallback>(listener);
	}

	@Override
	public void onConfirmWithText(String result) {
	}

	@Override
	public void onConfirm() {
	}
	
	private void fillSessions(Attendee attendee){
		if (attendee.getSessions() != null) {
			Iterator<AttendeeSession> iter = attendee.getSessions().iterator();
			sessions = new ArrayList<Session>();
			while (iter.hasNext()) {
				sessions.add(iter.next().session);
			}

			Collections.sort(sessions, Session.getDateComparator());
		}
	}

	protected Integer loadSessionsInBackground(Attendee... attendees) {
		if (attendees.length > 0) {
			Attendee attendee = attendees[0];
			fillSessions(attendee);

		} else {
			Attendee attendee = EventDataManager.getInstance(context).getCurrentAttendee(
						context);
			if (attendee != null) {
				fillSessions(attendee);
			}
		}

		return STATE_PENDING;
	}

	protected void onPreExecute() {
		if (enabled) {
			super.onPreExecute();
		}
	};

	protected void finishProgress(Integer result) {
		if (enabled) {
			super.finishProgress(result);
		}
		
		if ((listenerRef != null)&&(listenerRef.get()!=null)) {
			listenerRef.get().onSessionsLoaded(enabled, sessions);
		}
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
}
