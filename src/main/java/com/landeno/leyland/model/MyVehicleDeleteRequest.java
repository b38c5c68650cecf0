/*
 * Request naming one vehicle by vechicleId, together with user id and imei, all strings.
 */
package com.landeno.leyland.model;

public class MyVehicleDeleteRequest {
    private String userId;
    private String vechicleId;
    private String imei;

    public MyVehicleDeleteRequest(String userId, String vechicleId, String imei) {
        this.userId = userId;
        this.vechicleId = vechicleId;
        this.imei = imei;
    }
}
