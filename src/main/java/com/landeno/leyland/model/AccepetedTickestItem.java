/*
 * Mutable record of one ticket's details, including driver, vehicle, place, status, remark and
 * travel distance. Every field is public and also has a plain getter and setter, so direct field
 * access and the accessors read and write the same value without checks or conversions. With no
 * constructor declared, a new instance has every String null and TICKET_RESOLVED false until set.
 */
package com.landeno.leyland.model;

public class AccepetedTickestItem {
    /**
     * The only non-String field; it defaults to false, so an unset item reads as not resolved.
     */
    public boolean TICKET_RESOLVED;
    public String TICKET_ID;
    public String TICKET_DETAIL;
    public String TICKET_DRIVER_NAME;
    public String TICKET_DRIVER_NUMBER;
    public String TICKET_VECHICLE_TYPE;
    public String TICKET_VECHICLE_NUMBER;
    public String TICKET_ADDRESS;
    public String TICKET_CITY;
    public String TICKET_STATE;
    /**
     * Coordinates are kept as text, so callers must parse them and handle null or non-numeric
     * values themselves.
     */
    public String TICKET_LATITUDE;
    public String TICKET_LONGITUDE;
    /**
     * Dates stay as unparsed text with no format enforced here; comparing two of them as Strings
     * orders them by characters, not by time.
     */
    public String TICKET_CREATED_DATE;
    public String TICKET_DEALER_ID;
    public String TICKET_MSU_ID;
    /**
     * Status and status title are separate fields; setting one does not update the other.
     */
    public String TICKET_STATUS;
    public String TICKET_STATUS_TITLE;
    public String TICKET_REMARK;
    public String TICKET_HISTORY_MSU_COMPLETE_DATE;
    /**
     * Distance is text, and no unit is stated here.
     */
    public String TBL_TRAVEL_HISTORY_DISTANCE;
    /**
     * The accessors below only return or assign their field; a setter passes null through
     * unchanged.
     */
    public String getTICKET_HISTORY_MSU_COMPLETE_DATE() {
        return TICKET_HISTORY_MSU_COMPLETE_DATE;
    }

    public void setTICKET_HISTORY_MSU_COMPLETE_DATE(String TICKET_HISTORY_MSU_COMPLETE_DATE) {
        this.TICKET_HISTORY_MSU_COMPLETE_DATE = TICKET_HISTORY_MSU_COMPLETE_DATE;
    }
    public String getTBL_TRAVEL_HISTORY_DISTANCE() {
        return TBL_TRAVEL_HISTORY_DISTANCE;
    }

    public void setTBL_TRAVEL_HISTORY_DISTANCE(String TBL_TRAVEL_HISTORY_DISTANCE) {
        this.TBL_TRAVEL_HISTORY_DISTANCE = TBL_TRAVEL_HISTORY_DISTANCE;
    }


    /**
     * Remark is free text; the setter accepts null or empty values as given.
     */
    public String getTICKET_REMARK() {
        return TICKET_REMARK;
    }

    public void setTICKET_REMARK(String TICKET_REMARK) {
        this.TICKET_REMARK = TICKET_REMARK;
    }


    public String getTICKET_ID() {
        return TICKET_ID;
    }

    /**
     * Nothing checks the id for null or duplicates, so two items may share an id.
     */
    public void setTICKET_ID(String TICKET_ID) {
        this.TICKET_ID = TICKET_ID;
    }

    public String getTICKET_DETAIL() {
        return TICKET_DETAIL;
    }

    public void setTICKET_DETAIL(String TICKET_DETAIL) {
        this.TICKET_DETAIL = TICKET_DETAIL;
    }

    public String getTICKET_DRIVER_NUMBER() {
        return TICKET_DRIVER_NUMBER;
    }

    public void setTICKET_DRIVER_NUMBER(String TICKET_DRIVER_NUMBER) {
        this.TICKET_DRIVER_NUMBER = TICKET_DRIVER_NUMBER;
    }

    public String getTICKET_VECHICLE_TYPE() {
        return TICKET_VECHICLE_TYPE;
    }

    public void setTICKET_VECHICLE_TYPE(String TICKET_VECHICLE_TYPE) {
        this.TICKET_VECHICLE_TYPE = TICKET_VECHICLE_TYPE;
    }

    public String getTICKET_VECHICLE_NUMBER() {
        return TICKET_VECHICLE_NUMBER;
    }

    public void setTICKET_VECHICLE_NUMBER(String TICKET_VECHICLE_NUMBER) {
        this.TICKET_VECHICLE_NUMBER = TICKET_VECHICLE_NUMBER;
    }

    public String getTICKET_ADDRESS() {
        return TICKET_ADDRESS;
    }

    public void setTICKET_ADDRESS(String TICKET_ADDRESS) {
        this.TICKET_ADDRESS = TICKET_ADDRESS;
    }

    public String getTICKET_CITY() {
        return TICKET_CITY;
    }

    public void setTICKET_CITY(String TICKET_CITY) {
        this.TICKET_CITY = TICKET_CITY;
    }

    public String getTICKET_STATE() {
        return TICKET_STATE;
    }

    public void setTICKET_STATE(String TICKET_STATE) {
        this.TICKET_STATE = TICKET_STATE;
    }

    public String getTICKET_LATITUDE() {
        return TICKET_LATITUDE;
    }

    public void setTICKET_LATITUDE(String TICKET_LATITUDE) {
        this.TICKET_LATITUDE = TICKET_LATITUDE;
    }

    public String getTICKET_LONGITUDE() {
        return TICKET_LONGITUDE;
    }

    public void setTICKET_LONGITUDE(String TICKET_LONGITUDE) {
        this.TICKET_LONGITUDE = TICKET_LONGITUDE;
    }

    public String getTICKET_CREATED_DATE() {
        return TICKET_CREATED_DATE;
    }

    public void setTICKET_CREATED_DATE(String TICKET_CREATED_DATE) {
        this.TICKET_CREATED_DATE = TICKET_CREATED_DATE;
    }

    public String getTICKET_DEALER_ID() {
        return TICKET_DEALER_ID;
    }

    public void setTICKET_DEALER_ID(String TICKET_DEALER_ID) {
        this.TICKET_DEALER_ID = TICKET_DEALER_ID;
    }

    public String getTICKET_MSU_ID() {
        return TICKET_MSU_ID;
    }

    public void setTICKET_MSU_ID(String TICKET_MSU_ID) {
        this.TICKET_MSU_ID = TICKET_MSU_ID;
    }

    public String getTICKET_STATUS() {
        return TICKET_STATUS;
    }

    public void setTICKET_STATUS(String TICKET_STATUS) {
        this.TICKET_STATUS = TICKET_STATUS;
    }

    public String getTICKET_STATUS_TITLE() {
        return TICKET_STATUS_TITLE;
    }

    public void setTICKET_STATUS_TITLE(String TICKET_STATUS_TITLE) {
        this.TICKET_STATUS_TITLE = TICKET_STATUS_TITLE;
    }

    /**
     * The boolean getter uses the is-prefix form, unlike the get-prefixed String getters.
     */
    public boolean isTICKET_RESOLVED() {
        return TICKET_RESOLVED;
    }

    public void setTICKET_RESOLVED(boolean TICKET_RESOLVED) {
        this.TICKET_RESOLVED = TICKET_RESOLVED;
    }

    /**
     * Declared last even though its field is listed near the top; the order of the accessors
     * carries no meaning.
     */
    public String getTICKET_DRIVER_NAME() {
        return TICKET_DRIVER_NAME;
    }

    public void setTICKET_DRIVER_NAME(String TICKET_DRIVER_NAME) {
        this.TICKET_DRIVER_NAME = TICKET_DRIVER_NAME;
    }
}
