/*
 * Response with a status and dealerDetails, a list of Item entries that each give a position,
 * name, area, city and state as strings.
 */
package com.landeno.leyland.model;

import java.util.ArrayList;
import java.util.List;

public class NearDealerResponse {
    public String status;
    public List<Item> dealerDetails;

    /**
     * Returns dealerDetails, first replacing a missing list with an empty one that is kept, so
     * later calls return the same list.
     */
    public List<Item> getJobSeeker() {
        if (dealerDetails == null)
            dealerDetails = new ArrayList<Item>();
        return dealerDetails;
    }

    /**
     * Inner, non-static class with getters only, tied to an enclosing response.
     */
    public class Item {

        private String lattitude;
        private String longitude;
        private String name;
        private String area;
        private String city;
        private String state;

        public String getLattitude() {
            return lattitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }
    }

    public String getStatus() {
        return status;
    }
}
