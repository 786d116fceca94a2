/*
 * Checks a remote switch before an order payment, reading the production or debug config document
 * from Firestore according to the app's debuggable flag. The loading view covers the asynchronous
 * read and is hidden as soon as the read completes. Payment proceeds through getPaymentMethod when
 * the read fails, the document is missing or canPay is true. Only canPay false stops it, and the
 * document's title and message are then shown in a dialog.
 */
package consumer.app.co.za.rain.controllers;

import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.OrderDetailActivity;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.models.orders.OrderPaymentCheck;

public class OrderDetailController {



    public static void checkCanPay(FirebaseFirestore db, OrderDetailActivity mContext) {

        mContext.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);

        // A release build has the debuggable bit clear, so the result is 0 and the production path
        // below is used.
        int isDebug = mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;

        String collection;
        String documentId;

        if ((isDebug == 0)) {
            collection = "configs-prod/functions/order-payment";
            documentId = "bF7AMt9XJP6SDnKklKjg";
        } else {
            collection = "configs-debug/functions/order-payment";
            documentId = "g8BH8SYh5l3izroKaNVq";
        }

        DocumentReference docIdRef = db.collection(collection).document(documentId);

        docIdRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                mContext.findViewById(R.id.loadingView).setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    Log.d("", "");

                    if(task != null && task.getResult() != null) {
                        OrderPaymentCheck orderPaymentCheck = task.getResult().toObject(OrderPaymentCheck.class);

                        // toObject yields null for a document that does not exist, so this null
                        // test is what lets a missing config through to payment.
                        if (orderPaymentCheck == null || orderPaymentCheck.canPay) {
                            mContext.getPaymentMethod();
                        } else {
                            DialogsHelper.showGeneralMessageDialog(mContext, orderPaymentCheck.title, orderPaymentCheck.message);
                        }
                    } else {
                        mContext.getPaymentMethod();
                    }
                } else {
                    mContext.getPaymentMethod();
                }
            }
        });
    }
}
