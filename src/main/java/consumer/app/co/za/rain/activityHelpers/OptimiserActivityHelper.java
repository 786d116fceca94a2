/*
 * Runs a chain of network diagnostics for the attached activity, covering device and location
 * details, connectivity, IP, nearby site status and distances, mobile signal, 4G and 5G coverage,
 * and a timed download speed test. Each step appends an HTML section to
 * Globals.OptimiserStringForSupport, a line to the activity's debugText and fields to the
 * activity's networkDiagnosticsRequest, then calls the next step, mostly after a 3 second Handler
 * delay inside Retrofit callbacks. setActivity must run before runDiagnostics, because every step
 * uses the views, preferences and location it caches. The speed test ends in calculateResults,
 * which saves the request to Firestore, logs it to analytics and calls setDefaultValuesForText to
 * restore the screen and open OptimiserSupportActivity; several failure branches call
 * setDefaultValuesForText directly.
 */
package consumer.app.co.za.rain.activityHelpers;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.OptimiserNewActivity;
import consumer.app.co.za.rain.activities.OptimiserSupportActivity;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.MobileConnectionHelper;
import consumer.app.co.za.rain.models.CoverageResponse;
import consumer.app.co.za.rain.models.idm.NearbyAlarmsRequest;
import consumer.app.co.za.rain.models.idm.NearbyAlarmsResponse;
import consumer.app.co.za.rain.models.idm.RsrpForTowerRequest;
import consumer.app.co.za.rain.models.signal.ConnectedTower;
import consumer.app.co.za.rain.models.signal.RainCheckResponse;
import consumer.app.co.za.rain.models.signal.RainSite;
import consumer.app.co.za.rain.services.ApiClient;
import consumer.app.co.za.rain.utilities.Globals;
import consumer.app.co.za.rain.utilities.LocationUtils;
import consumer.app.co.za.rain.utilities.WifiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OptimiserActivityHelper {
    private OptimiserNewActivity activity;
    /**
     * Set in setActivity to the text the heading and subheading views held at that moment, before
     * any step overwrites them.
     */
    private String initialHeading = "";
    private String initialSubHeading = "";

    private TextView txtHeading;
    private TextView txtSubheading;
    /**
     * HTML line break appended after almost every entry of the support report.
     */
    private String spacingString = "<br/>";
    /**
     * Copied once from the activity in setActivity, so later reassignment of the activity's field
     * is not seen here; it must be non-null by the time runDiagnostics runs, since every step
     * reads it without a check.
     */
    private Location currentLocation;
    private RelativeLayout speedView;
    /**
     * Speed-test counters shared between the Timer thread, which writes the byte counts and
     * currentTime, and the UI-thread runnable, which derives the elapsed time and speed from them.
     */
    long startTime = 0;
    long currentTime = 0;
    long timeSoFar;
    int bytes_downloaded = 0;
    int bytes_total = 0;
    /**
     * Speed in megabytes per second, computed as total megabytes downloaded divided by whole
     * seconds elapsed since startTime.
     */
    float dlSpeed = 0;
    float maxSpeed = 0;
    long millis = 0;
    int seconds = 0;
    long rxKb = 0;
    long rxMb = 0;
    private ProgressBar speedTestProgress;
    /**
     * Holds ten times the latest dlSpeed, the same scale used for the reported averages.
     */
    float speedToValue;
    private EncryptedPreferences encryptedPreferences;
    /**
     * Recomputed from scratch in calculateResults; both are reset to zero there before the samples
     * are summed.
     */
    private float average = 0;
    private float max = 0;
    /**
     * Created fresh by runDiagnostics, so calculateResults relies on runDiagnostics having run on
     * this helper before the speed test finishes.
     */
    private HashMap<String, String> paramsForResults;
    /**
     * Cleared by startSpeedTest and set by the first tick that finishes the test, so
     * calculateResults runs once from the polling branch even if further UI runnables are already
     * queued.
     */
    private boolean didSetResults;
    /**
     * One Query object reused on every poll; its id filter is set again on each tick to the
     * current downloadId.
     */
    DownloadManager.Query q = new DownloadManager.Query();

    /**
     * Binds the helper to an activity and caches its views, location and encrypted preferences;
     * call it before runDiagnostics or any step that follows.
     */
    public void setActivity(OptimiserNewActivity activity){
        this.activity = activity;
        // These preferences supply the "idm_token" used as a Bearer token and the "token" sent by
        // the coverage check.
        this.encryptedPreferences = new EncryptedPreferences.Builder(activity).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        this.currentLocation = this.activity.currentLocation;
        this.txtHeading = activity.findViewById(R.id.txtHeading);
        this.txtSubheading = activity.findViewById(R.id.txtSubheading);
        this.speedView = activity.findViewById(R.id.speedView);
        this.initialHeading = txtHeading.getText().toString();
        this.initialSubHeading = txtSubheading.getText().toString();
        this.speedTestProgress = activity.findViewById(R.id.speedTestProgress);
    }

    /**
     * Entry point of the diagnostics chain: shows the progress bar, starts a new support report
     * with device and location details, reverse-geocodes the location, then hands over to
     * checkConnection on the same thread.
     */
    public void runDiagnostics(){
        txtHeading.setText("running diagnostics");
        speedTestProgress.setVisibility(View.VISIBLE);
        speedView.setVisibility(View.GONE);
        this.paramsForResults = new HashMap<>();
        // The second bottom navigation item loses its title while the test runs;
        // setDefaultValuesForText gives it back "start test".
        this.activity.bottomNavigationView.getMenu().getItem(1).setTitle("");
        // Plain assignment, not append, so each run discards the previous report; debugText, by
        // contrast, keeps growing across runs.
        Globals.OptimiserStringForSupport = "<h4 style=\"color: #0077C8\">Device info</h4>";
        Globals.OptimiserStringForSupport += "<b>Latitude: " + " </b>" + currentLocation.getLatitude() + spacingString;
        Globals.OptimiserStringForSupport += "<b>Longitude: "+ " </b>"+ currentLocation.getLongitude() + spacingString;
        // The report rounds altitude to whole metres, e.g. 1423.6 becomes "1424 m", while the
        // request gets the full double as a string.
        Globals.OptimiserStringForSupport += "<b>Altitude: " + " </b>" + String.format("%.0f m",currentLocation.getAltitude()) + spacingString;
        this.activity.networkDiagnosticsRequest.altitude = String.valueOf(currentLocation.getAltitude());
        Globals.OptimiserStringForSupport += "<b>User location: " + " </b>" + this.activity.networkDiagnosticsRequest.user_location + spacingString;
        Globals.OptimiserStringForSupport += "<b>Device manufacturer: </b>" + this.activity.networkDiagnosticsRequest.device_manufacturer + spacingString;
        Globals.OptimiserStringForSupport += "<b>Device model: </b>" + this.activity.networkDiagnosticsRequest.device_model + spacingString;
        Globals.OptimiserStringForSupport += "<b>Device android version: </b>" + this.activity.networkDiagnosticsRequest.device_android_version + spacingString;
        Globals.OptimiserStringForSupport += "<b>Device wifi: </b>" + this.activity.networkDiagnosticsRequest.device_wifi_name + spacingString;
        Globals.OptimiserStringForSupport += "<b>Device wifi RSSI: </b>" + this.activity.networkDiagnosticsRequest.device_wifi_rssi + spacingString;
        Globals.OptimiserStringForSupport += "<b>Device wifi frequency: </b>" + this.activity.networkDiagnosticsRequest.device_wifi_frequency + spacingString;
        // Category and msisdn come from the launching intent's extras, defaulting to an empty
        // string when the key is absent; the extras bundle itself must exist.
        Globals.OptimiserStringForSupport += "<b>Product category: </b>" + activity.getIntent().getExtras().getString("category", "") + spacingString;
        Globals.OptimiserStringForSupport += "<b>MSISDN: </b>" + activity.getIntent().getExtras().getString("msisdn", "") + spacingString;

        this.activity.debugText += "lat: " + currentLocation.getLatitude() + "\n";
        this.activity.debugText += "lon: " + currentLocation.getLongitude() + "\n";
        this.activity.debugText += "altitude: " + currentLocation.getAltitude() + "\n";
        this.activity.debugText += "location: " + this.activity.networkDiagnosticsRequest.user_location + "\n";
        this.activity.debugText += "Wifi RSSI: " + this.activity.networkDiagnosticsRequest.device_wifi_rssi + "\n";

        try {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());

            // Geocoder performs this lookup synchronously on the calling thread and is asked for
            // at most one result.
            List<Address> addresses = geocoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);

            if (addresses != null && addresses.size() > 0) {
                String address = addresses.get(0).getAddressLine(0);
                Globals.OptimiserStringForSupport += "<b>Address of test: </b>" + address + spacingString;
                this.activity.networkDiagnosticsRequest.address_of_test = address;
                this.activity.debugText += "Address: " + address + "\n";
            } else {
                Globals.OptimiserStringForSupport += "<b>Address of test: </b>" + "Unable to determine address" + spacingString;
            }

        } catch (IOException e) {
            // On an IOException no address line is written at all, and the chain still continues
            // to checkConnection.
            e.printStackTrace();
        }

        checkConnection();
    }

    /**
     * Checks connectivity through MobileConnectionHelper.isConnected, which can throw
     * InterruptedException or IOException; only a true result continues to obtainIP, while the
     * other outcomes end the chain through setDefaultValuesForText.
     */
    private void checkConnection(){
        txtSubheading.setText("Checking connection...");
        try {
            if(MobileConnectionHelper.isConnected()){
                Globals.OptimiserStringForSupport += "<br/><h4 style=\"color: #0077C8\">Connection check</h4>" +
                        "ping to google.com <b>succcessful</b>"+spacingString;
                this.activity.networkDiagnosticsRequest.connection_check = "ping to google.com succcessful";
                this.activity.debugText += "Ping google.com: success" + "\n";
                obtainIP();
            }else{
                // A false result ends the chain without writing a connection section or
                // connection_check, unlike the two exception branches below.
                setDefaultValuesForText();
                this.activity.debugText += "Ping google.com: unsuccessful" + "\n";
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Globals.OptimiserStringForSupport += "<br/>"+"<h4 style=\"color: #0077C8\">Connection check</h4>ping to google.com <b>unsuccessful</b><br>"+spacingString;
            this.activity.networkDiagnosticsRequest.connection_check = "ping to google.com unsucccessful";
            this.activity.debugText += "Ping google.com: unsuccessful" + "\n";
            setDefaultValuesForText();
        } catch (IOException e) {
            e.printStackTrace();
            Globals.OptimiserStringForSupport += "<br/>"+"<h4 style=\"color: #0077C8\">Connection check</h4>ping to google.com <b>unsuccessful</b><br>"+spacingString;
            this.activity.networkDiagnosticsRequest.connection_check = "ping to google.com unsucccessful";
            this.activity.debugText += "Ping google.com: unsuccessful" + "\n";
            setDefaultValuesForText();
        }
    }

    /**
     * After a 3 second delay, asks the service at the check_network_link URL for the caller's
     * private IP; only a successful response continues to checkSitesStatusInArea.
     */
    private void obtainIP(){
        txtSubheading.setText("Obtaining IP address...");
        // new Handler() binds to the calling thread's Looper, so the delayed runnable runs on the
        // thread that reached this step.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiClient.getRainServiceService(activity.getString(R.string.check_network_link)).checkIfUsingRainSIM().enqueue(new Callback<RainCheckResponse>() {
                    @Override
                    public void onResponse(Call<RainCheckResponse> call, Response<RainCheckResponse> response) {
                        if(response.isSuccessful()){
                            Globals.OptimiserStringForSupport += "<br/><h4 style=\"color: #0077C8\">IP check</h4>" +
                                    "<b>IP:</b> "+ response.body().pvt_ip + spacingString;
                            activity.networkDiagnosticsRequest.ip = response.body().pvt_ip;
                            activity.debugText += "IP: " + response.body().pvt_ip + "\n";
                            checkSitesStatusInArea();
                        }else{
                            Globals.OptimiserStringForSupport += "<br/><h4 style=\"color: #0077C8\">IP check</h4>" +
                                    "<b>IP:</b> Unable to obtain IP"+ spacingString;
                            activity.debugText += "IP: Unable to obtain IP\n";
                            setDefaultValuesForText();
                        }
                    }

                    @Override
                    public void onFailure(Call<RainCheckResponse> call, Throwable t) {
                        Globals.OptimiserStringForSupport += "<br/><h4 style=\"color: #0077C8\">IP check</h4>" +
                                "<b>IP:</b> Unable to obtain IP"+spacingString;
                        activity.debugText += "IP: Unable to obtain IP\n";
                        setDefaultValuesForText();
                    }
                });
            }
        }, 3000);
    }

    /**
     * After a 3 second delay, requests nearby alarms for the current location and then the state
     * of the activity's connected site id; both outcomes of the inner call continue to
     * checkTowerDistance.
     */
    private void checkSitesStatusInArea(){
        txtSubheading.setText("Checking status of nearby rain sites...");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NearbyAlarmsRequest nearbyAlarmsRequest = new NearbyAlarmsRequest();
                nearbyAlarmsRequest.lat = currentLocation.getLatitude();
                nearbyAlarmsRequest.lng = currentLocation.getLongitude();
                // The Bearer token is read from encrypted preferences each time, and is empty when
                // "idm_token" was never stored.
                ApiClient.getIDMService().getNearbyAlarms("Bearer "+encryptedPreferences.getString("idm_token", ""), nearbyAlarmsRequest).enqueue(new Callback<NearbyAlarmsResponse>() {
                    @Override
                    public void onResponse(Call<NearbyAlarmsResponse> call, Response<NearbyAlarmsResponse> response) {
                        List<Integer> site_ids = new ArrayList<Integer>();
                        // When the static activity reference is null, nothing more happens in this
                        // callback, so checkTowerDistance is not reached and the chain stops here.
                        if(OptimiserNewActivity.appCompatActivity!=null){
                            site_ids.add(OptimiserNewActivity.appCompatActivity.site_id);
                            ApiClient.getIDMService().getStateForSite("Bearer "+encryptedPreferences.getString("idm_token",""), site_ids).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response1) {
                                    // The site counts come from the nearby-alarms response
                                    // captured by the outer callback.
                                    if(response.body()!=null&&response.body().summary!=null){
                                        List<Integer> summary = response.body().summary;
                                        // Index 1 holds the critical count and index 2 the major
                                        // count, with null entries counted as zero; e.g. a summary
                                        // of [5, 2, null] gives 2 critical and 0 major. The list
                                        // needs at least three entries.
                                        int critical_sites = summary.get(1) != null ? summary.get(1) : 0;
                                        int major_sites = summary.get(2) != null ? summary.get(2) : 0;
                                        String sitesString = "<br/><h4 style=\"color: #0077C8\">Sites status</h4>" +
                                                "<b>Critical sites:</b> "+ critical_sites+" <br/> " +
                                                "<b>Major sites:</b> " + major_sites;
                                        activity.networkDiagnosticsRequest.critical_sites = String.valueOf(critical_sites);
                                        activity.networkDiagnosticsRequest.major_sites = String.valueOf(major_sites);
                                        activity.debugText += "Critical sites: " + critical_sites + "\n";
                                        activity.debugText += "Major sites: " + major_sites + "\n";
                                        Globals.OptimiserStringForSupport += sitesString +spacingString;
                                    }else{
                                        Globals.OptimiserStringForSupport += "<br/><h4 style=\"color: #0077C8\">Sites status</h4>" +
                                                "Unable to get towers status"+spacingString;
                                    }
                                    checkTowerDistance();
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    Globals.OptimiserStringForSupport += "<br/><h4 style=\"color: #0077C8\">Sites status</h4>" +
                                            "Unable to get towers status"+spacingString+"<br/>";
                                    checkTowerDistance();
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(Call<NearbyAlarmsResponse> call, Throwable t) {
                        // A failed nearby-alarms request writes no sites section and goes straight
                        // to the distance step.
                        checkTowerDistance();
                    }
                });
            }
        }, 3000);
    }

    /**
     * After a 3 second delay, reports the connected site with its distance and up to ten other
     * sites from the activity's site list, then checks signal strength on mobile data or goes
     * straight to coverage when Wi-Fi is connected.
     */
    private void checkTowerDistance(){
        txtSubheading.setText("Checking distance from rain sites...");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null static activity reference ends the chain silently at this step.
                if(OptimiserNewActivity.appCompatActivity!=null){
                    List<RainSite> listAll = activity.rainSitesFinal;
                    if (listAll != null) {
                        // Caps the listing at the first ten entries of the site list; e.g. 14
                        // sites give 10, 6 sites give 6.
                        int number = 10;
                        if (listAll.size() < number) {
                            number = listAll.size();
                        }

                        double currDistance = 0.0D;

                        StringBuilder sitesLBuilder = new StringBuilder();

                        if(OptimiserNewActivity.appCompatActivity.connectedTower!=null){
                            ConnectedTower convertedTower = activity.connectedTower;
                            // Tower coordinates are strings parsed with Double.parseDouble, so
                            // non-numeric values throw; the distance is printed in km to two
                            // decimals, e.g. 3.456 renders as "(3.46 km)".
                            double distance = LocationUtils.distance(currentLocation.getLatitude(), currentLocation.getLongitude(), Double.parseDouble(convertedTower.latitude), Double.parseDouble(convertedTower.longitude));
                            String wbs_site_name = convertedTower.wbs_site_name+" ("+String.format("%.2f",distance)+" km)";
                            activity.debugText += "Connected site: " + wbs_site_name + "\n";
                            activity.networkDiagnosticsRequest.connected_site = wbs_site_name;
                            currDistance = distance;
                            Globals.OptimiserStringForSupport += "<br/><h4 style=\"color: #0077C8\">Sites</h4>" +
                                    "<b>Connected site:</b> "+ wbs_site_name+spacingString;

                            List<String> nearbySiteForDatabase = new ArrayList<>();

                            for(int i=0; i<number; i++) {
                                RainSite rainSiteFinal = listAll.get(i);
                                // The connected site is matched by name, ignoring case, so it is
                                // not listed again among nearby sites.
                                if(!rainSiteFinal.properties.name.equalsIgnoreCase(OptimiserNewActivity.appCompatActivity.connectedTower.wbs_site_name)){
                                    // Site coordinates hold longitude at index 0 and latitude at
                                    // index 1, so they are passed swapped to get the same
                                    // latitude-first order as the connected-site call.
                                    double distanceToTower = LocationUtils.distance(rainSiteFinal.geometry.coordinates.get(1),rainSiteFinal.geometry.coordinates.get(0), currentLocation.getLatitude(), currentLocation.getLongitude());
                                    String name = rainSiteFinal.properties.name;
                                    nearbySiteForDatabase.add(name+" ("+String.format("%.3f",distanceToTower)+" km)");
                                    sitesLBuilder.append(name+" ("+String.format("%.3f",distanceToTower)+" km) "+"<br/>");
                                    Integer compareToMine = 1;
                                    if (currDistance == distanceToTower) {
                                        compareToMine = 0;
                                    } else if (distanceToTower < currDistance) {
                                        compareToMine = -1;
                                    }
                                }
                            }
                            // A copy of the collected names with distances is stored on the
                            // request.
                            activity.networkDiagnosticsRequest.nearby_sites = new ArrayList<>(nearbySiteForDatabase);

                            String sitesL = sitesLBuilder.toString();
                            Globals.OptimiserStringForSupport += "<b>Nearby sites:</b> "+"<br/>"+sitesL+spacingString;
                        }else{

                            // Without a connected tower only a snackbar is shown and no sites
                            // section is written, but the chain still moves on below.
                            final Snackbar baseSnackBar = Snackbar.make(activity.findViewById(R.id.txtHeading), "Please wait while we get your current connected tower", Snackbar.LENGTH_SHORT);
                            baseSnackBar.show();

                        }

                        // With Wi-Fi enabled and connected, the mobile signal step is skipped
                        // entirely.
                        if(WifiHelper.isWifiEnabled(activity) && WifiHelper.isWifiConnected(activity)){
                            checkCoverage();
                        }else{
                            checkRSRPForConnection();
                        }
                    } else {
                        // With no site list loaded, the chain ends here through
                        // setDefaultValuesForText.
                        final Snackbar baseSnackBar = Snackbar.make(activity.findViewById(R.id.txtHeading), "Please wait while we fetch your nearest sites", Snackbar.LENGTH_SHORT);
                        baseSnackBar.show();
                        setDefaultValuesForText();
                    }
                }
            }
        }, 3000);
    }

    /**
     * When an RSRP reading exists, waits 3 seconds and asks the IDM service for the expected RSRP
     * of the serving eNodeB at this location; every outcome continues to checkCoverage.
     */
    private void checkRSRPForConnection(){
        txtSubheading.setText("Checking signal strength...");
        // Without an RSRP reading, the signal request is skipped and coverage is checked
        // directly.
        if(activity!=null&&activity.networkDiagnosticsRequest!=null&&activity.networkDiagnosticsRequest.rsrp!=null){
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RsrpForTowerRequest rsrpForTowerRequest = new RsrpForTowerRequest();
                    rsrpForTowerRequest.lat = currentLocation.getLatitude();
                    rsrpForTowerRequest.lon = currentLocation.getLongitude();
                    // enb must be a numeric string whenever rsrp is set, because Integer.parseInt
                    // throws on anything else.
                    rsrpForTowerRequest.enodebid = Integer.parseInt(activity.networkDiagnosticsRequest.enb);
                    ApiClient.getIDMService().getRsrpForTower("Bearer "+encryptedPreferences.getString("idm_token", ""), rsrpForTowerRequest).enqueue(new Callback<Double>() {
                        @Override
                        public void onResponse(Call<Double> call, Response<Double> response) {
                            // Wi-Fi is checked again when the answer arrives, so the mobile signal
                            // is recorded only if the device is still off Wi-Fi; a null body
                            // prints as "null".
                            if(!WifiHelper.isWifiEnabled(activity)||!WifiHelper.isWifiConnected(activity)){
                                String rsrpString = "<h4 style=\"color: #0077C8\">Mobile signal</h4>" +
                                        "<b>Tower RSRP:</b> "+ String.valueOf(response.body());
                                activity.debugText += "Tower RSRP: " + String.valueOf(response.body()) + "\n";
                                activity.debugText += "RSRP: " + activity.networkDiagnosticsRequest.rsrp + "\n";
                                activity.networkDiagnosticsRequest.tower_rsrp = String.valueOf(response.body());
                                Globals.OptimiserStringForSupport += rsrpString + spacingString;
                                Globals.OptimiserStringForSupport += "<b>Mobile RSRP:</b> "+activity.networkDiagnosticsRequest.rsrp+spacingString;
                            }
                            checkCoverage();
                        }

                        @Override
                        public void onFailure(Call<Double> call, Throwable t) {
                            Globals.OptimiserStringForSupport += "<br/><h4 style=\"color: #0077C8\">Mobile signal</h4>" +
                                    "Unable to get Tower RSRP" +spacingString;
                            Globals.OptimiserStringForSupport += "<b>Mobile RSRP:</b> "+activity.networkDiagnosticsRequest.rsrp+spacingString;
                            checkCoverage();
                        }
                    });
                }
            }, 3000);
        } else {
            checkCoverage();
        }
    }

    /**
     * Checks 4G coverage for the location and, only when that succeeds, 5G coverage; every
     * response or failure path then starts the speed test.
     */
    private void checkCoverage() {
        // A one-element array lets the anonymous callbacks assign the message, which a captured
        // local variable could not.
        final String[] coverageText = {""};
        txtSubheading.setText("Checking coverage...");
        ApiClient.getDevOpsService().checkCoverage(encryptedPreferences.getString("token", ""),currentLocation.getLatitude(), currentLocation.getLongitude(), "4g").enqueue(new Callback<CoverageResponse>() {

            @Override
            public void onResponse(Call<CoverageResponse> call, Response<CoverageResponse> response) {
                // Coverage means a body whose response field equals 200; a null body or any other
                // value is reported as no 4G coverage.
                if (response != null && response.body() != null && response.body().response == 200) {
                    coverageText[0] = "You are in 4G coverage";
                    Globals.OptimiserStringForSupport += "<br/><h4 style=\"color: #0077C8\">Coverage</h4>" +
                            "<b>4G Coverage:</b> YES"+spacingString;
                    activity.debugText += "4G coverage: YES\n";
                    ApiClient.getDevOpsService().checkCoverage(encryptedPreferences.getString("token", ""), currentLocation.getLatitude(), currentLocation.getLongitude(), "5g").enqueue(new Callback<CoverageResponse>() {
                        @Override
                        public void onResponse(Call<CoverageResponse> call, Response<CoverageResponse> response) {
                            if (response != null && response.body() != null && response.body().response == 200) {
                                coverageText[0] = "You are in 4G and 5G coverage \u2013 please contact rain to upgrade";
                                activity.debugText += "5G coverage: YES\n";
                                Globals.OptimiserStringForSupport += "<b>5G Coverage:</b> YES"+spacingString;
                            } else {

                                Globals.OptimiserStringForSupport += "<b>5G Coverage:</b> NO"+spacingString;
                                activity.debugText += "5G coverage: NO\n";
                            }

                            startSpeedTest();
                        }

                        @Override
                        public void onFailure(Call<CoverageResponse> call, Throwable t) {
                            Globals.OptimiserStringForSupport += "Unable to get 5G coverage"+spacingString;
                            startSpeedTest();
                        }
                    });
                } else {

                    Globals.OptimiserStringForSupport += "<br/><h4 style=\"color: #0077C8\">Coverage</h4>" +
                            "<br/><b>4G Coverage:<b/> NO"+spacingString;
                    startSpeedTest();
                }
            }

            @Override
            public void onFailure(Call<CoverageResponse> call, Throwable t) {
                Globals.OptimiserStringForSupport += "<br/><h4 style=\"color: #0077C8\">Coverage</h4>" +
                        "<br/>Unable to get 4G coverage"+spacingString;
                startSpeedTest();
            }
        });
    }

    /**
     * Downloads the file at download_link through DownloadManager with no notification and polls
     * its progress every 200 ms, finishing once the download succeeds or fails, 20 seconds pass,
     * or the download row disappears.
     */
    public void startSpeedTest(){
        txtSubheading.setText("checking experience...");
        // Stays true until calculateResults sets it back to false.
        Globals.isDownloading = true;
        didSetResults = false;
        startTime = System.currentTimeMillis();
        Uri uri = Uri.parse(activity.getString(R.string.download_link));
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // The Timer is kept on the activity together with downloadId, so both remain reachable
        // from the callbacks below.
        this.activity.myTimer = new Timer();

        // Receives one cumulative speed sample per UI tick once at least one whole second has
        // passed.
        List<Float> speedList = new ArrayList<Float>();
        this.activity.downloadId = this.activity.manager.enqueue(request);

        // Set on the Timer thread when the status becomes SUCCESSFUL or FAILED and read on the UI
        // thread; a failed download ends the test just like a finished one.
        final boolean[] downloadedFaster = {false};

        // Poll the download progress every 200 ms
        this.activity.myTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                q.setFilterById(activity.downloadId);

                Cursor cursor = activity.manager.query(q);

                // A missing or empty cursor means the download id no longer has a row, which the
                // else branch treats as the end of the test.
                if (cursor != null && cursor.getCount() >= 1) {
                    cursor.moveToFirst();
                    bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int dlStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (dlStatus) {
                        case DownloadManager.STATUS_FAILED:
                            downloadedFaster[0] = true;
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            Log.d("", "");
                            break;
                        case DownloadManager.STATUS_PENDING:
                            Log.d("", "");
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            Log.d("", "");
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            downloadedFaster[0] = true;
                            break;
                    }
                    // The cursor is closed before the UI work is posted, so only the copied values
                    // are used afterwards.
                    cursor.close();

                    currentTime = System.currentTimeMillis();

                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            millis = System.currentTimeMillis() - startTime;
                            // Integer seconds, so nothing is sampled during the first second of
                            // the test.
                            seconds = (int) (millis / 1000);
                            timeSoFar = currentTime - startTime;
                            if (seconds > 0) {
                                // Integer division truncates at each step: 15,728,640 bytes after
                                // 3 s gives 15360 KB, 15 MB and a speed of 5.0, while 1,000,000
                                // bytes gives 976 KB and 0 MB, so a speed of 0.
                                rxKb = (bytes_downloaded / 1024);
                                rxMb = (rxKb / 1024);
                                dlSpeed = (1.0f * rxMb) / seconds;

                                if (dlSpeed > maxSpeed) {
                                    maxSpeed = dlSpeed;
                                }

                                speedList.add(dlSpeed);

                                // Stored at ten times the MB/s figure, the same scale used for the
                                // reported results.
                                totalDlSpeed = 10 * dlSpeed;
                                speedToValue = totalDlSpeed;

                                // Timer.cancel stops later runs but cannot withdraw runnables
                                // already posted to the UI thread, so didSetResults keeps a queued
                                // tick from computing results a second time.
                                if (downloadedFaster[0] || seconds >= 20) {
                                    if(!didSetResults) {
                                        didSetResults = true;
                                        calculateResults(speedList);
                                        activity.myTimer.cancel();
                                        // Removing the id stops and deletes the download in
                                        // DownloadManager.
                                        activity.manager.remove(activity.downloadId);
                                    }
                                }
                            }
                        }
                    });
                } else {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Ends the test at once with whatever samples exist, which may be
                            // none.
                            activity.myTimer.cancel();
                            activity.manager.remove(activity.downloadId);
                            calculateResults(speedList);
                        }
                    });
                }
            }
        }, 0, 200);
    }

    /**
     * Latest speed times ten, written on every sampling tick.
     */
    float totalDlSpeed;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Averages the speed samples, stores the average and maximum on the request at ten times their
     * MB/s value, saves the request, logs it to analytics, appends a speed section, then ends the
     * chain.
     */
    private void calculateResults(List<Float> speedList) {
        Globals.isDownloading = false;
        average = 0;
        max = 0;
        for(int i = 0; i<speedList.size(); i++){
            average += speedList.get(i);
            if(speedList.get(i)>max) max = speedList.get(i);
        }
        // Float division, so an empty list gives 0f/0 = NaN rather than an exception; e.g. samples
        // [4.0, 5.0, 6.0] give an average of 5.0 and a max of 6.0, reported as 50.0 and 60.0.
        average = average/speedList.size();

        activity.networkDiagnosticsRequest.average_speed = String.valueOf(average*10);
        activity.networkDiagnosticsRequest.max_speed = String.valueOf(max*10);

        // The same request object is added as a new document, with a generated id, to two
        // collections; neither write is awaited.
        db.collection("speed-test-results").add(activity.networkDiagnosticsRequest);
        db.collection("speed-test-results-queue").add(activity.networkDiagnosticsRequest);

        JSONObject jsonObject = null;
        try {
            // Round-trips through Gson to a JSONObject so every field can be iterated by name;
            // Gson omits null fields by default, so only non-null fields become parameters.
            jsonObject = new JSONObject(new Gson().toJson(activity.networkDiagnosticsRequest).toString());
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                try {
                    Object value = jsonObject.get(key);
                    paramsForResults.put(key, value.toString());
                    // The event is logged inside the loop, once per key, with the map growing each
                    // time; a request with 20 non-null fields logs 20 events.
                    AnalyticsHelper.LogCustomEventMultipleParams(activity.mFirebaseAnalytics, "android_network_diagnostics", paramsForResults);
                } catch (JSONException e) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Globals.OptimiserStringForSupport += "<br/><h4 style=\"color: #0077C8\">Speed</h4>" +
                "<b>Average Speed:</b> " + String.format("%.2f", average*10) + " mbps " + spacingString;
        Globals.OptimiserStringForSupport += "<b>Max Speed:</b> " + String.format("%.2f", max*10) + " mbps "+spacingString;
        activity.debugText += "Average spd: " + String.format("%.2f", average*10);
        activity.debugText += "Max spd: " + String.format("%.2f", max*10);

        setDefaultValuesForText();
    }

    /**
     * Hides the progress bar, shows advice for Wi-Fi or for mobile data, restores the start button
     * title and speed view, then opens OptimiserSupportActivity; every caller reaches it as the
     * final step, so the support screen opens even when diagnostics stop early.
     */
    private void setDefaultValuesForText() {
        speedTestProgress.setVisibility(View.GONE);
        if(WifiHelper.isWifiEnabled(activity)&&WifiHelper.isWifiConnected(activity)){
            txtHeading.setText(activity.getString(R.string.find_router_pos));
            txtSubheading.setText(activity.getString(R.string.move_router));
        }else{
            txtHeading.setText(activity.getString(R.string.find__pos));
            txtSubheading.setText(activity.getString(R.string.check_cell_signal));
        }
        activity.bottomNavigationView.getMenu().getItem(1).setTitle("start test");
        speedView.setVisibility(View.VISIBLE);

        Intent intent = new Intent(activity, OptimiserSupportActivity.class);
        // planName and msisdn are passed through from the launching intent, as null when absent.
        intent.putExtra("planName", activity.getIntent().getExtras().getString("planName"));
        intent.putExtra("msisdn", activity.getIntent().getExtras().getString("msisdn"));
        activity.startActivity(intent);
    }
}
