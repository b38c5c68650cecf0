/*
 * Response for a list of tickets: a status plus tktDetails. Each Item gives ticket id, issue,
 * mobile number, vehicle type and number, address, city, state, position, creation time, dealer
 * and msu ids, client name and ticket status, all as strings. Items have getters only.
 */
package com.landeno.leyland.model;

import java.util.List;

public class DealerAllTicketsResponse {
    public String status;
    /**
     * Public and read directly; no getter substitutes an empty list, so readers get null when the
     * list was not filled in.
     */
    public List<Item> tktDetails;

    /**
     * Inner, non-static class, so each instance belongs to an enclosing response.
     */
    public class Item {

        private String id;
        private String issue;
        private String mobileNumber;
        private String vehicleType;
        private String vechicleNumber;
        private String address;
        private String city;
        private String state;
        private String lattitude;
        private String longitude;
        private String createdDateISTStr;
        private String dealerId;
        private String msuId;
        private String tktStatus;
        private String clientName;

        public String getId() {
            return id;
        }

        public String getIssue() {
            return issue;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getVechicleNumber() {
            return vechicleNumber;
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

        public String getLattitude() {
            return lattitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getCreatedDateISTStr() {
            return createdDateISTStr;
        }

        public String getDealerId() {
            return dealerId;
        }

        public String getMsuId() {
            return msuId;
        }

        public String getClientName() {
            return clientName;
        }

        /**
         * Returns tktStatus under the name getStatus; the item has no field called status.
         */
        public String getStatus() {
            return tktStatus;
        }
    }
}
