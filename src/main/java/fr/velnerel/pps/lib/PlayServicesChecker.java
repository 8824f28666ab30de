/*
 * Reports whether Google Play services is usable on the device. When it is not, and the context is
 * an Activity, it shows the platform's error dialog for errors the user can resolve. Non-Activity
 * contexts and non-recoverable errors just return false with no UI.
 */
package fr.velnerel.pps.lib;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * This class helps to check if the play services is available.
 */
public class PlayServicesChecker {

    private static final String TAG = PlayServicesChecker.class.getSimpleName();

    public static boolean isPlayServicesAvailable(Context context) {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        boolean isAvailable;

        if (status != ConnectionResult.SUCCESS) {
            // Google Play services is missing or update is required
            // return code could be
            // SUCCESS,
            // SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED,
            // SERVICE_DISABLED, SERVICE_INVALID.
            isAvailable = false;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Request code given to the error dialog; the activity receives it in
                // onActivityResult once the user leaves the resolution flow.
                int requestCode = 9000;
                if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                    GooglePlayServicesUtil.getErrorDialog(status, activity, requestCode).show();
                }
            }
        } else {
            // Google Play services is available
            isAvailable = true;
        }
        return isAvailable;
    }
}
