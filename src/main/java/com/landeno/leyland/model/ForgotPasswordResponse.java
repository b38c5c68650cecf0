/*
 * Holds one public status string, also returned by getStatus.
 */
package com.landeno.leyland.model;

public class ForgotPasswordResponse {
    public String status;

    public String getStatus() {
        return status;
    }
}
