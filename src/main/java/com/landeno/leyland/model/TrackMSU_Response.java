/*
 * Reply giving the tracked position as lattitude and longitude text, not numbers.
 */
package com.landeno.leyland.model;

public class TrackMSU_Response {
    private String lattitude;
    private String longitude;

    public String getLattitude() {
        return lattitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
