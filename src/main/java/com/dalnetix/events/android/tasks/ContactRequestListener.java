package com.dalnetix.events.android.tasks;

/**
 * Told whether a LinkedIn invitation was sent.
 */
public interface ContactRequestListener {

	public void onRequestResult(boolean success);
}
