/*
 * Gates two account edits, changing personal details and updating card details, behind a remote
 * switch read from Firestore. Each method shows the activity's loading view and picks a production
 * or debug config document by whether the app is debuggable. It then reads that document
 * asynchronously. The completion callback hides the loading view and either continues into the
 * activity's own update method or shows the document's title and message in a dialog. A failed
 * read or an absent document lets the update go ahead, so only a document that exists with its
 * flag false blocks it.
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
import consumer.app.co.za.rain.activities.AccountActivity;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.models.account.AccountUpdateCheck;
import consumer.app.co.za.rain.models.account.CCUpdateCheck;

public class AccountsController {


    /**
     * The four string arguments are not read here; they are passed through unchanged to
     * ChangePersonalDetails once the check allows the edit.
     */
    public static void checkCanUpdate(FirebaseFirestore db, AccountActivity mContext, String numberToUpdate, String line, String company, String id) {

        mContext.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);

        // Masks the manifest flags down to the debuggable bit. A build with that bit set gives a
        // nonzero value and reads the debug config; a release build gives 0 and reads the
        // production one.
        int isDebug = mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;

        String collection;
        String documentId;

        if ((isDebug == 0)) {
            collection = "configs-prod/functions/account-update";
            documentId = "UQotumkTDCTuBLm0EKHt";
        } else {
            collection = "configs-debug/functions/account-update";
            documentId = "C0EkoXio9cPRgPZGfipd";
        }

        DocumentReference docIdRef = db.collection(collection).document(documentId);

        // The listener runs only when the read completes, so this method returns before any
        // decision is made and the caller cannot assume the update has started.
        docIdRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // Hidden before any branching, so the spinner goes away on every path, including
                // the dialog path.
                mContext.findViewById(R.id.loadingView).setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    Log.d("", "");

                    if(task != null && task.getResult() != null && task.getResult().exists()) {
                        AccountUpdateCheck accountUpdateCheck = task.getResult().toObject(AccountUpdateCheck.class);

                        // canUpdate false blocks the edit, and the dialog shows the document's own
                        // title and message instead.
                        if (accountUpdateCheck.canUpdate) {
                            mContext.ChangePersonalDetails(numberToUpdate, line, company, id);
                        } else {
                            DialogsHelper.showGeneralMessageDialog(mContext, accountUpdateCheck.title, accountUpdateCheck.message);
                        }
                    } else {
                        // No document at the chosen path counts as permission to proceed, the same
                        // as a failed read below.
                        mContext.ChangePersonalDetails(numberToUpdate, line, company, id);
                    }
                } else {
                    mContext.ChangePersonalDetails(numberToUpdate, line, company, id);
                }
            }
        });
    }


    /**
     * Same flow as checkCanUpdate, but against the card-update config and ending in
     * updateCCDetails. Any exception that updateCCDetails throws is caught and dropped on each of
     * its three call paths.
     */
    public static void checkCanUpdateCC(FirebaseFirestore db, AccountActivity mContext) {

        mContext.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);

        int isDebug = mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;

        String collection;
        String documentId;

        if ((isDebug == 0)) {
            collection = "configs-prod/functions/cc-update";
            documentId = "35SgWH3ttUYJpmjsqfSj";
        } else {
            collection = "configs-debug/functions/cc-update";
            documentId = "TM60wUtSofdqTYMo1kOQ";
        }

        DocumentReference docIdRef = db.collection(collection).document(documentId);

        docIdRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                mContext.findViewById(R.id.loadingView).setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    Log.d("", "");

                    if(task != null && task.getResult() != null && task.getResult().exists()) {
                        CCUpdateCheck cardUpdateCheck = task.getResult().toObject(CCUpdateCheck.class);

                        if (cardUpdateCheck.canUpdate) {
                            try {
                                mContext.updateCCDetails();
                            } catch (Exception e) {
                                // ignored
                            }
                        } else {
                            DialogsHelper.showGeneralMessageDialog(mContext, cardUpdateCheck.title, cardUpdateCheck.message);
                        }
                    } else {
                        try {
                            mContext.updateCCDetails();
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                } else {
                    try {
                        mContext.updateCCDetails();
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
        });
    }
}
