/*
 * Holds the fourteen string values of a ticket acceptance request. They are set once in the
 * constructor, and this class never reads them back.
 */
package com.landeno.leyland.model;

public class AcceptedTickestRequest {
    private String ticketId;
    private String msuId;
    private String dealerId;
    private String dealerUserId;
    private String assignedTo;
    private String updatedBy;
    private String status;
    private String reason;
    private String remark;
    private String mobileNumber;
    private String vehicleType;
    private String timeToReach;
    private String imei;
    private String routeImage;

    /**
     * Stores each argument in declaration order with no checks, so nulls are kept as given;
     * timeToReach is a string like every other value.
     */
    public AcceptedTickestRequest(String ticketId, String msuId, String dealerId, String dealerUserId, String assignedTo, String updatedBy, String status, String reason, String remark, String mobileNumber, String vehicleType, String timeToReach, String imei, String routeImage) {
        this.ticketId = ticketId;
        this.msuId = msuId;
        this.dealerId = dealerId;
        this.dealerUserId = dealerUserId;
        this.assignedTo = assignedTo;
        this.updatedBy = updatedBy;
        this.status = status;
        this.reason = reason;
        this.remark = remark;
        this.mobileNumber = mobileNumber;
        this.vehicleType = vehicleType;
        this.timeToReach = timeToReach;
        this.imei = imei;
        this.routeImage = routeImage;
    }
}
