/*
 * Shows the user's position on a satellite map with the cell sites their SIM or router is attached
 * to, nearby sites of the launch technology, and cards with live signal readings. Control runs as
 * one chain of callbacks. Phone-state permission and subscriptions come first, then the map, then
 * the first location update, then a network check that picks one of three tower-gathering paths.
 * After that come a one-at-a-time site lookup per eNodeB id, a nearby-sites query, and finally
 * marker and card building. Results collect in the towers array and the bounds builder, which
 * buildTowersView consumes. A one-second handler loop keeps the WiFi card current, and onResume
 * restarts the chain when the user comes back from a settings screen.
 */
package consumer.app.co.za.rain.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.github.anastr.speedviewlib.SpeedView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.connections.ConnectionsHelperIDM;
import consumer.app.co.za.rain.customViews.DialViewSmall;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.enums.OptimiserFlows;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;
import consumer.app.co.za.rain.listeners.MyPhoneStateListener;
import consumer.app.co.za.rain.sheets.SpeedTestSheet;
import consumer.app.co.za.rain.utilities.BitmapUtils;
import consumer.app.co.za.rain.utilities.Constants;
import consumer.app.co.za.rain.utilities.Globals;
import consumer.app.co.za.rain.utilities.LocationUtils;

import eu.davidea.flipview.FlipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so the map fragment hands its map back through onMapReady.
 * Implements LocationListener so the same instance receives the location update that starts the
 * network checks; the listener is removed on the first update and again in onDestroy.
 */
public class OptimiseMapActivity extends AppCompatActivity implements OnMapReadyCallback, LocationListener {

    /**
     * Static handle to the running instance, used as the Context for dialogs, HTTP helper calls
     * and permission requests inside anonymous callbacks. It is reassigned in every onCreate, so
     * it points at the most recently created instance.
     */
    public static AppCompatActivity appCompatActivity;
    /**
     * Set just before a settings screen is opened from a dialog; onResume clears it and restarts
     * the chain, so the readings reflect any WiFi or location change made there.
     */
    private boolean shouldReload;
    /**
     * Collects every point placed on the map (the user's position, tower markers and rainSites
     * markers) so buildTowersView can fit the camera to all of them. onResume does not reset it,
     * so points gathered before a reload still count toward the bounds.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    private LocationManager locationManager;
    private GoogleMap mMap;
    /**
     * Entries from towers that have a tower record and whose isConnected is true, gathered while
     * markers are built; each tower-gathering method starts by replacing it with an empty array.
     */
    private JSONArray connectedTowersG;
    /**
     * Every card added to the header, in insertion order. updateWifiBox walks it to find the card
     * tagged "wifi". Being static, it is shared across instances, and onResume clears it on
     * reload.
     */
    public static List<View> connectedTowersViews;
    /**
     * Output of the getTowerForEnb chain: one entry per looked-up or kept tower, read by
     * buildTowersView. It is replaced only in onCreate and on reload, so within a run each chain
     * appends to it.
     */
    private JSONArray towers;
    private TextView toolTitle;
    /**
     * Connected towers that received a card; its length sets card width in addConnectedSiteView,
     * which is narrower once more than one entry is present.
     */
    private JSONArray connectedSites = new JSONArray();

    /**
     * Parallel to telManager: each MyPhoneStateListener sits at the same index as the
     * TelephonyManager it was registered on, so onDestroy can unregister listener i from manager
     * i.
     */
    private JSONArray phoneListners = new JSONArray();
    private JSONArray telManager = new JSONArray();
    /**
     * GeoJSON features from the nearby-sites query, already filtered to the launch category;
     * buildTowersView turns each into a marker.
     */
    private JSONArray rainSites = new JSONArray();
    private BottomNavigationView navigation;
    private boolean loadedSites = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private WifiInfo wifiInfo;
    /**
     * Snapshot of rssi, SSID and frequency taken by getWifiInfo. It stays null unless WiFi was
     * enabled when the snapshot was taken, and a null value suppresses both the WiFi card and the
     * refresh loop.
     */
    private JSONObject wifiObject = null;
    private WifiManager wifiManager;
    /**
     * Chosen by checkConnectionState and read by the speed test button. It stays null unless the
     * router-number branch has run, and while it is null the button only logs analytics.
     */
    private OptimiserFlows FLOW_TO_USE;

    private EncryptedPreferences encryptedPreferences;
    /**
     * Maps each marker drawn for a connected tower to its tower entry; rebuilt on each
     * buildTowersView call.
     */
    private HashMap<Marker, JSONObject> connectedTowerMarkers;
    /**
     * Active SIM subscriptions gathered by getSIMsInfo, in the order the system returns them;
     * getTowerInfo pairs the j-th registered cell with the j-th element here.
     */
    private List<SubscriptionInfo> subscriptionInfos = new ArrayList<>();
    /**
     * Diagnostic trail: steps of the chain and caught exceptions append newline-prefixed notes
     * here.
     */
    private String exceptions = "";
    private LatLngBounds bounds;
    /**
     * Position from the first location update. buildTowersView measures every marker's distance
     * from it, so markers can only be built after onLocationChanged has set it.
     */
    private LatLng myLoc;
    /**
     * Single handler for the WiFi refresh loop, kept as a field so onResume and onDestroy can
     * cancel every pending refresh with removeCallbacksAndMessages(null).
     */
    private final Handler wifiHandler = new Handler();

    /**
     * Sets up views, analytics and listeners, then starts the chain. If READ_PHONE_STATE is
     * already granted it calls getSIMsInfo directly; otherwise it requests the permission with
     * code 97, and onRequestPermissionsResult continues from getSIMsInfo once it is granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimise_map);
        // Assigned before any listener is registered, because the listeners below and the later
        // HTTP callbacks use this static reference as their Context.
        appCompatActivity = this;

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Encrypted preference store for the first-visit flag and the email sent with analytics;
        // it is also passed to every HTTP helper call.
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics, "open_screen", "screen_name", "Optimiser Map");

        towers = new JSONArray();
        navigation = (BottomNavigationView) findViewById(R.id.navigationBottom);


        // An empty stored value means a first visit, and the flag is then written as "Yes". The
        // improveText view ends up hidden in both branches.
        if (encryptedPreferences.getString("showedOptimiseText", "").equalsIgnoreCase("")) {
            encryptedPreferences.edit().putString("showedOptimiseText", "Yes").apply();
            TextView improveText = (TextView) findViewById(R.id.improveText);

            improveText.setVisibility(View.GONE);

        } else {
            TextView improveText = (TextView) findViewById(R.id.improveText);
            improveText.setVisibility(View.GONE);

        }

        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 500);


        Button speedTestButton = findViewById(R.id.speedTestButton);
        speedTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open speed test here.
                HashMap<String, String> params = new HashMap<>();
                // The stored email, or "" when none is stored, goes with the button analytics
                // event.
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Optimise Map - Speed Test");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);

                // In the SIM_IN_DEVICE flow the test must run over the phone's own SIM, so enabled
                // WiFi first brings up a dialog that offers the WiFi settings.
                if (FLOW_TO_USE == OptimiserFlows.SIM_IN_DEVICE) {
                    if (wifiManager.isWifiEnabled()) {

                        new androidx.appcompat.app.AlertDialog.Builder(appCompatActivity).setTitle("Turn off WiFi").setMessage("Your WiFI is required to be turned off to test the rain sim in your device, turn off WiFi?")
                                .setPositiveButton("Turn wifi off", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((TextView) findViewById(R.id.loadingText)).setText("reload network info");
                                        ((TextView) findViewById(R.id.loadingText)).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The loading text becomes a manual trigger that
                                                // reruns the network check, on top of the automatic
                                                // rerun that shouldReload causes in onResume.
                                                checkSImStatus();
                                            }
                                        });
                                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        startActivity(intent);
                                        // Set after startActivity so that onResume, on return from
                                        // WiFi settings, clears the map and restarts from
                                        // checkSImStatus.
                                        shouldReload = true;
                                    }
                                }).setNegativeButton("Back", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                    }

                    // The dialog above does not block, so WiFi is still on when this runs; the
                    // sheet opens only on a later tap made with WiFi already off.
                    if (!wifiManager.isWifiEnabled()) {
                        openSpeedTestSheet();
                    }

                }

                // wifiInfo is filled by getWifiInfo only when WiFi was on, so a null value or a
                // frequency of zero or below shows no message at all.
                if (FLOW_TO_USE == OptimiserFlows.WIFI_NO_SIM) {
                    if (wifiInfo != null) {
                        if (wifiInfo.getFrequency() > 0) {

                            // Only 5 GHz links (above 5000 MHz) with RSSI stronger than RSSI_LIMIT (-70 dBm)
                            // may run the test. For example, 5180 MHz at -65 opens the sheet,
                            // while 2437 MHz shows the stability message.
                            if (wifiInfo.getFrequency() > 5000) {
                                if (wifiInfo.getRssi() > Constants.RSSI_LIMIT) {
                                    openSpeedTestSheet();
                                } else {
                                    DialogsHelper.showGeneralMessageDialog(appCompatActivity, null, "Your are too far away from your router, please move closer to your router to perform a speed test");

                                }
                            } else {
                                DialogsHelper.showGeneralMessageDialog(appCompatActivity, null, "It looks like your WiFi connection is not stable (below 5Ghz), please check your router status or change your WiFi network.");
                            }


                        }
                    }
                }
            }
        });

        connectedTowersG = new JSONArray();
        connectedTowersViews = new ArrayList<>();

        MenuHelper.setBackButton(appCompatActivity);
        toolTitle = (TextView) findViewById(R.id.toolTitle);
        toolTitle.setText("optimiser");

        // Home closes this screen and the optimise item opens SupportActivity; returning false
        // leaves no item marked as selected.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        finish();
                        break;
                    case R.id.navigation_optimise:
                        Intent intent2 = new Intent(OptimiseMapActivity.appCompatActivity, SupportActivity.class);
                        startActivity(intent2);
                        break;
                }
                return false;
            }
        });

        //check permissions
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 97 is matched in onRequestPermissionsResult, which resumes at
            // getSIMsInfo.
            ActivityCompat.requestPermissions(OptimiseMapActivity.this.appCompatActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, 97);
        } else {
            getSIMsInfo();
        }

    }

    /**
     * Shows SpeedTestSheet through the support fragment manager; both speed test paths of the
     * button end here.
     */
    private void openSpeedTestSheet() {
        SpeedTestSheet speedTestSheet = new SpeedTestSheet();
        speedTestSheet.show(getSupportFragmentManager(), speedTestSheet.getTag());
    }

    /**
     * Records the active SIM subscriptions into subscriptionInfos (LOLLIPOP_MR1 and later), then
     * asks the map fragment for its map, which arrives in onMapReady. On older releases the list
     * stays empty and only the map is requested.
     */
    private void getSIMsInfo() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            // Without READ_PHONE_STATE this returns before getMapAsync, so neither the map nor
            // anything after it starts; both callers reach here only with the permission granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getApplicationContext());
            List<SubscriptionInfo> subscriptionInfoV = subscriptionManager.getActiveSubscriptionInfoList();
            if (subscriptionInfoV != null) {
                for (int j = 0; j < subscriptionInfoV.size(); j++) {
                    SubscriptionInfo subscriptionInfo = subscriptionInfoV.get(j);
                    // Appends rather than replaces, so each call adds the current subscriptions in
                    // system order after any earlier ones.
                    subscriptionInfos.add(subscriptionInfo);
                }
            }
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // Requires the layout's map view to be a SupportMapFragment, or the cast above throws.
        mapFragment.getMapAsync(this);

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps the map for all later marker work and switches to satellite imagery before asking
        // for location, since every later step draws on this map.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        checkLocationPermission();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Unregisters at once, so only the first location is used and the network chain below
        // starts once per location request.
        locationManager.removeUpdates(this);
        myLoc = new LatLng(location.getLatitude(), location.getLongitude());
        // Adding this point to builder keeps the user inside the bounds that buildTowersView later
        // fits the camera to.
        builder.include(myLoc);

        mMap.addMarker(new MarkerOptions()
                .position(myLoc)
                .title("my location"));

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(location.getLatitude(), location.getLongitude()))
                .zoom(14.0f)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder

        // This zoom-14 view centred on the user must be in place before getNearbyRainSites runs,
        // because that method queries sites inside the map's visible region.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        //get sim info
        checkSImStatus();


    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    private void getWifiSIMInfo() {

        ConnectionsHelper.GETWithTimeout(OptimiseMapActivity.appCompatActivity, getResources().getString(R.string.check_network_link), new ConnectionsHelper.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                if (result != null) {
                    try {
                        JSONObject resp = new JSONObject(result);

                        Globals.MSISDN_IN_ROUTER = resp.getString("msisdn");
                        Globals.SIM_IS_IN_DEVICE = true;

                        getWifiInfo(new JSONArray());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Globals.SIM_IS_IN_DEVICE = false;
                    new androidx.appcompat.app.AlertDialog.Builder(appCompatActivity).setTitle("Unable to detect rain sim").setMessage("We were unable to detect your rain SIM in your router, is the SIM in your device?")
                            .setPositiveButton("Turn wifi off", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.GONE);
                                    ((TextView) findViewById(R.id.loadingText)).setText("reload network info");
                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivity(intent);
                                    ((TextView) findViewById(R.id.loadingText)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            checkSImStatus();
                                        }
                                    });
                                }
                            }).setNegativeButton("Back", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.loadingText)).setText("Unable to detect rain network info");
                            findViewById(R.id.speedView).setVisibility(View.GONE);
                        }
                    }).create().show();
                }
            }
        }, new HashMap<String, String>(), encryptedPreferences, 2000);
    }

    /**
     * Fetches the subscriber state for the router's number. When the response has at least one
     * measurement set holding at least one reading, it builds one connected entry from the active
     * 5G or 4G cell plus that reading. The entry carries dontAddCard, so it gets a marker but no
     * card. Only a non-null response continues to getWifiInfo, and a JSON error still continues
     * with whatever was collected.
     */
    private void getCurrentTowerForWifi(String msisdn) {

        connectedTowersG = new JSONArray();
        JSONArray connectedTowers = new JSONArray();

        ConnectionsHelperIDM.GET(OptimiseMapActivity.appCompatActivity, "https://api.telco.example/bss/idm/state/subscriber/" + msisdn, new ConnectionsHelperIDM.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                if (result != null) {
                    try {
                        JSONObject towerInfoObject = new JSONObject();
                        JSONObject tmpTower = new JSONObject(result);

                        //check if we have measurements
                        JSONArray measurements = tmpTower.getJSONObject("additionalfields").getJSONArray("last_measurements");

                        if (measurements.length() > 0) {

                            JSONArray lastMeasurments = measurements.getJSONObject(0).getJSONArray("measurements");
                            if (lastMeasurments.length() > 0) {
                                JSONObject currentMeasurment = lastMeasurments.getJSONObject(0);

                                // Requires a category extra on the launching intent; any value
                                // other than "5g", compared without case, selects the active4g
                                // record.
                                if (getIntent().getExtras().getString("category").equalsIgnoreCase("5g")) {
                                    JSONObject towerInfo = tmpTower.getJSONObject("active5g");
                                    // Copies wbssitename and cell to wbs_site_name and cell_id,
                                    // the keys addConnectedSiteView reads for the site name and
                                    // cell.
                                    towerInfo.put("wbs_site_name", towerInfo.getString("wbssitename"));
                                    towerInfo.put("cell_id", towerInfo.getString("cell"));
                                    towerInfoObject.put("tower", towerInfo);
                                    // enodebid becomes enb, the key that getTowerForEnb looks up.
                                    towerInfoObject.put("enb", towerInfo.getString("enodebid"));

                                } else {
                                    JSONObject towerInfo = tmpTower.getJSONObject("active4g");
                                    towerInfo.put("wbs_site_name", towerInfo.getString("wbssitename"));
                                    towerInfo.put("cell_id", towerInfo.getString("cell"));
                                    towerInfoObject.put("tower", towerInfo);
                                    towerInfoObject.put("enb", towerInfo.getString("enodebid"));
                                }


                                towerInfoObject.put("rsrq", currentMeasurment.getString("ltescrsrq"));
                                towerInfoObject.put("rsrp", currentMeasurment.getString("ltescrsrp"));
                                towerInfoObject.put("strength", currentMeasurment.getString("ltescrsrq"));
                                towerInfoObject.put("carrierName", "rain");
                                // dontAddCard makes buildTowersView draw the marker but skip the
                                // card.
                                towerInfoObject.put("dontAddCard", true);
                                towerInfoObject.put("cid", Globals.MSISDN_IN_DEVICE);
                                towerInfoObject.put("subId", 1);
                                towerInfoObject.put("isConnected", true);
                                connectedTowers.put(towerInfoObject);
                            }
                        }

                        TelephonyManager tManager = (TelephonyManager) OptimiseMapActivity.this.getSystemService(Context.TELEPHONY_SERVICE);

                        getWifiInfo(connectedTowers);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getWifiInfo(connectedTowers);
                    }
                }
            }
        }, new HashMap<String, String>(), encryptedPreferences);
    }

    /**
     * Path taken when the launch number is not the router's number, and when buildTowersView finds
     * no towers. It reads the subscriber state of the intent's msisdn with a 5-second timeout and
     * builds one connected entry marked hideDial, which becomes a message card. It also registers
     * signal listeners on SIM slots 0 and 1, then runs the enodeB lookup chain directly, without
     * getWifiInfo.
     */
    private void getCurrentTower() {
        connectedTowersG = new JSONArray();
        JSONArray connectedTowers = new JSONArray();

        // Names the plan the readings belong to, using the planName extra or an empty string.
        Snackbar alert = Snackbar.make((LinearLayout) findViewById(R.id.mainView), "Showing network info for " + getIntent().getExtras().getString("planName", ""), 0);
        alert.show();

        ConnectionsHelperIDM.GETWithTimeout(OptimiseMapActivity.appCompatActivity, "https://api.telco.example/bss/idm/state/subscriber/" + getIntent().getExtras().getString("msisdn", ""), new ConnectionsHelperIDM.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                if (result != null) {
                    try {
                        JSONObject towerInfoObject = new JSONObject();
                        JSONObject tmpTower = new JSONObject(result);

                        if (getIntent().getExtras().getString("category").equalsIgnoreCase("5g") == true) {

                            if (tmpTower.has("active5g")) {
                                JSONObject towerInfo = tmpTower.getJSONObject("active5g");
                                towerInfo.put("wbs_site_name", towerInfo.getString("wbssitename"));
                                towerInfo.put("cell_id", towerInfo.getString("cell"));
                                towerInfoObject.put("tower", towerInfo);
                                towerInfoObject.put("enb", towerInfo.getString("enodebid"));
                            } else {
                                // With no active cell record, "-1" makes getTowerForEnb keep the
                                // entry without a lookup.
                                towerInfoObject.put("enb", "-1");
                            }

                        } else {

                            if (tmpTower.has("active4g")) {
                                JSONObject towerInfo = tmpTower.getJSONObject("active4g");
                                towerInfo.put("wbs_site_name", towerInfo.getString("wbssitename"));
                                towerInfo.put("cell_id", towerInfo.getString("cell"));
                                towerInfoObject.put("tower", towerInfo);
                                towerInfoObject.put("enb", towerInfo.getString("enodebid"));
                            } else {
                                towerInfoObject.put("enb", "-1");
                            }

                        }

                        towerInfoObject.put("carrierName", "rain");
                        towerInfoObject.put("cid", Globals.MSISDN_IN_DEVICE);
                        towerInfoObject.put("subId", 1);
                        // hideDial makes addConnectedSiteView build the message-only card instead
                        // of a gauge card.
                        towerInfoObject.put("hideDial", true);
                        towerInfoObject.put("isConnected", true);
                        connectedTowers.put(towerInfoObject);

                        TelephonyManager tManager = (TelephonyManager) OptimiseMapActivity.this.getSystemService(Context.TELEPHONY_SERVICE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            SubscriptionManager subManager = SubscriptionManager.from(OptimiseMapActivity.this.appCompatActivity);

                            if (ActivityCompat.checkSelfPermission(OptimiseMapActivity.appCompatActivity.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                // Returning here also skips getTowerForEnb, so without
                                // READ_PHONE_STATE the chain stops at this point.
                                return;
                            }
                            SubscriptionInfo subscriptionInfo = subManager.getActiveSubscriptionInfoForSimSlotIndex(0);
                            if (subscriptionInfo != null) {
                                MyPhoneStateListener phoneStateListener = new MyPhoneStateListener(subscriptionInfo.getSubscriptionId());
                                if (tManager != null) {

                                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                                        TelephonyManager telephonyManager = (TelephonyManager) OptimiseMapActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                                        // From N on, a manager bound to this subscription is used,
                                        // so the listener reports that SIM's signal and not the
                                        // default SIM's.
                                        tManager =telephonyManager.createForSubscriptionId(subscriptionInfo.getSubscriptionId());
                                    }

                                    tManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

                                    // Listener and manager are stored at matching indexes so
                                    // onDestroy can pair them.
                                    phoneListners.put(phoneStateListener);
                                    telManager.put(tManager);
                                }

                            }


                            if (ActivityCompat.checkSelfPermission(OptimiseMapActivity.appCompatActivity.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            subscriptionInfo = subManager.getActiveSubscriptionInfoForSimSlotIndex(1);
                            if (subscriptionInfo != null) {
                                MyPhoneStateListener phoneStateListener = new MyPhoneStateListener(subscriptionInfo.getSubscriptionId());
                                if (tManager != null) {

                                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                                        TelephonyManager telephonyManager = (TelephonyManager) OptimiseMapActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                                        tManager =telephonyManager.createForSubscriptionId(subscriptionInfo.getSubscriptionId());
                                        tManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                                    }

                                    phoneListners.put(phoneStateListener);
                                    telManager.put(tManager);
                                }

                            }
                        }

                        getTowerForEnb(0, connectedTowers);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        exceptions += "\n" + e.getMessage();
                    }

                } else {

                    // Even with no response, a fallback entry (enb "-1", hideDial) still goes
                    // through the chain, so a message card is shown.
                    JSONObject towerInfoObject = new JSONObject();
                    try {
                        towerInfoObject.put("hideDial", true);
                        towerInfoObject.put("isConnected", true);
                        towerInfoObject.put("enb", "-1");
                        connectedTowers.put(towerInfoObject);

                        getTowerForEnb(0, connectedTowers);
                    } catch (JSONException e) {
                        exceptions += "\n" + e.getMessage();
                        e.printStackTrace();
                    }


                }
            }
        }, new HashMap<String, String>(), encryptedPreferences, 5000);

    }

    /**
     * Reads cells straight from the phone radio for the SIM-in-device flow. It first registers
     * signal listeners on SIM slots 0 and 1. It then scans getAllCellInfo for registered GSM, LTE
     * or NR cells on an accepted carrier and turns each into an entry with enb, PLMN parts, signal
     * values and subscription id. The resulting list goes to getWifiInfo.
     */
    private void getTowerInfo() {

        connectedTowersG = new JSONArray();
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        JSONArray subscriptionIds = new JSONArray();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subManager = SubscriptionManager.from(this);

            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            SubscriptionInfo subscriptionInfo = subManager.getActiveSubscriptionInfoForSimSlotIndex(0);
            if (subscriptionInfo != null) {
                MyPhoneStateListener phoneStateListener = new MyPhoneStateListener(subscriptionInfo.getSubscriptionId());
                if (telephonyManager != null) {

                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                        TelephonyManager telephonyManager2 = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                        telephonyManager = telephonyManager2.createForSubscriptionId(subscriptionInfo.getSubscriptionId());
                        // Subscription ids are collected only from N on; the j-th id is later
                        // stored as subId on the j-th registered cell.
                        subscriptionIds.put(subscriptionInfo.getSubscriptionId());
                    }

                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    phoneListners.put(phoneStateListener);
                    telManager.put(telephonyManager);
                }

            }


            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            subscriptionInfo = subManager.getActiveSubscriptionInfoForSimSlotIndex(1);
            if (subscriptionInfo != null) {
                MyPhoneStateListener phoneStateListener = new MyPhoneStateListener(subscriptionInfo.getSubscriptionId());
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                        TelephonyManager telephonyManager2 = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                        telephonyManager = telephonyManager2.createForSubscriptionId(subscriptionInfo.getSubscriptionId());
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                        subscriptionIds.put(subscriptionInfo.getSubscriptionId());
                    }

                    phoneListners.put(phoneStateListener);
                    telManager.put(telephonyManager);
                }
            }


        }


        JSONArray connectedTowers = new JSONArray();

        //check for Android M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            exceptions += "\nUsing Android < M";

        } else {
            exceptions += "\nUsing Android > M";
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Code 98 is handled by restarting the whole chain from checkSImStatus once coarse
                // location is granted.
                ActivityCompat.requestPermissions(this.appCompatActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 98);
                return;
            }
            // From N on, telephonyManager may by now be the manager bound to the last SIM slot
            // found above, so the scan uses that manager.
            List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();

            // A null list adds nothing, and getWifiInfo still runs with an empty array.
            if (cellInfoList != null) {
                int j = 0;
                for (int i = 0; i < cellInfoList.size(); i++) {
                    try {
                        JSONObject towerInfoObject = new JSONObject();

                        // Only registered cells count. j advances once per registered cell whose
                        // handling does not throw, pairing cells with subscriptions in the order
                        // both appear. An index past the end of subscriptionInfos throws, and the
                        // outer catch ends the scan.
                        if (cellInfoList.get(i).isRegistered()) {
                            try {
                                towerInfoObject.put("isConnected", cellInfoList.get(i).isRegistered());
                                SubscriptionInfo info = subscriptionInfos.get(j);
                                exceptions += "\nFound registered tower: " + info.getCarrierName().toString();

                                // A cell is accepted when the lowercased carrier name contains the
                                // first substring or Globals.SIM_IS_IN_DEVICE is set, and contains
                                // none of the four excluded substrings. Accepting a cell also
                                // reveals the speed test view.
                                if ((info.getCarrierName().toString().toLowerCase().contains("rain") || Globals.SIM_IS_IN_DEVICE) && !info.getCarrierName().toString().toLowerCase().contains("mtn") && !info.getCarrierName().toString().toLowerCase().contains("voda") && !info.getCarrierName().toString().toLowerCase().contains("cellc") && !info.getCarrierName().toString().toLowerCase().contains("telkom")) {
                                    findViewById(R.id.speedView).setVisibility(View.VISIBLE);

                                    if (!info.getCarrierName().toString().trim().equalsIgnoreCase("")) {
                                        towerInfoObject.put("carrierName", info.getCarrierName());
                                    } else {
                                        towerInfoObject.put("carrierName", info.getCarrierName());
                                    }

                                    if (cellInfoList.get(i) instanceof CellInfoGsm) {
                                        try {
                                            CellInfoGsm tower2G = (CellInfoGsm) cellInfoList.get(i);
                                            CellSignalStrengthGsm cellSignalStrengthGsm = tower2G.getCellSignalStrength();

                                            String dbm2G = String.valueOf(cellSignalStrengthGsm.getDbm());
                                            String cID2G = String.valueOf(((CellInfoGsm) cellInfoList.get(i)).getCellIdentity().getCid());
                                            // The GSM cell id shifted right by 8 serves as the
                                            // site key, so a cid of 4660 gives 4660 >> 8 = 18.
                                            String enb2G = String.valueOf(((CellInfoGsm) cellInfoList.get(i)).getCellIdentity().getCid() >> 8);


                                            // GSM yields no RSRP, RSRQ or SNR here, so all three
                                            // are stored as "0".
                                            String rsrp = String.valueOf(0);
                                            String rsrq = String.valueOf(0);
                                            String snr = String.valueOf(0);
                                            // MCC goes to plmn and MNC goes to plmn1.
                                            String plmn = "" + ((CellInfoGsm) cellInfoList.get(i)).getCellIdentity().getMcc();
                                            String plmn1 = "" + ((CellInfoGsm) cellInfoList.get(i)).getCellIdentity().getMnc();


                                            towerInfoObject.put("enb", enb2G);
                                            towerInfoObject.put("plmn1", plmn1);
                                            towerInfoObject.put("plmn", plmn);
                                            towerInfoObject.put("snr", snr);
                                            towerInfoObject.put("rsrq", rsrq);
                                            towerInfoObject.put("rsrp", rsrp);
                                            towerInfoObject.put("strength", dbm2G);
                                            towerInfoObject.put("cid", cID2G);
                                            towerInfoObject.put("subId", subscriptionIds.get(j));
                                            connectedTowers.put(towerInfoObject);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else {

                                        if (cellInfoList.get(i) instanceof CellInfoLte) {
                                            try {
                                                CellInfoLte tower5G = (CellInfoLte) cellInfoList.get(i);
                                                CellSignalStrengthLte cellSignalStrengthLte = tower5G.getCellSignalStrength();
                                                String dbm = String.valueOf(cellSignalStrengthLte.getDbm());
                                                String util = "Unavailable";

                                                String cqi;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    cqi = cellSignalStrengthLte.getRsrp() == CellInfo.UNAVAILABLE ? "Unavailable" : String.valueOf(cellSignalStrengthLte.getCqi());
                                                } else {
                                                    cqi = "";
                                                }

                                                // The 28-bit LTE cell identity is the eNodeB id
                                                // followed by an 8-bit cell number, so shifting
                                                // right by 8 keeps the eNodeB id: ci 2561 gives 2561
                                                // >> 8 = 10.
                                                String cell_id = String.valueOf(((CellInfoLte) cellInfoList.get(i)).getCellIdentity().getCi() >> 8);
                                                String rsrp;
                                                // Before O these readings are stored as empty
                                                // strings, and a CellInfo.UNAVAILABLE reading is
                                                // stored as "Unavailable".
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    rsrp = cellSignalStrengthLte.getRsrp() == CellInfo.UNAVAILABLE ? "Unavailable" : String.valueOf(cellSignalStrengthLte.getRsrp());
                                                } else {
                                                    rsrp = "";
                                                }

                                                String rsrq;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    rsrq = cellSignalStrengthLte.getRsrq() == CellInfo.UNAVAILABLE ? "Unavailable" : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? String.valueOf(cellSignalStrengthLte.getRsrq()) : "";
                                                } else {
                                                    rsrq = "";
                                                }

                                                String snr;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    snr = cellSignalStrengthLte.getRssnr() == CellInfo.UNAVAILABLE ? util : String.valueOf(cellSignalStrengthLte.getRssnr());
                                                } else {
                                                    snr = "";
                                                }

                                                String plmn = null;
                                                // MCC and MNC strings are read only from P on.
                                                // Before that plmn and plmn1 stay null, and
                                                // JSONObject.put with a null value leaves the key
                                                // absent.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                                                    plmn = ""+((CellInfoLte) cellInfoList.get(i)).getCellIdentity().getMccString();
                                                }
                                                String plmn1 = null;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                                                    plmn1 = ""+((CellInfoLte) cellInfoList.get(i)).getCellIdentity().getMncString();
                                                }

                                                towerInfoObject.put("enb", cell_id);
                                                towerInfoObject.put("plmn1", plmn1);
                                                towerInfoObject.put("plmn", plmn);
                                                towerInfoObject.put("snr", snr);
                                                towerInfoObject.put("rsrq", rsrq);
                                                towerInfoObject.put("rsrp", rsrp);
                                                towerInfoObject.put("strength", dbm);
                                                // For LTE the cid key holds the CQI text rather than
                                                // a cell id.
                                                towerInfoObject.put("cid", cqi);
                                                towerInfoObject.put("isConnected", cellInfoList.get(i).isRegistered());
                                                towerInfoObject.put("enb", cell_id);
                                                towerInfoObject.put("subId", subscriptionIds.get(j));
                                                connectedTowers.put(towerInfoObject);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfoList.get(i) instanceof CellInfoNr) {
                                            //for 5g
                                            try {
                                                CellInfoNr tower5G = (CellInfoNr) cellInfoList.get(i);
                                                CellSignalStrengthNr cellSignalStrengthLte = (CellSignalStrengthNr) tower5G.getCellSignalStrength();
                                                String dbm = String.valueOf(cellSignalStrengthLte.getDbm());
                                                CellIdentityNr identityNr = (CellIdentityNr) tower5G.getCellIdentity();

                                                // The 36-bit NCI is shifted right by 8 as a long, so
                                                // no high bits are lost.
                                                String enb = String.valueOf(identityNr.getNci() >> 8);
                                                // NR values come from the CSI reference signal
                                                // readings.
                                                String rsrp = String.valueOf(cellSignalStrengthLte.getCsiRsrp());
                                                String rsrq = String.valueOf(cellSignalStrengthLte.getCsiRsrq());
                                                String snr = String.valueOf(cellSignalStrengthLte.getCsiSinr());
                                                String plmn = "" + ((CellIdentityNr) tower5G.getCellIdentity()).getMccString();
                                                String plmn1 = "" + ((CellIdentityNr) tower5G.getCellIdentity()).getMncString();

                                                towerInfoObject.put("plmn1", plmn1);
                                                towerInfoObject.put("plmn", plmn);
                                                towerInfoObject.put("snr", snr);
                                                towerInfoObject.put("rsrq", rsrq);
                                                towerInfoObject.put("rsrp", rsrp);
                                                towerInfoObject.put("strength", dbm);
                                                towerInfoObject.put("cid", identityNr);
                                                towerInfoObject.put("enb", String.valueOf(enb));
                                                towerInfoObject.put("subId", subscriptionIds.get(j));
                                                connectedTowers.put(towerInfoObject);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                        } else {
                                            Log.d("", "");
                                        }

                                    }

                                }

                                j++;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                exceptions += "\n" + e.getMessage();
                            }

                        } else {

                            try {
                                // An unregistered cell's entry is never added to connectedTowers,
                                // so only registered cells reach the map.
                                towerInfoObject.put("isConnected", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                exceptions += "\n" + e.getMessage();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        exceptions += "\n" + e.getMessage();
                        // Any other failure stops the scan, and the entries already collected are
                        // kept.
                        break;
                    }
                }
            }

        }

        // Reached on every path that gets past the permission checks, including when no cell was
        // found.
        getWifiInfo(connectedTowers);


    }

    /**
     * Takes a WiFi snapshot for the card and the speed test rule, then starts the enodeB lookup
     * chain at index 0 with the given entries.
     */
    private void getWifiInfo(JSONArray connectedTowers) {
        exceptions += "\nGetting Wifi info";
        //get connected wifi info

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // When WiFi is off, wifiObject and wifiInfo keep their earlier values, which are null on a
        // first run.
        if (wifiManager.isWifiEnabled()) {

            wifiInfo = wifiManager.getConnectionInfo();
            wifiObject = new JSONObject();

            try {
                wifiObject.put("rssi", wifiInfo.getRssi());
                wifiObject.put("name", wifiInfo.getSSID());
                wifiObject.put("frequency", wifiInfo.getFrequency());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            exceptions += "\nWiFI is ON";
        } else {
            exceptions += "\nWiFI is OFF";
        }

        getTowerForEnb(0, connectedTowers);
    }

    /**
     * Walks towersArray one entry at a time from index i. Each network callback calls the next
     * index, so lookups run strictly in sequence and getNearbyRainSites starts only after the last
     * one.
     */
    private void getTowerForEnb(int i, JSONArray towersArray) {

        exceptions += "\nConnectedTowers: " + towersArray.length();
        if (i < towersArray.length()) {
            try {
                JSONObject itemTower = towersArray.getJSONObject(i);
                exceptions += "\nGetting tower for enb: " + itemTower.getString("enb");

                // An enb of "0" is dropped without a lookup, "-1" is kept without a lookup, and
                // any other value is looked up. For example, entries with enb "18", "0" and "-1"
                // yield two towers, and only the first can gain a site record.
                if (!itemTower.getString("enb").equalsIgnoreCase("0") && !itemTower.getString("enb").equalsIgnoreCase("-1")) {
                    int finalI = i;
                    ConnectionsHelperIDM.GETWithTimeout(OptimiseMapActivity.appCompatActivity, "https://api.telco.example/bss/idm/state/findbyenodeb/" + itemTower.getString("enb"), new ConnectionsHelperIDM.VolleyCallbackGET() {
                        @Override
                        public void onSuccess(String result, VolleyError error) {
                            if (result != null) {
                                try {
                                    JSONArray jsonArrayResult = new JSONArray(result);
                                    if (jsonArrayResult.length() > 0) {
                                        JSONObject tmpTower = jsonArrayResult.getJSONObject(0);
                                        // An entry that already has a tower record from the
                                        // subscriber state keeps it; otherwise the first element
                                        // of the response becomes its record.
                                        if (!itemTower.has("tower")) {
                                            itemTower.put("tower", tmpTower);
                                        }


                                        towers.put(itemTower);
                                    } else {
                                        exceptions += "\nstate/findbyenodeb: Empty array from response";
                                        // The entry is kept in every outcome of the lookup, with
                                        // or without a site record, so a failed call does not drop
                                        // the tower.
                                        towers.put(itemTower);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    towers.put(itemTower);
                                    exceptions += "\nLine 1009: " + e.getMessage();
                                }
                            } else {
                                exceptions += "\nENB tower response: null";
                                towers.put(itemTower);
                            }

                            getTowerForEnb(finalI + 1, towersArray);
                        }
                    }, new HashMap<String, String>(), encryptedPreferences, 7000);
                } else {
                    if (itemTower.getString("enb").equalsIgnoreCase("-1")) {
                        towers.put(itemTower);
                        getTowerForEnb(i + 1, towersArray);
                    } else {
                        getTowerForEnb(i + 1, towersArray);
                    }
                }
            } catch (JSONException e) {
                // A missing enb key ends the chain here, and getNearbyRainSites is not reached.
                e.printStackTrace();
                exceptions += "\nException line 991: " + e.getMessage();
            }
        } else {
            exceptions += "\nTowers length: " + towers.length();
            // With every entry handled, the nearby-site query follows, and its callback builds the
            // map view.
            getNearbyRainSites();
        }
    }

    // Places the tower and rain site markers on the map and adds the connected site cards
    private void buildTowersView() {

        ((TextView) findViewById(R.id.loadingText)).setVisibility(View.GONE);

        // Rebuilt on every call; only markers of connected towers are stored in it.
        connectedTowerMarkers = new HashMap<>();
        LatLng connectedTowerLatLng = null;
        // With no towers, this falls back to getCurrentTower, which feeds a new entry back through
        // the chain to this method.
        if (towers.length() > 0) {

            for (int i = 0; i < towers.length(); i++) {
                try {
                    // Entries without a tower record, such as those with enb "-1" or a failed
                    // lookup, get no marker but can still get a card below.
                    if (towers.getJSONObject(i).has("tower")) {


                        JSONObject tmpTower = towers.getJSONObject(i).getJSONObject("tower");


                        double towerLat = tmpTower.getDouble("latitude");
                        double towerLon = tmpTower.getDouble("longitude");

                        LatLng tmpTowerLatLon = new LatLng(towerLat, towerLon);


                        Bitmap icon;
                        if (towers.getJSONObject(i).has("isConnected")) {
                            if (towers.getJSONObject(i).getBoolean("isConnected")) {
                                connectedTowersG.put(towers.getJSONObject(i));
                                icon = BitmapFactory.decodeResource(getResources(), R.drawable.current_site_new);
                                // When several entries are connected, the position of the last one
                                // is kept, and below only a rainSites feature at exactly that
                                // position is skipped.
                                connectedTowerLatLng = tmpTowerLatLon;
                            } else {
                                icon = BitmapFactory.decodeResource(getResources(), R.drawable.rain_site_new);
                            }
                        } else {
                            icon = BitmapFactory.decodeResource(getResources(), R.drawable.rain_site_new);
                        }

                        // Scaled to 70 by 70 pixels before use as the marker icon.
                        icon = BitmapUtils.scaleBitmap(icon, 70, 70);

                        // The title is the distance from myLoc with two decimals and " km", so
                        // 1.234 becomes "1.23 km"; String.format uses the default locale, so the
                        // decimal separator may be a comma.
                        String title = new StringBuilder(String.format("%.2f", LocationUtils.distance(myLoc.latitude, myLoc.longitude, tmpTowerLatLon.latitude, tmpTowerLatLon.longitude))).append(" km").toString();

                        Marker towerMarker = mMap.addMarker(new MarkerOptions().title(title).position(tmpTowerLatLon).icon(BitmapDescriptorFactory.fromBitmap(icon)));

                        if (towers.getJSONObject(i).has("isConnected")) {
                            if (towers.getJSONObject(i).getBoolean("isConnected")) {
                                connectedTowerMarkers.put(towerMarker, towers.getJSONObject(i));
                            }
                        }

                        builder.include(tmpTowerLatLon);
                    }

                    // getBoolean throws when isConnected is absent, and the catch logs it and
                    // moves on. A connected entry without dontAddCard is added to connectedSites
                    // before its card is built, which affects card width.
                    if (towers.getJSONObject(i).getBoolean("isConnected")) {

                        if (towers.getJSONObject(i).has("dontAddCard")) {
                        } else {
                            connectedSites.put(towers.getJSONObject(i));

                            addConnectedSiteView(towers.getJSONObject(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    exceptions += "\n" + e.getMessage();
                }
            }

            //for rain sites
            if (rainSites != null) {
                for (int i = 0; i < rainSites.length(); i++) {

                    try {
                        JSONObject rainSite = rainSites.getJSONObject(i);
                        // GeoJSON stores coordinates as [longitude, latitude], hence index 1 for
                        // latitude and index 0 for longitude.
                        JSONArray coordinates = rainSite.getJSONObject("geometry").getJSONArray("coordinates");
                        double siteLat = coordinates.getDouble(1);
                        double siteLon = coordinates.getDouble(0);
                        String siteName = rainSite.getJSONObject("properties").getString("name");

                        LatLng tmpTowerLatLon = new LatLng(siteLat, siteLon);

                        if (connectedTowerLatLng != null) {
                            // The match needs exact coordinate equality, so a site a tiny distance
                            // away still gets its own marker.
                            if (connectedTowerLatLng.latitude == tmpTowerLatLon.latitude && connectedTowerLatLng.longitude == tmpTowerLatLon.longitude) {
                                //same to connected tower
                                continue;
                            }
                        }


                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.rain_site_new);
                        String title = new StringBuilder(String.format("%.2f", LocationUtils.distance(myLoc.latitude, myLoc.longitude, tmpTowerLatLon.latitude, tmpTowerLatLon.longitude))).append(" km").toString();
                        icon = BitmapUtils.scaleBitmap(icon, 70, 70);

                        mMap.addMarker(new MarkerOptions().title(title).position(tmpTowerLatLon).icon(BitmapDescriptorFactory.fromBitmap(icon)));
                        builder.include(tmpTowerLatLon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }


            // The bounds cover every point added to builder, with 60 pixels of padding around
            // them.
            bounds = builder.build();
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 60);
            mMap.animateCamera(cu);

            //add wifi view and refresh
            addConnectedSiteView(wifiObject);
            // Added after the tower cards; the WiFi card and this loop only do anything when
            // wifiObject is set, and the loop then repeats every second.
            refreshWifiInfo();

        } else {

            getCurrentTower();

        }

    }


    /**
     * One tick of the WiFi refresh loop: reads fresh WiFi values and passes them to updateWifiBox,
     * which schedules the next tick. When wifiObject is null or WiFi has since been turned off,
     * nothing is scheduled and the loop ends.
     */
    private void refreshWifiInfo() {

        if (wifiObject != null) {

            wifiManager = (WifiManager) appCompatActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {

                wifiInfo = wifiManager.getConnectionInfo();
                JSONObject wifiInfoObject = new JSONObject();

                try {
                    wifiInfoObject.put("rssi", wifiInfo.getRssi());
                    wifiInfoObject.put("name", wifiInfo.getSSID());
                    wifiInfoObject.put("frequency", wifiInfo.getFrequency());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                updateWifiBox(wifiInfoObject);
            }
        }


    }

    /**
     * Rewrites every card tagged "wifi" in connectedTowersViews with the new RSSI, SSID and
     * frequency, then posts the next refresh after 1000 ms.
     */
    private void updateWifiBox(JSONObject wifiInfoObject) {

        for (int i = 0; i < connectedTowersViews.size(); i++) {
            View connectedSiteView = connectedTowersViews.get(i);
            try {
                SpeedView speedMeter = (SpeedView) connectedSiteView.findViewById(R.id.mobileRSRPMeter);
                // Mobile cards carry their subId as tag and are left alone; a failure on any card
                // is caught, so the remaining cards and the repost still run.
                if (((String) connectedSiteView.getTag()).equalsIgnoreCase("wifi")) {
                    try {

                        // The gauge spans -100 to 0 dBm, so an RSSI of -60 sits 40 percent of the
                        // way along it.
                        speedMeter.setMaxSpeed(-0.0f);
                        speedMeter.setMinSpeed(-100);
                        // parseInt works here because rssi was stored as an int and getString
                        // returns its decimal text.
                        speedMeter.setSpeedAt(Integer.parseInt(wifiInfoObject.getString("rssi")));

                        TextView networkName = (TextView) connectedSiteView.findViewById(R.id.networkName);
                        // getSSID returns a UTF-8 name wrapped in double quotes, so the quotes are
                        // stripped before display.
                        networkName.setText(wifiInfoObject.getString("name").replace("\"", ""));

                        //top right
                        TextView topRight = (TextView) connectedSiteView.findViewById(R.id.tvSignalStringH);
                        topRight.setText("signal strength (RSSI): ");
                        TextView strengthValue = (TextView) connectedSiteView.findViewById(R.id.tvSigStren);
                        strengthValue.setText(wifiInfoObject.getString("rssi") + " dBm");

                        LinearLayout bottomStrip = (LinearLayout) connectedSiteView.findViewById(R.id.llSignaQ);
                        bottomStrip.setVisibility(View.GONE);


                        LinearLayout middleStrip = (LinearLayout) connectedSiteView.findViewById(R.id.llConnectedCell);
                        middleStrip.setVisibility(View.GONE);


                        TextView titleName = (TextView) connectedSiteView.findViewById(R.id.tvFrequency);
                        titleName.setText("frequency: ");
                        TextView frequency = (TextView) connectedSiteView.findViewById(R.id.tvConnectedSite);
                        frequency.setText(wifiInfoObject.getString("frequency") + " MHz");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each pass schedules exactly one follow-up on wifiHandler.
        Handler h = wifiHandler;
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshWifiInfo();
            }
        }, 1000);

    }

    /**
     * Builds one header card from a tower entry or the WiFi snapshot. A null argument adds
     * nothing, hideDial gives a message-only card, an rssi key gives the WiFi card, and an rsrp
     * key gives a mobile card. An entry with none of these is inflated but never added.
     */
    private void addConnectedSiteView(JSONObject connectedTower) {
        // show current network connected
        if (connectedTower != null && !connectedTower.has("hideDial")) {

            LayoutInflater inflater2 = getLayoutInflater();
            // Inflated against the header for its layout params, but attached only at the end of
            // each branch.
            View v = inflater2.inflate(R.layout.connected_site, (ViewGroup) findViewById(R.id.header), false);

            final float scale = getResources().getDisplayMetrics().density;
            // Width is 350 dp, or 310 dp once connectedSites holds more than one entry, rounded to
            // the nearest pixel: at density 2.75, 350 × 2.75 = 962.5, plus 0.5 gives 963.
            float pixels = 350 * scale;
            if (connectedSites.length() > 1) {
                pixels = 310 * scale;
            }
            int prixels2 = (int) (pixels + 0.5f);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(prixels2, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The 20 left margin is in raw pixels, not dp.
            lp2.setMargins((int) 20, 0, 0, 0);

            v.setLayoutParams(lp2);
            SpeedView speedMeter = (SpeedView) v.findViewById(R.id.mobileRSRPMeter);

            // A single transparent section hides the gauge's coloured bands.
            speedMeter.makeSections(1);
            speedMeter.getSections().get(0).setColor(Color.TRANSPARENT);

            if (connectedTower != null && connectedTower.has("rssi")) {
                try {

                    speedMeter.setMaxSpeed(-0.0f);
                    speedMeter.setMinSpeed(-100);
                    // The gauge and dial read rssi from the wifiObject field rather than the
                    // argument; buildTowersView passes that same object.
                    speedMeter.setSpeedAt(Integer.parseInt(wifiObject.getString("rssi")));
                    speedMeter.setUnitTextColor(getResources().getColor(R.color.colorPrimary));

                    TextView networkName = (TextView) v.findViewById(R.id.networkName);
                    networkName.setText(connectedTower.getString("name").replace("\"", ""));

                    TextView networkName2 = (TextView) v.findViewById(R.id.tvNetworkName);
                    networkName2.setText(connectedTower.getString("name").replace("\"", ""));

                    //top right
                    TextView topRight = (TextView) v.findViewById(R.id.tvSignalStringH);
                    topRight.setText("signal strength (RSSI): ");
                    TextView strengthValue = (TextView) v.findViewById(R.id.tvSigStren);
                    strengthValue.setText(connectedTower.getString("rssi") + " dBm");

                    LinearLayout bottomStrip = (LinearLayout) v.findViewById(R.id.llSignaQ);
                    bottomStrip.setVisibility(View.GONE);

                    LinearLayout middleStrip = (LinearLayout) v.findViewById(R.id.llConnectedCell);
                    middleStrip.setVisibility(View.GONE);

                    ((ImageView) v.findViewById(R.id.dialImage)).setImageDrawable(getResources().getDrawable(R.drawable.wifi_dial));
                    // drawDialM maps the RSSI onto the dial's 0 to 180 range.
                    drawDialM(Integer.parseInt(wifiObject.getString("rssi")), ((DialViewSmall) v.findViewById(R.id.dialView)));

                    TextView titleName = (TextView) v.findViewById(R.id.tvFrequency);
                    titleName.setText("frequency: ");
                    TextView frequency = (TextView) v.findViewById(R.id.tvConnectedSite);
                    frequency.setText(connectedTower.getString("frequency") + " MHz");

                    // The "wifi" tag is how updateWifiBox finds this card on each refresh.
                    v.setTag("wifi");
                    connectedTowersViews.add(v);

                    ((LinearLayout) findViewById(R.id.header)).addView(v);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    if (connectedTower != null && connectedTower.has("rsrp")) {


                        // rsrp may not parse as a number. The "Unavailable" text or an empty string
                        // from getTowerInfo leaves the gauge unset.
                        try {
                            speedMeter.setSpeedAt(Float.parseFloat(connectedTower.getString("rsrp")));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        TextView strength = (TextView) v.findViewById(R.id.tvSigStren);
                        strength.setText(connectedTower.getString("rsrp"));

                        TextView quality = (TextView) v.findViewById(R.id.tvSigQual);
                        quality.setText(connectedTower.getString("rsrq"));

                        if (connectedTower.has("carrierName")) {
                            TextView networkName = (TextView) v.findViewById(R.id.networkName);
                            networkName.setText(connectedTower.getString("carrierName"));

                            TextView networkName2 = (TextView) v.findViewById(R.id.tvNetworkName);
                            networkName2.setText(connectedTower.getString("carrierName"));
                        }

                        // subId becomes the tag; getString turns a numeric subId into text, and a
                        // missing one throws and ends in the toast below.
                        v.setTag(connectedTower.getString("subId"));
                        // Only entries with a tower record show a site name and cell; that record
                        // must then hold wbs_site_name and cell_id, or the JSONException is shown
                        // as a toast.
                        if (connectedTower.has("tower")) {

                            JSONObject tower = connectedTower.getJSONObject("tower");
                            TextView tower_name = (TextView) v.findViewById(R.id.tvConnectedSite);
                            tower_name.setText(tower.getString("wbs_site_name"));

                            TextView tower_cell = (TextView) v.findViewById(R.id.tvConnectedCell);
                            tower_cell.setText(tower.getString("cell_id"));

                        }

                        connectedTowersViews.add(v);
                        ((LinearLayout) findViewById(R.id.header)).addView(v);
                    }
                } catch (JSONException e) {
                    // JSON errors are shown to the user as a toast, and the card is not added.
                    Toast.makeText(OptimiseMapActivity.appCompatActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        } else if (connectedTower != null && connectedTower.has("hideDial")) {
            // Message card: same width rules, but only the message text is shown, and the flip
            // view is made unclickable so it cannot turn to details.
            LayoutInflater inflater2 = getLayoutInflater();
            View v = inflater2.inflate(R.layout.connected_site, (ViewGroup) findViewById(R.id.header), false);

            final float scale = getResources().getDisplayMetrics().density;
            float pixels = 350 * scale;
            if (connectedSites.length() > 1) {
                pixels = 310 * scale;
            }
            int prixels2 = (int) (pixels + 0.5f);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(prixels2, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp2.setMargins((int) 20, 0, 0, 0);
            v.setLayoutParams(lp2);

            TextView tvMessage = (TextView) v.findViewById(R.id.tvMessage);
            tvMessage.setVisibility(View.VISIBLE);

            v.findViewById(R.id.networkName).setVisibility(View.GONE);
            v.findViewById(R.id.viewDetails).setVisibility(View.GONE);
            v.findViewById(R.id.mobileRSRPMeter).setVisibility(View.GONE);
            v.findViewById(R.id.dialImage).setVisibility(View.GONE);
            ((FlipView)v.findViewById(R.id.flipView)).setClickable(false);

            connectedTowersViews.add(v);

            ((LinearLayout) findViewById(R.id.header)).addView(v);
        }

    }

    /**
     * Starts location updates and returns true when fine location is granted. Otherwise it asks
     * for fine and coarse location with code 99, after an explanation dialog when the system
     * advises one, and returns false so the result handler can continue.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show a explanation to the permission
                new AlertDialog.Builder(this).setTitle("Location permission needed").setMessage("We require permission to get your location to make help you better optimise your signal strength").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(OptimiseMapActivity.appCompatActivity,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                99);
                    }
                }).create().show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        99);
            }
            return false;
        } else {
            requestLocationUpdate();
            return true;
        }
    }

    /**
     * Updates are requested from GPS, or from the network provider when only that is enabled, every
     * 400 ms or 1 m. The request is made even while the
     * "GPS off" dialog is showing. If the user opens settings, shouldReload reruns checkSImStatus
     * on return, but this request is not repeated.
     */
    private void requestLocationUpdate() {
        // A provider query that throws leaves its flag false, so that provider counts as disabled.
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // With both providers off, Back ends the screen, while the settings button keeps the
        // activity running.
        if (!gps_enabled && !network_enabled) {
            // notify user
            new androidx.appcompat.app.AlertDialog.Builder(OptimiseMapActivity.appCompatActivity).setMessage("It looks like your GPS is turned off, we need this enabled for you to be able to use our optimiser, turn on your GPS?").setPositiveButton("TURN ON GPS", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    shouldReload = true;
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            }).setNegativeButton("Back", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        }

        // GPS is also chosen when both providers are off.
        locationManager.requestLocationUpdates(!gps_enabled && network_enabled ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER, 400, 1, this);

    }

    /**
     * Resumes the chain after each permission prompt. Code 97 (phone state) goes to getSIMsInfo,
     * 98 (coarse location from getTowerInfo) restarts at checkSImStatus, and 99 (location from
     * checkLocationPermission) shows weatherView and requests updates. Only the first result is
     * checked, and a denied or cancelled prompt leaves the flow stopped where it asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 97: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        getSIMsInfo();
                    }
                }
                return;
            }
            case 98: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        checkSImStatus();
                    }
                }
                return;
            }

            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        //permission granted
                        ((LinearLayout) findViewById(R.id.weatherView)).setVisibility(View.VISIBLE);

                        requestLocationUpdate();
                    }
                }
                return;
            }
        }
    }


    /**
     * Chooses the tower-gathering path. If the launch number equals the number found behind the
     * router, WiFi off means the SIM is read in this phone (getTowerInfo), and WiFi on means
     * readings come from the subscriber state (getCurrentTowerForWifi). Any other number goes to
     * getCurrentTower.
     */
    private void checkConnectionState() {
        ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.VISIBLE);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        String msisdn = getIntent().getExtras().getString("msisdn", "");
        // The comparison ignores case. An intent without msisdn gives "", which matches the ""
        // stored by checkSImStatus when no SIM was found, so it also takes this branch.
        if (msisdn.equalsIgnoreCase(Globals.MSISDN_IN_ROUTER)) {
            findViewById(R.id.speedView).setVisibility(View.VISIBLE);


            if (wifiManager.isWifiEnabled() == false) {
                FLOW_TO_USE = OptimiserFlows.SIM_IN_DEVICE;
                exceptions += "\nGetting Tower Info";
                getTowerInfo();
            } else {
                exceptions += "\nUsing WiFi";
                FLOW_TO_USE = OptimiserFlows.WIFI_NO_SIM;
                getCurrentTowerForWifi(Globals.MSISDN_IN_ROUTER);
            }

        } else {
            exceptions += "\nGetting current tower (no rain network detected)";
            getCurrentTower();

        }
    }

    /**
     * Asks the network-check endpoint, with a 5-second timeout, whether a SIM is behind the
     * current connection. It records the answer in Globals.MSISDN_IN_ROUTER and
     * Globals.SIM_IS_IN_DEVICE, then calls checkConnectionState. This is the re-entry point after
     * a location update, a permission grant, a manual reload or a return from settings.
     */
    private void checkSImStatus() {
        ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.VISIBLE);
        ConnectionsHelper.GETWithTimeout(OptimiseMapActivity.appCompatActivity, getResources().getString(R.string.check_network_link), new ConnectionsHelper.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                // Null and an empty JSON array both mean no SIM, and the router number is cleared
                // to "" so no non-empty launch number can match it.
                if (result == null || result.equalsIgnoreCase("[]")) {
                    exceptions += "\nrain SIM not found";
                    Globals.SIM_IS_IN_DEVICE = false;
                    Globals.MSISDN_IN_ROUTER = "";
                    checkConnectionState();
                } else {

                    try {
                        JSONObject resp = new JSONObject(result);

                        Globals.MSISDN_IN_ROUTER = resp.getString("msisdn");
                        Globals.SIM_IS_IN_DEVICE = true;

                        exceptions += "\nrain SIM found";

                        checkConnectionState();
                    } catch (JSONException e) {
                        // A body that is not a JSON object with msisdn stops the chain here, with
                        // the loading spinner still visible.
                        e.printStackTrace();
                    }
                }
            }
        }, new HashMap<String, String>(), encryptedPreferences, 5000);
    }

    /**
     * Clamps the strength to -140..-40 and maps it linearly onto 0..180 with integer division. For
     * example, -90 gives 180 × 50 / 100 = 90, -71 gives 12420 / 100 = 124, and anything at or
     * above -40 gives 180.
     */
    private void drawDialM(int strength, DialViewSmall dialViewSmall) {
        int strengthDecimal = strength;

        if (strengthDecimal > -40) {
            strengthDecimal = -40;
        }
        if (strengthDecimal < -140) {
            strengthDecimal = -140;
        }
        int startPoint = 0;
        int totalRotation = 180;

        int totalMin = -140;
        int maxTotal = -40;
        strengthDecimal = strengthDecimal <= maxTotal ? strengthDecimal : maxTotal;
        strengthDecimal = strengthDecimal >= totalMin ? strengthDecimal : totalMin;

        int total = 100;
        // The divisor of 100 equals the width of the clamped range, so the result stays within
        // 0..180.
        int percentage = (totalRotation * ((strengthDecimal) - (totalMin))) / total;

        int finalRotation = startPoint + percentage;

        dialViewSmall.setDirection(finalRotation);
    }


    /**
     * Sends the map's visible region to the nearby-sites endpoint and keeps only features whose
     * properties.tech equals the category extra. It then clears the header's cards and calls
     * buildTowersView. A null result shows a snackbar and builds nothing.
     */
    private void getNearbyRainSites() {
        // The region is the zoom-14 view set in onLocationChanged, since the camera is only
        // refitted later in buildTowersView.
        LatLngBounds visibleBounds = mMap.getProjection().getVisibleRegion().latLngBounds;


        JSONObject bounds = new JSONObject();
        try {
            bounds.put("bottomLat", visibleBounds.northeast.latitude);
            bounds.put("bottomLon", visibleBounds.northeast.longitude);
            bounds.put("topLat", visibleBounds.southwest.latitude);
            bounds.put("topLon", visibleBounds.southwest.longitude);

            ConnectionsHelperIDM.POST(OptimiseMapActivity.appCompatActivity, bounds, new ConnectionsHelperIDM.VolleyCallbackPOST() {
                @Override
                public void onSuccess(JSONObject result, VolleyError error) {
                    ((ProgressBar) findViewById(R.id.loadingView)).setVisibility(View.GONE);
                    if (result != null) {


                        try {
                            rainSites = new JSONArray();
                            JSONArray siteList = result.getJSONArray("features");
                            for (int i = 0; i < siteList.length(); i++) {

                                JSONObject siteObject = siteList.getJSONObject(i).getJSONObject("properties");

                                // Matching ignores case and defaults the category to "", so with
                                // category "5g" a feature whose tech is "5G" is kept and one with
                                // "4G" is not.
                                if (getIntent().getExtras().getString("category", "").equalsIgnoreCase(siteObject.getString("tech"))) {
                                    rainSites.put(siteList.getJSONObject(i));
                                }
                            }

                            ((LinearLayout) findViewById(R.id.header)).removeAllViews();
                            // The header is emptied first so the rebuilt cards do not stack on
                            // earlier ones.
                            buildTowersView();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            exceptions += "\nException line 1500: " + e.getMessage();
                        }
                    } else {
                        Snackbar alert = Snackbar.make((LinearLayout) findViewById(R.id.header), "Unable to get nearby rain sites", 0);
                        alert.show();
                    }
                }
            }, "https://api.telco.example/bss/idm/state/findnearbysquare", new HashMap<String, String>(), encryptedPreferences);
        } catch (Exception e) {
            // A failure while building the request is logged to exceptions, and nothing is sent.
            e.printStackTrace();
            exceptions += "\nException line 1508: " + e.getMessage();
        }

    }


    /**
     * Returns the shared static list itself rather than a copy, so a caller's changes affect what
     * updateWifiBox walks.
     */
    public List<View> getConnectedTowerViews() {
        return connectedTowersViews;
    }


    /**
     * Runs the restart only when shouldReload was set before a settings screen opened. It stops
     * the WiFi loop, drops towers, cards and all markers, redraws only the user's marker, and
     * restarts from checkSImStatus. myLoc and builder keep their earlier values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldReload) {
            shouldReload = false;
            // Cancelled before the restart so the old loop and the new one do not run side by
            // side.
            wifiHandler.removeCallbacksAndMessages(null);
            towers = new JSONArray();
            connectedSites = new JSONArray();
            connectedTowersViews.clear();
            if (mMap != null) {
                mMap.clear();
                if (myLoc != null) {
                    mMap.addMarker(new MarkerOptions().position(myLoc).title("my location"));
                }
            }
            checkSImStatus();
        }
    }

    /**
     * Stops the WiFi loop and location updates, then unregisters each phone state listener from
     * its manager. Listeners are detached only when phoneListners and telManager hold the same
     * number of items, which keeps the index pairing valid.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        wifiHandler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(this);
        for (int i = 0; i < telManager.length(); i++) {
            try {
                TelephonyManager tm = (TelephonyManager) telManager.get(i);
                if (phoneListners.length() == telManager.length()) {
                    tm.listen((PhoneStateListener) phoneListners.get(i), PhoneStateListener.LISTEN_NONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
