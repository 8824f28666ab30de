// Stand-in for Google Play services location (com.google.android.gms.location): FusedLocationProviderApi.
// Play services is a host program on the device: requests are passed to the platform LocationManager.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Location updates delivered to a PendingIntent. Each platform update reaches the PendingIntent
 * with the location under {@link LocationManager#KEY_LOCATION_CHANGED}, which
 * {@link LocationResult#extractResult} reads. The expiration of the request is not applied.
 */
public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        Criteria criteria = new Criteria();
        boolean balanced = request.getPriority() == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
        criteria.setAccuracy(balanced ? Criteria.ACCURACY_COARSE : Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(balanced ? Criteria.POWER_LOW : Criteria.NO_REQUIREMENT);

        LocationManager locationManager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only interval, displacement and priority reach the platform request; the fastest
        // interval is dropped, unlike the fused provider, which honours it.
        locationManager.requestLocationUpdates(request.getInterval(), request.getSmallestDisplacement(), criteria, callbackIntent);
    }
}
