package com.dalnetix.events.android.tasks;

/**
 * Listener used to communicate attendance results
 */
public interface ToggleCallback {
	/**
	 * postponed is true when accepted, sent or queued; false otherwise.
	 */
	public void onAttendanceResult(boolean postponed);
}
