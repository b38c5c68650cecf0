/*
 * Holds app-wide values in one class: endpoints, status and user-type strings, request codes,
 * screen indices and timer intervals as static finals, plus public static non-final flags and
 * fields that any class can read and overwrite, so they act as process-wide shared state. Static
 * finals of primitive or String type with constant initializers are copied into calling classes at
 * compile time, so changing one needs those callers recompiled. IMAGE_PATH and myDirectory are
 * instead computed from external storage when the class is first initialized.
 */
package com.landeno.leyland.constants;

import android.os.Environment;

import java.io.File;

public class ApplicationConstants {

    public static final String URL_LIVE = "https://mobility.example/MobilityService/";
    public static final String URL_LOCAL = "http://172.16.1.71:8080/MobilityService/";
    public static final String PUSH_URL_LIVE = "tcp://203.0.113.50:5455";
    public static final String PUSH_URL_LOCAL = "tcp://203.0.113.40:5455";
    /**
     * Mutable, unlike the URL constants beside it; it starts false and keeps any value written to
     * it until the process ends.
     */
    public static boolean IS_LOCAL = false;


    // Android related constants
    public static boolean IS_DRIVER = false;
    public static int TOUCH_COUNT = 0;
    public static boolean INTERNET_CONNECTION =false;
    public static boolean IS_MAP =false;
    public static boolean NOT_ASSIGN_TICKETS = false;
    public static boolean IS_PROFILE_UPDATED = false;

    public static final String PROGRESS_DIALOG_MSG = "Please wait...";
    public static final String PROFILE_PIC_NAME = "Profile-Pic";
    public static final String IMAGE_FOLDER_NAME = "All-Image";

    // Application constants
    public static final String BOTH_USER_TYPE_MSU= "MSU";
    public static final String BOTH_USER_TYPE_DEALER= "DEALER";

    /**
     * Lowercase, so a case-sensitive comparison tells it apart from USER_MSU and
     * BOTH_USER_TYPE_MSU, which are both "MSU".
     */
    public static final String USER_TYPE_MSU= "msu";
    public static final String MSU_STATUS_AVAILABLE= "Available";
    public static final String MSU_STATUS_NOT_AVAILABLE= "Not Available";

    public static final String USER_TYPE_DRIVER = "driver";
    public static final String REJECT_MSG = "REJECTED BY MSU";
    public static final String ACCEPTED_MSG = "ACCEPTED BY MSU";
    public static final String STATUS_COMPLETED = "COMPLETED";
    public static final String STATUS_CLOSED = "CLOSED";
    public static final String TICKET_RESOLVED = "RESOLVED";
    public static final String DEALER_ALL_TICKETS_DEATILS_STATUS = "ASSIGNED TO DEALER";
    public static final String TICKET_ACCEPTED_BY_DEALER = "ACCEPTED BY DEALER";
    public static final String SERICE_SUCCESS_MSG = "LoggedIn Some Other Device";
    public static final String DUPLICATE_MSG = "You already loggedIn some other device!";
    public static final String TICKET_REJECTED_BY_DEALER = "REJECTED BY DEALER";
    public static final String TICKET_PAUSED = "PAUSED BY MSU";
    /**
     * Holds "client", not "driver" as USER_TYPE_DRIVER does, so the two driver constants are not
     * interchangeable in equals checks.
     */
    public static final String USER_DRIVER = "client";
    public static final String USER_MSU = "MSU";
    public static final String ASSIGNED_TO_ME = "ASSIGNED TO MSU";

    public static final String PAGINATION_KEY = "mobile";
    /**
     * The four-letter text "null", not a null reference, so it is non-empty and is never equal to
     * a null value.
     */
    public static final String PAGINATION_LIMIT = "null";
    /**
     * Ends with '/', so appending an identifier yields a two-level topic without adding a
     * separator.
     */
    public static final String PUSH_TOPIC_MSU = "MSU/";
    public static final String PUSH_TOPIC_DRIVER = "DRIVER/";
    public static final int PUSH_QOS = 2;
    /**
     * Evaluates to 300000, which is five minutes when read as milliseconds.
     */
    public static final int MQTT_INTERVAL = 5*60*1000;
    // Request codes for Profile picture Working
    public static final int PROFILE_PIC_CAMERA = 1;
    /**
     * Must differ from PROFILE_PIC_CAMERA so that a result carrying one of these codes can be
     * traced back to its source.
     */
    public static final int PROFILE_PIC_GALLERY = 2;
    public static final String PROFILE_PIC_ID = "PROFILE";
    /**
     * Read once at class initialization; a later change of the external storage location is not
     * reflected here.
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory()
            .toString();
    /**
     * Built from external storage plus IMAGE_FOLDER_NAME between separators; creating the File
     * object does not create the directory on disk.
     */
    public static final File myDirectory = new File(Environment
            .getExternalStorageDirectory() + File.separator + IMAGE_FOLDER_NAME+File.separator);
    /**
     * A distance-matrix request with one origin and twenty destinations joined by '|', the first
     * destination repeating the origin; the key parameter is part of the fixed text.
     */
    public static final String TEST_URL ="https://maps.googleapis.com/maps/api/distancematrix/json?origins=12.971599,77.594563&destinations=12.971599,77.594563|12.971271,77.596811|12.974240,77.600673|12.972317,77.600588|12.975202,77.593378|12.978422,77.582070|12.973383,77.578722|12.984988,77.581340|12.988919,77.595309|12.991428,77.576619|12.990445,77.603613|12.990278,77.608591|12.987497,77.606059|12.993665,77.603077|12.996299,77.608398|12.996278,77.611746|12.994459,77.613806|12.991156,77.598764|12.996592,77.599515|12.990905,77.597283&key=YOUR_API_KEY";
    /**
     * Indices 0 to 10 with no gaps; the _DR set below reuses 0 to 9 for different screens, so a
     * number is only meaningful together with the set it came from.
     */
    public static final int MAP_FRAGMENT = 0;
    public static final int PROFILE_FRAGMENT = 1;
    public static final int ASSIGNEDTICKETS_FRAGMENT = 2;
    public static final int LIST_FRAGMENT = 3;
    public static final int HISTORY_FRAGMENT = 4;
    public static final int LOG_FRAGMENT = 5;
    public static final int ABOUTUS_FRAGMENT = 6;
    public static final int SETTING_FRAGMENT = 7;
    public static final int CONTACT_FRAGMENT = 8;
    public static final int TICKET_DEATIL_FRAGMENT = 9;
    public static final int ASSIGNED_TICKETS_DETAILS_FRAGMENT = 10;

    public static final int MAP_FRAGMENT_DR = 0;
    public static final int PROFILE_FRAGMENT_DR = 1;
    public static final int LIVE_FRAGMENT_DR = 2;
    public static final int HISTORY_FRAGMENT_DR = 3;
    public static final int VECHICLE_FRAGMENT_DR = 4;
    public static final int LOG_FRAGMENT_DR = 5;
    public static final int CONTACT_FRAGMENT_DR = 6;
    public static final int ABOUTUS_FRAGMENT_DR = 7;
    public static final int ASSIGNEDTICKETS_FRAGMENT_DR = 8;
    public static final int TICKET_DEATIL_FRAGMENT_DR = 9;



    public static final int ADDRESS_WAIT_TIME = 5000;
    /**
     * This and the next three lines evaluate to 60000, 360000, 180000 and 50000, that is 1, 6 and
     * 3 minutes and 50 seconds if read as milliseconds.
     */
    public static final int MSU_ROUTE_GPS_INTERVAL = 1*60*1000;
    public static final int MSU_ROUTE_GPS_SENDING_DEFAULT_INTERVAL = 6*60*1000;
    public static final int MSU_ROUTE_SENDING_INTERVAL_IF_TICKET = 3*60*1000;
    public static final int MSU_ROUTE_BACKGROUND_INTERVAL = 50*1000;
    public static boolean LOG_FRAGMENT_DIALOG = false;
    public static boolean ASSIGN_TICKET_DIALOG = false;
    public static boolean IS_PROFILE_PICTURE = false;
    public static boolean IS_DRAWEROPEN = false;
    public static boolean IS_NOTIFICATION = false;
    public static int NOTIFICATION_COUNT = 0;
    public static boolean IS_MSU_ASSIGN_TICKET_NOTIFICATION = false;
    public static boolean FROM_ASSIGNED_LIST =false;
    public static boolean IS_DEALER_ROUTE =false;
    public static boolean IS_MSU_ROUTE =false;
    public static boolean IS_BREAKDOWN_ROUTE =false;
    public static boolean IS_DRIVER_ROUTE =false;
    public static boolean IS_MSU_HOME_ACTIVITY_ACTIVE =false;
    /**
     * These String fields start null and stay null until assigned, so readers must handle null;
     * ADDRESS_SERVICE instead starts with a fallback text.
     */
    public static String TICKET_POSITION = null;
    public static String TICKET_ID = null;
    public static String ROUTE_IMAGE = null;
    public static String DEVICE_IMEI = null;
    public static String ADDRESS_SERVICE = "Address not found";

    public static boolean DRIVER_LIVE_TICKET = false;
    public static final int TOAST_TYPE_SUCCESS = 0;
    public static final int TOAST_TYPE_FAIL = 1;
}
