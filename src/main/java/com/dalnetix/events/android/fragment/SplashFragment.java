/*
 * Decides at start-up whether a forum is already chosen and tells the host activity through
 * SplashCallback. onAttach takes the activity as the listener; onCreateView reports a stored forum
 * id at once or, when none is stored, posts SplashNavigateRunnable to report onNoForum after 1000
 * ms. onDestroy clears the listener so that a delayed runnable still pending then does nothing.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.util.AnalyticsTracker;

import java.util.Calendar;

public class SplashFragment extends BaseFragment
{
	SplashCallback listener;
	private TextView copyrightText;
	private TextView versionText;

	/**
	 * Factory function
	 */
	public static SplashFragment newInstance()
	{
		SplashFragment fragment = new SplashFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// The cast throws ClassCastException if the host activity does not implement
		// SplashCallback.
		listener = (SplashCallback)activity;
		AnalyticsTracker.getInstance(activity.getApplicationContext()).tagSplashscreen();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.splash, null);

		versionText = (TextView)view.findViewById(R.id.splash_TextView_version);
		copyrightText = (TextView)view.findViewById(R.id.splash_TextView_copyright);

		// -1 is the stored value meaning no forum; onForumReady is called during view creation,
		// before this method returns the view.
		final int currentForumId = AppPreferences.getInstance(getActivity()).getCurrentForumId();
		//Check current forum
		if (currentForumId != -1)
		{
			// Event is already chosen
			listener.onForumReady(currentForumId);
		}
		else
		{
			// Show the splash screen for some time, then report that no forum is chosen
			view.postDelayed(new SplashNavigateRunnable(this), 1000);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		versionText.setText(readAppVersion());
		String copyrightValue = getString(R.string.copyright);

		Calendar calendar = Calendar.getInstance();
		copyrightText.setText(copyrightValue.replace("%d", String.valueOf(calendar.get(Calendar.YEAR))));
	}

	@Override
	public void reload()
	{

	}

	@Override
	public void onDestroy()
	{
		listener = null;
		super.onDestroy();
	}

	private String readAppVersion()
	{
		// Returned as null when the package lookup throws NameNotFoundException.
		String versionName = null;
		// Read package info and get the version
		try
		{
			PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getApplicationInfo().packageName, PackageManager.GET_META_DATA);
			versionName = packageInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return versionName;
	}

}
