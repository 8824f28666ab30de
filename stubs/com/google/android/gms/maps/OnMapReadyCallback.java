// Stand-in for the Google Maps Android API (com.google.android.gms.maps): OnMapReadyCallback.
package com.google.android.gms.maps;

/**
 * Told when a map can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
