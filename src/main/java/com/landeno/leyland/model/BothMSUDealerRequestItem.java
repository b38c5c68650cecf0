/*
 * Request holding latitude, longitude, imei, user id and logged user as strings. The constructor
 * sets them once, and this class never reads them back.
 */
package com.landeno.leyland.model;

public class BothMSUDealerRequestItem {
    private String latitude;
    private String longitude;
    private String imei;
    private String userId;
    private String loggedUser;

    public BothMSUDealerRequestItem(String latitude, String longitude, String imei, String userId, String loggedUser) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.imei = imei;
        this.userId = userId;
        this.loggedUser = loggedUser;
    }
}
