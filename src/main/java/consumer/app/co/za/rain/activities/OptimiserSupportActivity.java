/*
 * Collects a comment, validates it, and posts a support ticket with the user's name, contact
 * details, first address and optimiser results to a ticket endpoint. A string flag
 * "optimser_support" in the encrypted preferences blocks repeat requests: onCreate checks it,
 * sendSupportTicket sets it before posting, and showTicketFailed clears it on every failure path
 * shown, so after a confirmed ticket it stays set. The intent must carry a "planName" extra for
 * the title, while "msisdn" is optional and goes into the subject. Globals.USER and
 * Globals.OptimiserStringForSupport must be filled before a ticket is sent.
 */
package consumer.app.co.za.rain.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;
import consumer.app.co.za.rain.utilities.Globals;
import consumer.app.co.za.rain.utilities.KeyboardHelper;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptimiserSupportActivity extends AppCompatActivity {

    /**
     * The same instance as this, used inside the anonymous listeners as the context passed to the
     * helpers.
     */
    private AppCompatActivity appCompatActivity;
    private EncryptedPreferences encryptedPreferences;
    private LinearLayout mainView;
    private FirebaseAnalytics mFirebaseAnalytics;
    public BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimiser_support);

        appCompatActivity = this;
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        MenuHelper.SetupMenu(appCompatActivity,encryptedPreferences);
        MenuHelper.SetupMenuHeader(appCompatActivity);
        // The intent must carry extras; if it has none, getExtras() returns null and this line
        // throws.
        MenuHelper.setBarText(appCompatActivity, getIntent().getExtras().getString("planName"));

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics,"open_screen","screen_name","Optimiser Ticket");

        mainView = findViewById(R.id.mainView);
        // Tapping an empty part of the main view hides the soft keyboard.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.hideKeyboard(appCompatActivity);
            }
        });

        bottomNavigationView  = findViewById(R.id.navigationBottom);
        // Renames the second bottom-menu item; the menu needs at least two items or getItem(1)
        // throws.
        bottomNavigationView.getMenu().getItem(1).setTitle("log ticket");
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if(item.getItemId() == R.id.home){
                    finish();
                    // finish() only marks the activity to close, so the logging after it still
                    // runs.
                    HashMap<String, String> eventAttributes = new HashMap<>();
                    eventAttributes.put("email",encryptedPreferences.getString("email",""));
                    eventAttributes.put("button_name","Home (Optimiser Ticket)");
                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",eventAttributes);
                }
                return false;
            }
        });

        ((Button)findViewById(R.id.btnSupport)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> eventAttributes = new HashMap<>();
                eventAttributes.put("email",encryptedPreferences.getString("email",""));
                eventAttributes.put("button_name","Optimiser Support - Send Support Ticket");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",eventAttributes);

                    // Empty or whitespace-only text is rejected first. The second check uses the
                    // untrimmed length, so at least 11 characters, spaces included, are needed: a
                    // 10-character comment is refused.
                    if (((EditText) findViewById(R.id.etComment)).getText().toString().trim().equals("")) {
                        ((EditText) findViewById(R.id.etComment)).setError("Please enter comment.");
                        ((EditText) findViewById(R.id.etComment)).requestFocus();
                    }else if (((EditText) findViewById(R.id.etComment)).length() <= 10){
                        ((EditText) findViewById(R.id.etComment)).setError("Please enter at least 10 characters on comment.");
                        ((EditText) findViewById(R.id.etComment)).requestFocus();
                    } else {
                        sendSupportTicket();
                    }
            }
        });

        ((EditText)findViewById(R.id.etComment)).setImeActionLabel("Done", KeyEvent.KEYCODE_ENTER);
        ((EditText)findViewById(R.id.etComment)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // An Enter key-down that reaches this listener hides the keyboard and is consumed
                // rather than passed on to the field.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    KeyboardHelper.hideKeyboard(appCompatActivity);
                    return true;
                }
                return false;
            }
        });

        // A non-empty flag means a ticket was already sent or is still in flight, so the
        // repeat-request message is shown as soon as the screen opens.
        if(!encryptedPreferences.getString("optimser_support","").equalsIgnoreCase("")){
            DialogsHelper.showGeneralMessageCloseActivity(appCompatActivity, "Oops!", "It looks like you've already sent a request, please be patient while we get back to you.");
        }

    }

    private void sendSupportTicket() {
        // Logs a second click event after the one in the button handler, under a different button
        // name.
        HashMap<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("email",encryptedPreferences.getString("email",""));
        eventAttributes.put("button_name","Send Ticket (Optimiser Ticket)");
        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",eventAttributes);
        // The flag is set before the request is sent, so a second tap is refused while it runs;
        // it is cleared again if the request fails.
        if(encryptedPreferences.getString("optimser_support","").equalsIgnoreCase("")) {
            encryptedPreferences.edit().putString("optimser_support","YES").apply();
            ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.VISIBLE);
            JSONObject data = new JSONObject();
            try {
                // Globals.USER must hold first_name, last_name, email and phone; a missing one
                // throws, the ticket is not sent, and the flag above is cleared again.
                data.put("name", Globals.USER.getString("first_name") + " " + Globals.USER.getString("last_name"));
                data.put("email", Globals.USER.getString("email"));
                data.put("referenceId", Globals.USER.getString("phone"));
                // The msisdn extra defaults to "", which gives the subject "Android-Support " with
                // a trailing space.
                data.put("subject", "Android-Support " + getIntent().getExtras().getString("msisdn", ""));

                JSONObject body = new JSONObject();
                body.put("msisdn", Globals.USER.getString("phone"));
                body.put("address", "");

                // The address stays "" unless "addresses" exists and holds at least one entry.
                // Only the first entry is used, in the form "<street_number> <street_name>,
                // <suburb>, <city>, <postal_code>", and a missing field throws, so the ticket
                // fails.
                if (Globals.USER.has("addresses")) {
                    JSONArray addresses = Globals.USER.getJSONArray("addresses");
                    if (addresses.length() > 0) {
                        JSONObject address = addresses.getJSONObject(0);
                        body.put("address", address.getString("street_number") + " " + address.getString("street_name") + ", " + address.getString("suburb") + ", " + address.getString("city") + ", " + address.getString("postal_code"));
                    }
                }

                // The message is HTML: the raw comment, then a line break, then the optimiser
                // results text.
                body.put("message", "<b>Comment:</b><br/>"+((EditText) findViewById(R.id.etComment)).getText().toString() + " <br/>" + Globals.OptimiserStringForSupport);

                data.put("body", body);

                HashMap<String, String> customVariables = new HashMap<>();
                // Extra named values passed to ConnectionsHelper.POST along with the request body.
                customVariables.put("g-recaptcha-response","RECAPTCHA_TOKEN_PLACEHOLDER");

                // The callback's error argument is never read; the outcome depends on the response
                // alone.
                ConnectionsHelper.POST(appCompatActivity, data, new ConnectionsHelper.VolleyCallbackPOST() {
                    @Override
                    public void onSuccess(JSONObject response, VolleyError error) {
                        ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.GONE);
                        // A null response is treated as a failure. The sent date is recorded only
                        // when the ticket is confirmed.
                        if (response != null) {

                            try {
                                if(response.has("error_code")) {
                                    // Only error_code "0" shows the success dialog. Other codes,
                                    // or a missing code, leave the screen open with an error message.
                                    if (response.getString("error_code").equalsIgnoreCase("0")) {
                                        // The ticket id is two levels deep, under
                                        // ticket.ticket.id. If either level is missing, the catch
                                        // below leads to the failure snackbar and the flag is
                                        // cleared.
                                        JSONObject ticket = response.getJSONObject("ticket");
                                        ticket = ticket.getJSONObject("ticket");
                                        // Stores the send time as Date.toString() text under its
                                        // own key, separate from the repeat-request flag.
                                        encryptedPreferences.edit().putString("sent_speedtest_ticket_date",new Date().toString()).apply();
                                        DialogsHelper.showGeneralMessageCloseActivity(appCompatActivity, "Got it", "We've received your ticket and one of our agents will be in touch with you as soon as possible. #" + ticket.getString("id"));
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached when error_code is missing or not "0", or when reading the
                            // ticket threw.
                            showTicketFailed();
                        }else{
                            showTicketFailed();
                        }
                    }
                }, "https://api.example/support/ticket", customVariables, encryptedPreferences);
            } catch (JSONException e) {
                e.printStackTrace();
                // No request was made, so this also hides the spinner shown above.
                showTicketFailed();
            }
        }else{
            // Reached when the flag became set after the screen opened, for example on a second
            // tap while the first request is running.
            DialogsHelper.showGeneralMessageCloseActivity(appCompatActivity, "Oops!", "It looks like you've already sent a request, please be patient while we get back to you.");
        }
    }

    /**
     * The single failure path: it clears the repeat-request flag so the user can try again, hides
     * the spinner and shows a snackbar anchored to the send button.
     */
    private void showTicketFailed() {
        encryptedPreferences.edit().putString("optimser_support","").apply();
        ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.GONE);
        Snackbar.make(((Button) findViewById(R.id.btnSupport)),"Oops! Something went wrong, please try again", Snackbar.LENGTH_LONG).show();
    }
}
