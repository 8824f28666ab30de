/*
 * Each row, mapped by ORMLite, holds one session and one speech by their ids.
 */
package com.dalnetix.events.android.model;

import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.entities.Speech;
import com.j256.ormlite.field.DatabaseField;

/**
 * Join table that associates a Session with a Speech
 */
public class SpeechSession {

  @DatabaseField(generatedId = true)
  int id;

  /**
   * Both fields share uniqueCombo, so a session and speech pair is stored once.
   */
  @DatabaseField(foreign = true, uniqueCombo = true)
  public Session session;

  @DatabaseField(foreign = true, uniqueCombo = true)
  public Speech speech;

}
