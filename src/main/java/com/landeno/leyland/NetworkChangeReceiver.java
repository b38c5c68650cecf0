/*
 * On each connectivity broadcast it records NetworkUtil's result in the shared INTERNET_CONNECTION
 * flag, then starts MQTTService with the START action.
 */
package com.landeno.leyland;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landeno.leyland.backgroound.MQTTService;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.network.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        boolean status = NetworkUtil.getConnectivityStatusString(context);
        ApplicationConstants.INTERNET_CONNECTION = status;

        // The service is started whether the result is true or false; only the flag reflects the
        // change.
        Intent service = new Intent(context, MQTTService.class);
        service.setAction("START");
        context.startService(service);

    }

}
