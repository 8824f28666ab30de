/*
 * Builds a PendingIntent that, when fired, starts OKPPSIntentService with the push configuration
 * (dev flag, chosen app id, stored registration id, server URL) plus the target to launch.
 * Construct it, call setActivityToStart, then createPendingIntent; the registration id is read
 * only once, in the constructor.
 */
package fr.velnerel.pps.lib;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PpsIntentBuilder {

    private PendingIntent pendingIntentToSend = null;
    private Intent activityToStartIntent = null;
    private Context context;
    private Bundle extras;
    private Boolean isDev = null;
    private String appUniqueId;
    private String registrationId;
    /**
     * Defaults to the library's server URL and is copied into the push_server extra.
     */
    private String pushServerUrl = OKPPSLibBuilder.SERVER_URL;

    public PpsIntentBuilder(Context context, boolean isDev, Bundle extras, String AppUniqueIdProd, String AppUniqueIdDev) {
        this.context = context;
        this.extras = extras;
        this.isDev = isDev;

        // Picks which of the two ids is sent as app_unique_id; for example isDev=true selects
        // AppUniqueIdDev.
        if (!this.isDev) {
            appUniqueId = AppUniqueIdProd;
        } else {
            appUniqueId = AppUniqueIdDev;
        }

        // Read once here, so a registration saved after construction is not picked up;
        // RegistrationStore returns an empty string when none is stored or the app version
        // changed.
        registrationId = RegistrationStore.getRegistrationId(context);
    }


    public PpsIntentBuilder setActivityToStart(Intent intent) {
        if (intent == null) {
            throw new IllegalArgumentException("ActivityToStartIntent cannot be null");
        }

        this.activityToStartIntent = intent;

        return this;
    }


    /**
     * Requires exactly one target, an activity Intent or a PendingIntent to send; having neither
     * or both throws IllegalStateException.
     */
    public PendingIntent createPendingIntent() {
        if (activityToStartIntent == null && pendingIntentToSend == null) {
            throw new IllegalStateException("You should provide an activity to start or a pending intent to send");
        }
        if (activityToStartIntent != null && pendingIntentToSend != null) {
            throw new IllegalStateException("You should provide an activity to start OR a pending intent to send, not both");
        }

        Intent pendingIntent = new Intent(context, OKPPSIntentService.class);

        // Caller extras go in first, so the fixed keys put afterwards overwrite any caller entries
        // with the same names.
        if (extras != null) {
            pendingIntent.putExtras(extras);
        }
        if (isDev != null) {
            pendingIntent.putExtra("is_dev", isDev);
        }
        pendingIntent.putExtra("app_unique_id", appUniqueId);
        pendingIntent.putExtra("registration_id", registrationId);
        pendingIntent.putExtra("push_server", pushServerUrl);

        if (activityToStartIntent != null) {
            pendingIntent.putExtra("activity_to_start_intent", activityToStartIntent);
        } else if (pendingIntentToSend != null) {
            pendingIntent.putExtra("pending_intent_to_send", pendingIntentToSend);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means builders targeting this service share one
        // PendingIntent whose extras are replaced by the latest call, since extras are ignored
        // when Android matches intents.
        return PendingIntent.getService(context, 0, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
