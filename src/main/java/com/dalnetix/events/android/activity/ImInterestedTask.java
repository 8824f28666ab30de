/*
 * Background task that submits an interest form for a company from ImInterestedFragmentActivity.
 * doInBackground passes its arguments to sendInterest. sendInterest either posts JSON built from
 * the activity's fields and the current forum id, or, when the stored connectivity flag is off,
 * saves the same JSON as a SynchronizationObject. onPostExecute hands the resulting state to
 * finishProgress. finishProgress closes the activity, shows an error toast, or shows a network
 * error dialog whose confirmation reruns the task with the same arguments.
 */
package com.dalnetix.events.android.activity;

import android.content.Context;
import android.widget.Toast;

import com.dalnetix.events.R;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.network.ApiResponse;
import com.dalnetix.events.android.network.HttpClient;
import com.dalnetix.events.android.service.SynchronizationObject;
import com.dalnetix.events.android.util.UrlUtils;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task that asynchronously sends the form
 */
class ImInterestedTask extends BaseProgressTask<Void, Void> {

    /**
     * Supplies the form fields and the database, and is finished when the state is STATE_PENDING.
     */
    final ImInterestedFragmentActivity activity;

    @Override
    protected Integer doInBackground(Void... objects) {
        return sendInterest(objects);
    }

    @Override
    protected void onPostExecute(Integer result) {
        finishProgress(result);
    }

    public ImInterestedTask(ImInterestedFragmentActivity activity, Context context) {
        super(context, null);
        this.activity = activity;
    }

    /**
     * Builds request
     */
    private JSONObject buildRequestJson() {
        // If any put throws JSONException, it is printed and the object is returned with only the
        // keys added before it.
        JSONObject messageBody = new JSONObject();
        try {
            messageBody.put("forum-uid", AppPreferences.getInstance(
                    context).getCurrentForumId());
            messageBody.put("interested-company-uid", activity.companyUid);
            messageBody.put("interested-email", activity.email);
            messageBody.put("interested-first-name", activity.name);
            messageBody.put("interested-last-name", activity.surname);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return messageBody;
    }

    /**
     * Send the form contents to the webservice, or store them for later synchronization when offline
     */
    protected Integer sendInterest(Void... params) {
        // Saved so that onConfirmWithText can rerun the task with the same arguments.
        this.params = params;
        if (AppPreferences.getInstance(context).isInternetConnected()) {
            // The offline branch records this same method string and the same request body.
            ApiResponse apiResponse = HttpClient.executeMultiPartPost("?type=204", buildRequestJson());
            // A null response, a null body or a body that is not valid JSON falls through to the
            // final return.
            if (apiResponse != null && apiResponse.getBody() != null) {
                try {
                    JSONObject jsonResponse = new JSONObject(apiResponse.getBody());
                    if (jsonResponse.getBoolean("error")) {
                        return STATE_OK;
                    } else {
                        return STATE_PENDING;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Offline path: the method string and JSON text are stored as one row in the
            // synchronization table and reported as pending.
            SynchronizationObject result = new SynchronizationObject();
            String json = buildRequestJson().toString();
            result.setMethod("?type=204");
            result.setSynchronizationJson(json);
            try {
                activity.getDatabase().getDbHelper().getSynchronizationObjectDao().create(result);
                return STATE_PENDING;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return STATE_OK;
    }

    /**
     * Shows the network error dialog, closes the activity on success, or shows an error toast
     */
    @Override
    protected void finishProgress(Integer state) {
        // Base handling runs first, then the state chooses the outcome.
        super.finishProgress(state);
        if (state == STATE_NONE) {
            UrlUtils.createNetworkErrorDialog(context, this).show(fragmentManager, null);
        } else if (state == STATE_PENDING) {
            activity.finish();
        } else {
            Toast.makeText(context, context.getString(R.string.there_was_an_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Once user confirms, just rerun
     */
    @Override
    public void onConfirmWithText(String text) {
        // Reruns with a new task, the same activity and the arguments saved by sendInterest.
        new ImInterestedTask(activity, context).execute(params);
    }

    @Override
    public void onConfirm() {
    }
}
