/*
 * Computes the distance between two latitude/longitude points with Android's Location.distanceTo
 * and shortens it to a few digits. The static fields are cleared after each call.
 */
package com.landeno.leyland.utils;

import android.location.Location;


public class CalculateDistnace {

    static double DISTANCE_TRAVEL = 0.0;
    static double startLat = 0.0, startLon = 0.0, endLat = 0.0, endLon = 0.0;
    static int loop = 0;

    /** Returns the straight-line distance in kilometres, truncated to at most five characters. */
    public static double getDistanceBetweenTwoPoints(double startLat1, double startLon1,double endLat1, double endLon1) {

        Location startPoint = new Location("point A");

        startPoint.setLatitude(startLat1);
        startPoint.setLongitude(startLon1);

        Location endPoint = new Location("point B");
        endPoint.setLatitude(endLat1);
        endPoint.setLongitude(endLon1);

        // distanceTo gives metres as a float; dividing by 1000 gives kilometres, e.g. 1234.5 m
        // becomes 1.2345 km.
        double distance = startPoint.distanceTo(endPoint)/1000.0F;

        String distanceString = "0.0";

        // Zero skips trimming and returns 0.0. Otherwise the string is cut, not rounded: 1.2345 km
        // gives "1.234", 12.3456 gives "12.34", and 0.0004 gives "0.000", so distances under a
        // metre return 0.0.
        if(distance > 0) {
            String value = java.math.BigDecimal.valueOf(distance).toPlainString();
            distanceString = value.substring(0, Math.min(5, value.length()));
        }
        startLat = 0.0; startLon = 0.0; endLat = 0.0; endLon = 0.0;
        return  Double.parseDouble(distanceString);
    }

}
