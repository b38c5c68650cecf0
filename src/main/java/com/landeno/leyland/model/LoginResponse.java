/*
 * Login response with a status and userDetails, a list of UserDetail entries. Each entry gives
 * role, user name, first name, dealer id, user id, two mobile numbers, email, status, area, city,
 * state and profile image as strings.
 */
package com.landeno.leyland.model;

import java.util.List;

public class LoginResponse {
    public String status;
    /**
     * Public list with no getter or empty-list fallback, so it is null when not filled in.
     */
    public List<UserDetail> userDetails;

    /**
     * Inner, non-static class with getters only; its status field is separate from the response's
     * own status.
     */
    public class UserDetail {

        private String role;
        private String userName;
        private String dealerId;
        private String area;
        private String userId;
        private String mobileNumber;
        private String alternateMobileNumber;
        private String email;
        private String status;
        private String city;
        private String state;
        private String profileImage;
        private String fname;

        public String getRole() {
            return role;
        }

        public String getUserName() {
            return userName;
        }

        public String getDealerId() {
            return dealerId;
        }

        public String getArea() {
            return area;
        }

        public String getUserId() {
            return userId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getAlternateMobileNumber() {
            return alternateMobileNumber;
        }

        public String getEmail() {
            return email;
        }

        public String getStatus() {
            return status;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getFname() {
            return fname;
        }
    }

    public String getStatus() {
        return status;
    }
}
