package com.dalnetix.events.android.dialog;

/**
 * Notified when the user presses OK in InfoDialogFragment.
 */
public interface DialogOkListener {
	/**
	 * When dialog confirm by user
	 */
	void onOk();
}
