/*
 * Base for background tasks that return an Integer result and can show a blocking progress dialog
 * while they run. onPreExecute creates the dialog once and shows it, and onProgressUpdate pushes
 * the progress field into it. onPostExecute and onCancelled dismiss it. Subclasses supply
 * doInBackground and the ConfirmDialogListener callbacks.
 */
package com.dalnetix.events.android.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;

import com.dalnetix.events.R;
import com.dalnetix.events.android.dialog.ConfirmDialogListener;

public abstract class BaseProgressTask<Params, Progress> extends AsyncTask<Params, Progress, Integer> implements ConfirmDialogListener {
	public FragmentManager fragmentManager;

	public static int STATE_NONE = -1;
	public static int STATE_OK = 0;
	public static int STATE_ERROR = 2;
	public static int STATE_PENDING = 1;

	protected int progress;

	protected ProgressDialog progressDialog;
	public Context context;

	protected Params[] params;
	private boolean showProgress = true;


	public BaseProgressTask(final Context context) {
		this.context = context;
	}

	public BaseProgressTask(final Context context, FragmentManager fragmentManager) {
		this.context = context;
		this.fragmentManager = fragmentManager;
	}

	@Override
	protected void onPostExecute(final Integer result) {
		// Routes through finishProgress, so a subclass that overrides onPostExecute can still
		// dismiss the dialog by calling it.
		finishProgress(result);
	}

	protected void finishProgress(final Integer result) {
		super.onPostExecute(result);
		if (showProgress && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCancelled() {
		if (showProgress && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onProgressUpdate(final Progress... progress) {
		super.onProgressUpdate(progress);
		if (progressDialog != null) {
			// Shows the progress field, not the published values, so a subclass must set progress
			// before calling publishProgress.
			progressDialog.setProgress(this.progress);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showProgress) {
			// The dialog is created once and reused across runs. It can't be cancelled by the
			// user, so it stays up until the task dismisses it.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setCancelable(false);
			}
			progressDialog.setTitle(context.getString(R.string.please_wait));
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
	}

	public boolean isShowProgress() {
		return showProgress;
	}

	/**
	 * Tells if the task must show progressDialog (default = true)
	 */
	public void setShowProgress(final boolean showProgress) {
		this.showProgress = showProgress;
	}
}
