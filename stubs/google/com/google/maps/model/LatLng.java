/* Stand-in for the Roads web service client: no road data can be had here, so each point is its own snapped point. */
package com.google.maps.model;

public class LatLng {
    public double lat;
    public double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
