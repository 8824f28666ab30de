/*
 * Mapped by ORMLite, each row holds one forum and one profile by their ids.
 */
package com.dalnetix.events.android.model;

import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.j256.ormlite.field.DatabaseField;

/**
 * Join table that associates a Forum with a LinkedInProfile
 */
public class ForumLinkedInProfile {

  @DatabaseField(generatedId = true)
  int id;

  /**
   * Both foreign fields share uniqueCombo, so the same forum and profile pair cannot be stored
   * twice.
   */
  @DatabaseField(foreign = true, uniqueCombo = true)
  public Forum forum;

  @DatabaseField(foreign = true, uniqueCombo = true)
  public LinkedInProfile linkedIn;

}
