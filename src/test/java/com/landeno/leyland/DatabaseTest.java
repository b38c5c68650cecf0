package com.landeno.leyland;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landeno.leyland.persistance.DatabaseHelper;
import com.landeno.leyland.persistance.DatabaseTables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void openingTheDatabaseCreatesEveryTable() {
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        Set<String> tables = new HashSet<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        for (String table : new String[]{DatabaseTables.TBL_USER, DatabaseTables.TICKET_TABLE_MSU, DatabaseTables.TICKET_HISTORY_TABLE_MSU,
                DatabaseTables.TBL_IMAGE, DatabaseTables.TBL_TRACKING, DatabaseTables.TBL_DRIVER_HISTORY, DatabaseTables.TBL_SHORTCUT,
                DatabaseTables.TBL_TRAVEL_HISTORY_MSU, DatabaseTables.TBL_MY_VECHICLE}) {
            assertTrue(table + " in " + tables, tables.contains(table.trim()));
        }
    }
}
