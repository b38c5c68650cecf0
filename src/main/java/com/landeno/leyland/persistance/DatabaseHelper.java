/*
 * Creates, upgrades and hands out the app's single SQLite database, using the schema strings
 * defined in DatabaseTables. getInstance keeps one shared helper. The open methods store a
 * connection from that helper in the static DatabaseQuery.sqLiteDatabase field, which other code
 * reads, and closeDatabaseConnection closes that same field. onCreate builds nine tables, and
 * onUpgrade drops those nine and then calls onCreate, so the two lists must name the same tables.
 */
package com.landeno.leyland.persistance;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared helper. The open methods fetch it through getInstance, so they use this instance even
     * when they are called on another DatabaseHelper.
     */
    private static DatabaseHelper databaseHelper = null;
    /**
     * The Context given on the first call is the one kept, and later calls ignore theirs. If the
     * constructor throws, the exception is dropped, the field stays null and null is returned.
     */
    public static DatabaseHelper getInstance(Context mContext) {
        try {
            if (databaseHelper == null) {
                databaseHelper = new DatabaseHelper(mContext);
            }
        } catch (Exception e) {

        }
        return databaseHelper;
    }

    public DatabaseHelper(Context context) {
        super(context, DatabaseTables.DB_NAME, null, DatabaseTables.DB_VERSION);
        Log.i("DataHelper ","DB Object Created");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements run in order. If one throws, the error is logged and thrown on, so the
        // creation is rolled back and runs again at the next open.
        try {
            // creation of tables
            db.execSQL(DatabaseTables.TBL_USER_CREATE);
            db.execSQL(DatabaseTables.CREATE_ACCEPTED_TICKETS_MSU_TABLE_QUERY);
            db.execSQL(DatabaseTables.CREATE_HISTORY_TICKETS_MSU_TABLE_QUERY);
            db.execSQL(DatabaseTables.TBL_IMAGE_CREATE);
            db.execSQL(DatabaseTables.TBL_TRACKING_CREATE);
            db.execSQL(DatabaseTables.TBL_DRIVER_HISTORY_CREATE);
            db.execSQL(DatabaseTables.TBL_SHORTCUT_CREATE);
            db.execSQL(DatabaseTables.TBL_TRAVEL_HISTORY_CREATE);
            db.execSQL(DatabaseTables.TBL_MY_VECHICLE_CREATE);
        } catch (Exception e) {
            Log.i("DataHelper ","DB Table Created Error "+e);
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // On any version change every table is dropped and rebuilt, so all stored rows are lost. A
        // table left out of this drop list would make onCreate's plain CREATE TABLE throw, because
        // that table would still exist.
        try {
            //Upgrading tables in DB
            db.execSQL((DatabaseTables.DROP_TABLE) + (DatabaseTables.TBL_USER));
            db.execSQL((DatabaseTables.DROP_TABLE) + (DatabaseTables.TICKET_TABLE_MSU));
            db.execSQL((DatabaseTables.DROP_TABLE) + (DatabaseTables.TICKET_HISTORY_TABLE_MSU));
            db.execSQL((DatabaseTables.DROP_TABLE) + (DatabaseTables.TBL_IMAGE));
            db.execSQL((DatabaseTables.DROP_TABLE) + (DatabaseTables.TBL_TRACKING));
            db.execSQL((DatabaseTables.DROP_TABLE) + (DatabaseTables.TBL_DRIVER_HISTORY));
            db.execSQL((DatabaseTables.DROP_TABLE) + (DatabaseTables.TBL_SHORTCUT));
            db.execSQL((DatabaseTables.DROP_TABLE) + (DatabaseTables.TBL_TRAVEL_HISTORY_MSU));
            db.execSQL((DatabaseTables.DROP_TABLE) + (DatabaseTables.TBL_MY_VECHICLE));
            onCreate(db);
        } catch (Exception e) {
            Log.i("DataHelper ","DB Updated Error "+e);
            throw e;
        }

    }

    //Opens a writable DB connection if none is open
    public void openDatabaseConnectionForInsert(Context mContext) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(mContext);
        // Reuses whatever connection is already open, so after openDatabaseConnectionForGet this
        // keeps that connection rather than asking for a new one.
        if ((DatabaseQuery.sqLiteDatabase == null) || !(DatabaseQuery.sqLiteDatabase.isOpen())) {
            DatabaseQuery.sqLiteDatabase = databaseHelper.getWritableDatabase();
        }
    }

    //Opens a readable DB connection if none is open
    public void openDatabaseConnectionForGet(Context mContext) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(mContext);
        if ((DatabaseQuery.sqLiteDatabase == null) || !(DatabaseQuery.sqLiteDatabase.isOpen())) {
            DatabaseQuery.sqLiteDatabase = databaseHelper.getReadableDatabase();
        }
    }

    //Closes the shared DB connection if it is open
    public void closeDatabaseConnection(Context mContext) {
        // After this, the next open call sees isOpen as false and fetches a fresh connection.
        if (DatabaseQuery.sqLiteDatabase != null && DatabaseQuery.sqLiteDatabase.isOpen()) {
            DatabaseQuery.sqLiteDatabase.close();
        }
    }
}
