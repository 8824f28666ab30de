// Stand-in for Google Play services (com.google.android.gms, play-services-base): Api.
// Names an API that a GoogleApiClient is built with; nothing else.
package com.google.android.gms.common.api;

/**
 * An API a {@link GoogleApiClient} can be built with.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
