/*
 * Base activity that records whether it is started, keeps the stored connectivity flag current
 * while resumed, and starts an attendee sync when it is the first counted activity to start. The
 * constructor builds a receiver that stores the connectivity state from each broadcast and, on a
 * live connection, starts SynchronizationService. onCreate builds the filter that onResume
 * registers the receiver with, and onPause unregisters it, so the receiver only listens between
 * those two calls. onStart and onStop keep the static Counters.startedActivities count and the
 * connected flag that isAvailable returns. updateVersion lets subclasses detect rises of the
 * shared Counters.dataVersion.
 */
package com.dalnetix.events.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.adobe.mobile.Config;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.ConnectionCheck;
import com.dalnetix.events.android.DS3Application;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.service.SynchronizationService;
import com.dalnetix.events.android.tasks.SyncAttendeesTask;
import com.dalnetix.events.android.tasks.SyncListener;
import com.dalnetix.events.android.util.Counters;
import com.dalnetix.events.android.util.UrlUtils;

import java.util.ArrayList;

/*
 * Basic activity class that handles networking connectivity issues
 * 
 */
public abstract class ConnectivityActivity extends AppCompatActivity implements ConnectionCheck {

    private static final String TAG = ConnectivityActivity.class.getSimpleName();

    /**
     * Value of the shared data version counter last seen by this activity
     */
    private int lastVersion = Counters.dataVersion;

    /**
     * True from the end of onStart until onStop; isAvailable returns it.
     */
    private boolean connected = false;

    /**
     * Built once in the constructor and registered only while the activity is resumed.
     */
    private BroadcastReceiver connectivityReceiver;
    private IntentFilter connectivityFilter;
    /**
     * Handed to the application's active task on each resume; stays null unless a subclass sets
     * it.
     */
    protected SyncListener listener;

    /**
     * Application context, set in onCreate, so it is null before then.
     */
    protected Context context;

    /**
     * Runs right after startSync, and only when this start is the first among counted activities;
     * empty by default.
     */
    protected void onSyncReady() {
    }

    protected void onBootstrap() {
    }

    public ConnectivityActivity() {
        super();
        connectivityReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without this extra reads as false, so it counts as connected.
                boolean noConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                if (noConnection) {
                    getSettings().setInternetConnected(false);
                } else {
                    getSettings().setInternetConnected(true);
                    // Every broadcast that is not flagged as no-connectivity starts the service
                    // again.
                    Intent service = new Intent(getApplicationContext(), SynchronizationService.class);
                    startService(service);
                }
            }

        };
    }

    public DS3Application getApp() {
        return (DS3Application) getApplication();
    }

    public AppPreferences getSettings() {
        // A fresh preferences lookup with this activity on each call.
        return AppPreferences.getInstance(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before the activity uses it.
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The count is static and shared with SyncActivity. Starting from 0 runs the sync and
        // raises the count to 1. A second activity that starts before the first one stops sees 1
        // and skips the sync.
        if (Counters.startedActivities == 0) {
            startSync();
            onSyncReady();
        }
        Counters.startedActivities++;
        // Set after the counter update, so isAvailable reports true from here until onStop.
        connected = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the increment in onStart, so the count is back at 0 once each counted activity
        // has stopped.
        Counters.startedActivities--;
        connected = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from the action bar setup is caught, and logged only when errorLogging is
        // on, so the filter below is still built.
        try {
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            if (EnvironmentConfig.errorLogging) {
                Log.e(TAG, "onCreate exception=" + e.getMessage());
            }
        }

        context = getApplicationContext();
        // Must exist before onResume registers the receiver with it.
        connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.collectLifecycleData(this);
        // Points the application's running task at this activity's listener, so results reach the
        // activity that is now in front.
        if (getApp().getActiveTask() != null) {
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
     * Shared database manager, looked up on each call.
     */
    public EventDataManager getDatabase() {
        return EventDataManager.getInstance(this);
    }

    /**
     * Reports each rise of Counters.dataVersion once. With lastVersion 3 and the counter at 5, it
     * returns true and stores 5. The next call returns false until the counter rises again. A drop
     * of the counter is never reported.
     */
    protected boolean updateVersion() {
        boolean updated = false;
        if (lastVersion < Counters.dataVersion) {
            lastVersion = Counters.dataVersion;
            updated = true;
        }
        return updated;
    }

    /**
     * Runs one of three paths. If push is not registered and a device id exists, it starts one
     * plain sync. If push is registered, or the id is empty, and the device language differs from
     * the stored one, it starts a plain sync and then a forum sync, but only when an id exists.
     * Otherwise nothing starts. Example: registered, id "a1", stored "en", device "de" starts two
     * tasks.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate acts as back.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Return true when activity is started i.e. isn't stopped
     */
    @Override
    public boolean isAvailable() {
        return connected;
    }
}
