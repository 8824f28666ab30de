/*
 * Builds one Retrofit adapter against the configured environment's base URL, with request logging
 * off, and exposes the RatingApi it generates as a shared static field.
 */
package com.dalnetix.events.android.network;

import com.dalnetix.events.EnvironmentConfig;

import retrofit.RestAdapter;

public class ApiHolder {

    public static final RatingApi api;

    static {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(EnvironmentConfig.environment.getBaseUrl())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        api = restAdapter.create(RatingApi.class);
    }
}
