package com.landeno.leyland.network;

import android.content.Context;

public class NetworkUtil {

    /** Whether the device is connected to a network. */
    public static boolean getConnectivityStatusString(Context context) {
        return new ConnectionDetector(context).isConnectingToInternet();
    }
}
