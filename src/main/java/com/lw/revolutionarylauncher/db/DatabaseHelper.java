/*
 * Wraps a SQLiteOpenHelper around one database file holding the items table. open must be called
 * before getItems, because the database field stays null until then. close releases the helper's
 * connection.
 */
package com.lw.revolutionarylauncher.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The home items, kept in SQLite (table items, one row per slot position).
 */
public class DatabaseHelper {
    public static final String DATABASE_NAME = "revolutionary_launcher.db";
    public static final String TABLE_ITEMS = "items";

    private final OpenHelper openHelper;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        openHelper = new OpenHelper(context);
    }

    public void open() {
        // getWritableDatabase creates the file on first use and runs onCreate.
        database = openHelper.getWritableDatabase();
    }

    public void close() {
        openHelper.close();
    }

    /**
     * Every item ordered by slot position; an empty list when there are none.
     */
    public List<DataItem> getItems() {
        List<DataItem> items = new ArrayList<>();
        // Columns are read by index, so their order here must match the DataItem constructor
        // arguments.
        Cursor cursor = database.query(TABLE_ITEMS, new String[]{"position", "package_name", "activity_name", "label"},
                null, null, null, null, "position ASC");
        try {
            while (cursor.moveToNext()) {
                items.add(new DataItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            // Closing in finally keeps a failing read from leaking the cursor.
            cursor.close();
        }
        return items;
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // position is UNIQUE, so two rows cannot share a slot; inserting into a taken slot
            // fails with a constraint error.
            db.execSQL("CREATE TABLE " + TABLE_ITEMS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, position INTEGER UNIQUE, "
                    + "package_name TEXT, activity_name TEXT, label TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
