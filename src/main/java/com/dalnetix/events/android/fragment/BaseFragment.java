/*
 * Base for the fragments here. It keeps an attached flag from onAttach to onDetach and runs the
 * setup() hook from onCreate. onCreateView inflates getLayoutId() and binds the view with
 * ButterKnife, and onDestroyView unbinds it. Subclasses also get a stale-data check and an empty
 * reload() to override.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dalnetix.events.android.DS3Application;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.util.Counters;

public abstract class BaseFragment extends Fragment
{
	protected boolean	attached;

	/**
	 * Copy of the global data version, taken when the fragment object is built; isDataStale moves
	 * it forward.
	 */
	private int			dataVersion	= Counters.dataVersion;

	public DS3Application getApp()
	{
		return (DS3Application) getActivity().getApplication();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		attached = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setup();
	}

	protected void setup()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * Returns 0 by default, so a subclass that keeps the base onCreateView must override it with a
	 * real layout.
	 */
	protected int getLayoutId()
	{
		return 0;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		attached = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// workaround for bug 19917
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	protected EventDataManager getDataManager()
	{

		return EventDataManager.getInstance(getActivity());
	}

	/**
	 * Returns true at most once per counter change. With the snapshot at 3 and the counter at 5,
	 * it returns true and stores 5, and the next call returns false until the counter rises again.
	 */
	protected boolean isDataStale()
	{
		int localCounter = Counters.dataVersion;
		if (dataVersion < localCounter)
		{
			dataVersion = localCounter;
			return true;
		}
		return false;
	}

	public void reload()
	{

	}

}
