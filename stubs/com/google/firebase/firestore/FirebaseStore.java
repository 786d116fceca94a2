// Stand-in for the Firebase backend: one in-memory store (document path -> fields) behind Firestore and the Realtime Database, seeded from firebase-seed.json.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseStore {

    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Map<String, List<Runnable>> WATCHERS = new LinkedHashMap<>();
    private static Map<String, Map<String, Object>> docs;

    private FirebaseStore() {
    }

    private static Map<String, Map<String, Object>> docs() {
        if (docs == null) {
            docs = new LinkedHashMap<>();
            File seed = new File(System.getProperty("firebase.seed", "stubs/firebase-seed.json"));
            if (seed.isFile()) {
                try (Reader reader = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
                    Map<String, Map<String, Object>> seeded = GSON.fromJson(reader, new TypeToken<Map<String, Map<String, Object>>>() {}.getType());
                    if (seeded != null) {
                        seeded.forEach((path, fields) -> docs.put(trim(path), fields));
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read Firebase seed " + seed, e);
                }
            }
        }
        return docs;
    }

    static String trim(String path) {
        return path.replaceAll("^/+|/+$", "");
    }

    /** Turns a POJO or map into the stored form: a field map whose numbers are Long or Double. */
    public static Map<String, Object> toFields(Object data) {
        // Gson reads every field by name and leaves out null ones; Firestore maps public getters
        // and fields and stores nulls.
        return GSON.fromJson(GSON.toJson(data), new TypeToken<Map<String, Object>>() {}.getType());
    }

    public static synchronized void set(String docPath, Map<String, Object> fields) {
        String path = trim(docPath);
        docs().put(path, toFields(fields));
        for (Runnable watcher : WATCHERS.getOrDefault(path, new ArrayList<>())) {
            new Handler(Looper.getMainLooper()).post(watcher);
        }
    }

    /** A copy of the document's fields, or null when there is no such document. */
    public static synchronized Map<String, Object> get(String docPath) {
        Map<String, Object> fields = docs().get(trim(docPath));
        return fields == null ? null : toFields(fields);
    }

    /** The documents directly inside a collection, by id. */
    public static synchronized Map<String, Map<String, Object>> list(String collectionPath) {
        String prefix = trim(collectionPath) + "/";
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        docs().forEach((path, fields) -> {
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                found.put(path.substring(prefix.length()), toFields(fields));
            }
        });
        return found;
    }

    /** Runs the watcher on the main thread each time the document at the path is set. */
    public static synchronized void watch(String docPath, Runnable watcher) {
        WATCHERS.computeIfAbsent(trim(docPath), k -> new ArrayList<>()).add(watcher);
    }

    /** Drops all writes and watchers; the seed is read again on next use. */
    public static synchronized void reset() {
        docs = null;
        WATCHERS.clear();
    }
}
