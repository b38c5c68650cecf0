/*
 * Bundles a ticketId with a list of image strings, plus imei and userId; the list is stored as
 * given, not copied.
 */
package com.landeno.leyland.model;

import java.util.ArrayList;

public class UploadImagesRequest {
    private String ticketId;
    private ArrayList<String> images;
    private String imei;
    private String userId;

    public UploadImagesRequest(String ticketId, ArrayList<String> images, String imei, String userId) {
        this.ticketId = ticketId;
        this.images = images;
        this.imei = imei;
        this.userId = userId;
    }
}
