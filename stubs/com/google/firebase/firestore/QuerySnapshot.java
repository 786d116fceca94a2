// Stand-in for com.google.firebase.firestore.QuerySnapshot: the documents of one collection read.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the SDK's getDocuments, size, isEmpty and iteration.
 */
public class QuerySnapshot {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public <T> List<T> toObjects(Class<T> valueType) {
        List<T> objects = new ArrayList<>();
        for (DocumentSnapshot document : documents) {
            objects.add(document.toObject(valueType));
        }
        return objects;
    }
}
