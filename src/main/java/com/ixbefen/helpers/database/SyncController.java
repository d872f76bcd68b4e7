/*
 * Drops and recreates the SyncController table, five text columns keyed by SyncControllerId, on
 * the handle passed to the constructor, deleting every row it held.
 */
package com.ixbefen.helpers.database;

import android.database.sqlite.SQLiteDatabase;

public class SyncController {

    SQLiteDatabase TheDB;
    public SyncController(SQLiteDatabase db) {
        TheDB = db;
    }

    public void ClearSyncController()
    {
        // Any failure in the drop or create is passed on to the caller.
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS SyncController");
            TheDB.execSQL("CREATE TABLE SyncController(" +
                    "SyncControllerId VARCHAR(200) PRIMARY KEY, " +
                    "TableName VARCHAR(200)," +
                    "ActionDescription VARCHAR(200)," +
                    "DateAdded VARCHAR(200)," +
                    "PrimaryKey VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {
            // The original exception is kept as the cause, so its message and stack trace survive
            // the wrap.
            throw new RuntimeException(e);
        }
    }
}
