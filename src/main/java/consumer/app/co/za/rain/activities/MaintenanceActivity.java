/*
 * Shows a maintenance notice: an animated downtime GIF and an OK button that logs an analytics
 * click with the stored email, then closes the screen. MaintenanceController.getMaintanenceFromFB
 * receives this activity, the Firestore instance and the view binding. It is called last, so the
 * layout, image load and click listener are all set up before it runs.
 */
package consumer.app.co.za.rain.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.controllers.MaintenanceController;
import consumer.app.co.za.rain.databinding.ActivityMaintenanceBinding;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;

import java.util.HashMap;

public class MaintenanceActivity extends AppCompatActivity {
    private ActivityMaintenanceBinding binding;
    private FirebaseFirestore db;
    private EncryptedPreferences encryptedPreferences;
    private MaintenanceActivity activity;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding inflates the layout once and exposes image and okButton as typed fields, so
        // no findViewById lookups are needed.
        binding = ActivityMaintenanceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        db = FirebaseFirestore.getInstance();

        encryptedPreferences = new EncryptedPreferences.Builder(this)
                .withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER")
                .build();

        activity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // asGif makes Glide decode the drawable as an animated GIF, and with(this) ties the load
        // to this activity's lifecycle, so it stops when the activity is destroyed.
        Glide.with(this).asGif().load(R.drawable.downtime)
                .into(binding.image);

        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap < String, String > parameters = new HashMap < > ();
                parameters.put("email", encryptedPreferences.getString("email", ""));
                parameters.put("button_name","Maintenance - Ok Button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", parameters);
                // finish only closes this screen; what appears next depends on the back stack.
                finish();
            }
        });

        MaintenanceController.getMaintanenceFromFB(activity, db, binding);

    }
}
