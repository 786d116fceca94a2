/*
 * Runs a network speed test screen. onCreate wires the views, buttons and analytics, reads the
 * msisdn and the 4G/5G category from the launching intent, and registers this activity for
 * location updates. The test itself is run by a SpeedTestHelper, which is built only once a
 * location is known. That location comes either from the first update in onLocationChanged or,
 * after Constants.LocationRequestTimeout, from the fused provider's last known location. The
 * support buttons post a ticket with signal, device and location details at most once per 24
 * hours, and a pending DownloadManager download is removed when the screen stops or is destroyed.
 */
package consumer.app.co.za.rain.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.VolleyError;
import com.github.anastr.speedviewlib.ImageLinearGauge;
import com.github.anastr.speedviewlib.TubeSpeedometer;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activityHelpers.SpeedTestHelper;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.enums.ConnectionFailure;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;
import consumer.app.co.za.rain.helpers.supportHelper.SupportHelper;
import consumer.app.co.za.rain.utilities.Constants;
import consumer.app.co.za.rain.utilities.DeviceUtils;
import consumer.app.co.za.rain.utilities.Globals;
import consumer.app.co.za.rain.utilities.LocationUtils;
import consumer.app.co.za.rain.utilities.WifiHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationListener so the activity itself can be registered for location updates; only
 * onLocationChanged does any work, and the other three callbacks are empty.
 */
public class SpeedTestActivity extends AppCompatActivity implements LocationListener {

    /**
     * Firestore instance handed to every SpeedTestHelper built here; this class uses it for
     * nothing else.
     */
    private FirebaseFirestore db;
    private ImageView coverageImage;
    private ImageView connectionImage;
    private ImageView ipAddressImage;
    private ImageView dnsImage;
    private ImageView streamImage;
    private ImageView siteStatusImage;
    private ImageView signalImage;
    private ImageView distanceImage;
    private ImageView wifiImage;
    public BottomNavigationView bottomNavigationView;
    public DownloadManager manager;
    /**
     * -1 means no download is pending; onStop and onDestroy touch the manager and myTimer only
     * when it holds another value. Nothing in this class assigns it.
     */
    public long downloadId = -1;
    public Timer myTimer;
    /**
     * Stays null until a location arrives; the delayed fallback in onCreate checks it to decide
     * whether to ask the fused provider instead.
     */
    private Location currentLocation;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Same object as this, kept so anonymous listeners can pass the activity where their own this
     * would be the listener object.
     */
    private AppCompatActivity appCompatActivity;
    private String msisdn;
    /**
     * Always "4G" or "5G" once doTheNetworkTest has run, and passed to each SpeedTestHelper.
     */
    private String category;
    private EncryptedPreferences encryptedPreferences;
    private LocationManager locationManager;
    private TextView tvContactSupport;
    /**
     * Null until the first location is delivered, so restartTest ignores requests made before
     * then; a new helper replaces it whenever a location is delivered.
     */
    private SpeedTestHelper activityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        appCompatActivity = this;

        // Holds the saved email and the last support ticket time; it is built first because
        // MenuHelper and every click handler below read from it.
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        MenuHelper.SetupMenu(appCompatActivity, encryptedPreferences);
        MenuHelper.SetupMenuHeader(appCompatActivity);
        MenuHelper.setBarText(appCompatActivity, "optimiser");

        db = FirebaseFirestore.getInstance();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Records one screen-open event each time the activity is created.
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics, "open_screen", "screen_name", "Speed Test");

        coverageImage = findViewById(R.id.coverageImage);
        connectionImage = findViewById(R.id.connectionImage);
        ipAddressImage = findViewById(R.id.ipAddressImage);
        dnsImage = findViewById(R.id.dnsImage);
        wifiImage = findViewById(R.id.wifiImage);
        streamImage = findViewById(R.id.streamImage);
        siteStatusImage = findViewById(R.id.siteStatusImage);
        distanceImage = findViewById(R.id.distanceImage);
        signalImage = findViewById(R.id.signalImage);

        // Each status icon gets the same light accent tint before any result is known.
        coverageImage.setColorFilter(getResources().getColor(R.color.colorAccentLight));
        connectionImage.setColorFilter(getResources().getColor(R.color.colorAccentLight));
        ipAddressImage.setColorFilter(getResources().getColor(R.color.colorAccentLight));
        dnsImage.setColorFilter(getResources().getColor(R.color.colorAccentLight));
        streamImage.setColorFilter(getResources().getColor(R.color.colorAccentLight));
        distanceImage.setColorFilter(getResources().getColor(R.color.colorAccentLight));
        siteStatusImage.setColorFilter(getResources().getColor(R.color.colorAccentLight));
        signalImage.setColorFilter(getResources().getColor(R.color.colorAccentLight));

        ((ImageView) findViewById(R.id.streamImage)).setColorFilter(getResources().getColor(R.color.colorAccentLight));

        ((Button) findViewById(R.id.btnSupport)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged with the saved email, or an empty string if none is stored,
                // and the clickable link below logs the same button name, so both paths count as
                // one action.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Speed Test - Send Support Ticket");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
                sendSupportTicket();
            }
        });

        tvContactSupport = (TextView) findViewById(R.id.tvContactSupport);
        String contactSupportText = tvContactSupport.getText().toString();
        SpannableString ss = new SpannableString(contactSupportText);
        ClickableSpan contactSupport = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Speed Test - Send Support Ticket");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
                sendSupportTicket();
            }
        };

        // Characters 51 up to but not including 58 of the layout text become the link, seven
        // characters in all; the text must be at least 58 characters long or setSpan throws.
        ss.setSpan(contactSupport, 51, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 51, 58, 0);

        TextView tv = (TextView) findViewById(R.id.tvContactSupport);
        tv.setText(ss);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        // A networkName extra from the caller wins; without one, WifiHelper fills in the name of
        // the current Wi-Fi network.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("networkName") != null) {
            ((TextView) findViewById(R.id.networkName)).setText(getIntent().getExtras().getString("networkName"));
        } else {
            TextView networkNameTextView = (TextView) findViewById(R.id.networkName);
            WifiHelper.setWifiNameToTextView(appCompatActivity, networkNameTextView);
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The first location update reaching onLocationChanged is what starts the speed test.
        LocationUtils.enableLocationListener(locationManager, appCompatActivity);

        bottomNavigationView = findViewById(R.id.navigationBottom);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        handleBackPressed();
                        break;
                }
                // Returning false leaves the item unselected, so home acts like the back key and
                // never changes the highlighted tab.
                return false;
            }
        });

        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        ((View) findViewById(R.id.testSpeed)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Speed Test - restart test");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
                // With no active connected network the test is not restarted and only a toast is
                // shown.
                if (!isNetworkConnected()) {
                    Toast.makeText(appCompatActivity, "Please connect to a network", Toast.LENGTH_SHORT).show();
                } else {
                    restartTest();
                }

            }
        });
        ((View) findViewById(R.id.btnTestAgain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Speed Test - Test Again");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);

                // On Wi-Fi the RSSI stored by OptimiserNewActivity is parsed; it must be strictly
                // above Constants.RSSI_LIMIT to retest, so a value equal to the limit only shows
                // the snackbar.
                if (WifiHelper.isWifiEnabled(appCompatActivity) && WifiHelper.isWifiConnected(appCompatActivity)) {
                    int rssi = Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.device_wifi_rssi);
                    if (rssi > Constants.RSSI_LIMIT) {
                        restartTest();
                    } else {
                        final Snackbar snackbar = Snackbar.make((ScrollView) findViewById(R.id.scrollView),
                                "Please get closer to your router", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                } else {
                    // Off Wi-Fi the cell RSRP from the same source must be strictly above
                    // Constants.SIGNAL_STRENGTH_LIMIT before the test reruns.
                    int strength = Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp);
                    if (strength > Constants.SIGNAL_STRENGTH_LIMIT) {
                        restartTest();
                    } else {
                        final Snackbar snackbar = Snackbar.make((ScrollView) findViewById(R.id.scrollView),
                                "Please change your position for better signal", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                }
            }
        });

        Button testAgain = findViewById(R.id.testAgain);
        testAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Speed Test - Test Again");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
                // Unlike btnTestAgain, this button retests without checking signal strength or
                // connectivity.
                restartTest();
            }

        });

        LinearLayout llCurrentPackage = (LinearLayout) findViewById(R.id.distanceLayout);
        llCurrentPackage.setVisibility(View.VISIBLE);

        // The router hint is hidden and the RSRP row shown unless Wi-Fi is both enabled and
        // connected.
        if (!WifiHelper.isWifiEnabled(appCompatActivity) || !WifiHelper.isWifiConnected(appCompatActivity)) {
            ((TextView) findViewById(R.id.tvRouterMessage)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.rsrpLayout)).setVisibility(View.VISIBLE);
        }

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(((VideoView) findViewById(R.id.videoView)));
        ((VideoView) findViewById(R.id.videoView)).setMediaController(mediaController);

        ((Button) findViewById(R.id.btnUpgrade)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Speed Test - Upgrade");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);

                try {
                    // The upgrade request goes through SupportHelper with the msisdn read in
                    // doTheNetworkTest; a JSONException is only printed, so the user sees no error
                    // for it.
                    SupportHelper.sendSupportMessage(appCompatActivity, "Android-UpgradeTo5G", "Request for migration from 4G to 5G.", msisdn, encryptedPreferences, (Button) findViewById(R.id.btnUpgrade));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Sets msisdn and category, which the upgrade button and every SpeedTestHelper built later
        // depend on.
        doTheNetworkTest();

        // Fall back to the last known fused location if no location update arrived in time
        Handler handler = new Handler();
        // Posted on the handler of the thread running onCreate, so the check below runs on that
        // thread after the timeout.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (currentLocation == null) {
                    // Stops the listener first so a late update cannot build a second helper after
                    // the fallback has started the test.
                    locationManager.removeUpdates((LocationListener) appCompatActivity);
                    FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(appCompatActivity);
                    // Without either location permission the fallback quits silently and no test
                    // is started.
                    if (ActivityCompat.checkSelfPermission(appCompatActivity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(appCompatActivity, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mFusedLocationClient.getLastLocation()
                            .addOnSuccessListener(appCompatActivity, new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    // A null last location, for example when the device has never
                                    // fixed a position, leaves activityHelper null and shows a
                                    // snackbar instead of testing.
                                    if (location != null) {
                                        currentLocation = location;
                                        activityHelper = new SpeedTestHelper((SpeedTestActivity) appCompatActivity, encryptedPreferences, currentLocation, category, db);
                                        activityHelper.doSpeedTest();
                                    } else {
                                        final Snackbar snackbar = Snackbar.make((ScrollView) findViewById(R.id.scrollView),
                                                "Unable to get your location at this time.", Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }

                                }
                            });
                }
            }
        }, Constants.LocationRequestTimeout);
    }

    /**
     * Does nothing until a location has produced a helper; after that it reruns the test on the
     * existing helper with its original location.
     */
    private void restartTest() {
        if (activityHelper != null) {
            activityHelper.doSpeedTest();
        }
    }

    /**
     * Matching is case-insensitive: "4g" or "4G" gives "4G", while "5g", "lte" or a missing
     * category all give "5G".
     */
    private void doTheNetworkTest() {
        msisdn = getIntent().getExtras().getString("msisdn");
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("category") != null && getIntent().getExtras().getString("category").equalsIgnoreCase("4g")) {
            this.category = "4G";
        } else {
            this.category = "5G";
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which is checked before
     * isConnected is called.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A pending download is removed and its timer cancelled when the screen is no longer
        // visible; downloadId is left unchanged, so onDestroy runs the same check again.
        if (manager != null && downloadId != -1) {
            if (myTimer != null) {
                myTimer.cancel();
            }
            manager.remove(downloadId);
        }
    }

    @Override
    public void onResume() {
        // Both gauges go back to zero every time the screen returns to the foreground.
        super.onResume();
        ((TubeSpeedometer) findViewById(R.id.tubeSpeedometer)).setSpeedAt(0);
        ((ImageLinearGauge) findViewById(R.id.imageSpeed)).setSpeedAt(0);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The first update is kept and further updates are stopped, so a moving device does not
        // keep restarting the test.
        currentLocation = location;
        locationManager.removeUpdates(this);
        // Each delivered location builds a new helper, replacing any previous one, and starts the
        // test at once.
        activityHelper = new SpeedTestHelper((SpeedTestActivity) appCompatActivity, encryptedPreferences, currentLocation, category, db);
        activityHelper.doSpeedTest();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Every failure value, including any not listed, gets the same text: heading "results" and
     * subheading "Please try again".
     */
    private void handleConnectionFailure(ConnectionFailure connectionFailure) {
        switch (connectionFailure) {
            case NO_IP:
            case NO_COVERAGE:
            case NO_CONNECTION:
            default:
                ((TextView) findViewById(R.id.txtHeading)).setText("results");
                ((TextView) findViewById(R.id.tvSpeedTextSubHeading)).setText("Please try again");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * While a success, warning or failure result is shown, back returns to the testing layout;
     * only from the testing layout does it close the activity.
     */
    private void handleBackPressed() {
        if (((LinearLayout) findViewById(R.id.successView)).isShown() || ((LinearLayout) findViewById(R.id.warnView)).isShown() || ((LinearLayout) findViewById(R.id.failView)).isShown()) {

            ((LinearLayout) findViewById(R.id.successView)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.warnView)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.failView)).setVisibility(View.GONE);

            ((LinearLayout) findViewById(R.id.testingView)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.speedTestLayout)).setVisibility(View.VISIBLE);

        } else {
            finish();
        }
    }

    /**
     * Builds a ticket with the user's name, email, phone, first address and a signal summary, then
     * posts it; a stored send time less than 24 hours old blocks it with a dialog.
     */
    private void sendSupportTicket() {
        final Date currentTime = new Date();

        // Only allow one support ticket per 24 hours
        if (!encryptedPreferences.getString("sent_speedtest_ticket_date", "").equalsIgnoreCase("")) {
            // The stored value comes from Date.toString() and is parsed back with that pattern,
            // which reads every zone name it writes. Both sides must keep that format.
            Date sentDate;
            try {
                sentDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(encryptedPreferences.getString("sent_speedtest_ticket_date", ""));
            } catch (ParseException e) {
                // An unreadable stored time counts as the epoch, which makes the difference huge,
                // so the ticket is allowed.
                sentDate = new Date(0);
            }
            long diff = currentTime.getTime() - sentDate.getTime();
            // Whole hours, rounded down: a ticket sent at 10:00 and a retry at 09:30 next day
            // gives 23.5 hours, which becomes 23, so it is still blocked.
            int diffHours = (int) (diff / (60 * 60 * 1000));

            if (diffHours < 24) {
                DialogsHelper.showGeneralMessageDialog(appCompatActivity, "Oops!", "Looks like you've already sent a support ticket for this, please be patient while we get back to you.");
                return;
            }
        }

        ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.VISIBLE);
        // The spinner is shown before building the JSON and is hidden again by either the POST
        // callback or the JSONException handler.
        JSONObject jsonObject = new JSONObject();
        try {
            // getString throws JSONException if a user field is missing. The catch below then
            // skips the post, hides the loading spinner and shows an error message.
            jsonObject.put("name", Globals.USER.getString("first_name") + " " + Globals.USER.getString("last_name"));
            jsonObject.put("email", Globals.USER.getString("email"));
            jsonObject.put("referenceId", Globals.USER.getString("phone"));
            jsonObject.put("subject", "Android-Signal Strength " + Globals.USER.getString("phone"));

            JSONObject body = new JSONObject();
            body.put("msisdn", Globals.USER.getString("phone"));


            // Starts empty so the key is present even when the user has no stored addresses.
            body.put("address", "");
            if (Globals.USER.has("addresses")) {
                JSONArray jsonArray = Globals.USER.getJSONArray("addresses");
                if (jsonArray.length() > 0) {
                    // Only the first stored address is used, formatted as "number street, suburb,
                    // city, postal code"; a missing part throws and ends in the error snackbar.
                    JSONObject address = jsonArray.getJSONObject(0);
                    body.put("address", address.getString("street_number") + " " + address.getString("street_name") + ", "
                            + address.getString("suburb") + ", " + address.getString("city") + ", "
                            + address.getString("postal_code"));
                }
            }

            // Wi-Fi details are sent only when Wi-Fi is both enabled and connected; otherwise null
            // makes buildMessage use cell values.
            if (WifiHelper.isWifiEnabled(appCompatActivity) && WifiHelper.isWifiConnected(appCompatActivity)) {
                WifiInfo wifi = WifiHelper.getWiFiInfo(appCompatActivity);
                body.put("message", this.buildMessage(wifi));
            } else {
                body.put("message", this.buildMessage(null));
            }

            jsonObject.put("body", body);

            HashMap<String, String> headers = new HashMap<>();
            // Sent as a request header next to the JSON body.
            headers.put("g-recaptcha-response", "RECAPTCHA_TOKEN");

            // One callback handles both results: a non-null response is success, and a null one is
            // failure, whatever the VolleyError holds.
            ConnectionsHelper.POST(appCompatActivity, jsonObject, new ConnectionsHelper.VolleyCallbackPOST() {
                @Override
                public void onSuccess(JSONObject jsonObject, VolleyError error) {
                    ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.GONE);

                    // The send time is saved only on success, so a failed post does not start the
                    // 24-hour wait.
                    if (jsonObject != null) {
                        encryptedPreferences.edit().putString("sent_speedtest_ticket_date", new Date().toString()).apply();
                        DialogsHelper.showGeneralMessageDialog(appCompatActivity, "Got it", "We've received your ticket and one of our agents will be in touch with you as soon as possible.");
                    } else {
                        final Snackbar snackbar = Snackbar.make(tvContactSupport, "Oops! Something went wrong, please try again", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }
            }, "https://api.example/support/ticket", headers, encryptedPreferences);
        } catch (JSONException e) {
            // No request has been sent at this point, so only the spinner needs hiding before the
            // error is shown.
            e.printStackTrace();
            ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.GONE);
            Snackbar.make(tvContactSupport, "Oops! Something went wrong, please try again", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Joins fields with five spaces; on Wi-Fi a result starts like "RSSI: -60     SSID: ...", then
     * device manufacturer and model, and latitude and longitude when known.
     */
    private String buildMessage(WifiInfo wifiInfo) {
        String message = "";

        if (wifiInfo != null) {
            message = "RSSI: " + wifiInfo.getRssi() + "     ";
            message += "SSID: " + wifiInfo.getSSID() + "     ";
        } else {
            // The cell fields come from OptimiserNewActivity's instance and are left out when that
            // instance or its cell info is null, so the message can start with the device fields.
            if (OptimiserNewActivity.appCompatActivity != null && OptimiserNewActivity.appCompatActivity.cellNetworkInfo != null) {
                message = "RSRQ: " + OptimiserNewActivity.appCompatActivity.cellNetworkInfo.rsrq + "     ";
                message += "RSRP: " + OptimiserNewActivity.appCompatActivity.cellNetworkInfo.rsrp + "     ";
            }
        }

        message += "Device manufacturer: " + DeviceUtils.getDeviceManufacturer() + "     ";
        message += "Device model: " + DeviceUtils.getDeviceModel() + "     ";
        // Uses Globals.location rather than this activity's currentLocation, so coordinates appear
        // only when that global has been set.
        if (Globals.location != null) {
            message += "Latitude: " + Globals.location.getLatitude() + "     ";
            message += "Longitude: " + Globals.location.getLongitude() + "     ";
        }

        return message;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the onStop cleanup for the case where the activity is destroyed while a download
        // is still registered.
        if (manager != null && downloadId != -1) {
            if (myTimer != null) {
                myTimer.cancel();
            }
            manager.remove(downloadId);
        }
    }
}
