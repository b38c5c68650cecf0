/*
 * Mutable record of a ticket assigned for handling, with the same field shapes as
 * AccepetedTickestItem minus the resolved flag, status title, remark, completion date and
 * distance. All fields are public Strings paired with plain getters and setters, and each is null
 * until set, since no constructor is declared.
 */
package com.landeno.leyland.model;

public class AssignedTicketItem {

    public String TICKET_ID;
    public String TICKET_DETAIL;
    /**
     * Named DRIVER_NAME here but TICKET_DRIVER_NAME in AccepetedTickestItem, so a copy that
     * matches fields by name between the two will skip it.
     */
    public String DRIVER_NAME;
    public String TICKET_DRIVER_NUMBER;
    public String TICKET_VECHICLE_TYPE;
    public String TICKET_VECHICLE_NUMBER;
    public String TICKET_ADDRESS;
    public String TICKET_CITY;
    public String TICKET_STATE;
    /**
     * Latitude and longitude are text; parsing them and handling null are left to the caller.
     */
    public String TICKET_LATITUDE;
    public String TICKET_LONGITUDE;
    /**
     * The created date is unparsed text, and no format is enforced here.
     */
    public String TICKET_CREATED_DATE;
    public String TICKET_DEALER_ID;
    public String TICKET_MSU_ID;
    /**
     * Status is free text; nothing here restricts it to the status strings in
     * ApplicationConstants.
     */
    public String TICKET_STATUS;

    /**
     * The accessors only return or assign their field, with no validation, trimming or copying.
     */
    public String getDRIVER_NAME() {
        return DRIVER_NAME;
    }

    public void setDRIVER_NAME(String DRIVER_NAME) {
        this.DRIVER_NAME = DRIVER_NAME;
    }

    public String getTICKET_VECHICLE_NUMBER() {
        return TICKET_VECHICLE_NUMBER;
    }

    public void setTICKET_VECHICLE_NUMBER(String TICKET_VECHICLE_NUMBER) {
        this.TICKET_VECHICLE_NUMBER = TICKET_VECHICLE_NUMBER;
    }


    /**
     * The id is not checked for null or uniqueness.
     */
    public String getTICKET_ID() {
        return TICKET_ID;
    }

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

    /**
     * The status getter and setter close the class; like the rest, they do not touch other fields.
     */
    public String getTICKET_STATUS() {
        return TICKET_STATUS;
    }

    public void setTICKET_STATUS(String TICKET_STATUS) {
        this.TICKET_STATUS = TICKET_STATUS;
    }
}
