/*
 * Progress dialog that puts in the dialog_progress layout each time it is shown.
 */
package com.dalnetix.events.android.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalnetix.events.R;

public class ProgressDialogFragment extends ProgressDialog {
	public ProgressDialogFragment(Context context) {
		super(context);
	}

	public ProgressDialogFragment(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	public void show() {
		super.show();
		// Set after super.show() so it replaces the views the dialog installs while it is being
		// shown.
		setContentView(R.layout.dialog_progress);
	}
}
