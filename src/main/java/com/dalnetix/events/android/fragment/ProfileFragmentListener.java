/*
 * Callbacks the host activity of MyProfileFragment must implement.
 */
package com.dalnetix.events.android.fragment;

public interface ProfileFragmentListener {
	public void onProfileUpdated();
	public void onConnectionLost();
	public void requestLogout();
}
