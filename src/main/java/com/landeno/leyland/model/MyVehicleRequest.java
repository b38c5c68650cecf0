/*
 * Request sending a user's vehicle list together with user id and imei.
 */
package com.landeno.leyland.model;

import java.util.ArrayList;

public class MyVehicleRequest {
    private String userId;
    public ArrayList<MyVehicleDetailsItem> myVechicles;
    private String imei;

    public MyVehicleRequest(String userId, ArrayList<MyVehicleDetailsItem> myVechicles, String imei) {
        this.userId = userId;
        // Stores the caller's list itself, not a copy, so later changes to that list show in the
        // request.
        this.myVechicles = myVechicles;
        this.imei = imei;
    }
}
