/*
 * Runs two remote go/no-go checks on the service screen: one before cancelling a service and one
 * before switching a service to another product. Both show the loading view, choose the production
 * or debug config document from the app's debuggable flag, and read it from Firestore. In the
 * callback they hide the loading view and either continue or show the document's title and message
 * in a dialog. Each check continues when the read fails or the document does not exist, so it
 * blocks only when the document exists and its flag is false.
 */
package consumer.app.co.za.rain.controllers;

import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.ServiceDetailActivity;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.helpers.migrationHelper.MigrationHelper;
import consumer.app.co.za.rain.models.service.CancellationCheck;
import consumer.app.co.za.rain.models.service.MigrationsCheck;

import org.json.JSONObject;

public class ServiceDetailController {


    /**
     * numberToMigrate is used only as the argument to cancelService.
     */
    public static void cancellationCheck(FirebaseFirestore db, ServiceDetailActivity mContext, String numberToMigrate) {

        mContext.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);

        // A debuggable build gives a nonzero value and reads the debug cancellation config; a
        // release build gives 0 and reads the production one.
        int isDebug = mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;

        String collection;
        String documentId;

        if ((isDebug == 0)) {
            collection = "configs-prod/functions/cancelations";
            documentId = "fmpTmiRnKZjnAWPAG3o8";
        } else {
            collection = "configs-debug/functions/cancelations";
            documentId = "Mn0JVeKNVZEQNMoK3Ok1";
        }

        DocumentReference docIdRef = db.collection(collection).document(documentId);

        docIdRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                mContext.findViewById(R.id.loadingView).setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    Log.d("", "");

                    if(task != null && task.getResult() != null && task.getResult().exists()) {
                        CancellationCheck cancellationCheck = task.getResult().toObject(CancellationCheck.class);

                        // canCancel false stops the cancellation and shows the stored title and
                        // message instead.
                        if (cancellationCheck.canCancel) {
                            mContext.cancelService(numberToMigrate);
                        } else {
                            DialogsHelper.showGeneralMessageDialog(mContext, cancellationCheck.title, cancellationCheck.message);
                        }
                    } else {
                        // A missing document is treated as permission, the same as a failed read
                        // below.
                        mContext.cancelService(numberToMigrate);
                    }
                } else {
                    mContext.cancelService(numberToMigrate);
                }
            }
        });
    }


    /**
     * All arguments from encryptedPreferences onward are forwarded unchanged to
     * MigrationHelper.StartMigrationFlow on each path that allows the switch, so their meaning is
     * defined there.
     */
    public static void migrationCheck(FirebaseFirestore db, ServiceDetailActivity mContext, String numberToMigrate, EncryptedPreferences encryptedPreferences,String productToMigrateServiceId, Button balance, JSONObject fromProduct, JSONObject productToSwitchTo, FirebaseAnalytics mFirebaseAnalytics, String switchWhen, boolean switchWithPayment, boolean hasHBU) {

        mContext.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);

        int isDebug = mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;

        String collection;
        String documentId;

        if ((isDebug == 0)) {
            collection = "configs-prod/functions/migrations";
            documentId = "v4Bgb5LW2zWcMhJ7GDjh";
        } else {
            collection = "configs-debug/functions/migrations";
            documentId = "div4V5gWCnXno87FO5wh";
        }

        DocumentReference docIdRef = db.collection(collection).document(documentId);

        // The callback can run after this method has returned. The button and JSON objects it
        // captures are the ones handed to the migration flow at that later time.
        docIdRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                mContext.findViewById(R.id.loadingView).setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    Log.d("", "");

                    if(task != null && task.getResult() != null && task.getResult().exists()) {
                        MigrationsCheck migrationsCheck = task.getResult().toObject(MigrationsCheck.class);

                        // canMigrate true starts the migration flow. False shows the document's
                        // title and message, and the flow is not started.
                        if (migrationsCheck.canMigrate) {
                            MigrationHelper.StartMigrationFlow(mContext, encryptedPreferences, productToMigrateServiceId, balance, fromProduct, productToSwitchTo, mFirebaseAnalytics, switchWhen, switchWithPayment, hasHBU);
                        } else {
                            DialogsHelper.showGeneralMessageDialog(mContext, migrationsCheck.title, migrationsCheck.message);
                        }
                    } else {
                        MigrationHelper.StartMigrationFlow(mContext, encryptedPreferences, productToMigrateServiceId, balance, fromProduct, productToSwitchTo, mFirebaseAnalytics, switchWhen, switchWithPayment, hasHBU);
                    }
                } else {
                    MigrationHelper.StartMigrationFlow(mContext, encryptedPreferences, productToMigrateServiceId, balance, fromProduct, productToSwitchTo, mFirebaseAnalytics, switchWhen, switchWithPayment, hasHBU);
                }
            }
        });
    }

}
