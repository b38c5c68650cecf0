/*
 * Reply to a registration, read through its status text.
 */
package com.landeno.leyland.model;

public class RegistrationResponse {
    public String status;

    public String getStatus() {
        return status;
    }
}
