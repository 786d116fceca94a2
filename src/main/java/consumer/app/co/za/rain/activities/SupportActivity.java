/*
 * Runs a support screen with three parts: FAQ groups loaded over HTTP into three expandable lists,
 * topic buttons that open a help sheet tagged with a reason, and a contact overlay that posts a
 * support ticket. While the activity is resumed, a connectivity receiver calls back into it. Each
 * time the network becomes available, doRainNetworkCheck asks a remote service for the device's
 * msisdn and getServiceForMSISDn matches it against MainActivity's service list. The match sets
 * the shared fields isOnRainNetwork, foundService and rainCheckResponse. The coverage button reads
 * those fields to choose between the diagnostics activity and the network help sheet. The
 * diagnostics route first needs phone-state and then fine-location permission, and each grant
 * re-enters openOptimiserIntent through onRequestPermissionsResult.
 */
package consumer.app.co.za.rain.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.adapters.BillingListAdapter;
import consumer.app.co.za.rain.adapters.DeliveryListAdapter;
import consumer.app.co.za.rain.adapters.NetworkListAdapter;
import consumer.app.co.za.rain.broadcastRecievers.NetworkChangeReceiver;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.connections.ConnectionsHelperIDM;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;
import consumer.app.co.za.rain.models.ServiceModel;
import consumer.app.co.za.rain.models.signal.RainCheckResponse;
import consumer.app.co.za.rain.services.ApiClient;
import consumer.app.co.za.rain.sheets.AskRainSheet;
import consumer.app.co.za.rain.utilities.Constants;
import consumer.app.co.za.rain.utilities.Globals;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements NetworkStateReceiverListener so the receiver built in startNetworkBroadcastReceiver
 * can call networkAvailable and networkUnavailable on this activity.
 */
public class SupportActivity extends AppCompatActivity implements NetworkChangeReceiver.NetworkStateReceiverListener {


    private BottomNavigationView navigation;
    private TextView toolTitle;
    private ImageView IconDeliveries;
    private ImageView IconNetwork;
    private ImageView IconBilling;
    private TextView headingDeliveries;
    private TextView headingNetwork;
    private TextView headingBilling;
    private ExpandableListView expandableDeliveriesListView;
    private ExpandableListView expandableNetworkListView;
    private ExpandableListView expandableBillingListView;
    private AppCompatActivity appCompatActivity;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ProgressBar loadingView;
    private EncryptedPreferences encryptedPreferences;
    private String SUPPORT_ACTIVITY_TAG = "SupportActivity";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * True only after getServiceForMSISDn has matched the checked msisdn to a service; a failed or
     * unsuccessful check, or loss of network, sets it back to false. The coverage button reads it
     * to pick the diagnostics route.
     */
    private boolean isOnRainNetwork;
    private NetworkChangeReceiver networkStateReceiver;
    /**
     * The entry from MainActivity's service list whose service reference equals the checked
     * msisdn, ignoring case; it stays null until a match is found, and openOptimiserIntent refuses
     * to launch without it.
     */
    private ServiceModel foundService;
    /**
     * Body of the last successful network check; its msisdn is compared in getServiceForMSISDn and
     * later passed to the diagnostics activity, so it is always stored before foundService can be
     * set.
     */
    private RainCheckResponse rainCheckResponse;
    /**
     * Written by each topic button just before its sheet opens, and used by sendSupportMessage as
     * the subject prefix. Until a button is pressed it is empty, so the subject becomes a space
     * followed by the phone number.
     */
    private String reason = "";
    /**
     * Shows one of two descriptions: a longer one offering diagnostics when a service matched, and
     * a shorter one in every other case.
     */
    private TextView tvNetworkDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        // Built once and shared with MenuHelper, with the email lookups for analytics events, and
        // with the HTTP helpers, which receive it on every request.
        encryptedPreferences =
                new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        // Kept so that code inside the anonymous listeners and callbacks below can reach the
        // activity, because there `this` is the listener rather than the activity.
        appCompatActivity = this;
        MenuHelper.SetupMenu(this, encryptedPreferences);
        MenuHelper.SetupMenuHeader(appCompatActivity);
        toolTitle = findViewById(R.id.toolTitle);
        toolTitle.setText("support");
        tvNetworkDesc = findViewById(R.id.tvNetworkDesc);
        loadingView = findViewById(R.id.loadingView);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SupportActivity.this);
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics, "open_screen", "screen_name",
                     "Support");

        IconDeliveries = findViewById(R.id.IconDeliveries);
        IconNetwork = findViewById(R.id.IconNetwork);
        IconBilling = findViewById(R.id.IconBilling);
        headingDeliveries = findViewById(R.id.headingDeliveries);
        headingNetwork = findViewById(R.id.headingNetwork);
        headingBilling = findViewById(R.id.headingBilling);
        expandableDeliveriesListView = findViewById(R.id.expandableDeliveriesListView);
        expandableNetworkListView = findViewById(R.id.expandableNetworkListView);
        expandableBillingListView = findViewById(R.id.expandableBillingListView);
        // getFaqs fills the heading, icon and list views looked up above, so those lookups must
        // stay before this call.
        getFaqs();

        navigation = findViewById(R.id.navigationBottom);
        // Only the home item acts, by finishing this screen. Returning false for every item leaves
        // the tapped item unselected in the bar.
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        if (item.getItemId() == R.id.home)
                            finish();
                        return false;
                    }
                });


        // Reset the ticket count
        EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();
        // The stored ticket count is set back to zero each time this screen is created, not only
        // when a ticket is sent.
        editor.putInt("userTicketcount", 0);
        editor.apply();

        // Onboarding Button
        Button onBoarding = findViewById(R.id.onBoarding);
        // The "heading" argument selects the sheet's topic and "reason" tags it. The same reason
        // is also stored in the field so that a ticket sent afterwards carries it in its subject.
        onBoarding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle args = new Bundle();
                args.putString("heading", "onboarding");
                args.putString("reason", "Android-Onboarding");
                reason = "Android-Onboarding";
                AskRainSheet askARainSheet = new AskRainSheet();
                askARainSheet.setArguments(args);
                askARainSheet.show(getSupportFragmentManager(), askARainSheet.getTag());

                HashMap<String, String> params = new HashMap<>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Support - Onboarding");
                // The email comes from the encrypted preferences and is an empty string when none
                // is stored; this same pattern logs every button on the screen.
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
            }
        });

        // RICA Button
        Button ricaBtn = findViewById(R.id.ricaBtn);
        ricaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle args = new Bundle();
                args.putString("heading", "RICA");
                args.putString("reason", "Android-RICA");
                reason = "Android-RICA";
                AskRainSheet askARainSheet = new AskRainSheet();
                askARainSheet.setArguments(args);
                askARainSheet.show(getSupportFragmentManager(), askARainSheet.getTag());

                HashMap<String, String> params = new HashMap<>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Support - RICA");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
            }
        });

        // Coverage Button
        Button coverageBtn = findViewById(R.id.coverageBtn);

        // The click is logged before the route is chosen, so the event is recorded even when the
        // handler then stops to wait for a permission prompt.
        coverageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> params = new HashMap<>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Support - Coverage");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);


                // The diagnostics route needs both a matched service from the last network check
                // and the GO_SUPPORT_ROUTE constant set. If either is missing, the network help
                // sheet opens instead.
                if (isOnRainNetwork && Constants.GO_SUPPORT_ROUTE) {

                    if (ActivityCompat.checkSelfPermission(appCompatActivity, Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 97 brings the result back to onRequestPermissionsResult,
                        // which calls openOptimiserIntent on a grant. Returning here means nothing
                        // else runs while the prompt is showing.
                        ActivityCompat.requestPermissions(appCompatActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, 97);
                        return;
                    } else {
                        if (ActivityCompat.checkSelfPermission(appCompatActivity, Manifest.permission.READ_PHONE_STATE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(appCompatActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, 97);
                            return;
                        } else {
                            // Phone-state permission is held at this point, but
                            // openOptimiserIntent still needs fine-location permission before it
                            // launches anything.
                            openOptimiserIntent();
                        }
                    }

                } else {
                    // Covers both a device not matched to a service and a disabled support route.
                    openNetworkSupportSheet();
                }


            }
        });


        // Billing Button
        Button billingBtn = findViewById(R.id.billingBtn);
        billingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle args = new Bundle();
                args.putString("heading", "billing");
                args.putString("reason", "Android-Billing");
                reason = "Android-Billing";
                AskRainSheet askARainSheet = new AskRainSheet();
                askARainSheet.setArguments(args);
                askARainSheet.show(getSupportFragmentManager(), askARainSheet.getTag());

                HashMap<String, String> params = new HashMap<>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Support - Billing");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
            }
        });

        // Tapping the contact overlay hides it. The close image below does the same thing and
        // differs only in the analytics button name.
        RelativeLayout supportContactView = findViewById(R.id.supportContactView);
        supportContactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Support - Close Contact View");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
                // This looks up the same overlay view as the outer variable; the anonymous class
                // declares its own local rather than capturing the outer one.
                RelativeLayout supportContactView = findViewById(R.id.supportContactView);
                supportContactView.setVisibility(View.GONE);
            }
        });

        ImageView closeImage = findViewById(R.id.closeImage);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Support - Close");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
                RelativeLayout supportContactView = findViewById(R.id.supportContactView);
                supportContactView.setVisibility(View.GONE);
            }
        });

        // Logs the tap, then hands off to sendSupportMessage, which hides the overlay itself
        // before posting.
        Button submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Support - Send Support Message");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
                sendSupportMessage();
            }
        });

    }

    /**
     * Called from the coverage button and from doRainNetworkCheck when a check fails with
     * openIntent set. Either way it logs the "Support - Network" click event, even when no button
     * was tapped.
     */
    private void openNetworkSupportSheet() {

        Bundle args = new Bundle();
        args.putString("heading", "network");
        args.putString("reason", "Android-Network");
        reason = "Android-Network";
        AskRainSheet askARainSheet = new AskRainSheet();
        askARainSheet.setArguments(args);
        askARainSheet.show(getSupportFragmentManager(), askARainSheet.getTag());

        HashMap<String, String> params = new HashMap<>();
        params.put("email", encryptedPreferences.getString("email", ""));
        params.put("button_name", "Support - Network");
        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);


    }

    /**
     * When openIntent is true, the outcome also launches something: diagnostics on a match, or the
     * help sheet on failure. networkAvailable is the only caller and passes false, so here only
     * the state fields and the description change. The spinner shows until the request answers.
     */
    private void doRainNetworkCheck(final boolean openIntent) {
        loadingView.setVisibility(View.VISIBLE);
        Call<RainCheckResponse> call =
                ApiClient.getRainServiceService(getString(R.string.check_network_link)).checkIfUsingRainSIM();
        call.enqueue(new Callback<RainCheckResponse>() {
            @Override
            public void onResponse(Call<RainCheckResponse> call, Response<RainCheckResponse> response) {
                loadingView.setVisibility(View.GONE);
                // A successful reply that arrives while the activity is finishing drops to the
                // else branch, just like any non-2xx reply.
                if (response.isSuccessful() && !isFinishing()) {
                    rainCheckResponse = response.body();

                    // A successful reply with an empty body changes nothing, so the values from
                    // the previous check remain in place.
                    if (rainCheckResponse != null) {
                        getServiceForMSISDn(openIntent);
                    }
                } else {
                    // The fields are cleared so that the coverage button falls back to the help
                    // sheet.
                    isOnRainNetwork = false;
                    foundService = null;
                    tvNetworkDesc.setText("For all coverage and network queries.");
                    if (openIntent) {
                        openNetworkSupportSheet();
                    }
                }
            }

            @Override
            public void onFailure(Call<RainCheckResponse> call, Throwable t) {
                // Transport errors and response parsing failures get the same reset as an
                // unsuccessful reply.
                loadingView.setVisibility(View.GONE);
                tvNetworkDesc.setText("For all coverage and network queries.");
                isOnRainNetwork = false;
                foundService = null;
                if (openIntent) {
                    openNetworkSupportSheet();
                }
            }
        });
    }

    /**
     * Scans MainActivity.appCompatActivity.serviceList for a service whose reference equals the
     * msisdn, ignoring case. The loop never breaks, so the last match wins: for references "27A"
     * and "27a" and an msisdn of "27a", foundService ends up as the second entry.
     */
    private void getServiceForMSISDn(final boolean openIntent) {

        // Cleared first so that a match from an earlier check cannot survive a check that finds
        // nothing.
        foundService = null;
        if (MainActivity.appCompatActivity.serviceList != null) {
            for (ServiceModel service : MainActivity.appCompatActivity.serviceList) {

                if (service.getServiceReference() != null && service.getServiceReference().equalsIgnoreCase
                        (rainCheckResponse.msisdn)) {
                    foundService = service;
                }
            }

            // Only a match enables diagnostics. The intent is opened only when openIntent is true,
            // and no match leaves the short description in place.
            if (foundService != null) {
                isOnRainNetwork = true;
                tvNetworkDesc.setText("For all coverage and network queries, run diagnostics and log a ticket here.");
                if (openIntent) {
                    openOptimiserIntent();
                }
            } else {
                // With no match, no sheet opens here even when openIntent is true, unlike the
                // failure paths in doRainNetworkCheck.
                tvNetworkDesc.setText("For all coverage and network queries.");

                isOnRainNetwork = false;
            }

        } else {
            // If Service List is Null
            // Run again with slight delay
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getServiceForMSISDn(openIntent);
                }
            }, 200);
        }
    }

    /**
     * Fetches the support-groups JSON and shows the spinner while it loads. It then cleans the
     * text, fills the three tile headings and icons, and sorts each group's children into one list
     * per topic.
     */
    private void getFaqs() {
        ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.VISIBLE);

        ConnectionsHelperIDM.GET(appCompatActivity, "https://www.provider.example/supportGroups.json", new ConnectionsHelperIDM.VolleyCallbackGET() {
            @Override
            public void onSuccess(String response, VolleyError error) {
                if (response != null) {

                    ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.GONE);
                    // Clean Text
                    response = response.replaceAll("[^\\p{ASCII}]", "");
                    response = response.replaceAll("\\*", "");

                    response = response.replaceAll("Ive", "I have");
                    response = response.replaceAll("/my-rain", "https://www.provider.example/my-rain");
                    response = response.replaceAll("/fiveg#5g-notify", "https://www.provider.example/fiveg#5g-notify");
                    try {

                        // Initialize JSON Objects
                        JSONObject jsonObject = new JSONObject(response);
                        // The top object must hold an "items" array, and each group needs "name"
                        // and "items" (plus "icon" when its name matches a tile). Any missing key
                        // throws JSONException, which skips the adapter setup below.
                        JSONArray topLevelItems = jsonObject.getJSONArray("items");
                        JSONArray deliveryChildren = new JSONArray();
                        JSONArray networkChildren = new JSONArray();
                        JSONArray billingChildren = new JSONArray();

                        for (int i = 0; i < topLevelItems.length(); i++) {
                            JSONObject topLevelObject = topLevelItems.getJSONObject(i);
                            String name = topLevelObject.getString("name");

                            // Set Tile Images
                            if (topLevelObject.has("name")) {
                                // Tiles are matched by substring of the group name, and the first
                                // matching branch wins. The delivery heading needs "deliveries,"
                                // with a comma, while the child sorting below matches "deliveries"
                                // alone.
                                if (name.contains("deliveries,")) {

                                    headingDeliveries.setText(name);
                                    // The icon path from the JSON is appended to the site root and
                                    // loaded as a vector image into the matching tile.
                                    String url = "https://www.provider.example/" + topLevelObject.getString("icon");
                                    if (url != null) {
                                        GlideToVectorYou
                                                .init()
                                                .with(SupportActivity.this)
                                                .load(Uri.parse(url), IconDeliveries);
                                    }

                                } else if (name.contains("network questions")) {
                                    headingNetwork.setText(name);
                                    String url = "https://www.provider.example/" + topLevelObject.getString("icon");
                                    if (url != null) {
                                        GlideToVectorYou
                                                .init()
                                                .with(SupportActivity.this)
                                                .load(Uri.parse(url), IconNetwork);
                                    }
                                } else if (name.contains("billing")) {
                                    headingBilling.setText(name);
                                    String url = "https://www.provider.example/" + topLevelObject.getString("icon");
                                    if (url != null) {
                                        GlideToVectorYou
                                                .init()
                                                .with(SupportActivity.this)
                                                .load(Uri.parse(url), IconBilling);
                                    }
                                }
                            }

                            // Each child is copied into a new object holding only name,
                            // description, path and pathTitle. When pathTitle is absent, the
                            // marker string "hidebutton" is stored instead, and the list adapters
                            // decide what that marker means.
                            JSONArray items = topLevelObject.getJSONArray("items");
                            // Children

                            for (int j = 0; j < items.length(); j++) {
                                JSONObject childObject = items.getJSONObject(j);
                                if (childObject.has("name"))
                                    childObject.getString("name");

                                // These three checks are independent ifs, so a group whose name
                                // contains more than one keyword, such as "network questions and
                                // billing", adds its children to every matching list.
                                if (name.contains("deliveries")) {
                                    // Create new JSON

                                    JSONObject fnew = new JSONObject();

                                    if (childObject.has("name")) {
                                        fnew.put("name", childObject.getString("name"));
                                    }
                                    if (childObject.has("description")) {
                                        fnew.put("description", childObject.getString("description"));
                                    }
                                    if (childObject.has("path")) {
                                        fnew.put("path", childObject.getString("path"));
                                    }

                                    if (childObject.has("pathTitle")) {
                                        fnew.put("pathTitle", childObject.getString("pathTitle"));
                                    } else {
                                        fnew.put("pathTitle", "hidebutton");
                                    }


                                    deliveryChildren.put(fnew);
                                }

                                if (name.contains("network questions")) {

                                    JSONObject networkFnew = new JSONObject();

                                    if (childObject.has("name")) {
                                        networkFnew.put("name", childObject.getString("name"));
                                    }
                                    if (childObject.has("description")) {
                                        networkFnew.put("description", childObject.getString("description"));
                                    }
                                    if (childObject.has("path")) {
                                        networkFnew.put("path", childObject.getString("path"));
                                    }

                                    if (childObject.has("pathTitle")) {
                                        networkFnew.put("pathTitle", childObject.getString("pathTitle"));
                                    } else {
                                        networkFnew.put("pathTitle", "hidebutton");
                                    }


                                    networkChildren.put(networkFnew);
                                }

                                if (name.contains("billing")) {
                                    JSONObject billingFnew = new JSONObject();

                                    if (childObject.has("name")) {
                                        billingFnew.put("name", childObject.getString("name"));
                                    }
                                    if (childObject.has("description")) {
                                        billingFnew.put("description", childObject.getString("description"));
                                    }
                                    if (childObject.has("path")) {
                                        billingFnew.put("path", childObject.getString("path"));
                                    }

                                    if (childObject.has("pathTitle")) {
                                        billingFnew.put("pathTitle", childObject.getString("pathTitle"));
                                    } else {
                                        billingFnew.put("pathTitle", "hidebutton");
                                    }


                                    billingChildren.put(billingFnew);
                                }

                            }
                        }

                        // The adapters are attached once, after all groups are parsed. A parse
                        // failure anywhere leaves all three lists without adapters.
                        DeliveryListAdapter dAdapter = new DeliveryListAdapter
                                (deliveryChildren, appCompatActivity);
                        expandableDeliveriesListView.setAdapter(dAdapter);

                        NetworkListAdapter nAdapter = new NetworkListAdapter
                                (networkChildren, appCompatActivity);
                        expandableNetworkListView.setAdapter(nAdapter);

                        BillingListAdapter bAdapter = new BillingListAdapter
                                (billingChildren, appCompatActivity);
                        expandableBillingListView.setAdapter(bAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.GONE);
                    }

                } else {
                    ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.GONE);
                    // A null response means the request failed, and the helper turns the Volley
                    // error into a user message.
                    ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                }
            }
        }, new HashMap<String, String>(), encryptedPreferences);
    }

    /**
     * Builds the support ticket from Globals.USER and the comment box, then posts it with a
     * captcha parameter. Any missing user field (first_name, last_name, email, phone) throws, and
     * the catch then hides the spinner and shows an error message.
     */
    private void sendSupportMessage() {
        ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.VISIBLE);

        // Create Volley JSON Object
        JSONObject body = new JSONObject();
        try {

            // Produces "first last" from the stored user; a missing key jumps to the catch at the
            // end.
            body.put("name", Globals.USER.getString("first_name") + " " + Globals.USER.getString
                    ("last_name"));

            body.put("email", Globals.USER.getString("email"));
            // The phone number fills the reference, the subject suffix and the msisdn. A reason of
            // "Android-Billing" with phone P gives the subject "Android-Billing P".
            body.put("referenceId", Globals.USER.getString("phone"));

            body.put("subject", reason + " " + Globals.USER.getString
                    ("phone"));

            // Create Other JsonObject
            JSONObject supportTicket = new JSONObject();

            supportTicket.put("msisdn", Globals.USER.getString("phone"));

            String userAddress = "";
            // The address defaults to an empty string and is replaced only by the first stored
            // address, formatted as "number street, suburb, city, postal_code"; any later entries
            // are ignored.
            supportTicket.put("address", userAddress);


            if (Globals.USER.has("addresses")) {
                JSONArray array = Globals.USER.getJSONArray("addresses");
                if (array.length() > 0) {
                    JSONObject first = array.getJSONObject(0);
                    userAddress = first.getString("street_number") + " " + first.getString("street_name") +
                            ", " + first.getString("suburb") + ", " + first.getString("city") +
                            ", " + first.getString("postal_code");
                    supportTicket.put("address", userAddress);
                }
            }


            // The comment text is sent exactly as typed, including when it is empty.
            String messageText = ((EditText) findViewById(R.id.commentsText)).getText().toString();
            supportTicket.put("message", messageText);
            body.put("body", supportTicket);

            // Captcha parameter

            HashMap<String, String> params = new HashMap<>();

            // The captcha value goes in the parameter map passed to the POST helper, separate from
            // the JSON body.
            params.put("g-recaptcha-response", "RECAPTCHA_TOKEN_PLACEHOLDER");

            // Send POST..
            ((RelativeLayout) findViewById(R.id.supportContactView)).setVisibility(View.GONE);
            String URL = "https://api-cfv1.provider.example/support/ticket";
            // A null response counts as failure. Snackbar duration 0 is Snackbar.LENGTH_LONG.
            ConnectionsHelper.POST(appCompatActivity, body, new ConnectionsHelper.VolleyCallbackPOST() {
                @Override
                public void onSuccess(JSONObject response, VolleyError error) {

                    ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.GONE);
                    if (response != null) {
                        Snackbar.make(findViewById(R.id.submitButton), "Request sent, we will be in touch with shortly", 0).show();
                    } else {
                        Snackbar.make(findViewById(R.id.submitButton), "Oops! Something went wrong, please try again", 0).show();
                    }
                }
            }, URL, params, encryptedPreferences);


        } catch (JSONException e) {
            e.printStackTrace();
            ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.GONE);
            Snackbar.make(findViewById(R.id.submitButton), "Oops! Something went wrong, please try again", 0).show();
        }

    }

    /**
     * Launches diagnostics only when fine-location permission is held and a service matched.
     * Without the permission, checkLocationPermission fires request 99 and the grant re-enters
     * this method. The msisdn comes from rainCheckResponse, which is always set whenever
     * foundService is non-null.
     */
    private void openOptimiserIntent() {
        if (checkLocationPermission()) {
            if (foundService != null) {
                Intent optimiserNewIntent = new Intent(appCompatActivity, OptimiserNewActivity.class);
                optimiserNewIntent.putExtra("msisdn", rainCheckResponse.msisdn);
                optimiserNewIntent.putExtra("planName", foundService.getServiceName());
                optimiserNewIntent.putExtra("iccid", foundService.getAssociatedResource());
                optimiserNewIntent.putExtra("category", foundService.getCategory());
                startActivity(optimiserNewIntent);
            } else {
                DialogsHelper.showGeneralMessageDialog(this, "Oops!", "Seems like there was an issue" +
                        " finding your service, please try again.");
            }
        }
    }

    /**
     * Both branches make the same request with code 99. Returning false tells openOptimiserIntent
     * to stop and wait for onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(appCompatActivity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 97: phone state, 99: fine location
        if (requestCode == 97) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openOptimiserIntent();

            } else {
                DialogsHelper.showGeneralMessageDialog(appCompatActivity, "Permission required", "Please allow the required permission to be able to run diagnostics");
            }
        }
        if (requestCode == 99) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                openOptimiserIntent();
            } else {
                DialogsHelper.showGeneralMessageDialog(appCompatActivity, "Permission required", "Please allow the required permission to be able to run diagnostics");
            }
        }
    }

    // network broadcasts
    @Override
    public void networkAvailable() {
        // Runs on every connectivity broadcast that reports the network as available, and
        // refreshes only the state fields and the description.
        doRainNetworkCheck(false);
    }

    @Override
    public void networkUnavailable() {
        // Going offline clears the match so that the coverage button opens the help sheet.
        isOnRainNetwork = false;
        foundService = null;
        tvNetworkDesc.setText("For all coverage and network queries.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver listens only while the screen
        // is in the foreground.
        unregisterNetworkBroadcastReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startNetworkBroadcastReceiver(this);
    }

    public void startNetworkBroadcastReceiver(Context currentContext) {
        networkStateReceiver = new NetworkChangeReceiver();
        // The context must implement the listener interface or this cast throws; onResume passes
        // the activity itself.
        networkStateReceiver.addListener((NetworkChangeReceiver.NetworkStateReceiverListener) currentContext);
        registerNetworkBroadcastReceiver(currentContext);
    }

    public void registerNetworkBroadcastReceiver(Context currentContext) {
        // A new receiver is made on each resume, so the one unregistered in onPause is always the
        // one registered last.
        currentContext.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterNetworkBroadcastReceiver(Context currentContext) {
        currentContext.unregisterReceiver(networkStateReceiver);
    }


}
