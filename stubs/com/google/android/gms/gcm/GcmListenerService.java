// Stand-in for Google Play services GCM (com.google.android.gms.gcm, play-services-gcm): GcmListenerService.
// Receives the message intents that GcmReceiver hands over and delivers them to onMessageReceived.
package com.google.android.gms.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the app's push message service. Each message is delivered on a worker thread, one at a
 * time; the service stops once no message is left.
 */
public class GcmListenerService extends IntentService {

    public GcmListenerService() {
        super("GcmListenerService");
    }

    /**
     * Called for each message.
     *
     * @param from the sender id
     * @param data the message extras, without "from"
     */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        String from = data.getString("from");
        data.remove("from");
        // Every intent is delivered as a message here, unlike Play services, which passes
        // deleted-message and send-event intents to other callbacks.
        onMessageReceived(from, data);
    }
}
