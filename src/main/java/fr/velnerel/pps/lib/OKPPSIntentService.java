package fr.velnerel.pps.lib;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Internal IntentService to process OKPPSLib-specific push notifications
 * events, e.g. marking push opened
 */
public class OKPPSIntentService extends IntentService {
    private static final String TAG = OKPPSIntentService.class.getSimpleName();

    private String serverUrl = "https://push.example";
    private String appUniqueId = "";
    private String registrationId = "";
    /**
     * The string "null" means no notification id. Only other values lead to markPushOpened.
     */
    private String notificationId = "null";

    private Boolean isDev = null;
    private Intent activityToStart = null;
    private PendingIntent pendingIntentToSend = null;

    public OKPPSIntentService() {
        super("OKPPSIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // These three extras are read on every intent. A missing one becomes null and fails the
        // check below.
        serverUrl = intent.getStringExtra("push_server");
        appUniqueId = intent.getStringExtra("app_unique_id");
        registrationId = intent.getStringExtra("registration_id");
        activityToStart = null;
        pendingIntentToSend = null;
        notificationId = "null";
        if (intent.hasExtra("is_dev"))
            isDev = intent.getBooleanExtra("is_dev", false);

        if (intent.getExtras().containsKey("activity_to_start_intent"))
            activityToStart = intent.getParcelableExtra("activity_to_start_intent");

        if (intent.getExtras().containsKey("pending_intent_to_send"))
            pendingIntentToSend = intent.getParcelableExtra("pending_intent_to_send");


        if (intent.getExtras().containsKey("_id"))
            notificationId = intent.getStringExtra("_id");

        // Server, app id, registration id, notification id and at least one target to open are all
        // required.
        if (serverUrl == null
                || appUniqueId == null
                || registrationId == null
                || notificationId == null
                || (pendingIntentToSend == null && activityToStart == null)) {
            throw new IllegalArgumentException("Missing Intent extra, check bundleInPendingIntent parameters");
        }

        boolean isPushOpened = !notificationId.equals("null");

        // An activity intent takes precedence. The pending intent is sent only when no activity is
        // given.
        if (activityToStart != null) {
            startActivity(activityToStart);
        } else if (pendingIntentToSend != null) {
            try {
                pendingIntentToSend.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

        // The server is told only after the target is opened, and only for a real notification id.
        if (isPushOpened) {
            markPushOpened(intent);
        }
    }

    private void markPushOpened(Intent intent) {
        Map<String, String> params = buildParams(this.registrationId, this.appUniqueId, this.notificationId, this.isDev);
        try {
            // An IOException is only printed, so that opened mark is not sent.
            PlatiniumClient.post(this, this.serverUrl, "/api/markPushOpened.xml", params, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * isDev is sent as "1" or "0". When unset, the parameter is left out and a warning is logged.
     */
    private static Map<String, String> buildParams(String registration, String appId, String notificationId, Boolean isDev) {
        Map<String, String> params = new HashMap<>();
        params.put("api_mark_read[app]", appId);
        params.put("api_mark_read[tkey]", registration);
        params.put("api_mark_read[notificationId]", notificationId);
        if (isDev != null)
            params.put("api_mark_read[is_dev]", isDev ? "1" : "0");
        else {
            Log.w(TAG, "isDev parameter not specified tp PendingIntentBuilder, could result in unexpected behavior.");
        }
        return params;
    }
}
