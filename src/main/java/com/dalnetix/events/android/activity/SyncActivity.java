/*
 * Base activity whose static start count in onStart and onStop is shared with
 * ConnectivityActivity, so the two families together decide when a sync runs. onCreate builds the
 * connectivity filter. onResume registers a ConnectivityReceiver built around this activity and
 * points the application's active task at listener, and onPause unregisters the receiver.
 * startSync chooses which SyncAttendeesTask instances to start from the stored push registration,
 * device id and language. Subclasses must supply onSyncReady.
 */
package com.dalnetix.events.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.adobe.mobile.Config;
import com.dalnetix.events.android.DS3Application;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.tasks.SyncAttendeesTask;
import com.dalnetix.events.android.tasks.SyncListener;
import com.dalnetix.events.android.util.Counters;
import com.dalnetix.events.android.util.UrlUtils;

import java.util.ArrayList;

/**
 * Base activity that starts an attendee sync when Counters.startedActivities is zero and listens for
 * connectivity changes while it is resumed.
 */
public abstract class SyncActivity extends AppCompatActivity {

    /**
     * Value of the shared data version counter last seen by this activity
     */
    private int lastVersion = Counters.dataVersion;

    /**
     * Built in the constructor around this activity and registered only between onResume and
     * onPause.
     */
    private BroadcastReceiver connectivityReceiver;
    private IntentFilter connectivityFilter;
    /**
     * Handed to the application's active task on each resume; subclasses set it.
     */
    protected SyncListener listener;

    public SyncActivity() {
        super();
        connectivityReceiver = new ConnectivityReceiver(this);
    }

    /**
     * Abstract here, so each subclass must say what happens right after a first-start sync is
     * launched.
     */
    protected abstract void onSyncReady();

    public DS3Application getApp() {
        return (DS3Application) getApplication();
    }

    public AppPreferences getSettings() {
        return AppPreferences.getInstance(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Counters.startedActivities is static and shared with ConnectivityActivity, so the sync runs
        // only when no counted activity is started. Moving from one such activity to another does
        // not sync again, because the next activity's onStart runs before the previous one's
        // onStop.
        if (Counters.startedActivities == 0) {
            startSync();
            onSyncReady();
        }
        // Incremented after the check, so only the activity that finds the count at 0 syncs.
        Counters.startedActivities++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the increment in onStart; once the count is back at 0, the next onStart syncs
        // again.
        Counters.startedActivities--;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before the activity uses it.
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        connectivityFilter = new IntentFilter();
        // Must exist before onResume registers the receiver with it.
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.collectLifecycleData(this);
        if (getApp().getActiveTask() != null) {
            // Points the application's running task at this activity's listener, so results reach
            // the activity now in front.
            getApp().getActiveTask().setListener(listener);
        }
        registerReceiver(connectivityReceiver, connectivityFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
        // Balances the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * If push is not registered and a device id exists, it starts one plain sync. If push is
     * registered, or the id is empty, and the device language differs from the stored one, it
     * starts a plain sync and then one for the push forum ids, but only when an id exists.
     * Example: registered, id "a1", languages match, so nothing starts.
     */
    protected void startSync() {
        String deviceId = AppPreferences.getInstance(getApplicationContext()).getDeviceId();
        if (AppPreferences.getInstance(getApplicationContext()).isPushRegistered() || deviceId.equals("")) {
            String lang = AppPreferences.getInstance(getApplicationContext()).getLanguage();
            if (!UrlUtils.getDeviceLanguage().equals(lang)) {
                if (!deviceId.equals("")) {
                    SyncAttendeesTask task = new SyncAttendeesTask(getApplicationContext(), EventDataManager.getInstance(getApplicationContext()));
                    task.setShowProgress(false);
                    task.execute();
                }

                ArrayList<Integer> forumIds = AppPreferences.getInstance(getApplicationContext()).getForumIdsWithPush();

                // Because the array has the exact size, toArray fills it instead of allocating a
                // new one.
                Integer[] forums = new Integer[forumIds.size()];
                forums = forumIds.toArray(forums);

                if (!deviceId.equals("")) {
                    SyncAttendeesTask task = new SyncAttendeesTask(getApplicationContext(), EventDataManager.getInstance(getApplicationContext()));
                    task.setShowProgress(false);
                    task.execute(forums);
                }
            }
        } else {
            SyncAttendeesTask task = new SyncAttendeesTask(getApplicationContext(), EventDataManager.getInstance(getApplicationContext()));
            task.setShowProgress(false);
            task.execute();
        }
    }

}
