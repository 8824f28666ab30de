/*
 * Shows a title and a message in an alert with a single OK button that notifies an optional
 * DialogOkListener.
 */
package com.dalnetix.events.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class InfoDialogFragment extends DialogFragment{

	private String title;
	private String message;

	/**
	 * Package-private, so only code in this package can assign it; when it is null, OK just closes
	 * the dialog.
	 */
	DialogOkListener listener;

	public void setTitle(final String title) {
		this.title = title;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(message);

		builder.setPositiveButton(getActivity().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int id) {
				if (listener != null) {
					listener.onOk();
				}
			}
		});
		
		return builder.create();
	}
}
