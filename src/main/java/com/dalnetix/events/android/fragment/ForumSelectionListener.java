/*
 * Callback a host activity implements to learn the id of the chosen forum.
 */
package com.dalnetix.events.android.fragment;

public interface ForumSelectionListener {
    void onForumSelected(int forumId);
}
