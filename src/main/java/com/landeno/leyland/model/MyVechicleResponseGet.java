package com.landeno.leyland.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Response with a status and a list of MyVehicleDetailsItem entries.
 */
public class MyVechicleResponseGet {
    public String status;
    public List<MyVehicleDetailsItem> vehDetails;

    /**
     * Replaces a missing list with an empty one and keeps it, so callers can iterate without a
     * null check.
     */
    public List<MyVehicleDetailsItem> getVehDetails() {
        if (vehDetails == null)
            vehDetails = new ArrayList<MyVehicleDetailsItem>();
        return vehDetails;
    }

    public String getStatus() {
        return status;
    }
}
