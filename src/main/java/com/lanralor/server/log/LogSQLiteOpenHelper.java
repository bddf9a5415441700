/*
 * Creates GDLog.db at version 1 with its single logInfo table. The column names come from
 * LogLocalDatabaseHelper, so the writer and the reader agree.
 */
package com.lanralor.server.log;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local log store: table logInfo (id, guid, data), read by column index in
 * LogLocalDatabaseHelper.
 */
public class LogSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "GDLog.db";
    private static final int DB_VERSION = 1;

    public LogSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising in insertion order and never reuses them, even after
        // deletes.
        db.execSQL("create table if not exists logInfo (id integer primary key autoincrement, "
                + LogLocalDatabaseHelper.DB_KEY_GUID + " text, " + LogLocalDatabaseHelper.DB_KEY_DATA + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
