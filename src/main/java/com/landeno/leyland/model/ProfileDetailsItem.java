/*
 * Mutable profile holder with nine string fields: user name, user id, two mobile numbers, email,
 * address, city, state and role. Values are written through setters and read through getters.
 */
package com.landeno.leyland.model;

public class ProfileDetailsItem {
    private String userName;
    /**
     * userId has a setter but no getter, so it can be written here but not read back through this
     * class.
     */
    private String userId;
    private String mobileNumber;
    private String alternateMobileNumber;
    private String email;
    private String address;
    private String city;
    private String state;
    /**
     * role is a free string; setRole stores any value, including null, without checking it.
     */
    private String role;

    public String getUserName() {
        return userName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAlternateMobileNumber() {
        return alternateMobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getRole() {
        return role;
    }

    /**
     * Setters only assign references, so they can be called in any order, and a repeated call
     * keeps the last value.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setAlternateMobileNumber(String alternateMobileNumber) {
        this.alternateMobileNumber = alternateMobileNumber;
    }

    public void setEmail(String email) {
        this.email = email;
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
