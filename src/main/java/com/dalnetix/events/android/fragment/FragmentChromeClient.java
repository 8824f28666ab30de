/*
 * WebChromeClient for a forum web fragment that logs each loading progress value when verbose
 * logging is on and otherwise keeps the default behavior.
 */
package com.dalnetix.events.android.fragment;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalnetix.events.EnvironmentConfig;

public class FragmentChromeClient extends WebChromeClient
{
	final AbstractForumWebFragment	fragment;

	protected FragmentChromeClient(AbstractForumWebFragment pFragmentWeb)
	{
		this.fragment = pFragmentWeb;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(AbstractForumWebFragment.TAG, "onProgressChanged: " + Integer.toString(newProgress));
		}
		super.onProgressChanged(view, newProgress);
	}
}
