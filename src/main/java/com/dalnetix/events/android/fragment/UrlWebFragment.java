/*
 * Web fragment that always loads a URL rather than formatted forum content.
 */
package com.dalnetix.events.android.fragment;

import android.os.Bundle;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.model.entities.Forum;

public class UrlWebFragment extends AbstractForumWebFragment
{
	/**
	 * Logger identifier
	 */
	private static final String	tag	= UrlWebFragment.class.getSimpleName();

	@Override
	protected boolean shouldLoadUrl()
	{
		return true;
	}

	@Override
	protected String formatForumContent(Forum pActiveForum)
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "getDataToLoad");
		}

		// Ignores the forum and returns the EXTRA_URL argument; the arguments bundle must be set,
		// since it is read without a null check.
		Bundle loArguments = getArguments();
		String lsUrl = loArguments.getString("EXTRA_URL");
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "getDataToLoad url=" + lsUrl);
		}

		return lsUrl;
	}
}
