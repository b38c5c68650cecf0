/*
 * Carries the location, dateTime, imei, userId and ticketId given to its constructor; with no
 * getters or setters, the values stay fixed once built.
 */
package com.landeno.leyland.model;

public class ReachedLocationRequest {
    private String location;
    private String dateTime;
    private String imei;
    private String userId;
    private String ticketId;

    public ReachedLocationRequest(String location, String dateTime, String imei, String userId, String ticketId) {
        this.location = location;
        this.dateTime = dateTime;
        this.imei = imei;
        this.userId = userId;
        this.ticketId = ticketId;
    }
}
