/*
 * Callbacks the host activity implements for session taps and register or survey links.
 */
package com.dalnetix.events.android.fragment;

public interface DashboardListener {

	void onSessionSelected(int sessionId);

	void onSurveyRegister(String url);
}
