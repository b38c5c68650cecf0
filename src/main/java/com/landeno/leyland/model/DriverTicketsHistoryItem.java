/*
 * Mutable ticket-history entry with fourteen string fields, set one at a time through setters and
 * read back through getters. Thirteen fields have a getter and setter pair, and clientName has
 * only a setter. Unlike the history response item, it keeps a single status field rather than
 * tktStatus.
 */
package com.landeno.leyland.model;

public class DriverTicketsHistoryItem {
    private String id;
    private String msuName;
    private String breakdownTimeISTStr;
    private String createdDateISTStr;
    private String address;
    private String issue;
    private String clientName;
    private String vechicleNumber;
    private String mobileNumber;
    private String status;
    private String dealerName;
    private String msuId;
    /**
     * Coordinates are strings; the setters store them unparsed, so any text, an empty string or
     * null is kept as given.
     */
    private String lattitude;
    private String longitude;

    public String getId() {
        return id;
    }

    /**
     * Setters only assign the reference, with no checks; passing null clears the field, and the
     * last call wins.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMsuName() {
        return msuName;
    }

    public void setMsuName(String msuName) {
        this.msuName = msuName;
    }

    public String getBreakdownTimeISTStr() {
        return breakdownTimeISTStr;
    }

    public void setBreakdownTimeISTStr(String breakdownTimeISTStr) {
        this.breakdownTimeISTStr = breakdownTimeISTStr;
    }

    public String getCreatedDateISTStr() {
        return createdDateISTStr;
    }

    public void setCreatedDateISTStr(String createdDateISTStr) {
        this.createdDateISTStr = createdDateISTStr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    /**
     * clientName can be written here, but this class has no getter that returns it.
     */
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getVechicleNumber() {
        return vechicleNumber;
    }

    public void setVechicleNumber(String vechicleNumber) {
        this.vechicleNumber = vechicleNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getMsuId() {
        return msuId;
    }

    public void setMsuId(String msuId) {
        this.msuId = msuId;
    }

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
}
