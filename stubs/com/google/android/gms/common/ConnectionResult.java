// Stand-in for Google Play services (com.google.android.gms, play-services-basement): ConnectionResult.
// Play services is a host program on the device; this plain stand-in always reports it as available.
package com.google.android.gms.common;

/**
 * Result code of a Play services check or connection.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
