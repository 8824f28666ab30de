/*
 * Supplies the current forum's legal information as the content of the shared forum web fragment,
 * returning null when no forum is given, and returns false from shouldLoadUrl for this screen.
 */
package com.dalnetix.events.android.fragment;

import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.model.entities.Forum;

public class LegalInformationFragment extends AbstractForumWebFragment {

	private static final String logTag = LegalInformationFragment.class.getSimpleName();

	public LegalInformationFragment() {
		super();
		if (EnvironmentConfig.verboseLogging) {
			Log.d(logTag, "FragmentLegalInformation");
		}
	}

	public static LegalInformationFragment newInstance() {
		return new LegalInformationFragment();
	}

	@Override
	protected String formatForumContent(Forum forum) {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(logTag, "getDataToLoad");
		}
		String data = null;
		if (forum != null) {
			data = forum.getLegalInformation();
		}
		return data;
	}

	@Override
	protected boolean shouldLoadUrl() {
		return false;
	}
}
