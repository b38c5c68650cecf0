/*
 * Reports whether the device has a connected active network, using ConnectivityManager from the
 * stored Context. Each check also writes its result into the shared
 * ApplicationConstants.INTERNET_CONNECTION flag.
 */
package com.landeno.leyland.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.landeno.leyland.constants.ApplicationConstants;

public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        _context = context;
    }


    public boolean checkMobileInternetConn() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                ApplicationConstants.INTERNET_CONNECTION = true;
                return true;
            }
        }
        // Reached when the service or active network is missing or not connected. The shared flag
        // is reset here rather than left true from an earlier check.
        ApplicationConstants.INTERNET_CONNECTION = false;
        return false;
    }

    /**
     * Checking for all possible internet providers
     **/
    public boolean isConnectingToInternet() {
        if (checkMobileInternetConn()) {
            return true;
        }
        return false;
    }


}
