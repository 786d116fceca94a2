// Stand-in for com.google.firebase.firestore.FirebaseFirestore, backed by FirebaseStore.
package com.google.firebase.firestore;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        // Needs no FirebaseApp here, unlike the library's getInstance.
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(FirebaseStore.trim(collectionPath));
    }
}
