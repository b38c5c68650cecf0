/*
 * Profile update request with eleven strings: name, password, email, two mobile numbers, address,
 * city, state, role, profile image and imei.
 */
package com.landeno.leyland.model;

public class ProfileUpdateRequest {
    private String name;
    private String password;
    private String email;
    private String mobileNumber;
    private String altMobileNumber;
    private String address;
    private String city;
    private String state;
    private String role;
    private String profileImage;
    private String imei;

    public ProfileUpdateRequest(String name, String password, String email, String mobileNumber, String altMobileNumber, String address, String city, String state, String role, String profileImage, String imei) {
        this.name = name;
        this.password = password;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.altMobileNumber = altMobileNumber;
        this.address = address;
        this.city = city;
        this.state = state;
        this.role = role;
        // profileImage is a string like every other field; the constructor stores all values
        // unchecked, and the class never reads them back.
        this.profileImage = profileImage;
        this.imei = imei;
    }
}
