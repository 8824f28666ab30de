// Stand-in for Google Play services (com.google.android.gms, play-services-base): GooglePlayServicesUtil.
// Play services is a host program on the device; this plain stand-in always reports it as available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Availability check of Play services.
 */
public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /** The stand-in is always installed and up to date. */
    public static int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS in this stub, with no check at all, unlike Play services, which reports a
        // missing, disabled or outdated install.
        return ConnectionResult.SUCCESS;
    }

    /** No error the stand-in can return is recoverable by the user. */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .create();
    }
}
