package com.dalnetix.events.android.tasks;

/**
 * Listener used to communicate the result of the create attendee task
 */
public interface AttendeeCallback{
	
	/**
	 * result is a BaseProgressTask state code, or an attendee uid.
	 */
	public void onAttendeeCreated(int result);
	
}
