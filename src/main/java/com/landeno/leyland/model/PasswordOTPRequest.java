/*
 * Request for an otp with mobile number, purpose and imei, set once in the constructor.
 */
package com.landeno.leyland.model;

public class PasswordOTPRequest {
    private String mobileNumber;
    private String purpose;
    private String imei;

    public PasswordOTPRequest(String mobileNumber, String purpose, String imei) {
        this.mobileNumber = mobileNumber;
        this.purpose = purpose;
        this.imei = imei;
    }
}
