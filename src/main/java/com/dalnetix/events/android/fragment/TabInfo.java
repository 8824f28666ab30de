/*
 * Holds one tab's title, fragment class and fragment arguments, which may be null.
 */
package com.dalnetix.events.android.fragment;

import android.os.Bundle;

public class TabInfo
{
	public String title;
	public Class fragmentClass;
	public Bundle args = null;

	public TabInfo(String title, Class fragmentClass, Bundle args)
	{
		this.title = title;
		this.fragmentClass = fragmentClass;
		this.args = args;
	}

}
