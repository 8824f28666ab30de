// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): CameraPosition.
package com.google.android.gms.maps.model;

import java.io.Serializable;

/**
 * Where the map camera looks: a target point and a zoom level.
 */
public final class CameraPosition implements Serializable {

    public final LatLng target;
    public final float zoom;

    /**
     * Has no tilt or bearing and keeps a null target; the Maps API rejects a null target.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
