/*
 * Listener for a configuration request, which receives the result or an error and supplies the
 * LoaderManager that runs the load.
 */
package com.dalnetix.events.android.util;

import android.support.v4.app.LoaderManager;

import com.dalnetix.events.android.model.parsing.Configuration;

public interface ConfigurationCallback {
    void onConfigurationReady(Configuration configuration);
    void onError(Exception exception);
    LoaderManager getLoaderManager();
}
