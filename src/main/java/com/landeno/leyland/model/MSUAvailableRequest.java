/*
 * Carries three string values, an MSU id, an on/off flag and an IMEI, which the constructor sets
 * together and each setter can later replace.
 */
package com.landeno.leyland.model;

public class MSUAvailableRequest {

    private String msuId;
    private String onOff;
    private String imei;

    public MSUAvailableRequest(String msuId, String onOff, String imei) {
        this.msuId = msuId;
        this.onOff = onOff;
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMsuId() {
        return msuId;
    }

    public void setMsuId(String msuId) {
        this.msuId = msuId;
    }

    public String getOnOff() {
        return onOff;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
    }
}
