/*
 * Reply to a profile update, read through its status text.
 */
package com.landeno.leyland.model;

public class ProfileUpdateResponse {
    public String status;

    public String getStatus() {
        return status;
    }
}
