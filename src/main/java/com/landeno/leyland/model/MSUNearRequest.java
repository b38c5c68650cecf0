/*
 * Holds the inputs for a nearest-MSU request as strings: dealer id, latitude, longitude, IMEI and
 * logged-in user. The constructor sets all of them, and the public fields can also be read or
 * written directly.
 */
package com.landeno.leyland.model;

public class MSUNearRequest {

    public String dealerId;
    public String latitude;
    public String longitude;
    public String imei;
    public String loggedUser;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public MSUNearRequest(String dealerId, String latitude, String longitude, String imei, String loggedUser) {
        this.dealerId = dealerId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.imei = imei;
        this.loggedUser = loggedUser;
    }

    /**
     * getUserId and setUserId read and write the loggedUser field, so a property called userId
     * maps onto that field.
     */
    public String getUserId() {
        return loggedUser;
    }

    public void setUserId(String loggedUser) {
        this.loggedUser = loggedUser;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
