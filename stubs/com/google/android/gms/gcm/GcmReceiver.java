// Stand-in for Google Play services GCM (com.google.android.gms.gcm, play-services-gcm): GcmReceiver.
// Declared in the manifest for com.google.android.c2dm.intent.RECEIVE; hands each message to the app's service.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes a received message (its action and extras) on to the app's service that filters the
 * same action (the app's {@link GcmListenerService}).
 */
public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent.getAction()).putExtras(intent);
        service.setPackage(context.getPackageName());
        // Started without a wake lock, unlike Play services' GcmReceiver, which is a
        // WakefulBroadcastReceiver.
        context.startService(service);
    }
}
