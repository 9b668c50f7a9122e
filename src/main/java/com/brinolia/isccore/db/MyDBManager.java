/*
 * Wraps one SQLite database through SQLiteOpenHelper and adds generic helpers that build SQL from
 * table and column names and use reflection to turn an entity's public fields into rows. One
 * shared instance comes from getInstance. Callers must call open, or otherwise get myDb set,
 * before querying, because nearly every method reads that shared handle directly. Most insert
 * helpers copy public String and int fields into ContentValues, rename one column through
 * replaceName and stamp CreatedOn with the current time. Most writes first check isTableExists,
 * which returns false while myDb is null or closed, and in that case they do nothing. Errors are
 * mostly caught, printed and turned into -1, 0 or false.
 */
package com.brinolia.isccore.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brinolia.isccore.utils.Constant;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyDBManager extends SQLiteOpenHelper {
    /**
     * Created by getInstance from the first Context it receives and then kept in this static
     * field.
     */
    static MyDBManager sInstance;


    private static final String TAG = "DATABASE";

    /**
     * Used by getDatabasePath, and by open when getAllRows reopens a closed handle.
     */
    public Context myContext;
    /**
     * Shared handle read by every query helper; it stays null until open, onCreate or
     * checkDataBase assigns it.
     */
    public SQLiteDatabase myDb;

    public MyDBManager(Context context) {
        // Database file name and schema version 9; a higher version makes SQLiteOpenHelper call
        // onUpgrade on an existing file.
        super(context, "iScoreDbNew.db", null, 9);
        myContext = context;
    }

    /**
     * Synchronized so that two threads can't each create an instance; after the first call the
     * context argument is ignored and the same instance is returned.
     */
    public static synchronized MyDBManager getInstance(Context context) {

        if (sInstance == null) {
            sInstance = new MyDBManager(context);
        }
        return sInstance;
    }


    public boolean isDbOpen() {
        // False when no handle has been obtained yet, otherwise the handle's own open state.
        if (myDb == null)
            return false;
        else
            return myDb.isOpen();
    }

    public MyDBManager open(Context context) throws SQLException {

        // getWritableDatabase creates the file and calls onCreate on first use, and the handle is
        // kept in myDb; returning this lets callers chain a query.
        myDb = this.getWritableDatabase();
        return this;
    }

    /**
     * Opens the file at getDatabasePath directly, outside SQLiteOpenHelper, only when there is no
     * open handle; returns false only when opening throws SQLiteException.
     */
    private boolean checkDataBase() {
        boolean dbExists = true;
        try {
            if ((myDb == null) || !(isDbOpen())) {
                myDb = SQLiteDatabase.openOrCreateDatabase(getDatabasePath("iScoreDbNew.db"), null);
            }

        } catch (SQLiteException e) {
            dbExists = false;
            e.printStackTrace();
        }
        return dbExists;
    }

    @Override
    public void close() {
        // Closes only the handle held in myDb, and only while it is open, so repeated calls do
        // nothing.
        if (myDb != null && myDb.isOpen())
            myDb.close();
    }

    public String getDatabasePath(String a) {

        // The path is the package code path with the name appended; missing parent directories are
        // created before it is returned.
        String filePath = myContext.getPackageCodePath() + File.separator + a;
        File f = new File(filePath);
        boolean bool = f.getParentFile().exists();

        if (!bool)
            f.getParentFile().mkdirs();

        // Logs the resolved path only when WARN logging is enabled for the DATABASE tag.
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, "getDatabasePath(" + a + ") = " + f.getAbsolutePath());
        }
        return f.getAbsolutePath();
    }

    /**
     * createTable will create table in database when any new entity will created
     *
     * @param tablenameandfield field names mapped to their column types
     * @param tablename         name of the table to create
     */

    public void createTable(HashMap<String, String> tablenameandfield, String tablename) {
        String createquery = "create table if not EXISTS " + tablename + " (";
        List<String> tablevalueslist;
        List<String> tablekeyslist;
        String tablevalues;
        String tableKey;
        // values() and keySet() of the same unmodified HashMap iterate in matching order, so index
        // i pairs each column name with its type; for example {Id=INTEGER, Name=TEXT} builds
        // columns like "Id INTEGER,Name TEXT" in the map's own order.
        tablevalueslist = new ArrayList<>(tablenameandfield.values());
        tablekeyslist = new ArrayList<>(tablenameandfield.keySet());

        for (int i = 0; i < tablekeyslist.size(); i++) {
            tableKey = tablekeyslist.get(i);
            tablevalues = tablevalueslist.get(i);

            createquery = createquery + tableKey + " " + tablevalues;
            // The comma goes only between entries, so the last column is followed directly by ")";
            // an empty map yields "name ()", which SQLite rejects.
            if (i < tablekeyslist.size() - 1) {
                createquery = createquery + ",";
            }
        }
        createquery = createquery + ")";

        // A failed statement is printed inside dbPreparedQuery and is not reported to the caller.
        dbPreparedQuery(createquery);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only keeps the handle; no tables are made here, they come later from createTable or
        // DBTables.
        myDb = db;
    }


    public boolean dbQuery(String query) {

        try {
            // \p{M} matches Unicode combining marks, so marks are stripped from the whole
            // statement, quoted values included, before it runs.
            String output = query.replaceAll("\\p{M}", "");
            myDb.execSQL(output);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one caused by a null myDb, is printed and reported as
            // false.
            return false;
        }
        return true;
    }


    public boolean shouldInclude(String fieldName) {
        // Matching ignores case, so "ISRIGHT" is excluded as well; every other name returns true.
        if (fieldName.equalsIgnoreCase("isRight") || fieldName.equalsIgnoreCase("selectedAns")) {
            return false;
        }
        return true;
    }

    public String replaceName(String temp) {
        // Only this field name, in any case, is renamed to StudentMCQTestHDRID; every other name
        // passes through unchanged.
        if (temp.equalsIgnoreCase("TempMCQTestHDRID")) {
            temp = "StudentMCQTestHDRID";
        }

        return temp;
    }

    /**
     * insertRow will put values in the fields in particular table
     *
     * @param entity passed entity with values
     * @param tableName       Pass the table name where data should be pass
     */


    public long insertRow(Object entity, String tableName) {
        long rowid = -1;
        try {

            // CreatedOn is written in local time as yyyy-MM-dd HH:mm:ss, for example a time of
            // 14:05:09 appears in that form.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (isTableExists(tableName)) {
                ContentValues values = new ContentValues();
                String canonicalName = entity.getClass().getCanonicalName();
                ClassLoader classLoader = entity.getClass().getClassLoader();
                // getFields returns only public fields, inherited ones included, and reflection
                // gives no guaranteed order; private fields are never written.
                Field[] fields = Class.forName(canonicalName, false, classLoader).getFields();
                for (Field field : fields) {
                    Class type = field.getType();
                    // CreatedOn is always overwritten with the current time, whatever the entity
                    // holds.
                    if (field.getName().equalsIgnoreCase("CreatedOn")) {

                        Date date = new Date();
                        String strDate = formatter.format(date);
                        String tmpname = replaceName(field.getName());
                        values.put(tmpname, strDate);
                    } else {

                        // Matches field types that a String can be assigned to, such as String or
                        // Object; a null value is stored as an empty string, not SQL NULL.
                        if (field.getType().isAssignableFrom(String.class)) {
                            if (field.get(entity) == null) {
                                values.put(replaceName(field.getName()), "");
                            } else {
                                values.put(replaceName(field.getName()), (String) field.get(entity));
                            }
                        }
                        // Primitive int fields equal to -1 are left out, so that column takes its
                        // default, while a value such as 5 is written as 5; long, boolean and
                        // other types are never written.
                        if (type == int.class && !field.get(entity).equals(-1)) {

                            values.put(replaceName(field.getName()), (Integer) field.get(entity));
                        }

                    }
                }
                // Returns the row id from SQLiteDatabase.insert, or -1 if SQLite rejects the row;
                // with a closed handle nothing is inserted and control falls through.
                if (myDb.isOpen()) {
                    return myDb.insert(tableName, null, values);
                }
            }

            // the class evaluator CCT count table is created here when missing, then the row is inserted
            if (tableName.equals(Constant.class_evaluater_cct_count)) {
                // Reached only when the first branch did not return; DBTables builds the table
                // through this manager, and the re-check below then repeats the same field copy.
                DBTables dbTables = new DBTables();
                dbTables.class_evaluater_cct_count(this);
                if (isTableExists(tableName)) {
                    ContentValues values = new ContentValues();
                    String canonicalName = entity.getClass().getCanonicalName();
                    ClassLoader classLoader = entity.getClass().getClassLoader();
                    Field[] fields = Class.forName(canonicalName, false, classLoader).getFields();
                    for (Field field : fields) {
                        Class type = field.getType();

                        if (field.getName().equalsIgnoreCase("CreatedOn")) {

                            Date date = new Date();
                            String strDate = formatter.format(date);
                            String tmpname = replaceName(field.getName());
                            values.put(tmpname, strDate);
                        } else {

                            if (field.getType().isAssignableFrom(String.class)) {
                                if (field.get(entity) == null) {
                                    values.put(replaceName(field.getName()), "");
                                } else {
                                    values.put(replaceName(field.getName()), (String) field.get(entity));
                                }
                            }
                            if (type == int.class && !field.get(entity).equals(-1)) {

                                values.put(replaceName(field.getName()), (Integer) field.get(entity));
                            }

                        }
                    }
                    if (myDb.isOpen()) {
                        rowid = myDb.insert(tableName, null, values);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        // Stays -1 when the table is missing and the name is not
        // Constant.class_evaluater_cct_count, or when the handle is closed.
        return rowid;
    }


    /**
     * Same field copy as insertRow, but CreatedOn is not stamped and a missing table is not
     * created; in that case -1 is returned.
     */
    public long insertWebRow(Object entity, String tableName) {
        long rowid = -1;
        try {

            if (isTableExists(tableName)) {
                ContentValues values = new ContentValues();
                String canonicalName = entity.getClass().getCanonicalName();
                ClassLoader classLoader = entity.getClass().getClassLoader();
                Field[] fields = Class.forName(canonicalName, false, classLoader).getFields();
                for (Field field : fields) {
                    Class type = field.getType();

                    if (field.getType().isAssignableFrom(String.class)) {
                        if (field.get(entity) == null) {
                            values.put(replaceName(field.getName()), "");
                        } else {
                            values.put(replaceName(field.getName()), (String) field.get(entity));


                        }
                    }
                    if (type == int.class && !field.get(entity).equals(-1)) {

                        values.put(replaceName(field.getName()), (Integer) field.get(entity));
                    }

                }

                // Reading fields[2] needs at least three public fields; with fewer, the index
                // exception is caught and -1 is returned.
                String sqlstmt = "Select * From " + tableName + " where " + fields[2].getName() + " = '" + fields[2].get(entity) + "'";

                Log.d(TAG, "insertWebRow: " + sqlstmt);
                // Nothing here checks for an existing row, so duplicates are refused only by the
                // table's own constraints, and insert then returns -1.
                rowid = myDb.insert(tableName, null, values);


            }

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return rowid;
    }

    /**
     * CheckIsDataAlreadyInDBorNot function check whick data is exist or not and return true if exist or return false if data not exist
     */
    public boolean CheckIsDataAlreadyInDBorNot(String TableName,
                                               String dbfield, String fieldValue) {
        // The value is bound as a ? argument while the table and column names are concatenated in;
        // the cursor is closed on both paths.
        Cursor cursor = myDb.rawQuery("Select * from " + TableName + " where "
                + dbfield + " = ?", new String[]{fieldValue});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * insertRowWithHelper inserts the public String and int fields of the entity into the table
     */
    public long insertRowWithHelper(Object entity, String tableName) {

        // Unlike insertRow, this does not check that the table exists; a missing table makes
        // insert fail and -1 is returned.
        long rowid = -1;
        try {


            ContentValues values = new ContentValues();
            String canonicalName = entity.getClass().getCanonicalName();
            ClassLoader classLoader = entity.getClass().getClassLoader();
            Field[] fields = Class.forName(canonicalName, false, classLoader).getFields();
            String sql = " insert into " + tableName + " (";
            for (Field field : fields) {
                if (field.getType().isAssignableFrom(String.class)) {
                    sql = sql + field.getName() + ",";

                } else if (field.getType() == int.class) {
                    sql = sql + field.getName() + ",";
                }

            }
            sql = sql.substring(0, sql.length() - 1);

            sql = sql + ") VALUES (";

            for (int i = 0; i < fields.length; i++) {
                sql = sql + "?,";
            }
            sql = sql.substring(0, sql.length() - 1);


            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Values follow insertRow's rules: CreatedOn is stamped, null strings become empty
            // strings, and int fields equal to -1 are omitted.
            for (Field field : fields) {
                Class type = field.getType();
                if (field.getName().equalsIgnoreCase("CreatedOn")) {

                    Date date = new Date();
                    String strDate = formatter.format(date);
                    String tmpname = replaceName(field.getName());
                    values.put(tmpname, strDate);
                } else {

                    if (field.getType().isAssignableFrom(String.class)) {
                        if (field.get(entity) == null) {
                            values.put(replaceName(field.getName()), "");
                        } else {
                            values.put(replaceName(field.getName()), (String) field.get(entity));
                        }
                    }
                    if (type == int.class && !field.get(entity).equals(-1)) {

                        values.put(replaceName(field.getName()), (Integer) field.get(entity));
                    }

                }
            }
            // Row id of the new row, or -1 if SQLite rejects it.
            rowid = myDb.insert(tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return rowid;
    }

    /**
     * Copies field names as they are, without replaceName or the CreatedOn stamp, and returns
     * nothing, so errors are only printed.
     */
    public void insertTempRow(Object entity, String tableName) {
        try {
            if (isTableExists(tableName)) {


                ContentValues values = new ContentValues();
                String canonicalName = entity.getClass().getCanonicalName();
                ClassLoader classLoader = entity.getClass().getClassLoader();
                Field[] fields = Class.forName(canonicalName, false, classLoader).getFields();
                for (Field field : fields) {

                    if (field.getType().isAssignableFrom(String.class)) {
                        // A null String is put as null, giving SQL NULL, unlike insertRow's empty
                        // string.
                        values.put(field.getName(), (String) field.get(entity));
                    }
                    // Matches boxed Integer fields, not primitive int; an Integer at -1 is
                    // omitted, and a null one throws inside equals, which ends the whole insert in
                    // the catch.
                    if (field.getType().isAssignableFrom(Integer.class)) {
                        if (!field.get(entity).equals(-1)) {
                            values.put(field.getName(), (Integer) field.get(entity));
                        }
                    }

                }
                myDb.insert(tableName, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * whereClause is used verbatim with no bound arguments; a null clause updates every row of the
     * table.
     */
    public void updateRow(Object entity, String tableName, String whereClause) {
        try {
            if (isTableExists(tableName)) {


                ContentValues values = new ContentValues();
                String canonicalName = entity.getClass().getCanonicalName();
                ClassLoader classLoader = entity.getClass().getClassLoader();
                Field[] fields = Class.forName(canonicalName, false, classLoader).getFields();
                for (Field field : fields) {

                    if (field.getType().isAssignableFrom(String.class)) {
                        values.put(field.getName(), (String) field.get(entity));
                    }
                    if (field.getType().isAssignableFrom(Integer.class)) {
                        // Integer fields are written even when they are null or -1, unlike in the
                        // insert helpers; primitive int fields are not matched.
                        values.put(field.getName(), (Integer) field.get(entity));
                    }

                }
                myDb.update(tableName, values, whereClause, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * the function emptyTable empty table if table exists in device
     *
     * @param tableName
     */
    public void emptyTable(String tableName) {
        Log.d(TAG, "emptyTable:" + tableName + "--> " + isTableExists(tableName));
        if (isTableExists(tableName)) {
            // A null where clause deletes every row but keeps the table and its schema.
            myDb.delete(tableName, null, null);
        }
    }

    /**
     * the function removeTable deletes all rows of the table if table is present
     *
     * @param tableName
     */
    public void removeTable(String tableName) {
        if (isTableExists(tableName)) {
            // Same result as emptyTable but run through execSQL, so no count of deleted rows comes
            // back.
            String sql = "DELETE FROM " + tableName;
            myDb.execSQL(sql);

        }
    }


    /**
     * function executes the given SQL statement
     *
     * @param field     SQL statement to execute
     * @return return false if any error occurs
     */
    public boolean dbPreparedQuery(String field) {
        try {
            // Unlike dbQuery, combining marks are kept and only SQLException is caught.
            myDb.execSQL(field);

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


    private boolean checkForTableExists(SQLiteDatabase db, String tableName) {
        // Looks the name up in sqlite_master through the db passed in rather than myDb, with the
        // name bound as an argument.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName});
        if (c.getCount() > 0) return true;
        c.close();
        return false;
    }

    private boolean fieldExists(String field) {
        // The argument is run as a complete query; the method returns true when it yields at least
        // one row.
        Cursor c = myDb.rawQuery(field, null);
        if (c != null && c.moveToFirst()) {
            c.close();
            //field is exists
            return true;
        }
        c.close();
        return false;
    }

    public Cursor getAllRows(String query) {

        // Reopens only when a handle exists but is closed; the caller owns the returned cursor and
        // must close it.
        if (myDb != null && !myDb.isOpen()) {
            open(myContext);
        }
        return myDb.rawQuery(query, null);
    }

    public int getLastRecordID(String table, String colname) {
        int id = -1;

        // Sorting descending and taking one row gives the column's largest value, read as an int;
        // for example ids 3, 7 and 5 give 7, and an empty table gives -1.
        String countQuery = "SELECT  " + colname + " FROM " + table + "  ORDER BY " + colname + " DESC Limit 1";
        Cursor cursor = myDb.rawQuery(countQuery, null);
        if (cursor != null && cursor.moveToNext()) {
            id = cursor.getInt(0);

            cursor.close();
        } else {

            cursor.close();
        }
        return id;
    }

    public int getLastRecordIDForRequest(String table, String colname) {
        int id = -1;

        String countQuery = "SELECT  " + colname + " FROM " + table + "  ORDER BY " + colname + " DESC Limit 1";
        Log.d(TAG, "getLastRecordIDForRequest: "+isTableExists(table));
        // The existence guard returns -1 for a missing table or a closed handle, where
        // getLastRecordID would let rawQuery throw.
        if(isTableExists(table)){
            Log.d(TAG, "getLastRecordIDForRequest: "+countQuery);
        Cursor cursor = myDb.rawQuery(countQuery, null);
        if (cursor != null && cursor.moveToNext()) {
            id = cursor.getInt(0);
            cursor.close();
        } else {
            Log.d(TAG, "getLastRecordIDForRequest: else ");
            if (cursor != null)
                cursor.close();
        }
            return id;

    }else {
            return id;
        }
    }

    public int getTotalUsingJoinQuery(String query) {
        int id = -1;
        Cursor cursor = myDb.rawQuery(query, null);
        // Reads the first column of the first row as an int; for example a COUNT(*) query yielding
        // 12 returns 12, and a query with no rows returns -1.
        if (cursor != null && cursor.moveToNext()) {
            id = cursor.getInt(0);
            cursor.close();
        } else {
            if (cursor != null)
                cursor.close();
        }
        return id;
    }

    public int getAllRecordsUsingQuery(String query) {
        try {

            Cursor c = myDb.rawQuery(query, null);
            // The row count is the result; -1 is returned only if the query throws.
            int size = c.getCount();
            c.close();
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    public int getAllReports(String query) {
        try {

            Cursor c = myDb.rawQuery(query, null);
            // Same count as getAllRecordsUsingQuery, but an error returns 0 instead of -1.
            int size = c.getCount();
            c.close();
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getAllRecords(String table) {
        // A missing table or closed handle returns 0, so 0 does not tell an empty table from an
        // absent one.
        if (isTableExists(table)) {
            String countQuery = "SELECT  * FROM " + table;
            Cursor c = myDb.rawQuery(countQuery, null);
            int size = c.getCount();
            c.close();
            return size;
        } else {
            return 0;
        }
    }
    public int getTableCount(String tableName){
        String countQuery = "select * from "+tableName;
        // No existence check, so a missing table makes rawQuery throw to the caller.
        Cursor cursor = myDb.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public boolean isTableExists(String tableName)
    {
        if (tableName == null || myDb == null || !myDb.isOpen())
        {
            return false;
        }
        // The name is bound as an argument and compared exactly; only entries of type "table"
        // count, so views and indexes don't.
        Cursor cursor = myDb.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", tableName});
        if (!cursor.moveToFirst())
        {
            cursor.close();
            return false;
        }
        Log.d(TAG, "isTableExists: "+tableName);
        // COUNT(*) always yields one row, so the count is read from its value
        int count = cursor.getInt(0);
        Log.d(TAG, "isTableExists: "+count);
        cursor.close();
        return count > 0;
    }

    /**
     * Empty, so moving to a higher version number leaves existing tables and data unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }
}
