/*
 * Wraps one status string, in the public field staus, with accessors.
 */
package com.landeno.leyland.model;

public class ReachedLocationResponse {
    public String staus;

    public String getStaus() {
        return staus;
    }

    public void setStaus(String staus) {
        this.staus = staus;
    }
}
