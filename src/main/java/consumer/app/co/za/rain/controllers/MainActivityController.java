/*
 * Decides whether an arrears payment may start by reading a config document from Firestore, either
 * the production or the debug copy depending on whether the app is debuggable. The loading view is
 * shown before the read and hidden in the callback. A failed read, a missing document or a true
 * canPay flag all lead to makeActualPayment. Only canPay false stops it, and in that case the
 * document's title and message are shown in a dialog.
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

import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.models.account.ArrearsPaymentCheck;

public class MainActivityController {


    public static void checkCanMakeArrearsPayment(MainActivity mContext, FirebaseFirestore db) {

        mContext.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);

        // Nonzero only when the debuggable flag bit is set, which selects the debug config path.
        int isDebug = mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;

        String collection;
        String documentId;

        if ((isDebug == 0)) {
            collection = "configs-prod/functions/arrears-payment";
            documentId = "EJntDFWWDvSHcrWTX0k9";
        } else {
            collection = "configs-debug/functions/arrears-payment";
            documentId = "GJidmDzObMcb2PdSTmW7";
        }

        DocumentReference docIdRef = db.collection(collection).document(documentId);

        docIdRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                mContext.findViewById(R.id.loadingView).setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    Log.d("", "");

                    // This test does not call exists(). For a missing document toObject returns
                    // null, and the next check treats null the same as canPay true.
                    if(task != null && task.getResult() != null) {
                        ArrearsPaymentCheck arrearsPaymentCheck = task.getResult().toObject(ArrearsPaymentCheck.class);

                        if (arrearsPaymentCheck == null || arrearsPaymentCheck.canPay) {
                            mContext.makeActualPayment();
                        } else {
                            DialogsHelper.showGeneralMessageDialog(mContext, arrearsPaymentCheck.title, arrearsPaymentCheck.message);
                        }
                    } else {
                        mContext.makeActualPayment();
                    }
                } else {
                    mContext.makeActualPayment();
                }
            }
        });
    }
}
