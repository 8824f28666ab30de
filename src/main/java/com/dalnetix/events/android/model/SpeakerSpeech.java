/*
 * Each row, mapped by ORMLite, holds one speaker and one speech by their ids.
 */
package com.dalnetix.events.android.model;

import com.dalnetix.events.android.model.entities.Speaker;
import com.dalnetix.events.android.model.entities.Speech;
import com.j256.ormlite.field.DatabaseField;

/**
 * Join table that associates a Speaker with a Speech
 */
public class SpeakerSpeech {

  @DatabaseField(generatedId = true)
  int id;

  /**
   * Both fields share uniqueCombo, so a speaker and speech pair is stored once.
   */
  @DatabaseField(foreign = true, uniqueCombo = true)
  public Speaker speaker;

  @DatabaseField(foreign = true, uniqueCombo = true)
  public Speech speech;

}
