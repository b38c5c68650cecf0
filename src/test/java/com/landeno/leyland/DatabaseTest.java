/*
 * Checks the app's local SQLite store under Robolectric. Opening the helper's writable database
 * must create each table named in DatabaseTables. A user stored through DatabaseQuery must then be
 * found by phone, password and status. That login must also leave the stored dealer code where
 * AppUtils returns it.
 */
package com.landeno.leyland;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landeno.leyland.persistance.DatabaseHelper;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.persistance.DatabaseTables;
import com.landeno.leyland.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void openingTheDatabaseCreatesEveryTable() {
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        Set<String> tables = new HashSet<>();
        // sqlite_master lists every schema object, and filtering on type 'table' keeps only table
        // names. They go into a set so each expected name is a single lookup.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        for (String table : new String[]{DatabaseTables.TBL_USER, DatabaseTables.TICKET_TABLE_MSU, DatabaseTables.TICKET_HISTORY_TABLE_MSU,
                DatabaseTables.TBL_IMAGE, DatabaseTables.TBL_TRACKING, DatabaseTables.TBL_DRIVER_HISTORY, DatabaseTables.TBL_SHORTCUT,
                DatabaseTables.TBL_TRAVEL_HISTORY_MSU, DatabaseTables.TBL_MY_VECHICLE}) {
            // The expected name is trimmed before the lookup, so a constant with padding spaces
            // still matches the bare name SQLite stores. On failure the message prints the whole
            // set that was found.
            assertTrue(table + " in " + tables, tables.contains(table.trim()));
        }
    }

    @Test
    public void aStoredUserLogsInOfflineWithItsDealerCode() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The values used by the lookup and the dealer check below are the phone "9000000001", the
        // password "msu123", the status "active" and the dealer code "D7".
        DatabaseQuery.insertUserDetails(context, "Ravi", "9000000001", "msu123", "9000000001", "", "", "D7", "Road", "MSU", "active", "Chennai", "TN", "");
        assertTrue(DatabaseQuery.getUserDetails(context, "9000000001", "msu123", "active"));
        // A true result from getUserDetails is not enough. This also checks that the login put the
        // stored row's dealer code "D7" into AppUtils.
        assertEquals("D7", AppUtils.getDealerID());
    }
}
