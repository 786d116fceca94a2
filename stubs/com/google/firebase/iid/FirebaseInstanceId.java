/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid), which gets its token from
 * Google's servers through Google Play services: here the push token is made once per install, at
 * the first lookup, and kept in the app's private preferences.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.Base64;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences store = FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("stand-in-instance-id", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            byte[] random = new byte[48];
            new SecureRandom().nextBytes(random);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(random);
            store.edit().putString("token", token).commit();
        }
        final String kept = token;
        // The task is already complete when returned, whereas the task from firebase-iid completes
        // later, after a server round trip.
        return Tasks.forResult(() -> kept);
    }
}
