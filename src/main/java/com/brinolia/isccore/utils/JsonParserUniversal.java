package com.brinolia.isccore.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Copies the values of a JSON object into an object's public fields, matching field names to JSON
 * keys ignoring case, as CursorParserUniversal does for cursor columns.
 */
public class JsonParserUniversal {

    private static final Object SKIP = new Object();

    /**
     * A null json returns obj unchanged. Each value is converted to its field's type: String fields
     * take any value as text, number and boolean fields take numbers, booleans or numeric text, a
     * nested object fills a new instance of the field's type, and an array fills a list of the
     * field's element type. JSON nulls and values that do not fit their field are skipped, so the
     * field keeps its default. Static and final fields are never written.
     */
    public Object parseJson(JSONObject json, Object obj) {
        if (json == null) {
            return obj;
        }
        Field[] fields = obj.getClass().getFields();
        for (Iterator<String> key = json.keys(); key.hasNext(); ) {
            final String k = key.next();
            for (Field f : fields) {
                if (!f.getName().equalsIgnoreCase(k)
                        || Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                try {
                    Object value = convert(json.get(k), f.getType(), f.getGenericType());
                    if (value != SKIP) {
                        f.set(obj, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    private Object convert(Object value, Class<?> type, Type genericType) throws Exception {
        if (value == null || value == JSONObject.NULL) {
            return SKIP;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString().trim());
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            return value.toString().equalsIgnoreCase("true") || value.toString().trim().equals("1");
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (value instanceof JSONObject && !type.isPrimitive() && !type.isInterface()) {
            return parseJson((JSONObject) value, type.getDeclaredConstructor().newInstance());
        }
        if (value instanceof JSONArray && type.isAssignableFrom(ArrayList.class)) {
            Class<?> elementClass = Object.class;
            if (genericType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    elementClass = (Class<?>) arg;
                }
            }
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int j = 0; j < array.length(); j++) {
                Object element = convert(array.get(j), elementClass, elementClass);
                if (element != SKIP) {
                    list.add(element);
                }
            }
            return list;
        }
        return SKIP;
    }
}
