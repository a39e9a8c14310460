/*
 * Stand-in for com.google.firebase.database.DataSnapshot of the Firebase Realtime Database SDK: an
 * immutable copy of one node of the stand-in database's JSON tree. Children come in the SDK's key
 * order (integer keys first, numerically, then the others as strings). getValue() gives a Map, a
 * List (for nodes keyed 0..n-1), Long, Double, String or Boolean; getValue(Class) converts like the
 * SDK does (Long/Integer/Double from numbers, String and Boolean only from their own types, a
 * DatabaseException otherwise; other classes are read field by field from the JSON object).
 */
package com.google.firebase.database;

import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    /** The node as stored in the tree (Maps for nodes with children), or null. */
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        Object child = node;
        String childKey = key;
        for (String segment : FirebaseDatabase.splitPath(new ArrayList<String>(), path)) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(segment) : null;
            childKey = segment;
        }
        return new DataSnapshot(childKey, child);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            List<String> keys = new ArrayList<>();
            for (Object childKey : ((Map<?, ?>) node).keySet()) keys.add((String) childKey);
            Collections.sort(keys, KEY_ORDER);
            for (String childKey : keys) children.add(new DataSnapshot(childKey, ((Map<?, ?>) node).get(childKey)));
        }
        return children;
    }

    public Object getValue() {
        return FirebaseDatabase.toPlain(node);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        Object value = getValue();
        if (value == null) return null;
        if (valueType == Object.class) return (T) value;
        if (valueType == String.class) {
            if (value instanceof String) return (T) value;
        } else if (valueType == Boolean.class || valueType == boolean.class) {
            if (value instanceof Boolean) return (T) value;
        } else if (valueType == Long.class || valueType == long.class) {
            if (value instanceof Number) return (T) Long.valueOf(((Number) value).longValue());
        } else if (valueType == Integer.class || valueType == int.class) {
            if (value instanceof Long && (Long) value == ((Long) value).intValue()) {
                return (T) Integer.valueOf(((Long) value).intValue());
            }
            if (value instanceof Double) return (T) Integer.valueOf(((Double) value).intValue());
        } else if (valueType == Double.class || valueType == double.class) {
            if (value instanceof Number) return (T) Double.valueOf(((Number) value).doubleValue());
        } else if (valueType.isInstance(value)) {
            return (T) value;
        } else if (value instanceof Map) {
            try {
                // Gson fills the class's fields directly and needs no no-argument constructor,
                // unlike the SDK's class mapper, which goes through getters, setters and
                // @PropertyName and needs that constructor.
                return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), valueType);
            } catch (JsonParseException e) {
                throw new DatabaseException("Failed to convert value to " + valueType.getName() + ": " + e.getMessage());
            }
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + valueType.getSimpleName());
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }

    /** The SDK's key order: keys that are 32-bit integers first, by value, then the rest. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer intA = asInt(a);
            Integer intB = asInt(b);
            if (intA != null && intB != null) return intA.compareTo(intB);
            if (intA != null) return -1;
            if (intB != null) return 1;
            return a.compareTo(b);
        }

        private Integer asInt(String key) {
            try {
                Integer value = Integer.valueOf(key);
                return value.toString().equals(key) ? value : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
    };
}
