/*
 * WebViewClient that switches a forum web fragment between its progress bar, web view and empty
 * view as a page loads. Page start shows only the progress bar, an error shows only the empty
 * view, and page finish shows only the web view unless an error came first. It reads the
 * fragment's view fields directly, so they must be set before any load begins.
 */
package com.dalnetix.events.android.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnetix.events.EnvironmentConfig;

public class FragmentWebViewClient extends WebViewClient
{
	final AbstractForumWebFragment	fragment;

	protected FragmentWebViewClient(AbstractForumWebFragment pFragmentWeb)
	{
		this.fragment = pFragmentWeb;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(AbstractForumWebFragment.TAG, "shouldOverrideUrlLoading");
		}
		// Returns the default result, so the web view keeps loading the URL itself.
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(AbstractForumWebFragment.TAG, "onReceivedError - failing URL: " + failingUrl + " - error code: " + Integer.toString(errorCode)
			        + " - description: " + description);
		}
		super.onReceivedError(view, errorCode, description, failingUrl);

		// The empty view is left visible, and onPageFinished checks for exactly this to keep it
		// shown.
		fragment.progressBar.setVisibility(View.GONE);
		fragment.webView.setVisibility(View.GONE);
		fragment.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(AbstractForumWebFragment.TAG, "onPageStarted");
		}
		super.onPageStarted(view, url, favicon);

		// Hiding the empty view here clears an error left from a previous load.
		fragment.webView.setVisibility(View.GONE);
		fragment.emptyView.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.VISIBLE);

	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(AbstractForumWebFragment.TAG, "onPageFinished");
		}
		super.onPageFinished(view, url);

		// A finished page shows the web view and hides the other two, unless onReceivedError has
		// shown the empty view since onPageStarted hid it.
		if (fragment.emptyView.getVisibility() != View.VISIBLE)
		{
			fragment.webView.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);
		}
	}
}
