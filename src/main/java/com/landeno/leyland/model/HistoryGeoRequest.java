/*
 * Holds a ticket id, MSU user id and IMEI in private fields that only the constructor sets.
 */
package com.landeno.leyland.model;

public class HistoryGeoRequest {

    private String msuUserId;
    private String ticketId;
    private String imei;

    /**
     * Takes ticketId first, unlike the field order.
     */
    public HistoryGeoRequest(String ticketId, String msuUserId, String imei) {
        super();
        this.msuUserId = msuUserId;
        this.ticketId = ticketId;
        this.imei = imei;
    }
}
