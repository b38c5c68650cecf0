/*
 * Collects a user's registration details through one setter per field; nothing here reads them
 * back, and any field left unset stays null. The static mVechicleDetails list belongs to the class
 * rather than to one request. Every instance and every caller therefore sees and changes the same
 * list, and it outlives any single registration.
 */
package com.landeno.leyland.model;

import java.util.ArrayList;

public class RegistrationRequest {
    /** Shared by the vehicle screen and the storage; static, so not sent. */
    public static ArrayList<MyVehicleDetailsItem> mVechicleDetails = new ArrayList<MyVehicleDetailsItem>();

    private String userName;
    private String phoneNumber;
    private String altNumber;
    private String password;
    private String emailId;
    private String address;
    private String city;
    private String state;
    private String role;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAltNumber(String altNumber) {
        this.altNumber = altNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
