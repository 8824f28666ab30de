/*
 * Each row, mapped by ORMLite, holds one session and one track by their ids.
 */
package com.dalnetix.events.android.model;

import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.entities.Track;
import com.j256.ormlite.field.DatabaseField;

/**
 * Join table that associates a Session with a Track
 */
public class TrackSession {

  @DatabaseField(generatedId = true)
  int id;

  /**
   * Both fields share uniqueCombo, so a session and track pair is stored once.
   */
  @DatabaseField(foreign = true, uniqueCombo = true)
  public Session session;

  @DatabaseField(foreign = true, uniqueCombo = true)
  public Track track;

}
