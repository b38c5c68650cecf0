/*
 * Response with a status and one TrackerDetails object that holds route image, distance and travel
 * time as strings.
 */
package com.landeno.leyland.model;

public class HistoryGeoResponse {
    public String status;
    /**
     * A single object, not a list, under the capitalised name Tickets; it has no getter and is
     * null when absent.
     */
    public TrackerDetails Tickets;

    public class TrackerDetails {

        private String routeImage;
        private String distance;
        private String travelTime;

        public String getRouteImage() {
            return routeImage;
        }

        public String getDistance() {
            return distance;
        }

        public String getTravelTime() {
            return travelTime;
        }
    }

    public String getStatus() {
        return status;
    }
}
