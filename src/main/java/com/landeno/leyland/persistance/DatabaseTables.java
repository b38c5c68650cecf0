/*
 * Holds the database file name, the schema version and, for each of the nine tables, its name, its
 * column names and the CREATE TABLE statement built from them by string concatenation.
 * DatabaseHelper runs the create strings in onCreate and puts DROP_TABLE in front of the table
 * names in onUpgrade. The column constants are also the names that queries elsewhere must use, so
 * renaming one changes both the schema and every query built from it. The fragment constants near
 * the top carry their own spaces, and those spaces keep the concatenated SQL tokens apart.
 */
package com.landeno.leyland.persistance;

public class DatabaseTables {

    /**
     * SQLiteOpenHelper opens this file in the app's database directory. Changing the name starts a
     * new, empty database and leaves the old file where it is.
     */
    public static final String DB_NAME = "alldb.db";

    /**
     * This number is stored in the database file. When an installed file has a lower number,
     * SQLiteOpenHelper calls onUpgrade, which drops and recreates every table. Raise it after
     * editing any CREATE string, or new columns never reach existing installs.
     */
    public static final int DB_VERSION = 29;

    /**
     * There is no IF NOT EXISTS clause, so running a create string against an existing table
     * throws. The trailing space keeps the keyword apart from the table name.
     */
    public static final String CREATE_TABLE = "CREATE TABLE ";

    /**
     * Key type for the tables whose Id the caller supplies. The key must be unique and non-null,
     * so a second row with the same Id breaks the constraint.
     */
    public static final String PRIMARY_KEY = " TEXT PRIMARY KEY NOT NULL ";
    /**
     * Used by the image and travel history tables. SQLite fills in the Id when an insert leaves it
     * out, and it never hands out the same value twice, even after rows are deleted.
     */
    public static final String PRIMARY_KEY_AUTOINCREMENT = " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
    public static final String DATATYPE_TEXT = " TEXT ";
    /**
     * Only Breakdown_Time in the driver history table uses this type. In SQLite it gives numeric
     * affinity and does not enforce any date format.
     */
    public static final String DATATYPE_DATE_TIME = " DATETIME ";

    /**
     * Put in front of a table name in onUpgrade. For example, DROP_TABLE + TBL_USER gives " DROP
     * TABLE IF EXISTS User_Table ", which does nothing if the table is missing.
     */
    public static final String DROP_TABLE = " DROP TABLE IF EXISTS ";
    /**
     * Placed between column definitions and never after the last one, which is followed by the
     * closing parenthesis instead. A new final column needs a separator added before it.
     */
    public static final String COLUMN_SEPARATOR = ", ";

    public static final String TBL_USER = "User_Table ";
    /**
     * SQLite treats column names without regard to case, so no two columns in one table may differ
     * only by case.
     */
    public static final String TBL_USER_USER_ID = "Id";
    public static final String TBL_USER_USER_NAME = "Name";
    public static final String TBL_USER_USER_PASSWORD = "Password";
    public static final String TBL_USER_USER_PHONE = "Phone";
    public static final String TBL_USER_USER_ALTERNET_PHONE = "Alternet_Phone";
    public static final String TBL_USER_USER_EMAIL = "Email";
    public static final String TBL_USER_USER_DEALER_CODE = "Dealer_Code";
    public static final String TBL_USER_USER_ADDRESS = "Address";
    public static final String TBL_USER_USER_CITY = "City";
    public static final String TBL_USER_USER_STATE = "State";
    public static final String TBL_USER_USER_ROLE = "Role";
    public static final String TBL_USER_USER_ACTIVE = "Active";

    /**
     * Twelve TEXT columns keyed by Id. The string expands to "CREATE TABLE User_Table (Id TEXT
     * PRIMARY KEY NOT NULL , Name TEXT , ..." and ends with "Active TEXT )".
     */
    public static final String TBL_USER_CREATE =
            CREATE_TABLE + TBL_USER + "(" +
                    TBL_USER_USER_ID + PRIMARY_KEY + COLUMN_SEPARATOR +
                    TBL_USER_USER_NAME + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_USER_USER_PASSWORD + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_USER_USER_PHONE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_USER_USER_ALTERNET_PHONE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_USER_USER_EMAIL + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_USER_USER_DEALER_CODE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_USER_USER_ADDRESS + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_USER_USER_CITY + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_USER_USER_STATE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_USER_USER_ROLE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_USER_USER_ACTIVE + DATATYPE_TEXT + ")";

// Ticket Details
    public static final String TICKET_TABLE_MSU = "Tickets_Table_MSU ";
    /**
     * Column names shared by both ticket tables. The create strings list them in their own order,
     * not declaration order: Address, City and state come before Latitude and Longitude, and that
     * is the order a SELECT * returns.
     */
    public static final String TICKET_ID = "Id";
    public static final String TICKET_DETAIL = "Detail";
    public static final String TICKET_DRIVER_NUMBER = "Driver_Number";
    public static final String TICKET_VECHICLE_TYPE = "Vechicle_Type";
    public static final String TICKET_VECHICLE_NUMBER = "Vechicle_Number";
    public static final String TICKET_LATITUDE = "Latitude";
    public static final String TICKET_LONGITUDE = "Longitude";
    public static final String TICKET_ADDRESS = "Address";
    public static final String TICKET_STATE = "state";
    public static final String TICKET_CITY = "City";
    public static final String TICKET_CREATED_DATE = "Created_Date";
    public static final String TICKET_DEALER_ID = "Dealer_Id";
    public static final String TICKET_MSU_ID = "MSU_Id";
    public static final String TICKET_STATUS = "Status";
    public static final String TICKET_REMARK = "Remark";
    public static final String TICKET_TIME_TO_REACH = "Time_To_Reach";
    public static final String TICKET_COMPLETED_TIME = "Time_To_Complete";
    public static final String TICKET_DRIVER_NAME = "Driver_Name";

    // History
    public static final String TICKET_HISTORY_TABLE_MSU = "Tickets_History_Table_MSU ";
    /**
     * Only the history create string below includes this column and the next one.
     */
    public static final String TICKET_HISTORY_MSU_COMPLETE_DATE = "Complete_Date";
    /**
     * The history table holds the first fifteen accepted-ticket columns, Id through Remark, then
     * Complete_Date and this Distance column, then Driver_Name. That makes eighteen columns, with
     * Time_To_Reach and Time_To_Complete left out.
     */
    public static final String TICKET_DISTANCE_TRAVEL = "Distance";


    /**
     * Eighteen TEXT columns keyed by Id, so a ticket id can appear only once in this table.
     * Time_To_Reach and Time_To_Complete sit just before Driver_Name, the last column.
     */
    public static final String CREATE_ACCEPTED_TICKETS_MSU_TABLE_QUERY =
            CREATE_TABLE + TICKET_TABLE_MSU + "(" +
                    TICKET_ID + PRIMARY_KEY + COLUMN_SEPARATOR +
                    TICKET_DETAIL + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_DRIVER_NUMBER + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_VECHICLE_TYPE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_VECHICLE_NUMBER + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_ADDRESS + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_CITY + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_STATE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_LATITUDE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_LONGITUDE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_CREATED_DATE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_DEALER_ID + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_MSU_ID + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_STATUS + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_REMARK + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_TIME_TO_REACH + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_COMPLETED_TIME + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_DRIVER_NAME + DATATYPE_TEXT + ")";

    //    History
    public static final String CREATE_HISTORY_TICKETS_MSU_TABLE_QUERY =
            CREATE_TABLE + TICKET_HISTORY_TABLE_MSU + "(" +
                    TICKET_ID + PRIMARY_KEY + COLUMN_SEPARATOR +
                    TICKET_DETAIL + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_DRIVER_NUMBER + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_VECHICLE_TYPE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_VECHICLE_NUMBER + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_ADDRESS + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_CITY + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_STATE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_LATITUDE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_LONGITUDE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_CREATED_DATE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_DEALER_ID + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_MSU_ID + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_STATUS + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_REMARK + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_HISTORY_MSU_COMPLETE_DATE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_DISTANCE_TRAVEL + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TICKET_DRIVER_NAME + DATATYPE_TEXT + ")";


    //    Image Table
    public static final String TBL_IMAGE = "Image_Table";
    /**
     * The trailing space inside "Id " lands before the key type, giving "Id  INTEGER PRIMARY KEY
     * AUTOINCREMENT NOT NULL". SQL ignores the doubled space.
     */
    public static final String TBL_IMAGE_ID = "Id ";
    public static final String TBL_IMAGE_TICKET_ID = "Ticket_Id";
    public static final String TBL_IMAGE_IMAGE_ID = "Image_Id";
    public static final String TBL_IMAGE_DATE = "Date";
    public static final String TBL_IMAGE_LATITUDE = "Latitude";
    public static final String TBL_IMAGE_LONGITUDE =  "Longitude";
    public static final String TBL_IMAGE_USERID =   "UserId" ;
    public static final String TBL_IMAGE_PROFILE = "Is_Profile";
    public static final String TBL_IMAGE_IS_ATTACHED =    "Attached";
    public static final String TBL_IMAGE_SYNC_STATUS = "Sync_Status";

    /**
     * Ten columns. Id is the only integer column and SQLite generates it, so inserts may leave it
     * out. The rest, including Is_Profile, Attached and Sync_Status, are TEXT.
     */
    public static final String TBL_IMAGE_CREATE =
            CREATE_TABLE + TBL_IMAGE + " ( " +
                    TBL_IMAGE_ID + PRIMARY_KEY_AUTOINCREMENT + COLUMN_SEPARATOR +
                    TBL_IMAGE_TICKET_ID + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_IMAGE_IMAGE_ID + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_IMAGE_DATE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_IMAGE_LATITUDE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_IMAGE_LONGITUDE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_IMAGE_USERID + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_IMAGE_PROFILE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_IMAGE_IS_ATTACHED + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_IMAGE_SYNC_STATUS + DATATYPE_TEXT +
                    " )";


    //    Tracking table
    public static final String TBL_TRACKING = "Tracking";
    /**
     * Unlike the image Id, this is a TEXT key that the caller must supply, and it must be unique
     * for each row.
     */
    public static final String TBL_TRACKING_ID = "Id";
    public static final String TBL_TRACKING_USERID = "UserId";
    public static final String TBL_TRACKING_USER_NAME = "User_Name";
    public static final String TBL_TRACKING_LATITUDE = "Latitude";
    public static final String TBL_TRACKING_LONGITUDE = "Longitude";
    public static final String TBL_TRACKING_DATE = "Date";
    public static final String TBL_TRACKING_DATE_TIME = "Date_Time";
    public static final String TBL_TRACKING_ADDRESS = "Address";
    public static final String TBL_TRACKING_TICKET_ID = "TicketID";
    public static final String TBL_TRACKING_SYNC = "Sync";

    /**
     * Ten TEXT columns. Because of TEXT affinity, numbers written into Latitude, Longitude or the
     * date columns are stored as text and compared as strings, so "10.5" sorts before "9.2".
     */
    public static final String TBL_TRACKING_CREATE =
            CREATE_TABLE + TBL_TRACKING + " ( " +
                    TBL_TRACKING_ID + PRIMARY_KEY + COLUMN_SEPARATOR +
                    TBL_TRACKING_USERID + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_TRACKING_USER_NAME + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_TRACKING_LATITUDE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_TRACKING_LONGITUDE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_TRACKING_DATE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_TRACKING_DATE_TIME + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_TRACKING_ADDRESS + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_TRACKING_TICKET_ID + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_TRACKING_SYNC + DATATYPE_TEXT +
                    " )";


//    Driver History

    public static final String TBL_DRIVER_HISTORY = " Driver_Ticket_History";
    /**
     * The table name above starts with a space. After CREATE_TABLE that gives a double space,
     * which SQL ignores.
     */
    public static final String TBL_DRIVER_HISTORY_ID = "Id";
    public static final String TBL_DRIVER_HISTORY_MSU_NAME = "Msu_Name";
    public static final String TBL_DRIVER_HISTORY_MSU_ID = "Msu_Id";
    public static final String TBL_DRIVER_HISTORY_BREAKDOWNTIME = "Breakdown_Time";
    public static final String TBL_DRIVER_HISTORYCREATED_DATE = "Created_Date";
    public static final String TBL_DRIVER_HISTORY_ADDRESS = "Address";
    public static final String TBL_DRIVER_HISTORY_ISSUE = "Issue";
    public static final String TBL_DRIVER_HISTORY_CLIENT_NAME = "Client_Name";
    public static final String TBL_DRIVER_HISTORY_VECHICLE_NUMBER = "Vechicle_number";
    public static final String TBL_DRIVER_HISTORY_DEALER = "dealerId";
    public static final String TBL_DRIVER_HISTORY_MODEL = "model";
    public static final String TBL_DRIVER_HISTORY_ALTERNET_NUMBER = "altMobileNumber";
    public static final String TBL_DRIVER_HISTORY_STATE = "state";
    public static final String TBL_DRIVER_HISTORY_CITY = "city";
    public static final String TBL_DRIVER_HISTORY_COUNTRY = "country";
    public static final String TBL_DRIVER_HISTORY_DEALER_CODE = "dealerCode";
    public static final String TBL_DRIVER_HISTORY_STATUS = "tktStatus";
    public static final String TBL_DRIVER_HISTORY_LATITUDE = "lattitude";
    public static final String TBL_DRIVER_HISTORY_LONGITUDE = "longitude";
    public static final String TBL_DRIVER_HISTORY_VECHICLE_TYPE = "vehicleType";
    public static final String TBL_DRIVER_HISTORY_MOBILE_NUMBER = "Mobile_Number";
    public static final String TBL_DRIVER_HISTORY_DEALER_NAME = "DealerName";
    public static final String TBL_DRIVER_HISTORY_COUNT = "Count";

    /**
     * Twenty-three columns keyed by a TEXT Id. Breakdown_Time is the only DATETIME column. Count
     * is TEXT, so it orders as a string, with "10" before "9", unless a query casts it.
     */
    public static final String TBL_DRIVER_HISTORY_CREATE =
            CREATE_TABLE + TBL_DRIVER_HISTORY + " ( " +
                    TBL_DRIVER_HISTORY_ID + PRIMARY_KEY + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_MSU_NAME + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_MSU_ID + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_BREAKDOWNTIME + DATATYPE_DATE_TIME + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORYCREATED_DATE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_ADDRESS + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_ISSUE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_CLIENT_NAME + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_VECHICLE_NUMBER + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_DEALER + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_MODEL + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_ALTERNET_NUMBER + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_STATE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_CITY + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_COUNTRY + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_DEALER_CODE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_STATUS + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_LATITUDE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_LONGITUDE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_VECHICLE_TYPE + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_MOBILE_NUMBER + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_DEALER_NAME + DATATYPE_TEXT + COLUMN_SEPARATOR +
                    TBL_DRIVER_HISTORY_COUNT + DATATYPE_TEXT + " )";


//    Shortcut

    public static final String TBL_SHORTCUT = " Shortcut ";
    /**
     * This is the table's only column and also its key. Each distinct value can be stored once,
     * and inserting the same value again fails the unique constraint.
     */
    public static final String IS_INSTALL = "Is_Install";


    /**
     * Expands to "CREATE TABLE  Shortcut  ( Is_Install TEXT PRIMARY KEY NOT NULL  ) ". The extra
     * spaces come from the constants and do not change the statement.
     */
    public static final String TBL_SHORTCUT_CREATE = CREATE_TABLE + TBL_SHORTCUT + " ( " +
            IS_INSTALL + PRIMARY_KEY + " ) ";


    //    Travel History MSU
    public static final String TBL_TRAVEL_HISTORY_MSU = "Travel_History_MSU";
    /**
     * This Id is generated by SQLite, as in the image table, because the create string gives it
     * PRIMARY_KEY_AUTOINCREMENT.
     */
    public static final String TBL_TRAVEL_HISTORY_ID = "Id";
    public static final String TBL_TRAVEL_HISTORY_TICKET_ID = "Ticket_Id";
    public static final String TBL_TRAVEL_HISTORY_MSU_ID = "Msu_Id";
    public static final String TBL_TRAVEL_HISTORY_TIME = "Time";
    public static final String TBL_TRAVEL_HISTORY_DISTANCE = "Distnace";
    public static final String TBL_TRAVEL_HISTORY_MSU_NAME = "UserName";
    public static final String TBL_TRAVEL_HISTORY_LATITUDE = "Latitude";
    public static final String TBL_TRAVEL_HISTORY_LONGITUDE = "Longitude";


    /**
     * Eight columns in the order Id, Ticket_Id, Msu_Id, Time, the distance column, UserName,
     * Latitude, Longitude. All of them except Id are TEXT.
     */
    public static final String TBL_TRAVEL_HISTORY_CREATE = CREATE_TABLE + TBL_TRAVEL_HISTORY_MSU + " ( " +
            TBL_TRAVEL_HISTORY_ID + PRIMARY_KEY_AUTOINCREMENT + COLUMN_SEPARATOR +
            TBL_TRAVEL_HISTORY_TICKET_ID + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_TRAVEL_HISTORY_MSU_ID + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_TRAVEL_HISTORY_TIME + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_TRAVEL_HISTORY_DISTANCE + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_TRAVEL_HISTORY_MSU_NAME + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_TRAVEL_HISTORY_LATITUDE + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_TRAVEL_HISTORY_LONGITUDE + DATATYPE_TEXT + " )";


    //    My vechicle
    public static final String TBL_MY_VECHICLE = "My_Vechicle";
    /**
     * A TEXT key the caller supplies, unlike the generated Ids of the image and travel history
     * tables.
     */
    public static final String TBL_MY_VECHICLE_ID = "Id";
    public static final String TBL_MY_VECHICLE_NUMBER = "Vechicle_Number";
    public static final String TBL_MY_VECHICLE_MODEL = "Model";
    public static final String TBL_MY_VECHICLE_VIN_NUMBER = "VIN_Number";
    public static final String TBL_MY_VECHICLE_REGISTRATION_NUMBER = "Registration_Number";
    public static final String TBL_MY_VECHICLE_DATE_OF_SALE = "Date_Of_Sale";
    public static final String TBL_MY_VECHICLE_CREATE_DATE = "Date";
    public static final String TBL_MY_VECHICLE_CREATE_BY = "CreatedBy";
    public static final String TBL_MY_VECHICLE_UPLOAD = "Upload";

    /**
     * Nine columns, ending with Upload. Like every create string here, it closes with " )" and has
     * no separator after the final column, and a new column must keep that pattern.
     */
    public static final String TBL_MY_VECHICLE_CREATE = CREATE_TABLE + TBL_MY_VECHICLE + " ( " +
            TBL_MY_VECHICLE_ID + PRIMARY_KEY + COLUMN_SEPARATOR +
            TBL_MY_VECHICLE_NUMBER + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_MY_VECHICLE_MODEL + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_MY_VECHICLE_VIN_NUMBER + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_MY_VECHICLE_REGISTRATION_NUMBER + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_MY_VECHICLE_DATE_OF_SALE + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_MY_VECHICLE_CREATE_DATE + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_MY_VECHICLE_CREATE_BY + DATATYPE_TEXT + COLUMN_SEPARATOR +
            TBL_MY_VECHICLE_UPLOAD + DATATYPE_TEXT + " )";


}
