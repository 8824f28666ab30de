// Stand-in for Google Play services GCM (com.google.android.gms.gcm, play-services-gcm): GoogleCloudMessaging.
// Play services is a host program on the device: the registration token is made on the device, one per install.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Registers this app instance for push messages. The token is random, made at the first
 * registration and kept in the app's SharedPreferences until {@link #unregister()}.
 */
public class GoogleCloudMessaging {

    private static final String PREFERENCES = "com.google.android.gms.gcm";
    private static final String KEY_TOKEN = "token";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * Returns the registration token of this app instance.
     *
     * @throws IOException when no sender id is given
     */
    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("INVALID_SENDER");
        }
        SharedPreferences preferences = getPreferences();
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            // The token is a random local value with no server call, unlike Play services, which
            // gets it from the GCM server and can throw IOException when the service is
            // unreachable.
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    /** Drops the token: the next registration makes a new one. */
    public void unregister() throws IOException {
        getPreferences().edit().remove(KEY_TOKEN).apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
