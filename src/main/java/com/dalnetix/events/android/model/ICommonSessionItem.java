/*
 * Exposes an integer id and a title for its implementers.
 */
package com.dalnetix.events.android.model;

public interface ICommonSessionItem {

  int getId();

  String getTitle();

}
