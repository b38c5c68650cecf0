/*
 * Request for ticket history holding client id, status, key, limit, imei and logged user as
 * strings. limit is text, not a number, and the constructor stores every value unchecked.
 */
package com.landeno.leyland.model;

public class DriverTicketsHistoryRequest {
    private String clientId;
    private String status;
    private String key;
    private String limit;
    private String imei;
    /**
     * The only public field, and the only one without a getter.
     */
    public String loggedUser;

    public DriverTicketsHistoryRequest(String clientId, String status, String key, String limit, String imei, String loggedUser) {
        this.clientId = clientId;
        this.status = status;
        this.key = key;
        this.limit = limit;
        this.imei = imei;
        this.loggedUser = loggedUser;
    }

    public String getClientId() {
        return clientId;
    }

    public String getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }

    public String getLimit() {
        return limit;
    }

    public String getImei() {
        return imei;
    }
}
