// Stand-in for the Google Maps Android API (com.google.android.gms.maps): UiSettings.
package com.google.android.gms.maps;

/**
 * User interface settings of a map.
 */
public final class UiSettings {

    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
