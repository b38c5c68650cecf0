/*
 * Request for assigned tickets holding user id, status, key, limit, imei and logged user as
 * strings. Unlike the history request, it exposes no getters.
 */
package com.landeno.leyland.model;

public class MSUAssignedTicketRequest {
    private String userId;
    private String status;
    private String key;
    private String limit;
    private String imei;
    private String loggedUser;

    public MSUAssignedTicketRequest(String userId, String status, String key, String limit, String imei, String loggedUser) {
        this.userId = userId;
        this.status = status;
        this.key = key;
        this.limit = limit;
        this.imei = imei;
        this.loggedUser = loggedUser;
    }
}
