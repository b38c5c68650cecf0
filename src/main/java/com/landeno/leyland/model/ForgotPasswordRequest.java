/*
 * Request carrying user id, password, otp and imei, stored unchecked and never read back by this
 * class.
 */
package com.landeno.leyland.model;

public class ForgotPasswordRequest {
    private String userId;
    private String password;
    private String otp;
    private String imei;

    public ForgotPasswordRequest(String userId, String password, String otp, String imei) {
        this.userId = userId;
        this.password = password;
        this.otp = otp;
        this.imei = imei;
    }
}
