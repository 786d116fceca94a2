/*
 * Fills the maintenance screen's title and message from a fixed production config document in
 * Firestore. Built-in fallback text is used when the read fails or the document is absent. The
 * read is asynchronous and the binding is updated in the completion callback, so the caller
 * returns before any text is set.
 */
package consumer.app.co.za.rain.controllers;

import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import consumer.app.co.za.rain.activities.MaintenanceActivity;
import consumer.app.co.za.rain.databinding.ActivityMaintenanceBinding;
import consumer.app.co.za.rain.models.maintanence.MaintanencePageResponse;

public class MaintenanceController {

    public static void getMaintanenceFromFB(MaintenanceActivity mMaintenanceActivity, FirebaseFirestore db, ActivityMaintenanceBinding activityMaintenanceBinding) {


        // There is no debug/production switch here: every build reads the production path.
        DocumentReference docIdRef = db.collection("configs-prod/pages/maintanence-page").document("PgmuBt3Xpx6mAhR8Tj1m");

        docIdRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // The loading view is only hidden here; this method never makes it visible.
                activityMaintenanceBinding.loadingView.setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    if (task != null && task.getResult() != null && task.getResult().exists()) {
                        MaintanencePageResponse maintenancePage = task.getResult().toObject(MaintanencePageResponse.class);


                        activityMaintenanceBinding.tvTitle.setText(maintenancePage.title);
                        // The message is parsed as HTML, so the stored text can carry markup such
                        // as links or line breaks. The title is set as plain text.
                        activityMaintenanceBinding.tvMessage.setText(Html.fromHtml(maintenancePage.message));


                    } else {
                        activityMaintenanceBinding.tvTitle.setText("be back in a bit...");
                        activityMaintenanceBinding.tvMessage.setText("we're busy with an update and will be back shortly");
                    }
                } else {
                    activityMaintenanceBinding.tvTitle.setText("be back in a bit...");
                    activityMaintenanceBinding.tvMessage.setText("we're busy with an update and will be back shortly");
                }
            }
        });
    }


}
