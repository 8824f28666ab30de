package fr.velnerel.pps.lib;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gms.location.LocationResult;

public class PPSLocationService extends IntentService {

    private static final String TAG = PPSLocationService.class.getSimpleName();

    public PPSLocationService(String name) {
        super(name);
    }

    /**
     * No-argument constructor so the system can instantiate the service from the PendingIntent.
     */
    public PPSLocationService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // Partial wake lock keeps the CPU running while the location is sent. It is released at
        // the end of this method.
        wakeLock.acquire();

        if (LocationResult.hasResult(intent)) {
            LocationResult result = LocationResult.extractResult(intent);
            Location lastLocation = result.getLastLocation();

            Log.d(TAG, "Did update location " + lastLocation);

            // Same file and keys that AbstractOKPPSLib.requestLocationUpdates writes, because the
            // service cannot reach the library instance.
            SharedPreferences sharedPreferences = getSharedPreferences("fr.velnerel.pps.config", MODE_PRIVATE);

            String serverUrl = sharedPreferences.getString("EXTRA_SERVER_URL", null);
            String appId = sharedPreferences.getString("EXTRA_PPS_APP_ID", null);

            // Nothing is sent until requestLocationUpdates has stored both values.
            if (serverUrl != null && appId != null && lastLocation != null) {
                PlatiniumClient.sendLocation(getApplicationContext(), serverUrl, appId, lastLocation);
            }
        }

        wakeLock.release();
    }
}
