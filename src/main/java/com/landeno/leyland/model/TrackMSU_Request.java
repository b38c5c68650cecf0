/*
 * Pairs an msuId with an imei, both fixed at construction.
 */
package com.landeno.leyland.model;

public class TrackMSU_Request {
    private String msuId;
    private String imei;

    public TrackMSU_Request(String msuId, String imei) {
        this.msuId = msuId;
        this.imei = imei;
    }
}
