/*
 * Request for one tracked point: ten strings giving id, user id, user name, position, date,
 * date-time, ticket id, address and imei, all set only in the constructor.
 */
package com.landeno.leyland.model;

public class GPSTrackRequest {
    private String id;
    private String userId;
    private String userName;
    private String latitude;
    private String longitude;
    private String date;
    private String dateTime;
    private String ticketId;
    private String address;
    private String imei;

    public GPSTrackRequest(String id, String userId, String userName, String latitude, String longitude, String date, String dateTime, String ticketId, String address, String imei) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
        this.dateTime = dateTime;
        this.ticketId = ticketId;
        this.address = address;
        this.imei = imei;
    }

    /**
     * id is the only value this class reads back; the other nine fields have no getter.
     */
    public String getId() {
        return id;
    }
}
