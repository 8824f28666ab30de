package com.dalnetix.events.android.dialog;

/**
 * Receives ConfirmDialogFragment outcomes: text on positive, onConfirm on negative.
 */
public interface ConfirmDialogListener {
	/**
	 * Invoke when the user confirmed the dialog with some text
	 * 
	 * @param text
	 *            - the text the user provided.
	 */
	void onConfirmWithText(final String text);

	/**
	 * Invoked when the user presses the dialog's negative button
	 */
	void onConfirm();
}
