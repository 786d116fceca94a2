// Stand-in for com.google.firebase.firestore.DocumentSnapshot: the fields of one stored document (null when it does not exist).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> fields;

    DocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public Object get(String field) {
        // Top-level key only; the library reads "a.b" as field b inside map a.
        return fields == null ? null : fields.get(field);
    }

    public <T> T toObject(Class<T> valueType) {
        return fields == null ? null : FirebaseStore.GSON.fromJson(FirebaseStore.GSON.toJsonTree(fields), valueType);
    }
}
