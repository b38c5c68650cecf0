/*
 * Request holding a user id and an imei, set once in the constructor.
 */
package com.landeno.leyland.model;

public class MyVechicleRequestGet {
    private String userId;
    private String imei;

    public MyVechicleRequestGet(String userId, String imei) {
        this.userId = userId;
        this.imei = imei;
    }
}
