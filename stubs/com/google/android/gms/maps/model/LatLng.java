// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): LatLng.
package com.google.android.gms.maps.model;

import java.io.Serializable;

/**
 * A point in degrees.
 */
public final class LatLng implements Serializable {

    public final double latitude;
    public final double longitude;

    /**
     * Keeps both values as given; the Maps API LatLng clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
