/*
 * Loads the configuration from the database through a ListLoader, caches it in a process-wide
 * singleton and hands it to the callbacks that asked for it. Requests that arrive before a
 * configuration exists are queued without duplicates. Only a request made while no load is running
 * starts one, using the caller's LoaderManager. onCreateLoader builds the loader over the
 * configuration DAO, and onLoadFinished stores the first row, then notifies and empties the queue.
 * A failed DAO open, an empty result or a loader reset leaves the loading flag false, so a later
 * request starts a fresh load.
 */
package com.dalnetix.events.android.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.loader.ListLoader;
import com.dalnetix.events.android.model.parsing.Configuration;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class ConfigurationRepository implements LoaderManager.LoaderCallbacks {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile ConfigurationRepository instance;
    private final Context appContext;
    /**
     * True from restartLoader until the load finishes, is reset or fails to create its loader;
     * while it is set, new requests are only queued.
     */
    private boolean loading;
    private Configuration configuration;
    /**
     * Callbacks waiting for the current load; emptied after each successful notification.
     */
    private final ArrayList<ConfigurationCallback> callbacks;
    private static final String tag = ConfigurationRepository.class.getSimpleName();

    private ConfigurationRepository(Context context){
        this.appContext = context;
        this.configuration = null;
        this.loading = false;
        this.callbacks = new ArrayList<>();
    }

    /**
     * Only the context of the very first call is kept; contexts passed on later calls are ignored.
     */
    public static ConfigurationRepository getInstance(Context context){
        if (instance == null){
            synchronized (ConfigurationRepository.class){
                if (instance == null){
                    instance = new ConfigurationRepository(context);
                }
            }
        }
        return instance;
    }

    public void requestConfiguration(ConfigurationCallback callback) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(tag, "loadConfiguration");
        }

        if (callback != null) {
            if (configuration != null) {
                // already loaded

                callback.onConfigurationReady(configuration);
                this.callbacks.clear();

            } else {

                // not yet loaded => need to be loaded from the database

                if(!this.callbacks.contains(callback))
                    this.callbacks.add(callback);

                // A request made during a running load starts no second loader; its callback is
                // served when the running load finishes.
                if(!loading) {
                    if (callback.getLoaderManager() != null) {
                        loading = true;
                        // The string resource id doubles as the loader id, and every loader
                        // callback below matches against that same id.
                        callback.getLoaderManager().restartLoader(R.string.loader_id_configuration, null, this);
                    } else {
                        // The loading flag stays false and this callback stays queued, so a later
                        // request that supplies a LoaderManager can still start the load.
                        callback.onError(new NullPointerException("IConfigurationLoaderCallback must return a non null LoaderManager so that the Configuration could be loaded from database"));
                    }
                }
            }
        }

    }

    private void notifyCallbacks(Configuration configuration){
        if (!callbacks.isEmpty()){
            for (ConfigurationCallback cb : callbacks){
                cb.onConfigurationReady(configuration);
            }
            callbacks.clear();
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        if (EnvironmentConfig.verboseLogging) {
            Log.d(tag, "onCreateLoader");
        }

        // Null is returned for other ids and when opening the DAO throws SQLException; then the
        // queued callbacks get onError and stay queued, and a later request can start the load.
        Loader loader = null;

        if(id == R.string.loader_id_configuration) {
            try {
                Dao ormDao = EventDataManager.getInstance(appContext).getDbHelper().getConfigurationDao();
                loader = new ListLoader<>(appContext, ormDao, null);
            } catch (SQLException e) {
                if (EnvironmentConfig.errorLogging) {
                    Log.e(tag, "onCreateLoader - " + e.getMessage());
                }
                loading = false;
                for (ConfigurationCallback cb : callbacks) {
                    cb.onError(e);
                }
            }
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        // Unchecked cast: the loader created in onCreateLoader is a ListLoader over configuration
        // rows.
        onConfigurationLoaded(loader, (List<Configuration>) data);
    }

    public void onConfigurationLoaded(Loader<List<Configuration>> loader, List<Configuration> data) {

        if (EnvironmentConfig.verboseLogging) {
            Log.d(tag, "onLoadFinished");
        }

        if (loader.getId() == R.string.loader_id_configuration) {

            loading = false;

            // With several rows, only the first (index 0) is used. A null or empty result clears
            // the cache, so callbacks receive null and the next request loads again.
            if (data != null && !data.isEmpty()) {
                // Uses the first returned configuration
                configuration = data.get(0);
            } else {
                configuration = null;
            }

            notifyCallbacks(configuration);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(tag, "onLoaderReset");
        }

        if (loader.getId() == R.string.loader_id_configuration) {
            // Only the loading flag is reset here; an already cached configuration is kept.
            loading = false;
        }
    }
}
