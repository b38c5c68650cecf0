/*
 * Request carrying dealer id, position, imei and logged user as strings. They are set once in the
 * constructor and not read back by this class.
 */
package com.landeno.leyland.model;

public class NearDealerRequest {
    private String dealerId;
    private String latitude;
    private String longitude;
    private String imei;
    private String loggedUser;

    public NearDealerRequest(String dealerId, String latitude, String longitude, String imei, String loggedUser) {
        this.dealerId = dealerId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.imei = imei;
        this.loggedUser = loggedUser;
    }
}
