/*
 * Listens for connectivity broadcasts on behalf of a SyncActivity. It records the current link
 * state in the activity's settings and, whenever the broadcast does not report lost connectivity,
 * starts SynchronizationService from that activity.
 */
package com.dalnetix.events.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dalnetix.events.android.service.SynchronizationService;

class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Owning activity: its settings receive the connection flag, and it is the context used to
     * start the service.
     */
    final SyncActivity activity;

    /*
     * CONSTRUCTOR
     */
    ConnectivityReceiver(SyncActivity activity) {
	this.activity = activity;
    }

    /*
     * OVERRIDEN METHODS
     */
    @Override
    public void onReceive(Context context, Intent intent) {
	boolean nowDown = intent.getBooleanExtra(
		ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
	if (nowDown) {
	    this.activity.getSettings().setInternetConnected(false);
	}
	else {
	    this.activity.getSettings().setInternetConnected(true);
	    // On est connecté, on essai de synchroniser
	    Intent serviceIntent = new Intent(
		    this.activity.getApplicationContext(),
		    SynchronizationService.class);
	    this.activity.startService(serviceIntent);
	}
    }
}
