/*
 * Keeps the push registration id in the app's default SharedPreferences together with the
 * versionCode it was saved under. getRegistrationId treats the id as absent and returns an empty
 * string when nothing is stored or the current versionCode differs, so after an app update
 * isRegistrationMissing reports true.
 */
package fr.velnerel.pps.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stores the registration id together with the application's version code
 * from the application's manifest.
 */
public class RegistrationStore {

    private final static String tag = RegistrationStore.class.getSimpleName();

    /**
     * Wraps the checked NameNotFoundException in a RuntimeException, so callers need no try block;
     * the lookup uses the app's own package name.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * check the app version before and store registration id
     *
     * @param context
     *            application's context.
     * @param regId
     *            registration ID
     */
    static void saveRegistrationId(Context context, String regId) {
        SharedPreferences prefs = getPreferences(context);
        // Saving the version alongside the id is what lets getRegistrationId detect an app update
        // later.
        int appVersion = getAppVersion(context);
        Log.i(tag, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PROPERTY_REG_ID", regId);
        editor.putInt("PROPERTY_APP_VERSION", appVersion);
        editor.commit();
    }

    public static boolean isRegistrationMissing(Context context) {
        return TextUtils.isEmpty(getRegistrationId(context));
    }

    public static String getRegistrationId(Context context) {
        SharedPreferences prefs = getPreferences(context);
        String registrationId = prefs.getString("PROPERTY_REG_ID", "");
        if (TextUtils.isEmpty(registrationId)) {
            Log.i(tag, "Registration not found.");
            return "";
        }
        // If the app was updated, the stored registration id is discarded
        int registeredVersion = prefs.getInt("PROPERTY_APP_VERSION",
                Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        // Example: id saved under version 5, app now at 6, returns an empty string, while the old
        // id itself stays in preferences.
        if (registeredVersion != currentVersion) {
            Log.i(tag, "App version changed.");
            return "";
        }
        return registrationId;
    }


}
