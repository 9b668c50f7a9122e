package com.brinolia.isccore.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Reads the database that the OneSignal push library keeps for itself ("OneSignal.db", with its
 * table "notification": _id, android_notification_id, opened, title, message, full_data, ...).
 * The file is created and upgraded by the library only, so it is opened directly rather than
 * through a SQLiteOpenHelper of our own; until the library has made it, queries return null.
 */
public class MyDBManagerOneSignal {
    static MyDBManagerOneSignal sInstance;

    private static final String DATABASE_NAME = "OneSignal.db";

    public Context myContext;
    public SQLiteDatabase myDb;

    public MyDBManagerOneSignal(Context context) {
        myContext = context.getApplicationContext();
    }

    public static synchronized MyDBManagerOneSignal getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MyDBManagerOneSignal(context);
        }
        return sInstance;
    }

    /**
     * Opens the library's file when it exists and is not open yet. Returns this.
     */
    public MyDBManagerOneSignal open(Context context) {
        if (myDb == null || !myDb.isOpen()) {
            File file = myContext.getDatabasePath(DATABASE_NAME);
            if (file.exists()) {
                myDb = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            }
        }
        return this;
    }

    /**
     * The caller closes the cursor. Null while the library's database does not exist.
     */
    public Cursor getAllRows(String query) {
        open(myContext);
        if (myDb == null) {
            return null;
        }
        return myDb.rawQuery(query, null);
    }

    /**
     * Runs one statement; false when the database does not exist or the statement fails.
     */
    public boolean dbQuery(String query) {
        open(myContext);
        if (myDb == null) {
            return false;
        }
        try {
            myDb.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
