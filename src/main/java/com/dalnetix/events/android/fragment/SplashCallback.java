/*
 * Splash-screen outcomes for the host activity: forum ready, or none.
 */
package com.dalnetix.events.android.fragment;

public interface SplashCallback
{
	public void onForumReady(int forumId);

	public void onNoForum();
}
