// Stand-in for com.google.firebase.firestore.DocumentReference, backed by FirebaseStore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {

    final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        // Completes at once from memory, unlike the library's server read.
        return Tasks.forResult(new DocumentSnapshot(FirebaseStore.get(path)));
    }
}
