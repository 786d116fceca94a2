// Stand-in for com.google.firebase.database.DatabaseReference: the value at a path is the stored document's field tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseStore;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** Delivers the current value on the main thread, then again after every change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Runnable deliver = () -> listener.onDataChange(new DataSnapshot(FirebaseStore.get(path)));
        // Only a set of this exact path triggers it; the library also reports changes anywhere
        // beneath the path.
        FirebaseStore.watch(path, deliver);
        new Handler(Looper.getMainLooper()).post(deliver);
        return listener;
    }

    /** Delivers the current value once, on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(FirebaseStore.get(path))));
    }
}
