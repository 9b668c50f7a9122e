/*
 * Fills a model object's public fields by reflection, from one database cursor row or from a JSON
 * object, matching field names to column names or JSON keys without regard to case. parseCursor
 * stores ints into int fields and strings into every other field. parseJson copies integers,
 * strings, booleans, integer arrays and nested objects, chosen by the JSON value's runtime type.
 * Both return the same object they were given, or null after most failures.
 */
package com.brinolia.isccore.utils;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CursorParserUniversal {

    /**
     * Reads only the row the cursor is currently on, so the caller positions it first. For each
     * column every public field, inherited ones included, is checked by name, so two fields
     * differing only in case would both be set.
     */
    public Object parseCursor(Cursor cursor, Object obj) {

        for (int j = 0; j < cursor.getColumnCount(); j++) {
            try {
                Field[] fields =
                        Class.forName(obj.getClass().getCanonicalName(), false, obj.getClass().getClassLoader()).getFields();
                String s = cursor.getColumnName(j);

                // Public fields are matched to columns by name, ignoring case
                for (Field f : fields) {
                    // Int fields get getInt; every other field type gets getString, so a public
                    // long, boolean or object field named like a column makes set throw and the
                    // whole call return null.
                    if (f.getType() == int.class) {
                        if (f.getName().equalsIgnoreCase(s)) {
                            // A stored -1 leaves the int field at its current value; for example a
                            // column age holding -1 keeps age at 0 on a fresh object.
                            if(cursor.getInt(j)!=-1){
                                f.set(obj, cursor.getInt(j));
                            }
                        }
                    } else {
                        if (f.getName().equalsIgnoreCase(s)) {
                            f.set(obj, cursor.getString(j));
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // One failed column discards the whole row: the caller gets null, not a partly
                // filled object.
                return null;
            }
        }
        return obj;
    }

    /**
     * A null json returns obj untouched. Values whose runtime type matches no branch, such as a
     * Double, a Long or JSONObject.NULL, are skipped and leave the field as it was.
     */
    public Object parseJson(JSONObject json, Object obj) {
        if (json != null) {
            try {
                for (Iterator<String> key = json.keys(); key.hasNext(); ) {
                    final String k = key.next();

                    try {
                        Field[] fields = Class.forName(obj.getClass().getCanonicalName(), false, obj.getClass().getClassLoader()).getFields();

                        if (json.get(k) instanceof Integer) {
                            for (Field f : fields) {
                                if (f.getName().equalsIgnoreCase(k)) {
                                    if (json.get(k) != null)
                                        f.set(obj, json.getInt(k));
                                    else
                                        f.set(obj, 0);
                                }
                            }
                        } else if (json.get(k) instanceof String) {
                            for (Field f : fields) {
                                if (f.getName().equalsIgnoreCase(k)) {
                                    try {
                                        // A type mismatch on a string field is printed and
                                        // skipped, unlike the other branches, where any failure
                                        // makes the method return null.
                                        f.set(obj, json.getString(k));
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (json.get(k) instanceof Boolean) {
                            for (Field f : fields) {
                                if (f.getName().equalsIgnoreCase(k)) {
                                    f.set(obj, json.getBoolean(k));

                                }
                            }
                        } else if (json.get(k) instanceof JSONArray) {
                            JSONArray array = json.getJSONArray(k);
                            // Only a non-empty array whose first element is an Integer is copied,
                            // into a new ArrayList<Integer>; empty arrays and arrays of other
                            // element types leave the field unchanged, and a later element that
                            // getInt cannot convert makes the method return null.
                            if (array.length() > 0) {
                                if (array.get(0) instanceof Integer) {
                                    ArrayList<Integer> intArry = new ArrayList<Integer>();
                                    for (int j = 0; j < array.length(); j++) {
                                        intArry.add(array.getInt(j));
                                    }
                                    for (Field f : fields) {
                                        if (f.getName().equalsIgnoreCase(k)) {
                                            f.set(obj, intArry);
                                        }
                                    }
                                }
                            }
                        } else if (json.get(k) instanceof JSONObject) {
                            for (Field f : fields) {
                                if (f.getName().equalsIgnoreCase(k)) {
                                    f.set(obj, parseJson(json.getJSONObject(k), k));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return obj;
    }
}
