/*
 * Backend stand-in: the record store. Collections of JSON objects by name, loaded at start from
 * every seed/*.json on the class path (each file: {"Collection": [records...], ...}), and kept
 * as the app creates, changes and deletes records. Records are live: change a found record to
 * update it.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Store {
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private long lastId = 1000;

    Store() {
        try {
            URL seed = Store.class.getResource("/seed");
            if (seed == null) {
                return;
            }
            if ("jar".equals(seed.getProtocol())) {
                JarFile jar = ((JarURLConnection) seed.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith("seed/") && name.endsWith(".json")) {
                        load(Store.class.getResourceAsStream("/" + name));
                    }
                }
            } else {
                File[] files = new File(seed.toURI()).listFiles();
                for (File f : files) {
                    if (f.getName().endsWith(".json")) {
                        load(f.toURI().toURL().openStream());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed data", e);
        }
    }

    private void load(InputStream in) throws java.io.IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> c : seed.entrySet()) {
                for (JsonElement r : c.getValue().getAsJsonArray()) {
                    insert(c.getKey(), r.getAsJsonObject());
                }
            }
        }
    }

    /** All records of the collection, in insertion order (a copy of the list). */
    public synchronized List<JsonObject> all(String collection) {
        List<JsonObject> records = collections.get(collection);
        return records == null ? new ArrayList<JsonObject>() : new ArrayList<>(records);
    }

    /** The records whose field has this value (compared as text); a null value matches all. */
    public synchronized List<JsonObject> find(String collection, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : all(collection)) {
            if (value == null || (r.has(field) && !r.get(field).isJsonNull() && value.equals(r.get(field).getAsString()))) {
                found.add(r);
            }
        }
        return found;
    }

    /** The first record whose field has this value, or null. */
    public synchronized JsonObject get(String collection, String field, String value) {
        List<JsonObject> found = value == null ? new ArrayList<JsonObject>() : find(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JsonObject insert(String collection, JsonObject record) {
        List<JsonObject> records = collections.get(collection);
        if (records == null) {
            records = new ArrayList<>();
            collections.put(collection, records);
        }
        records.add(record);
        return record;
    }

    public synchronized boolean remove(String collection, JsonObject record) {
        List<JsonObject> records = collections.get(collection);
        return records != null && records.remove(record);
    }

    /** A new id, unique in this store, for a created record. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }
}
