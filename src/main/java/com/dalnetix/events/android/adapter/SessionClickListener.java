/*
 * Callback contract for taps on a session row or its image. Each call passes the AdapterSessions
 * instance and the Session concerned.
 */
package com.dalnetix.events.android.adapter;

import android.widget.ImageView;

import com.dalnetix.events.android.model.entities.Session;

/**
 * this is the listener for Session
 *
 */
public interface SessionClickListener {

    void onSessionClick(AdapterSessions adapter, Session session);

    void onSessionImageClick(AdapterSessions adapter, ImageView imageView, Session session);
}
