/*
 * Maps a server response with Gson: a status string plus a list of ticket records, each a Results
 * whose fields take their values from the JSON keys named in @SerializedName. @Expose only matters
 * if the Gson instance excludes fields without it. Such an instance would skip the outer
 * tktDetails and status, and the Results fields completedTime, timeToReach and remark, which carry
 * no annotation. Callers read the list through getJobSeeker, which never returns null.
 */
package com.landeno.leyland.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MSUAssignedTickestResponse {


    /**
     * Stays null when the JSON has no tktDetails key or sets it to null; read it through
     * getJobSeeker to avoid that case.
     */
    public List<Results> tktDetails;

    public String status;

    /**
     * Replaces a null list with a new empty ArrayList and stores it, so repeated calls return the
     * same list; adding to or removing from the returned list changes this response.
     */
    public List<Results> getJobSeeker() {
        if (tktDetails == null) {
            tktDetails = new ArrayList<Results>();
        }
        return tktDetails;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A non-static inner class, so creating one with new requires an enclosing
     * MSUAssignedTickestResponse instance.
     */
    public class Results {


        @Expose
        @SerializedName("address")
        public String address;
        @Expose
        @SerializedName("city")
        public String city;
        @Expose
        @SerializedName("country")
        public String country;
        @Expose
        @SerializedName("state")
        public String state;
        @Expose
        @SerializedName("dealerName")
        public String dealerName;
        @Expose
        @SerializedName("altMobileNumber")
        public String altMobileNumber;
        @Expose
        @SerializedName("breakdownTimeISTStr")
        public String breakdownTimeISTStr;
        /**
         * The key is spelled "vechicleNumber", while the vehicle type key below is "vehicleType";
         * each annotation value must match the key exactly as received.
         */
        @Expose
        @SerializedName("vechicleNumber")
        public String vechicleNumber;
        @Expose
        @SerializedName("clientName")
        public String clientName;
        /**
         * The Java field status is filled from the JSON key "userDetails", not "status"; getStatus
         * below returns that value.
         */
        @Expose
        @SerializedName("userDetails")
        public String status;
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("issue")
        public String issue;
        @Expose
        @SerializedName("mobileNumber")
        public String mobileNumber;
        @Expose
        @SerializedName("vehicleType")
        public String vehicleType;
        /**
         * The JSON key must be spelled "lattitude" exactly; renaming the Java field is harmless,
         * but changing the annotation value changes which key is read.
         */
        @Expose
        @SerializedName("lattitude")
        public String lattitude;
        @Expose
        @SerializedName("longitude")
        public String longitude;
        /**
         * Dates arrive as preformatted text and are not parsed here.
         */
        @Expose
        @SerializedName("createdDateISTStr")
        public String createdDateISTStr;
        @Expose
        @SerializedName("tktStatus")
        public String tktStatus;
        /**
         * dealerId and msuId are text, not numbers, so comparing them needs equals rather than ==.
         */
        @Expose
        @SerializedName("dealerId")
        public String dealerId;
        @Expose
        @SerializedName("msuId")
        public String msuId;
        public  String completedTime;
        public String timeToReach;
        public String remark;
        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTimeToReach() {
            return timeToReach;
        }

        public void setTimeToReach(String timeToReach) {
            this.timeToReach = timeToReach;
        }

        public String getCompletedTime() {
            return completedTime;
        }

        public void setCompletedTime(String completedTime) {
            this.completedTime = completedTime;
        }

        /**
         * Ticket status comes from "tktStatus" and is independent of the outer response status and
         * of getStatus in this class.
         */
        public String getTktStatus() {
            return tktStatus;
        }

        public void setTktStatus(String tktStatus) {
            this.tktStatus = tktStatus;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public String getAltMobileNumber() {
            return altMobileNumber;
        }

        public void setAltMobileNumber(String altMobileNumber) {
            this.altMobileNumber = altMobileNumber;
        }

        public String getBreakdownTimeISTStr() {
            return breakdownTimeISTStr;
        }

        public void setBreakdownTimeISTStr(String breakdownTimeISTStr) {
            this.breakdownTimeISTStr = breakdownTimeISTStr;
        }

        public String getVechicleNumber() {
            return vechicleNumber;
        }

        public void setVechicleNumber(String vechicleNumber) {
            this.vechicleNumber = vechicleNumber;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        /**
         * Coordinates stay as text; callers parse them and must handle null when a key is missing.
         */
        public String getLattitude() {
            return lattitude;
        }

        public void setLattitude(String lattitude) {
            this.lattitude = lattitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getCreatedDateISTStr() {
            return createdDateISTStr;
        }

        public void setCreatedDateISTStr(String createdDateISTStr) {
            this.createdDateISTStr = createdDateISTStr;
        }

        /**
         * Returns the value read from "userDetails".
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsuId() {
            return msuId;
        }

        public void setMsuId(String msuId) {
            this.msuId = msuId;
        }

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }
    }
}
