// Stand-in for com.google.firebase.firestore.CollectionReference, backed by FirebaseStore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CollectionReference {

    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(path + "/" + FirebaseStore.trim(documentPath));
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        FirebaseStore.set(ref.path, FirebaseStore.toFields(data));
        // The task is already complete when returned; the library's completes only once the server
        // accepts the write.
        return Tasks.forResult(ref);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : FirebaseStore.list(path).entrySet()) {
            documents.add(new DocumentSnapshot(doc.getValue()));
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
