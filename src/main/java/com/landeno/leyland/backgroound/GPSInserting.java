/*
 * Each alarm adds one point of the accepted ticket's route to the local database. It measures the
 * distance from the previous saved point to the shared current position, stores that point with
 * user id, time and user name, and then makes it the new previous point. The receiver never
 * refreshes the current position itself, so it records whatever position was last stored.
 */
package com.landeno.leyland.backgroound;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.utils.CalculateDistnace;
import com.landeno.leyland.utils.DateTime;

/**
 * Alarm receiver that records the route of the accepted ticket: each alarm appends the current
 * position, with the distance from the last point.
 */
public class GPSInserting extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String ticketId = ApplicationData.getAcceptedTicketsId(context);
        // With no accepted ticket, nothing is stored and the previous point stays unchanged.
        if (ticketId == null) {
            return;
        }
        double distance = CalculateDistnace.getDistanceBetweenTwoPoints(ApplicationData.LAST_LAT, ApplicationData.LAST_LON,
                ApplicationData.CURRENT_LATITUDE, ApplicationData.CURRENT_LONGITUDE);
        DatabaseQuery.insertGPSRouteMapCoordinates(context, ticketId, ApplicationData.getUserIdSP(context), DateTime.getCurrentDateTime(),
                "" + distance, AppUtils.getUserName(), "" + ApplicationData.CURRENT_LATITUDE, "" + ApplicationData.CURRENT_LONGITUDE);
        ApplicationData.LAST_LAT = ApplicationData.CURRENT_LATITUDE;
        ApplicationData.LAST_LON = ApplicationData.CURRENT_LONGITUDE;
    }
}
