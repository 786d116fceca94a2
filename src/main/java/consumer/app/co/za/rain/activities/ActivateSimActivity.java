/*
 * Shows the SIM activation screen: it inflates its layout, opens the encrypted preference store,
 * adds the toolbar back button through MenuHelper and sets the toolbar title.
 */
package consumer.app.co.za.rain.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;

public class ActivateSimActivity extends AppCompatActivity {
    private EncryptedPreferences encryptedPreferences;
    private String ACTIVATE_SIM_ACTIVITY = "ActivateSimActivity";
    private BottomNavigationView navigation;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private AppCompatActivity appCompatActivity;
    private TextView toolTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_sim);

        // Built once per onCreate and kept in a field, so a recreated activity builds a new store
        // with the same password.
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();

        appCompatActivity = this;

        // Back button on menu toolbar
        MenuHelper.setBackButton(this);

        // toolTitle must exist in activity_activate_sim, or findViewById returns null and the
        // setText call below throws.
        toolTitle = findViewById(R.id.toolTitle);
        toolTitle.setText("my account");
    }
}
