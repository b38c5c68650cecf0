package com.landeno.leyland;

public final class Manifest {
    public static final class permission {
        /**
         * Used for permissions that deliver map data to the application.
         */
        public static final String MAPS_RECEIVE = "com.mobile.app.example.permission.MAPS_RECEIVE";
    }
}
