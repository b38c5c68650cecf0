/*
 * Response with a status and bothDetail, a list of Item entries that each give a position, type,
 * msu name, status, name, area, city and state as strings.
 */
package com.landeno.leyland.model;

import java.util.ArrayList;
import java.util.List;

public class BothMSUDealerResponse {
    public String status;
    public List<Item> bothDetail;

    /**
     * Replaces a missing list with an empty one and keeps it, so callers can iterate without a
     * null check and later calls return the same list.
     */
    public List<Item> getBothDetail() {
        if (bothDetail == null)
            bothDetail = new ArrayList<Item>();
        return bothDetail;
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing response; its private fields
     * have no setters, so nothing in this class assigns them.
     */
    public class Item {

        private String lattitude;
        private String longitude;
        private String type;
        private String msuName;
        private String status;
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

        public String getType() {
            return type;
        }

        public String getMsuName() {
            return msuName;
        }

        public String getStatus() {
            return status;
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
