/*
 * Response for a driver's ticket history: a status and tktDetails, a list of Item entries. Each
 * Item has twenty-two string fields covering ticket, msu, dealer, vehicle, client, place, position
 * and times. Every field has a getter and none has a setter, so code outside the class can only
 * read the items.
 */
package com.landeno.leyland.model;

import java.util.List;

public class DriverTicketsHistortyResponse {
    public String status;
    /**
     * Public, with no getter that falls back to an empty list, so it is null when the list was not
     * filled in.
     */
    public List<Item> tktDetails;

    /**
     * Inner, non-static class; each instance is tied to an enclosing response object.
     */
    public class Item {

        private String id;
        private String msuName;
        /**
         * Times are held as ready-made strings; the class does no date parsing, so their format is
         * whatever was filled in.
         */
        private String breakdownTimeISTStr;
        private String createdDateISTStr;
        private String address;
        private String issue;
        private String clientName;
        private String vechicleNumber;
        private String mobileNumber;
        private String dealerId;
        private String model;
        private String altMobileNumber;
        private String state;
        private String city;
        private String country;
        private String dealerCode;
        private String tktStatus;
        /**
         * Position is kept as text under the spelling lattitude; callers that need numbers have to
         * parse it.
         */
        private String lattitude;
        private String longitude;
        private String vehicleType;
        private String dealerName;
        private String msuId;

        public String getId() {
            return id;
        }

        public String getMsuName() {
            return msuName;
        }

        public String getBreakdownTimeISTStr() {
            return breakdownTimeISTStr;
        }

        public String getCreatedDateISTStr() {
            return createdDateISTStr;
        }

        public String getAddress() {
            return address;
        }

        public String getIssue() {
            return issue;
        }

        public String getClientName() {
            return clientName;
        }

        public String getVechicleNumber() {
            return vechicleNumber;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getDealerId() {
            return dealerId;
        }

        public String getModel() {
            return model;
        }

        public String getAltMobileNumber() {
            return altMobileNumber;
        }

        public String getState() {
            return state;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public String getTktStatus() {
            return tktStatus;
        }

        public String getLattitude() {
            return lattitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getMsuId() {
            return msuId;
        }

        public String getDealerName() {
            return dealerName;
        }
    }

    public String getStatus() {
        return status;
    }
}
