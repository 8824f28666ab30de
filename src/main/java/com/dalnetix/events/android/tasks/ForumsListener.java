/*
 * On failure both list arguments are the same object, so any comparison between them finds no
 * change.
 */
package com.dalnetix.events.android.tasks;

import com.dalnetix.events.android.model.entities.Forum;

import java.util.List;

/**
 * Told when the forum list has been loaded: on success with the forums stored before and the
 * list received, on failure with the stored forums in both.
 */
public interface ForumsListener {

	public void onForumsLoaded(boolean success, List<Forum> current, List<Forum> updatedForums);
}
