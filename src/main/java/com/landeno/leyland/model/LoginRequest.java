/*
 * Login request with user name, password, role, position and imei, all strings stored unchecked by
 * the constructor and never read back by this class.
 */
package com.landeno.leyland.model;

public class LoginRequest {
    private String userName;
    private String password;
    private String role;
    private String latitude;
    private String longitude;
    private String imei;

    public LoginRequest(String userName, String password, String role, String latitude, String longitude, String imei) {
        this.userName = userName;
        this.password = password;
        this.role = role;
        this.latitude = latitude;
        this.longitude = longitude;
        this.imei = imei;
    }
}
