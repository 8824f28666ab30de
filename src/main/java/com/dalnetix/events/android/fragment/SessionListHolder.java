/*
 * Wraps a session list for posting on the event bus, copying its elements into a new list typed by
 * AbstractBreakSession.
 */
package com.dalnetix.events.android.fragment;

import com.dalnetix.events.android.model.entities.AbstractBreakSession;
import com.dalnetix.events.android.model.entities.Session;

import java.util.ArrayList;
import java.util.List;

class SessionListHolder {
    public List<AbstractBreakSession> sessions = new ArrayList<AbstractBreakSession>();
    
    public SessionListHolder(List<Session> sessionList) {
        sessions.addAll(sessionList);
    }
}
