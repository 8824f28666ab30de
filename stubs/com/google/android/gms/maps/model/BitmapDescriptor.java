// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): BitmapDescriptor.
// Maps is a renderer and is not rebuilt: the descriptor only names the image of a marker.
package com.google.android.gms.maps.model;

/**
 * Image of a marker: a drawable resource id, or 0 for the default marker.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Not in the Maps API, whose BitmapDescriptor exposes no resource id.
     */
    public int getResourceId() {
        return resourceId;
    }
}
