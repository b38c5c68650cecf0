/*
 * Keys and result codes for passing location data and outcomes between components, with each key
 * prefixed by PACKAGE_NAME.
 */
package com.landeno.leyland.constants;

public final class Constants {

    public static final String PACKAGE_NAME =
            "com.landeno.locationapp";

    /**
     * Resolves to "com.landeno.locationapp.RECEIVER". The prefix differs from this class's Java
     * package.
     */
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

    public static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";

    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_DATA_EXTRA";

    /**
     * The two result codes are distinct, so a receiver can branch on them.
     */
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
}
