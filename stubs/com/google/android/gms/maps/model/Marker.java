// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): Marker.
// Maps is a renderer and is not rebuilt: a marker keeps what it was added with and whether its info window shows.
package com.google.android.gms.maps.model;

/**
 * A marker on a map.
 */
public final class Marker {

    private final LatLng position;
    private final String title;
    private boolean infoWindowShown;

    /**
     * Keeps only the position and title; Maps API markers come from GoogleMap.addMarker and keep
     * every option.
     */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
