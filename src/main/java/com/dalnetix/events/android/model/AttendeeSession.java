/*
 * Rows are persisted by ORMLite, each holding one attendee and one session by their ids.
 */
package com.dalnetix.events.android.model;

import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.model.entities.Session;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Join table that associates an Attendee with a Session
 */
@DatabaseTable
public class AttendeeSession implements Serializable {

  @DatabaseField(generatedId = true)
  int id;

  /**
   * uniqueCombo on both foreign fields makes each attendee and session pair unique, so the
   * database rejects a duplicate pair.
   */
  @DatabaseField(foreign = true, uniqueCombo = true)
  public Attendee attendee;

  @DatabaseField(foreign = true, uniqueCombo = true)
  public Session session;

}
