/*
 * Gathers the data for a network diagnostics run and lets the user start that run from a signal
 * dial. onCreate fills the shared NetworkDiagnosticsRequest with device and account details and
 * builds one dial per connection. It then starts three independent lookups: a network check, the
 * serving tower for the number, and the first location fix, which in turn starts the nearby-site
 * search. Their results land in public fields that can arrive in any order. runDiagnostics
 * therefore refuses to run until a location exists, then hands this activity to
 * OptimiserActivityHelper. showBadSignal, showMoveCloserView and runDiagnostics are public so
 * other classes can drive the overlays on this screen.
 */
package consumer.app.co.za.rain.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activityHelpers.OptimiserActivityHelper;
import consumer.app.co.za.rain.adapters.SignalDialAdapter;
import consumer.app.co.za.rain.connections.ConnectionsHelperIDM;
import consumer.app.co.za.rain.databinding.ActivityOptimiserNewBinding;
import consumer.app.co.za.rain.fragments.SignalDialMobileFragment;
import consumer.app.co.za.rain.fragments.SignalDialWifiFragment;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.LocationHelper;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;
import consumer.app.co.za.rain.models.deviceInfo.NetworkDiagnosticsRequest;
import consumer.app.co.za.rain.models.signal.ConnectedTower;
import consumer.app.co.za.rain.models.signal.NetworkInfo;
import consumer.app.co.za.rain.models.signal.RainCheckResponse;
import consumer.app.co.za.rain.models.signal.RainSite;
import consumer.app.co.za.rain.services.ApiClient;
import consumer.app.co.za.rain.utilities.Constants;
import consumer.app.co.za.rain.utilities.DeviceUtils;
import consumer.app.co.za.rain.utilities.Globals;
import consumer.app.co.za.rain.utilities.LocationUtils;
import consumer.app.co.za.rain.utilities.WifiHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Network optimiser: one signal dial per connection (Wi-Fi first, then each rain SIM). Starting the
 * test asks the current dial whether the signal is good enough, then OptimiserActivityHelper runs
 * the diagnostics chain on the data gathered here (location, connected tower, nearby sites).
 */
public class OptimiserNewActivity extends AppCompatActivity implements LocationListener {
    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy only
     * while it still points at this instance, so destroying an older instance never wipes a newer
     * one.
     */
    public static OptimiserNewActivity appCompatActivity;
    /**
     * Filled in stages: device and account fields in onCreate, the site name from the tower
     * lookup, and the coordinates in setLocation. Which fields are set depends on which callbacks
     * have arrived before diagnostics start.
     */
    public NetworkDiagnosticsRequest networkDiagnosticsRequest = new NetworkDiagnosticsRequest();
    /**
     * eNodeB id of the serving site, parsed as an integer. It stays 0 when the tower lookup fails,
     * has no entry for the technology, or holds a non-numeric id.
     */
    public int site_id;
    public ConnectedTower connectedTower;
    public List<RainSite> rainSitesFinal;
    public RainCheckResponse rainCheckResponse;
    public NetworkInfo cellNetworkInfo;
    public boolean isGoodSignal;
    /**
     * Filled from the tower lookup only while it is still empty or null, so an earlier non-empty
     * value is never overwritten.
     */
    public String connectedSiteEnb = "";
    /**
     * Null until the first fix is accepted. Being non-null is what lets runDiagnostics proceed,
     * and it stops later fixes from replacing the first one.
     */
    public Location currentLocation;
    /**
     * Grows one line at a time with lookup failures and the connected site name. It is shown only
     * through the long-press log view.
     */
    public String debugText = "";
    public BottomNavigationView bottomNavigationView;
    public Timer myTimer;
    /**
     * -1 means no download is being tracked. onStop cancels the timer and removes the download
     * only after this has been set to a real id.
     */
    public long downloadId = -1;
    public DownloadManager manager;
    public FirebaseAnalytics mFirebaseAnalytics;
    private ActivityOptimiserNewBinding binding;
    private EncryptedPreferences encryptedPreferences;
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOptimiserNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appCompatActivity = this;

        // The encrypted preferences supply the email for analytics and for the request. They are
        // also passed to the network helper calls made below.
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        MenuHelper.SetupMenu(this, encryptedPreferences);
        MenuHelper.SetupMenuHeader(this);
        MenuHelper.setBarText(this, "optimiser");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics, "open_screen", "screen_name", "Optimiser");
        // The download manager is kept in a field so onStop can remove the tracked download.
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // The timestamp marks when the screen opened, not when the diagnostics actually run.
        networkDiagnosticsRequest.date = new Date();
        // getExtras() must be non-null here: starting this activity without any extras throws. The
        // same msisdn extra also builds the tower lookup URL.
        networkDiagnosticsRequest.msisdn = getIntent().getExtras().getString("msisdn", "");
        networkDiagnosticsRequest.email = encryptedPreferences.getString("email", "");
        networkDiagnosticsRequest.device_manufacturer = DeviceUtils.getDeviceManufacturer();
        networkDiagnosticsRequest.device_model = DeviceUtils.getDeviceModel();
        networkDiagnosticsRequest.device_android_version = Build.VERSION.RELEASE;

        bottomNavigationView = binding.navigationBottom;
        // Item 1 acts as the start button. The selection listener matches this exact title text,
        // so the title and the comparison must be changed together.
        bottomNavigationView.getMenu().getItem(1).setTitle("start test");
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                HashMap<String, String> eventAttributes = new HashMap<>();
                eventAttributes.put("email", encryptedPreferences.getString("email", ""));
                // Home closes the screen. The analytics event is still logged after finish,
                // because logging happens after the branch.
                if (item.getItemId() == R.id.home) {
                    eventAttributes.put("button_name", "Home (Optimiser)");
                    finish();
                } else if (item.getTitle().toString().equalsIgnoreCase("start test")) {
                    // The title is blank while a run is in progress, so a second run cannot start.
                    eventAttributes.put("button_name", "Optimiser - Start Test");
                    startTest();
                }
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_bottom_menu_button", eventAttributes);
                // Returning false keeps the tapped item from being marked as selected, so the bar
                // never stays highlighted on the start item.
                return false;
            }
        });

        binding.speedTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same entry point as the start item on the bottom bar.
                startTest();
            }
        });
        binding.gotItBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.badSignalView.setVisibility(View.GONE);
            }
        });
        binding.googleMapsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both maps buttons share openNearestSite and differ only in the package of the
                // app they target.
                openNearestSite("com.google.android.apps.maps");
            }
        });
        binding.huaweiiMapsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNearestSite("com.huawei.maps.app");
            }
        });
        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.noLuckView.setVisibility(View.GONE);
            }
        });
        binding.tvContactSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.noLuckView.setVisibility(View.GONE);
                Intent intent = new Intent(OptimiserNewActivity.this, OptimiserSupportActivity.class);
                intent.putExtra("planName", getIntent().getExtras().getString("planName"));
                intent.putExtra("msisdn", getIntent().getExtras().getString("msisdn"));
                startActivity(intent);
            }
        });
        // The diagnostics log is opened with a long press on the heading.
        binding.txtHeading.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The log text is copied at the moment of the long press, so lines added later
                // appear only on the next long press.
                binding.tvLog.setText(debugText);
                binding.logView.setVisibility(View.VISIBLE);
                return true;
            }
        });
        binding.closeLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.logView.setVisibility(View.GONE);
            }
        });

        // Dials are built first, then the two network lookups start. Their callbacks fill fields
        // asynchronously and may complete in either order, or not at all.
        setupDials();
        getRainCheck();
        getConnectedTower();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // This activity is the listener, so provider fixes arrive in onLocationChanged.
        LocationUtils.enableLocationListener(locationManager, this);
        // Falls back to the last known fused location if no update arrived in time.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Acts only when no fix has arrived yet and fine location is granted. Provider
                // updates are removed first, so the fused last location is the only remaining
                // source.
                if (currentLocation == null && ActivityCompat.checkSelfPermission(OptimiserNewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.removeUpdates(OptimiserNewActivity.this);
                    LocationServices.getFusedLocationProviderClient(OptimiserNewActivity.this).getLastLocation()
                            .addOnSuccessListener(OptimiserNewActivity.this, new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    // getLastLocation can yield null when the device has no cached
                                    // position. In that case no location is set, and
                                    // runDiagnostics keeps showing its location message.
                                    if (location != null && currentLocation == null) {
                                        setLocation(location);
                                    }
                                }
                            });
                }
            }
        }, Constants.LocationRequestTimeout);
    }

    /**
     * The Wi-Fi dial comes first when Wi-Fi is connected, then one dial per rain SIM, whose index
     * is its place among the active subscriptions (the registered-cell order the listener matches).
     */
    private void setupDials() {
        ArrayList<NetworkInfo> networkInfos = new ArrayList<>();
        // Wi-Fi gets a dial only when it is both enabled and connected. When present it always
        // takes position 0.
        if (WifiHelper.isWifiEnabled(this) && WifiHelper.isWifiConnected(this)) {
            NetworkInfo wifiInfo = new NetworkInfo();
            wifiInfo.isWifi = true;
            networkInfos.add(wifiInfo);
        }
        // Without phone-state permission no SIM dials are added. With no Wi-Fi either, the adapter
        // receives an empty list.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            List<SubscriptionInfo> subscriptionInfos = SubscriptionManager.from(getApplicationContext()).getActiveSubscriptionInfoList();
            if (subscriptionInfos != null) {
                for (int j = 0; j < subscriptionInfos.size(); j++) {
                    SubscriptionInfo info = subscriptionInfos.get(j);
                    String carrier = String.valueOf(info.getCarrierName()).toLowerCase();
                    // Lowercasing makes the name test case-insensitive. A SIM is kept when its
                    // carrier name contains the matched name, or for any carrier while
                    // Globals.SIM_IS_IN_DEVICE is set, but names containing any of the four listed
                    // exclusions are always dropped.
                    if ((carrier.contains("rain") || Globals.SIM_IS_IN_DEVICE) && !carrier.contains("mtn") && !carrier.contains("voda") && !carrier.contains("cellc") && !carrier.contains("telkom")) {
                        NetworkInfo simInfo = new NetworkInfo();
                        simInfo.subId = info.getSubscriptionId();
                        simInfo.simName = String.valueOf(info.getDisplayName());
                        // j is the position in the full subscription list, not among the kept
                        // SIMs. For example, with subscriptions [excluded, matched], the single
                        // SIM dial gets index 1.
                        simInfo.index = j;
                        networkInfos.add(simInfo);
                    }
                }
            }
        }
        SignalDialAdapter signalDialAdapter = new SignalDialAdapter(getSupportFragmentManager(), getLifecycle());
        signalDialAdapter.setItems(networkInfos);
        binding.signalDialPager.setAdapter(signalDialAdapter);
    }

    /**
     * Asks the dial on screen to start; ViewPager2 tags its fragments "f" + position.
     */
    private void startTest() {
        // If the pager has not created the fragment for the current page yet, the lookup returns
        // null and nothing starts.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + binding.signalDialPager.getCurrentItem());
        if (fragment instanceof SignalDialWifiFragment) {
            ((SignalDialWifiFragment) fragment).openSpeedTest();
        } else if (fragment instanceof SignalDialMobileFragment) {
            ((SignalDialMobileFragment) fragment).openSpeedTest();
        }
    }

    /**
     * Starts the diagnostics chain. It stops with a message while no location is known, because
     * the request coordinates and the nearby-site search both come from it.
     */
    public void runDiagnostics() {
        if (currentLocation == null) {
            Snackbar.make(binding.txtHeading, "Unable to get your location at this time.", Snackbar.LENGTH_LONG).show();
            return;
        }
        // Both overlays are hidden before a run so stale advice from a previous attempt is not
        // left on screen.
        binding.badSignalView.setVisibility(View.GONE);
        binding.noLuckView.setVisibility(View.GONE);
        // A fresh helper is created for each run and is given this activity as the source of the
        // gathered data.
        OptimiserActivityHelper optimiserActivityHelper = new OptimiserActivityHelper();
        optimiserActivityHelper.setActivity(this);
        optimiserActivityHelper.runDiagnostics();
    }

    /**
     * Asks the user to move; a Wi-Fi dial then runs the diagnostics by itself once the signal is
     * good enough.
     */
    public void showBadSignal() {
        binding.noLuckView.setVisibility(View.GONE);
        binding.badSignalView.setVisibility(View.VISIBLE);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + binding.signalDialPager.getCurrentItem());
        // Only the Wi-Fi dial receives the flag; a mobile dial just shows the overlay.
        if (fragment instanceof SignalDialWifiFragment) {
            ((SignalDialWifiFragment) fragment).shouldOpenSpeedTest = true;
        }
    }

    /**
     * Shows the nearest rain site found around the user (the first of the sorted sites) in the maps
     * app with the given package.
     */
    private void openNearestSite(String mapsPackage) {
        // A null list means no site search has completed; an empty list means one completed but
        // found no site for the technology.
        if (rainSitesFinal == null || rainSitesFinal.isEmpty()) {
            Snackbar.make(binding.txtHeading, "Unable to get nearby rain sites", Snackbar.LENGTH_SHORT).show();
            return;
        }
        RainSite site = rainSitesFinal.get(0);
        // The coordinates list holds longitude first, so reading index 1 then index 0 gives
        // "lat,lng". For example, [10.5, 20.25] becomes "20.25,10.5".
        String position = site.geometry.coordinates.get(1) + "," + site.geometry.coordinates.get(0);
        // The site name is URI-encoded and placed in parentheses after the query point, the geo
        // URI form for labelling the pin.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(site.properties.name) + ")"));
        // setPackage restricts the intent to that one app, so a missing app raises
        // ActivityNotFoundException instead of showing a chooser.
        intent.setPackage(mapsPackage);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(binding.txtHeading, "This maps app is not installed", Snackbar.LENGTH_SHORT).show();
        }
    }

    public void showMoveCloserView(WifiInfo wifiInfo) {
        binding.badSignalView.setVisibility(View.GONE);
        // Swaps the bad-signal overlay for the no-luck one and quotes the RSSI that WifiHelper
        // reports for the given connection.
        binding.tvMoveCloser.setText("Your Wi-Fi signal is still " + WifiHelper.getWifiRSSI(wifiInfo) + " dBm. Try moving closer to your router.");
        binding.noLuckView.setVisibility(View.VISIBLE);
    }

    private void getRainCheck() {
        // The body is kept only on a successful reply. An unsuccessful HTTP reply leaves
        // rainCheckResponse null with no log line, while a network failure is appended to
        // debugText.
        ApiClient.getRainServiceService(getString(R.string.check_network_link)).checkIfUsingRainSIM().enqueue(new Callback<RainCheckResponse>() {
            @Override
            public void onResponse(Call<RainCheckResponse> call, Response<RainCheckResponse> response) {
                if (response.isSuccessful()) {
                    rainCheckResponse = response.body();
                }
            }

            @Override
            public void onFailure(Call<RainCheckResponse> call, Throwable t) {
                debugText += "Rain check: " + t.getMessage() + "\n";
            }
        });
    }

    /**
     * The serving site of the service's number, for the category's technology; its eNodeB id is
     * the site id used for the site-status lookup.
     */
    private void getConnectedTower() {
        final String category = getIntent().getExtras().getString("category", "");
        ConnectionsHelperIDM.GET(this, "https://api.telco.example/bss/idm/state/subscriber/" + getIntent().getExtras().getString("msisdn", ""), new ConnectionsHelperIDM.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                // A null result means the request failed. Nothing is recorded then, not even in
                // debugText.
                if (result != null) {
                    try {
                        JSONObject subscriber = new JSONObject(result);
                        // A category of "5g", in any case, reads the active5g entry. Every other
                        // value, including an empty one, reads active4g.
                        String active = category.equalsIgnoreCase("5g") ? "active5g" : "active4g";
                        if (subscriber.has(active)) {
                            JSONObject tower = subscriber.getJSONObject(active);
                            // The whole entry is mapped to ConnectedTower, while the enodebid is
                            // read again separately as text.
                            connectedTower = new Gson().fromJson(tower.toString(), ConnectedTower.class);
                            // A non-numeric enodebid throws NumberFormatException, caught below.
                            // connectedTower stays set, but site_id, connectedSiteEnb and the
                            // request's site name are left unchanged.
                            site_id = Integer.parseInt(tower.getString("enodebid"));
                            if (connectedSiteEnb == null || connectedSiteEnb.isEmpty()) {
                                connectedSiteEnb = tower.getString("enodebid");
                            }
                            networkDiagnosticsRequest.site_name = connectedTower.wbs_site_name;
                            debugText += "Connected site: " + connectedTower.wbs_site_name + "\n";
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HashMap<String, String>(), encryptedPreferences);
    }

    /**
     * Rain sites of the service's technology within 5 km, nearest first.
     */
    private void getNearbyRainSites() {
        final String category = getIntent().getExtras().getString("category", "");
        // Reads currentLocation without a null check, so it is only called from setLocation after
        // that field is assigned. The 5 sets the size of the box drawn around the user.
        LatLngBounds bounds = LocationHelper.toBounds(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 5);
        JSONObject body = new JSONObject();
        try {
            body.put("bottomLat", bounds.northeast.latitude);
            body.put("bottomLon", bounds.northeast.longitude);
            body.put("topLat", bounds.southwest.latitude);
            body.put("topLon", bounds.southwest.longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ConnectionsHelperIDM.POST(this, body, new ConnectionsHelperIDM.VolleyCallbackPOST() {
            @Override
            public void onSuccess(JSONObject result, VolleyError error) {
                if (result != null) {
                    try {
                        List<RainSite> rainSites = new ArrayList<>();
                        // A reply without a features array throws JSONException and leaves
                        // rainSitesFinal as it was.
                        JSONArray features = result.getJSONArray("features");
                        for (int i = 0; i < features.length(); i++) {
                            // optString returns "" for a missing tech, so an empty category
                            // matches only features whose tech is missing or empty. Otherwise the
                            // match ignores case.
                            if (category.equalsIgnoreCase(features.getJSONObject(i).getJSONObject("properties").optString("tech"))) {
                                rainSites.add(new Gson().fromJson(features.getJSONObject(i).toString(), RainSite.class));
                            }
                        }
                        // Sorting by distance from the same fix puts the nearest site first, which
                        // openNearestSite relies on.
                        rainSitesFinal = LocationHelper.sortRainSites(rainSites, currentLocation.getLatitude(), currentLocation.getLongitude());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // After a failure rainSitesFinal stays null, so both maps buttons report that
                    // no nearby sites are available.
                    Snackbar.make(binding.txtHeading, "Unable to get nearby rain sites", Snackbar.LENGTH_SHORT).show();
                }
            }
        }, "https://api.telco.example/bss/idm/state/findnearbysquare", new HashMap<String, String>(), encryptedPreferences);
    }

    /**
     * The single place where a fix is accepted. It stores the fix, copies the coordinates into the
     * request as text and starts one nearby-site search.
     */
    private void setLocation(Location location) {
        currentLocation = location;
        networkDiagnosticsRequest.latitude = String.valueOf(location.getLatitude());
        networkDiagnosticsRequest.longitude = String.valueOf(location.getLongitude());
        // For latitude 10.5 and longitude 20.25, user_location becomes "10.5, 20.25".
        networkDiagnosticsRequest.user_location = location.getLatitude() + ", " + location.getLongitude();
        getNearbyRainSites();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first fix is used.
        locationManager.removeUpdates(this);
        // The null check also covers the case where the fused fallback has already set a location.
        if (currentLocation == null) {
            setLocation(location);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Acts only after a download id has been recorded: it stops the timer if one exists and
        // removes that download from the manager.
        if (manager != null && downloadId != -1) {
            if (myTimer != null) {
                myTimer.cancel();
            }
            manager.remove(downloadId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing updates again stops any listener registration that is still active from calling
        // into the destroyed activity.
        locationManager.removeUpdates(this);
        if (appCompatActivity == this) {
            appCompatActivity = null;
        }
    }
}
