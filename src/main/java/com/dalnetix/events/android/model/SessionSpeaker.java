/*
 * Mapped by ORMLite, each row holds one session and one speaker by their ids.
 */
package com.dalnetix.events.android.model;

import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.entities.Speaker;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Join table that associates a Session with a Speaker
 */
@DatabaseTable
public class SessionSpeaker {

  @DatabaseField(generatedId = true)
  int id;

  /**
   * uniqueCombo on both foreign fields lets each session and speaker pair appear only once.
   */
  @DatabaseField(foreign = true, uniqueCombo = true)
  public Session session;

  @DatabaseField(foreign = true, uniqueCombo = true)
  public Speaker speaker;

}
