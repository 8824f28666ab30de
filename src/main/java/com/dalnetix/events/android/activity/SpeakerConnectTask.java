/*
 * Background task behind the speaker connect action of SpeakerDetailsFragmentActivity.
 * connectSpeaker checks the stored connectivity flag, the LinkedIn token and the activity's
 * speakerHolder. It returns STATE_NONE when offline, STATE_PENDING when the speaker has a LinkedIn
 * profile (after clearing the holder's selection), and STATE_OK in every other case.
 * finishProgress hides the connect text view for OK and PENDING, and also clears the selection for
 * OK. For any other state it shows a network error dialog, whose confirmations either rerun the
 * task or clear the selection and hide the view.
 */
package com.dalnetix.events.android.activity;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.util.LinkedInManager;
import com.dalnetix.events.android.util.UrlUtils;

class SpeakerConnectTask extends BaseProgressTask<Void, Void> {

    final SpeakerDetailsFragmentActivity activity;

    @Override
    protected Integer doInBackground(Void... objects) {
        return connectSpeaker(objects);
    }

    @Override
    protected void onPostExecute(Integer result) {
        finishProgress(result);
    }

    public SpeakerConnectTask(SpeakerDetailsFragmentActivity activity, Context context, FragmentManager manager) {
        super(context, manager);
        this.activity = activity;
    }

    /**
     * Handle user wants to connect with speaker's LinkedIn profile
     */
    protected Integer connectSpeaker(Void... params) {
        // Saved so that onConfirmWithText can rerun the task with the same arguments.
        this.params = params;
        if (AppPreferences.getInstance(context).isInternetConnected()) {
            if (LinkedInManager.getInstance().isTokenValid(context)) {

                // A null holder falls through to the STATE_OK return at the end.
                if (activity.speakerHolder != null) {
                    if (activity.speakerHolder.getSpeaker().getLinkedInProfile() == null) {
                        return STATE_OK;
                    } else {
                        activity.speakerHolder.setSelected(false);
                        return STATE_PENDING;
                    }

                }

            } else {
                return STATE_OK;
            }
        } else {
            return STATE_NONE;
        }

        return STATE_OK;
    }

    @Override
    protected void finishProgress(Integer state) {


        // Each view lookup can return null, so every hide is guarded.
        if (state == STATE_OK) {
            if (activity.speakerHolder != null) {

                activity.speakerHolder.setSelected(false);
            }
            TextView tv = (TextView) activity.findViewById(R.id.SpeakerConnectTextView);
            if (tv != null) {
                tv.setVisibility(View.GONE);
            }
        } else if (state == STATE_PENDING) {

            TextView tv = (TextView) activity.findViewById(R.id.SpeakerConnectTextView);
            if (tv != null) {
                tv.setVisibility(View.GONE);
            }

        } else {
            UrlUtils.createNetworkErrorDialog(context, this).show(fragmentManager, null);
        }

        // Base handling runs after the outcome here, the reverse of the order in ImInterestedTask.
        super.finishProgress(state);
    }

    @Override
    public void onConfirmWithText(String text) {
        // Retry builds a new task with the same activity, fragment manager and saved arguments.
        new SpeakerConnectTask(activity, context, fragmentManager).execute(params);
    }

    @Override
    public void onConfirm() {
        // Dismissing without a retry leaves the same state as a finished attempt: selection
        // cleared and connect text hidden.
        activity.speakerHolder.setSelected(false);
        TextView tv = (TextView) activity.findViewById(R.id.SpeakerConnectTextView);
        tv.setVisibility(View.GONE);
    }
}
