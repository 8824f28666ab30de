// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): MarkerOptions.
package com.google.android.gms.maps.model;

/**
 * Description of a marker to add to a map.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** The info window's text; not drawn by this stand-in. */
    public MarkerOptions snippet(String snippet) {
        // Discards the snippet; the Maps API keeps it for getSnippet, as icon does for getIcon.
        return this;
    }

    /** The marker's image; not drawn by this stand-in. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
