/* Stand-in for Google Play services on the device (a host program that cannot run here); location comes from android.location.LocationManager. */
package com.google.android.gms.common.api;

public final class Api {
    public Api() {
    }
}
