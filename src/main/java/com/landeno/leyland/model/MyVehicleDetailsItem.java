/*
 * One vehicle of the user, held in eight string fields: ids, vehicle number, model, vinNumber,
 * registration number, sale date and creation date. Seven fields have a getter and setter pair.
 */
package com.landeno.leyland.model;

public class MyVehicleDetailsItem {
    private String vechicleId;
    /**
     * The underscore name vechicle_Number is kept as is, so its getter and setter carry the same
     * underscore.
     */
    private String vechicle_Number;
    private String model;
    private String vinNumber;
    private String registrationNumber;
    /**
     * Dates are plain strings; no parsing or format check is done here.
     */
    private String dateOfSale;
    private String createdDate;
    /**
     * userId has a getter but no setter, so code outside this class can only read it.
     */
    private String userId;

    public String getVechicleId() {
        return vechicleId;
    }

    public String getVechicle_Number() {
        return vechicle_Number;
    }

    public String getModel() {
        return model;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getDateOfSale() {
        return dateOfSale;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setVechicleId(String vechicleId) {
        this.vechicleId = vechicleId;
    }

    public void setVechicle_Number(String vechicle_Number) {
        this.vechicle_Number = vechicle_Number;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public void setDateOfSale(String dateOfSale) {
        this.dateOfSale = dateOfSale;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
