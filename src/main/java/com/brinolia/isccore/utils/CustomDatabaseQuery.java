/*
 * Loads every row of one table on a background thread and turns each row into a new instance of
 * the model object's class. onPreExecute, on the main thread, opens the shared database manager
 * and creates the parser. doInBackground then reads all rows, fills each new instance through
 * CursorParserUniversal and returns the list.
 */
package com.brinolia.isccore.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.brinolia.isccore.db.MyDBManager;

import java.util.ArrayList;

public class CustomDatabaseQuery extends AsyncTask<String, ArrayList, ArrayList> {

    private static final String TAG = "CustomDatabaseQuery";
    public MyDBManager mDb;
    public Context ct;
    public CursorParserUniversal cParse;
    public Object obj;

    public CustomDatabaseQuery(Context ct, Object obj) {
        this.ct = ct;
        this.obj = obj;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground, so the database is open by the time rows
        // are read.
        mDb = MyDBManager.getInstance(ct);
        mDb.open(ct);
        cParse = new CursorParserUniversal();
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        Cursor cur = null;
        ArrayList arrList = new ArrayList();

        // params[0] is the table name
        cur =mDb.getAllRows(params[0]);

        Utils.SystemOutPrintln("Total Rows : ",params[0]);
        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    System.out.println("Total Rows on onPreExecute class");
                    try {
                        // A fresh instance of the model class per row
                        Object row = Class.forName(obj.getClass().getCanonicalName(), false,
                                obj.getClass().getClassLoader()).newInstance();
                        row = cParse.parseCursor(cur, row);
                        arrList.add(row);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (cur.moveToNext());
            }
            // An empty table or a null cursor yields an empty list.
            cur.close();
        }
        return  arrList;
    }


    @Override
    protected void onPostExecute(ArrayList objects) {
        super.onPostExecute(objects);
    }

    public ArrayList<Object> executeOnExecutor(String[] params) {
        return new ArrayList<>();
    }
}
