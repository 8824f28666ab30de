/*
 * Starts a phone call or an e-mail chooser from an activity. Each method does nothing when the
 * activity is null or the number or address is empty.
 */
package com.dalnetix.events.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;

/**
 * This class handles launching the dialer app and the email apps using intents
 */
public final class IntentUtils {

    private final static String tag = IntentUtils.class.getSimpleName();

    /**
     * Prevents instantiation.
     */
    private IntentUtils() {

    }

    /**
     * Uses ACTION_CALL, which places the call directly instead of only opening the dialer. Android
     * requires the CALL_PHONE permission for it and throws SecurityException without it.
     */
    public static void startDialIntent(Activity activity, String phoneNumber)
    {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(tag, "startMailIntent");
        }

        if (activity != null) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                // The number is appended after the tel: scheme without any encoding.
                dialIntent.setData(Uri.parse("tel:" + phoneNumber));
                activity.startActivity(dialIntent);
            }
        }
    }

    public static void startSendEmailChooser(Activity activity, String email) {

        if (EnvironmentConfig.verboseLogging) {
            Log.d(tag, "startIntentActionSend");
        }

        if (activity != null) {
            if (!TextUtils.isEmpty(email)) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // EXTRA_EMAIL takes a String array of recipients, so the given address becomes the
                // only recipient.
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                // Lets the user pick among the apps that handle text/plain sends, under the
                // send_mail_ title.
                activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.send_mail_)));
            }
        }
    }
}
