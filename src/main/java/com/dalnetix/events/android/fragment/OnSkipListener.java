/*
 * Called on the host activity when the LinkedIn connect screen is skipped.
 */
package com.dalnetix.events.android.fragment;

public interface OnSkipListener  {
	void onSkip();
}
