/*
 * Reply to an image upload, read through its status text.
 */
package com.landeno.leyland.model;

public class UploadImageResponse {
    public String status;

    public String getStatus() {
        return status;
    }
}
