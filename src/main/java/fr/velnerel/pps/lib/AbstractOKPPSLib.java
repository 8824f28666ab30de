package fr.velnerel.pps.lib;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;

/**
 * This class regroups common ways to manage the push notification. See sub
 * classes to know which you can use
 * 
 */
public abstract class AbstractOKPPSLib implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, Registrable {
    private static final String TAG = AbstractOKPPSLib.class.getSimpleName();

    protected Context context;
    private String serverUrl;
    private String appId;
    private String senderId;
    protected LogLevel logLevel;
    protected RegistrationListener listener;
    protected PlatiniumClient api;

    private GoogleApiClient googleApiClient = null;
    private LocationRequest locationRequest = null;
    private boolean locationEnabled = false;

    /**
     * Registration and location setup shared by every mode. The Play Services client is created
     * only when locationEnabled is true.
     */
    public AbstractOKPPSLib(Context context, String serverUrl, String appId, String senderId, LogLevel logLevel, RegistrationListener listener, boolean locationEnabled) {
        if (LogFlags.debugEnabled) {
            Log.d(TAG, "AbstractOKPPSLib");
        }

        this.locationEnabled = locationEnabled;
        this.context = context;
        this.serverUrl = serverUrl;
        this.appId = appId;
        this.senderId = senderId;
        this.logLevel = logLevel;
        this.listener = listener;
        this.api = new PlatiniumClient();

        // Rewrites the LogFlags shared by the whole package, so the last instance built decides
        // logging for all.
        setLogLevel(this.logLevel);

        if (this.locationEnabled) {
            this.googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // Location updates start from onConnected once this asynchronous connect succeeds.
            googleApiClient.connect();
        }
    }

    /**
     * Set the logging level for the library
     * 
     * @param logLevel The LogLevel object
     */
    private void setLogLevel(LogLevel logLevel) {
        if (LogFlags.debugEnabled)
            Log.d(TAG, "setLogLevel");

        // Every flag is cleared first, so each level turns on only what its case sets; NONE leaves
        // all off.
        LogFlags.debugEnabled = false;
        LogFlags.verboseEnabled = false;
        LogFlags.infoEnabled = false;
        LogFlags.errorEnabled = false;

        switch (logLevel) {
            case NONE:
                break;
            case ERROR:
                LogFlags.errorEnabled = true;
                break;
            // INFORMATION and ALL both enable every flag.
            case INFORMATION:
            case ALL:
                LogFlags.infoEnabled = true;
                LogFlags.verboseEnabled = true;
                LogFlags.errorEnabled = true;
                LogFlags.debugEnabled = true;
                break;
            // VERBOSE falls through into DEBUG. Its result is verbose, debug and error.
            case VERBOSE:
                LogFlags.debugEnabled = true;
                LogFlags.verboseEnabled = true;
                LogFlags.errorEnabled = true;
                // falls through
            case DEBUG:
                LogFlags.debugEnabled = true;
                LogFlags.errorEnabled = true;
        }
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Check if the device is registrated on GCM. If not, registrate the device.
     * 
     * @return true if successful registration
     */
    protected boolean registerDevice() {
        // Stays true when a registration is already stored. It becomes false only when GCM
        // registration throws IOException.
        boolean result = true;

        if (RegistrationStore.isRegistrationMissing(getContext())) {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);

            try {
                String token = gcm.register(senderId);
                if (LogFlags.debugEnabled) {
                    Log.d(TAG, "Device registered, registration ID=" + token);
                }

                // The token is stored only when register returns without an exception.
                RegistrationStore.saveRegistrationId(context, token);
            } catch (IOException e) {
                if (LogFlags.errorEnabled) {
                    e.printStackTrace();
                }
                result = false;
            }
        }

        return result;
    }

    /**
     * Set an observer to be notified of the registration process.
     * 
     * @param listener the registration listener
     */
    public void setListener(RegistrationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (LogFlags.debugEnabled) {
            Log.d(TAG, "Connected to Play Services");
        }

        if (this.locationEnabled) {
            requestLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Logged whatever the LogFlags settings are.
        Log.e(TAG, "Can't connect to GoogleAPIClient for Location updates : " + connectionResult);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (LogFlags.debugEnabled) {
            Log.i(TAG, "Did update location : " + location);
        }
    }

    /**
     * Request location updates delivered to {@link PPSLocationService}.
     *
     * Info is stored in SharedPreferences for the service:
     * - Platinium app-id: EXTRA_PPS_APP_ID
     * - Platinium endpoint: EXTRA_SERVER_URL
     */
    public void requestLocationUpdates() {
        locationRequest = new LocationRequest();
        // 30 * 60 * 1000 = 1,800,000 ms.
        locationRequest.setInterval(30 * 60 * 1000); // Update every 30mn
        locationRequest.setFastestInterval(30 * 60 * 1000); // Not more often than every 30mn
        // Distance in metres.
        locationRequest.setSmallestDisplacement(500); // Report only if there are 500m difference
        // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int.
        locationRequest.setExpirationDuration(7 * 24 * 60 * 60 * 1000); // Expire after 7d
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // PPSLocationService reads these values back from this file when each update arrives.
        SharedPreferences.Editor editor = this.context.getSharedPreferences("fr.velnerel.pps.config", Context.MODE_PRIVATE).edit();
        editor.putString("EXTRA_PPS_APP_ID", getAppId());
        editor.putString("EXTRA_SERVER_URL", getServerUrl());
        editor.apply();

        Intent intent = new Intent(context, PPSLocationService.class);
        // Request code 12 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent
        // before creating a new one.
        PendingIntent pendingIntent = PendingIntent.getService(this.context, 12, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Expects googleApiClient to be built and connected, which happens only when
        // locationEnabled is true.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, pendingIntent);

        if (LogFlags.debugEnabled) {
            Log.d(TAG, "Location update requested with priority " + locationRequest.getPriority());
        }
    }
}
