/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase of the Firebase Realtime Database SDK,
 * which this build can't use. It holds the whole database as one JSON tree in memory (maps with
 * String keys, Long for whole numbers, Double, String, Boolean), with no network. The tree is read
 * from the JSON file that the system property "firebase.database.file" names and written back to it
 * after each write; without the property the tree starts empty and nothing is saved. There is one
 * instance per database URL (and file), like the real getInstance(url).
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    /** The system property naming the JSON file that holds the database. */
    static final String FILE_PROPERTY = "firebase.database.file";

    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final File file;
    /** The root node: a Map, a primitive, or null for an empty database. */
    private Object root;

    private FirebaseDatabase(File file) {
        this.file = file;
        this.root = file != null && file.isFile() ? load(file) : null;
    }

    /**
     * The database at the given URL. The file is looked up when the instance is created; a changed
     * setting gives a new instance read from the new file.
     */
    public static synchronized FirebaseDatabase getInstance(String url) {
        // The URL serves only as part of the instance key and is never checked or contacted,
        // unlike the SDK, which connects to it and rejects a malformed URL.
        String path = System.getProperty(FILE_PROPERTY);
        String instanceKey = url + "\n" + path;
        FirebaseDatabase instance = INSTANCES.get(instanceKey);
        if (instance == null) {
            instance = new FirebaseDatabase(path == null || path.isEmpty() ? null : new File(path));
            INSTANCES.put(instanceKey, instance);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, splitPath(new ArrayList<String>(), path));
    }

    /**
     * Empty segments are dropped, so "/a//b/" gives [a, b]; no segment is checked for the
     * characters the SDK forbids in keys.
     */
    static List<String> splitPath(List<String> parent, String path) {
        List<String> segments = new ArrayList<>(parent);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return segments;
    }

    /** A deep copy of the node at the path, or null when nothing is stored there. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(segment);
        }
        return copy(node);
    }

    /**
     * Replaces the node at the path with the value (null removes it, and parents left empty go
     * too), then saves the file.
     */
    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) throws IOException {
        Object tree = toTree(value);
        if (path.isEmpty()) {
            root = tree;
        } else {
            if (!(root instanceof Map)) root = new LinkedHashMap<String, Object>();
            List<Map<String, Object>> parents = new ArrayList<>();
            Map<String, Object> node = (Map<String, Object>) root;
            for (String segment : path.subList(0, path.size() - 1)) {
                parents.add(node);
                Object next = node.get(segment);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(segment, next);
                }
                node = (Map<String, Object>) next;
            }
            parents.add(node);
            String last = path.get(path.size() - 1);
            if (tree == null) node.remove(last); else node.put(last, tree);
            // A node without children does not exist in the realtime database
            for (int i = parents.size() - 1; i > 0; i--) {
                if (parents.get(i).isEmpty()) parents.get(i - 1).remove(path.get(i - 1));
            }
            if (((Map<String, Object>) root).isEmpty()) root = null;
        }
        save();
    }

    private void save() throws IOException {
        if (file == null) return;
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            Object plain = toPlain(root);
            GSON.toJson(plain == null ? new LinkedHashMap<String, Object>() : plain, writer);
        }
    }

    private static Object load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return fromJson(JsonParser.parseReader(reader));
        } catch (IOException e) {
            throw new DatabaseException("Cannot read " + file + ": " + e.getMessage());
        }
    }

    /** JSON to tree: arrays become maps keyed "0", "1", ..., nulls and empty nodes are dropped. */
    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isNumber()) return normalizeNumber(primitive.getAsBigDecimal());
            return primitive.getAsString();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) putChild(map, String.valueOf(i), fromJson(array.get(i)));
        } else {
            JsonObject object = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                putChild(map, entry.getKey(), fromJson(entry.getValue()));
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** A value given to setValue as a tree: numbers as Long or Double, lists as maps by index. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) return normalizeNumber(new BigDecimal(value.toString()));
        if (value instanceof Character || value instanceof Enum) return value.toString();
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(map, String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
        } else if (value instanceof Iterable || value instanceof Object[]) {
            Iterable<?> items = value instanceof Iterable ? (Iterable<?>) value : Arrays.asList((Object[]) value);
            int i = 0;
            for (Object item : items) putChild(map, String.valueOf(i++), toTree(item));
        } else {
            // Any other object is written field by field, as a JSON object
            return fromJson(GSON.toJsonTree(value));
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object child) {
        if (child != null) map.put(key, child);
    }

    private static Object normalizeNumber(BigDecimal number) {
        try {
            return number.longValueExact();
        } catch (ArithmeticException notAWholeLong) {
            return number.doubleValue();
        }
    }

    /** The tree as the SDK hands values out: maps, and lists for nodes keyed 0..n-1. */
    static Object toPlain(Object node) {
        // Only keys exactly "0".."n-1" become a list here; the SDK also returns a list, with nulls
        // in the gaps, when more than half of the indices up to the largest key are present.
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        boolean isList = true;
        for (int i = 0; i < map.size() && isList; i++) isList = map.containsKey(String.valueOf(i));
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) list.add(toPlain(map.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> plain = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) plain.put((String) entry.getKey(), toPlain(entry.getValue()));
        return plain;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) copy.put((String) entry.getKey(), copy(entry.getValue()));
        return copy;
    }
}
