// Stand-in for Google Play services location (com.google.android.gms.location): LocationResult.
// Carries locations in the Intent of a location update PendingIntent.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Locations of one update, oldest first. An update Intent carries it under
 * {@link #EXTRA_LOCATION_RESULT}; an Intent of a platform LocationManager update (what
 * {@link FusedLocationProviderApi} requests) carries one location under
 * {@link LocationManager#KEY_LOCATION_CHANGED} and is read the same way.
 */
public final class LocationResult implements Parcelable {

    public static final String EXTRA_LOCATION_RESULT = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";

    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(new ArrayList<>(locations));
    }

    public static boolean hasResult(Intent intent) {
        // Accepting KEY_LOCATION_CHANGED is particular to this stub; Play services' hasResult
        // looks only for its own result extra.
        return intent != null && (intent.hasExtra(EXTRA_LOCATION_RESULT)
                || intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED));
    }

    public static LocationResult extractResult(Intent intent) {
        if (!hasResult(intent)) {
            return null;
        }
        if (intent.hasExtra(EXTRA_LOCATION_RESULT)) {
            return intent.getParcelableExtra(EXTRA_LOCATION_RESULT);
        }
        Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        return create(Collections.singletonList(location));
    }

    /** The newest location, or null when there is none. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(locations);
    }

    public static final Creator<LocationResult> CREATOR = new Creator<LocationResult>() {
        @Override
        public LocationResult createFromParcel(Parcel source) {
            return new LocationResult(source.createTypedArrayList(Location.CREATOR));
        }

        @Override
        public LocationResult[] newArray(int size) {
            return new LocationResult[size];
        }
    };
}
