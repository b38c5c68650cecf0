/*
 * Holds only a public status string, with no getter.
 */
package com.landeno.leyland.model;

public class CallerDetailsResponse {
    public String status;
}
