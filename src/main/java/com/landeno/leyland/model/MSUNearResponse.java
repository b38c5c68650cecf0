/*
 * Models a nearest-MSU reply: a status string plus a list of NearestMSU entries. Each entry holds
 * a dealer code, coordinates, MSU id, mobile number, name and status, all as strings. The list is
 * reached through getJobSeeker, which creates it on first use, so that getter never returns null.
 */
package com.landeno.leyland.model;

import java.util.ArrayList;
import java.util.List;

public class MSUNearResponse {

    public List<NearestMSU> msuDetails;
    public String status;

    /**
     * Returns the live list, not a copy, so entries the caller adds stay in this response. A null
     * msuDetails is first replaced by an empty ArrayList.
     */
    public List<NearestMSU> getJobSeeker() {
        if (msuDetails == null)
            msuDetails = new ArrayList<NearestMSU>();
        return msuDetails;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing MSUNearResponse and must
     * be created through one.
     */
    public class NearestMSU {

        private String dealerCode;
        private String lattitude;
        private String longitude;
        private String msuId;
        private String msuMobileNumber;
        public String msuName;
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        public String getMsuName() {
            return msuName;
        }

        public void setMsuName(String msuName) {
            this.msuName = msuName;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public void setDealerCode(String dealerCode) {
            this.dealerCode = dealerCode;
        }

        public String getMsuMobileNumber() {
            return msuMobileNumber;
        }

        public void setMsuMobileNumber(String msuMobileNumber) {
            this.msuMobileNumber = msuMobileNumber;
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

}
