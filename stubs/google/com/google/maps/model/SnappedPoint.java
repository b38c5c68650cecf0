/* Stand-in for the Roads web service client: no road data can be had here, so each point is its own snapped point. */
package com.google.maps.model;

public class SnappedPoint {
    public LatLng location;
    public int originalIndex;
}
