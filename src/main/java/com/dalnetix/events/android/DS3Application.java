/*
 * Runs process-wide setup once in onCreate and keeps state that must outlive any single activity:
 * the static instance and the forum sync task currently running.
 */
package com.dalnetix.events.android;

import android.app.Application;

import com.adobe.mobile.Config;
import com.dalnetix.events.android.network.HttpClient;
import com.dalnetix.events.android.tasks.ForumSyncTask;

/**
 * The application: a static handle usable as a Context, and the forum sync task running at the
 * moment, which resumed activities attach their listener to.
 */
public class DS3Application extends Application {

    private static DS3Application instance;

    private ForumSyncTask activeTask;

    public static DS3Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the setup calls, so getInstance returns null only until this point.
        instance = this;
        HttpClient.setup();
        Config.setContext(this);
    }

    public ForumSyncTask getActiveTask() {
        return activeTask;
    }

    public void setActiveTask(ForumSyncTask task) {
        activeTask = task;
    }
}
