/*
 * Shared constants: timeouts and location intervals in milliseconds, a tracking value, and log tag
 * strings.
 */
package com.landeno.leyland;

/**
 * This class holds all configuration item.
 */

public class AppConfig {

    public static final int SPLASH_TIME_OUT = 1 * 1000;//1 SECONDS.
    public static final int REGISTER_TIME_OUT = 10 * 1000;//10 SECONDS.
    /**
     * Both location intervals are 10,000 ms; GPSTrackerReceiver uses them for its fused location
     * request.
     */
    public static final long INTERVAL = 10 * 1000;
    public static final long FASTEST_INTERVAL = 10 * 1000;
    public static final long MSU_TRACK_BREAKDOWN = 50000;
    public static final String TAG ="BaseActivity";
    public static final String DB_LOG ="DataHelper ";
}
