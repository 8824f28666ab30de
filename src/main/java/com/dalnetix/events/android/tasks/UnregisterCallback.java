/*
 * Receives the outcome of UnregisterSessionTask: true when the task ended in its pending state,
 * false when it ended as done or the error dialog was dismissed.
 */
package com.dalnetix.events.android.tasks;

public interface UnregisterCallback
{
	public void onUnregisterResult(boolean synchronizationPending);
}
