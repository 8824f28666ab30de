// Stand-in for the Google Maps Android API (com.google.android.gms.maps): GoogleMapOptions.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.io.Serializable;

/**
 * Initial settings of a map made by {@link SupportMapFragment#newInstance(GoogleMapOptions)}.
 */
public final class GoogleMapOptions implements Serializable {

    private CameraPosition camera;

    public GoogleMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public CameraPosition getCamera() {
        return camera;
    }
}
