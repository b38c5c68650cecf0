/*
 * Request carrying user id, user name, position, address and imei as strings. The constructor
 * stores them unchecked, and this class never reads them back.
 */
package com.landeno.leyland.model;

public class CallerDetailsRequest {
    private String userId;
    private String userName;
    private String latitude;
    private String longitude;
    private String address;
    private String imei;

    public CallerDetailsRequest(String userId, String userName, String latitude, String longitude, String address, String imei) {
        this.userId = userId;
        this.userName = userName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.imei = imei;
    }
}
