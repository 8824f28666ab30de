// Stand-in for the Google Maps Android API (com.google.android.gms.maps): GoogleMap.
// Maps is a renderer and is not rebuilt: the map keeps its markers, camera and UI settings, and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a {@link SupportMapFragment}.
 */
public final class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    GoogleMap(CameraPosition camera) {
        cameraPosition = camera != null ? camera : new CameraPosition(new LatLng(0, 0), 0);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The markers in the order they were added. */
    public List<Marker> getMarkers() {
        // getMarkers exists only in this stub; Play services' GoogleMap offers no list of the
        // markers added to it.
        return Collections.unmodifiableList(markers);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
