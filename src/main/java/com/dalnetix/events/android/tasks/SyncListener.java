/*
 * ForumSyncTask calls it from onPostExecute and when a retry is declined.
 */
package com.dalnetix.events.android.tasks;

/**
 * Told when a forum sync ends.
 */
public interface SyncListener {

	public void onSyncFinished(boolean success);
}
