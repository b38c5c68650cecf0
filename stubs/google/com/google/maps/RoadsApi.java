/* Stand-in for the Roads web service client: no road data can be had here, so each point is its own snapped point. */
package com.google.maps;

import com.google.maps.model.LatLng;
import com.google.maps.model.SnappedPoint;

public final class RoadsApi {
    public static PendingResult<SnappedPoint[]> snapToRoads(GeoApiContext context, boolean interpolate, LatLng... path) {
        SnappedPoint[] points = new SnappedPoint[path.length];
        for (int i = 0; i < path.length; i++) {
            points[i] = new SnappedPoint();
            points[i].location = path[i];
            points[i].originalIndex = i;
        }
        return new PendingResult<>(points);
    }
}
