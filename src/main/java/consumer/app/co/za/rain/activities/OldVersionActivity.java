/*
 * Tells the user to update, then sends them to the app store. It logs that the screen opened. When
 * the OK button is pressed it logs the click with the stored email and tries to open this app's
 * store listing through a market: URI. It then closes itself whether or not any store app could
 * handle that URI.
 */
package consumer.app.co.za.rain.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.databinding.ActivityOldVersionBinding;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;

import java.util.HashMap;

/**
 * Tells the user this build is too old and sends them to the store listing to update.
 */
public class OldVersionActivity extends AppCompatActivity {
    private ActivityOldVersionBinding binding;
    private EncryptedPreferences encryptedPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOldVersionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The preferences object is built only so the click handler can read the saved email. An
        // empty string is logged when no email is stored.
        encryptedPreferences = new EncryptedPreferences.Builder(this)
                .withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER")
                .build();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics, "open_screen", "screen_name", "Old Version");

        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> parameters = new HashMap<>();
                // The email is read at click time, not when the screen opens, so it reflects
                // whatever is stored at the moment of the press.
                parameters.put("email", encryptedPreferences.getString("email", ""));
                parameters.put("button_name", "Old Version - Ok Button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", parameters);
                try {
                    // The package name comes from the running app, so the listing requested is
                    // this build's own package id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // no app on this device can open the store listing
                }
                // finish runs after the store attempt whether it succeeded or failed, so pressing
                // Back does not lead back to this screen.
                finish();
            }
        });
    }
}
