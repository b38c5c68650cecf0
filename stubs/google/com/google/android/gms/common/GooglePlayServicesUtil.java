/* Stand-in for Google Play services on the device (a host program that cannot run here); location comes from android.location.LocationManager. */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    /** The stand-in is always present. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
