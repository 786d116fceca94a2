/*
 * Runs a fixed chain of network checks for SpeedTestActivity and shows each result on its screen.
 * The checks are the internet connection, the rain network lookup, alarms for nearby sites,
 * distance to the connected tower, signal strength, and coverage for the category, followed by a
 * timed download whose average speed sets the stream rating. doSpeedTest resets the screen and
 * starts the chain. Each step starts the next one itself, either after a 3-second Handler delay or
 * from a Retrofit callback, so the call order decides the sequence. All steps add to the shared
 * errorCount and warnCount, and calculateResults reads these to choose the fail, warning or
 * success view. Site id, connected tower, site list and the diagnostics request are read from the
 * static OptimiserNewActivity.appCompatActivity, which those steps need to be filled.
 */
package consumer.app.co.za.rain.activityHelpers;

import android.app.DownloadManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.anastr.speedviewlib.TubeSpeedometer;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.OptimiserNewActivity;
import consumer.app.co.za.rain.activities.SpeedTestActivity;
import consumer.app.co.za.rain.customViews.CustomTextView;
import consumer.app.co.za.rain.helpers.MobileConnectionHelper;
import consumer.app.co.za.rain.models.CoverageResponse;
import consumer.app.co.za.rain.models.deviceInfo.Router;
import consumer.app.co.za.rain.models.idm.NearbyAlarmsRequest;
import consumer.app.co.za.rain.models.idm.NearbyAlarmsResponse;
import consumer.app.co.za.rain.models.idm.RsrpForTowerRequest;
import consumer.app.co.za.rain.models.signal.ConnectedTower;
import consumer.app.co.za.rain.models.signal.RainCheckResponse;
import consumer.app.co.za.rain.models.signal.RainSite;
import consumer.app.co.za.rain.services.ApiClient;
import consumer.app.co.za.rain.utilities.LocationUtils;
import consumer.app.co.za.rain.utilities.WifiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds view references looked up once in the constructor, the per-run counters and flags, and the
 * fields shared between the download timer thread and the UI runnables it posts.
 */
public class SpeedTestHelper {
    /**
     * Supplies views, resources and bottomNavigationView, plus the manager, myTimer and downloadId
     * fields that the download step reads and writes.
     */
    private SpeedTestActivity activity;
    /**
     * Source of the "idm_token" sent as a Bearer header to the IDM service and of the "token" sent
     * with coverage requests; an empty string is passed when a key is absent.
     */
    private EncryptedPreferences encryptedPreferences;
    /**
     * Read for latitude and longitude by the alarm, RSRP, distance and coverage requests; nothing
     * here replaces it, so every step of a run uses the same fix.
     */
    private Location currentLocation;
    /**
     * Compared case-insensitively with "4g" to decide whether a second 5G coverage request runs,
     * and lowercased before it is sent to the coverage service.
     */
    private String category;
    /**
     * Firestore instance used both to store the speed results and to read the "routers"
     * collection.
     */
    private FirebaseFirestore db;
    /**
     * Within this class it is only ever assigned in the poor-stream branch of calculateResults,
     * where it is set to false.
     */
    public boolean canStreamVideo;
    /**
     * didSetResults stops the download poller from calculating results twice in one run and is
     * cleared by doSpeedTest; in5GCoverage is set when the extra 5G check succeeds and gates the
     * 5G view at the end.
     */
    private boolean didSetResults, in5GCoverage,in4GCoverage;

    /**
     * One query object reused by every poll; each tick sets its id filter again to the current
     * downloadId before querying.
     */
    DownloadManager.Query q;

    /**
     * Debug lines are appended to this string and the whole string is written to tvStreamDebug
     * each time.
     */
    private String debugText = "";
    /**
     * startTime is set when the download is enqueued; currentTime is stamped on the timer thread
     * at each poll and used for timeSoFar.
     */
    long startTime = 0;
    long currentTime = 0;
    long timeSoFar = 0;
    /**
     * Filled from the DownloadManager cursor with getInt on the timer thread, then read by the UI
     * runnable that same poll posts.
     */
    int bytes_downloaded = 0;
    int bytes_total = 0;
    /**
     * dlSpeed is the latest sample; totalDlSpeed and speedToValue are that sample times 10, the
     * figure shown on the gauge and in tvSpeed; maxSpeed keeps the largest sample seen.
     */
    float dlSpeed = 0;
    float totalDlSpeed,speedToValue,maxSpeed = 0;
    /**
     * Elapsed time since startTime, recomputed on the UI thread at each poll; seconds is
     * truncated, so 1999 ms counts as 1.
     */
    long millis = 0;
    int seconds = 0;
    /**
     * Byte count turned into whole kibibytes and then whole mebibytes by integer division, so any
     * remainder below a full unit is lost.
     */
    long rxKb = 0;
    long rxMb = 0;
    /**
     * average and max are fields, not locals, so the runnable posted by calculateResults can read
     * them. calculateResults sets both back to 0 before adding the samples of a run.
     */
    private float average = 0, max = 0;

    /**
     * Only stores its arguments and looks up the views; no check or network call starts until
     * doSpeedTest is called.
     */
    public SpeedTestHelper(SpeedTestActivity speedTestActivity, EncryptedPreferences encryptedPreferences,
                           Location currentLocationRoute, String category, FirebaseFirestore db) {

        this.activity = speedTestActivity;
        this.encryptedPreferences = encryptedPreferences;
        this.currentLocation = currentLocationRoute;
        this.category = category;
        this.db = db;

        // Created once and kept for the helper's lifetime, and reused on every poll.
        q = new DownloadManager.Query();
        testingView = speedTestActivity.findViewById(R.id.testingView);
        speedTestLayout = speedTestActivity.findViewById(R.id.speedTestLayout);
        rsrpLayout = speedTestActivity.findViewById(R.id.rsrpLayout);
        coverageImage = speedTestActivity.findViewById(R.id.coverageImage);
        connectionImage = speedTestActivity.findViewById(R.id.connectionImage);
        ipAddressImage = speedTestActivity.findViewById(R.id.ipAddressImage);
        dnsImage = speedTestActivity.findViewById(R.id.dnsImage);
        wifiImage = speedTestActivity.findViewById(R.id.wifiImage);
        streamImage = speedTestActivity.findViewById(R.id.streamImage);
        siteStatusImage = speedTestActivity.findViewById(R.id.siteStatusImage);
        distanceImage = speedTestActivity.findViewById(R.id.distanceImage);
        signalImage = speedTestActivity.findViewById(R.id.signalImage);
        tvConnection = speedTestActivity.findViewById(R.id.tvConnection);
        tvIPAddress = speedTestActivity.findViewById(R.id.tvIPAddress);
        tvSiteStatus = speedTestActivity.findViewById(R.id.tvSiteStatus);
        tvDistance = speedTestActivity.findViewById(R.id.tvDistance);
        tvRsrpValue = speedTestActivity.findViewById(R.id.tvRsrpValue);
        tvStream = speedTestActivity.findViewById(R.id.tvStream);
        tvRsrpValueResult = speedTestActivity.findViewById(R.id.tvRsrpValueResult);
        tvConnectionResult = speedTestActivity.findViewById(R.id.tvConnectionResult);
        tvIPAddressResult = speedTestActivity.findViewById(R.id.tvIPAddressResult);
        tvSiteStatusResult = speedTestActivity.findViewById(R.id.tvSiteStatusResult);
        tvDistanceResult = speedTestActivity.findViewById(R.id.tvDistanceResult);
        tvStreamResult = speedTestActivity.findViewById(R.id.tvStreamResult);


    }

    /**
     * Fields may be declared after the constructor that assigns them, because Java field order
     * doesn't affect assignment in a constructor.
     */
    private LinearLayout testingView, speedTestLayout,rsrpLayout;
    private ImageView connectionImage,ipAddressImage,dnsImage,wifiImage,streamImage,siteStatusImage,distanceImage,
            signalImage,coverageImage;
    private TextView tvConnection,tvIPAddress,tvSiteStatus,tvDistance,tvRsrpValue,tvStream,
            tvRsrpValueResult;
    private CustomTextView tvConnectionResult,tvIPAddressResult,tvSiteStatusResult,tvDistanceResult,tvStreamResult;

    /**
     * Entry point for each run. It clears the counters and the result guard, puts every status
     * icon, colour and text back to its in-progress state, hides the result views and stops any
     * playing video. It then starts checkConnection after 3 seconds. new Handler() binds to the
     * calling thread's looper, so this must be called on a looper thread such as the main thread,
     * and the delayed step runs on that same thread.
     */
    public void doSpeedTest() {
        errorCount = 0;
        warnCount = 0;
        didSetResults = false;
        // Earlier runs may have swapped some icons to close or warning drawables, so the tick is
        // put back before the tints are reset.
        connectionImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.tick_32));
        ipAddressImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.tick_32));
        siteStatusImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.tick_32));
        distanceImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.tick_32));
        signalImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.tick_32));

        // The neutral accent tint marks a check as not yet run; later steps replace it with green,
        // red or null (for the warning icon).
        coverageImage.setColorFilter(activity.getResources().getColor(R.color.colorAccentLight));
        connectionImage.setColorFilter(activity.getResources().getColor(R.color.colorAccentLight));
        ipAddressImage.setColorFilter(activity.getResources().getColor(R.color.colorAccentLight));
        dnsImage.setColorFilter(activity.getResources().getColor(R.color.colorAccentLight));
        streamImage.setColorFilter(activity.getResources().getColor(R.color.colorAccentLight));
        distanceImage.setColorFilter(activity.getResources().getColor(R.color.colorAccentLight));
        siteStatusImage.setColorFilter(activity.getResources().getColor(R.color.colorAccentLight));
        signalImage.setColorFilter(activity.getResources().getColor(R.color.colorAccentLight));

        ((ImageView)activity.findViewById(R.id.streamImage)).setColorFilter(activity.getResources().getColor(R.color.colorAccentLight));
        ((ImageView)activity.findViewById(R.id.streamImage)).setImageDrawable(activity.getResources().getDrawable(R.drawable.tick_32));

        ((TextView)activity.findViewById(R.id.tvCoverage)).setText("checking coverage");
        ((TextView)activity.findViewById(R.id.txtHeading)).setText("test running");
        ((TextView)activity.findViewById(R.id.tvDistance)).setText("checking connected site distance");
        ((TextView)activity.findViewById(R.id.tvSiteStatus)).setText("checking status of sites in your area");
        ((TextView)activity.findViewById(R.id.tvCritical)).setText("Critical: ");
        ((TextView)activity.findViewById(R.id.tvMajor)).setText("Major: ");
        ((TextView)activity.findViewById(R.id.tvAllTowers)).setText("");
        ((TextView)activity.findViewById(R.id.tvAverage)).setText("");
        ((TextView)activity.findViewById(R.id.tvMax)).setText("");
        ((TextView)activity.findViewById(R.id.tvRouterMessage)).setText("checking router");

        // isShown is true only if the view and all its ancestors are visible, so playback is
        // stopped only when the video is actually on screen.
        if (((VideoView)activity.findViewById(R.id.videoView)).isShown()) {
            ((VideoView) activity.findViewById(R.id.videoView)).stopPlayback();
            ((VideoView) activity.findViewById(R.id.videoView)).setVisibility(View.GONE);
        }

        // The in_progress string set here is replaced in the next lines by the literal "in
        // progress..." for tvStream, since both names point to the same view.
        tvConnection.setText(activity.getResources().getString(R.string.in_progress));
        tvIPAddress.setText(activity.getResources().getString(R.string.in_progress));
        tvSiteStatus.setText(activity.getResources().getString(R.string.in_progress));
        tvDistance.setText(activity.getResources().getString(R.string.in_progress));
        tvRsrpValue.setText(activity.getResources().getString(R.string.in_progress));
        tvStream.setText(activity.getResources().getString(R.string.in_progress));

        ((TextView)activity.findViewById(R.id.tvStream)).setText("in progress...");
        ((TextView)activity.findViewById(R.id.tvStream)).setTextColor(activity.getResources().getColor(R.color.colorAccent));

        tvConnection.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        tvIPAddress.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        tvSiteStatus.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        tvDistance.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        tvRsrpValue.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        tvStream.setTextColor(activity.getResources().getColor(R.color.colorAccent));

        // runOnUiThread runs the block at once when called on the UI thread and otherwise posts
        // it, so these visibility changes always happen on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout)activity.findViewById(R.id.successView)).setVisibility(View.GONE);
                ((LinearLayout)activity.findViewById(R.id.badTestView)).setVisibility(View.GONE);
                ((LinearLayout)activity.findViewById(R.id.failView)).setVisibility(View.GONE);
                testingView.setVisibility(View.VISIBLE);
                speedTestLayout.setVisibility(View.VISIBLE);
                ((ProgressBar)activity.findViewById(R.id.progressCoverage)).setVisibility(View.GONE);
                ((ProgressBar)activity.findViewById(R.id.progressConnection)).setVisibility(View.GONE);
                ((LinearLayout)activity.findViewById(R.id.warnView)).setVisibility(View.GONE);

                ((RelativeLayout)activity.findViewById(R.id.supportView)).setVisibility(View.GONE);
                ((RelativeLayout)activity.findViewById(R.id.speedView)).setVisibility(View.GONE);

                // The second bottom navigation item is used as the action label: it is blank while
                // a test runs and later becomes "contact support" or "test again".
                activity.bottomNavigationView.getMenu().getItem(1).setTitle("");
            }
        });



        ((ProgressBar)activity.findViewById(R.id.progressConnection)).setVisibility(View.VISIBLE);
        ((TextView)activity.findViewById(R.id.txtHeading)).setText("test running");

        ((TextView)activity.findViewById(R.id.tvSpeedTextSubHeading)).setText("In progress...");

        // Each step of the chain is started this way after a 3-second pause, which paces the
        // on-screen progress; the full chain before the download waits at least 12 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkConnection();
            }
        },3000);
    }

    /**
     * First step. If connected, it marks the row green and moves on to obtainIP. If not, it counts
     * an error, shows the fail and support views, and starts no further step, so the run ends here
     * without calculateResults.
     */
    private void checkConnection() {
        try {
            // isConnected declares checked InterruptedException and IOException; either one lands
            // in a catch below and the chain stops without updating the row.
            if (MobileConnectionHelper.isConnected()) {
                ((ProgressBar)activity.findViewById(R.id.progressConnection)).setVisibility(View.GONE);
                tvConnection.setText("You are connected");
                tvConnection.setTextColor(activity.getResources().getColor(R.color.greenColor));
                tvConnectionResult.setText("ping -c 1 google.com");
                tvConnectionResult.setTextColor(activity.getResources().getColor(R.color.greenColor));
                // obtainIP only schedules its work after a delay, so the green tint on the next
                // line is applied before the rain check runs.
                obtainIP();
                connectionImage.setColorFilter(activity.getResources().getColor(R.color.greenColor));
            } else {
                ((ProgressBar)activity.findViewById(R.id.progressConnection)).setVisibility(View.GONE);
                // The tick drawable is swapped for the close icon and tinted red; doSpeedTest
                // swaps it back at the next run.
                connectionImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.close));
                connectionImage.setColorFilter(activity.getResources().getColor(R.color.redColor));

                // A single error is enough for the fail view, but because no later step runs from
                // here, this branch shows the fail and support views itself.
                errorCount++;

                tvConnection.setText("You are not connected to the internet");
                tvConnection.setTextColor(activity.getResources().getColor(R.color.redColor));
                tvConnectionResult.setText("ping -c 1 google.com");
                tvConnectionResult.setTextColor(activity.getResources().getColor(R.color.redColor));
                ((LinearLayout)activity.findViewById(R.id.speedTestLayout)).setVisibility(View.GONE);
                ((LinearLayout)activity.findViewById(R.id.failView)).setVisibility(View.VISIBLE);

                ((RelativeLayout)activity.findViewById(R.id.supportView)).setVisibility(View.VISIBLE);

                // Same label calculateResults sets when errorCount is above zero.
                activity.bottomNavigationView.getMenu().getItem(1).setTitle("contact support");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by every step of a run and reset only in doSpeedTest. At the end, any error selects
     * the fail view, otherwise any warning selects the warning view, otherwise success.
     */
    private int errorCount = 0,warnCount = 0;
    /**
     * Asks the service whether the device is on the rain network. A successful HTTP response or a
     * network failure moves on to the site-status step.
     */
    private void obtainIP() {
        ((ProgressBar)activity.findViewById(R.id.progressIP)).setVisibility(View.VISIBLE);
        // The rain check URL comes from a string resource and is built into a service object each
        // time through ApiClient.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Call<RainCheckResponse> rainCheckResponseCall = ApiClient.getRainServiceService
                        (activity.getString(R.string.check_network_link)).checkIfUsingRainSIM();

                // enqueue runs the request off the main thread, and Retrofit on Android delivers
                // these callbacks on the main thread, so they can touch the views directly.
                rainCheckResponseCall.enqueue(new Callback<RainCheckResponse>() {
                    @Override
                    public void onResponse(Call<RainCheckResponse> call, Response<RainCheckResponse> response) {
                        ((ProgressBar)activity.findViewById(R.id.progressIP)).setVisibility(View.GONE);
                        // isSuccessful means an HTTP 2xx status; a 4xx or 5xx still arrives in
                        // onResponse and takes the else branch.
                        if (response.isSuccessful()) {
                            ipAddressImage.setColorFilter(activity.getResources().getColor(R.color.greenColor));
                            tvIPAddress.setText("IP address obtained");
                            tvIPAddress.setTextColor(activity.getResources().getColor(R.color.greenColor));
                            // The private IP from the response body is shown as the result line;
                            // the body is taken as present whenever the status is 2xx.
                            tvIPAddressResult.setText(response.body().pvt_ip);
                            tvIPAddressResult.setTextColor(activity.getResources().getColor(R.color.greenColor));
                            checkSitesStatusInArea();
                        } else {
                            // An error status counts an error and hides the result line, but it
                            // does not call checkSitesStatusInArea, so the run stops at this step.
                            errorCount++;
                            ipAddressImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.close));
                            ipAddressImage.setColorFilter(activity.getResources().getColor(R.color.redColor));
                            tvIPAddress.setText(R.string.not_connected_to_rain);
                            tvIPAddress.setTextColor(activity.getResources().getColor(R.color.redColor));
                            tvIPAddressResult.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<RainCheckResponse> call, Throwable t) {
                        // A network failure counts only as a warning, unlike an error response. The
                        // chain still moves on to the site-status step.
                        warnCount++;
                        ((ProgressBar)activity.findViewById(R.id.progressIP)).setVisibility(View.GONE);
                        ipAddressImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.close));
                        ipAddressImage.setColorFilter(activity.getResources().getColor(R.color.redColor));
                        tvIPAddress.setText(R.string.not_connected_to_rain);
                        tvIPAddress.setTextColor(activity.getResources().getColor(R.color.redColor));
                        checkSitesStatusInArea();
                    }
                });
            }
        },3000);
    }

    /**
     * Makes two IDM calls in sequence. The first sends the current position to getNearbyAlarms.
     * Its onResponse then asks getStateForSite about the connected site and rates the row using
     * both answers. Every outcome except a thrown exception ends by calling checkTowerDistance.
     */
    private void checkSitesStatusInArea() {
        ((ProgressBar)activity.findViewById(R.id.progressSitesStatus)).setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Latitude and longitude come from the location given to the constructor, so a
                // null location would fail here before any call is made.
                NearbyAlarmsRequest nearbyAlarmsRequest = new NearbyAlarmsRequest();
                nearbyAlarmsRequest.lat = currentLocation.getLatitude();
                nearbyAlarmsRequest.lng = currentLocation.getLongitude();

                // The token is read again for each request, so a value updated in preferences
                // between steps is picked up by the next call.
                Call<NearbyAlarmsResponse> spectrumResponseCall = ApiClient.getIDMService().getNearbyAlarms
                        ("Bearer " +
                                encryptedPreferences.getString("idm_token", ""), nearbyAlarmsRequest);

                // The first response is not checked for success here; its body is only read later,
                // inside the inner callback, for the summary counts.
                spectrumResponseCall.enqueue(new Callback<NearbyAlarmsResponse>() {
                    @Override
                    public void onResponse(Call<NearbyAlarmsResponse> call, Response<NearbyAlarmsResponse> response) {
                        //check status of tower that device is connected to
                        List<Integer> listenableSites = new ArrayList<>();
                        // Only one site id is asked about: the one stored on the static
                        // OptimiserNewActivity.appCompatActivity, which must not be null when this
                        // runs.
                        listenableSites.add(OptimiserNewActivity.appCompatActivity.site_id);

                        // The answer is read as a raw JsonObject rather than a model, because its
                        // keys are looked up dynamically below.
                        Call<JsonObject> alarmStatusCall = ApiClient.getIDMService().getStateForSite("Bearer " + encryptedPreferences.getString("idm_token", ""),listenableSites);
                        alarmStatusCall.enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response1) {
                                ((ProgressBar)activity.findViewById(R.id.progressSitesStatus)).setVisibility(View.GONE);
                                // Stays false unless some entry reports a count above zero; if the
                                // body can't be parsed, the outer catch also leaves it false and
                                // the summary rules decide.
                                boolean siteHasError = false;
                                try {
                                    // Gson's JsonObject is turned into text and parsed again as an
                                    // org.json JSONObject, so that its keys can be iterated and
                                    // its arrays indexed.
                                    String jsonInString = new Gson().toJson(response1.body());
                                    JSONObject jsonObject = new JSONObject(jsonInString);
                                    Iterator<String> keys = jsonObject.keys();
                                    while(keys.hasNext()) {
                                        String key = keys.next();
                                        try {
                                            // Each value is expected to be an array whose index 1
                                            // and 2 are the counts checked next. A JSONException
                                            // from a short array is caught and that key is
                                            // skipped.
                                            JSONArray value = (JSONArray) jsonObject.get(key);
                                            // For example, a value of [0, 0, 1] sets the flag
                                            // through index 2, and [5, 0, 0] leaves it false
                                            // because index 0 is not checked.
                                            if (value.getInt(1) > 0 || value.getInt(2) > 0) {
                                                siteHasError = true;
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // A problem on the connected site is an error and outranks the
                                // area summary, which is read only when no such problem is found.
                                if (siteHasError) {
                                    siteStatusImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.close));
                                    siteStatusImage.setColorFilter(activity.getResources().getColor(R.color.redColor));
                                    ((TextView) activity.findViewById(R.id.tvSiteStatus)).setText("The site you are connected to is temporarily experiencing an issue. This may be impacting your experience. Our engineers are working on it. Please test again later");
                                    ((TextView) activity.findViewById(R.id.tvSiteStatus)).setTextColor(activity.getResources().getColor(R.color.redColor));

                                    errorCount++;

                                } else {

                                    //process summary to determine overall status for site
                                    if (response.body() != null && response.body().summary != null) {
                                        // Index 1 of the first response's summary is shown as the
                                        // Critical count and index 2 as the Major count, and the
                                        // branches below use the same meaning.
                                        List<Integer> summaryList = response.body().summary;
                                        ((TextView) activity.findViewById(R.id.tvCritical)).setText("Critical: " + summaryList.get(1));
                                        ((TextView) activity.findViewById(R.id.tvMajor)).setText("Major: " + summaryList.get(2));
                                            // Either count above zero gives a warning. For
                                            // example, a summary of [x, 0, 3] shows the warning
                                            // icon and adds one to warnCount.
                                            if ((summaryList.get(1) != null && summaryList.get(1) > 0) || (summaryList.get(2) != null && summaryList.get(2) > 0)) {
                                                warnCount++;
                                                siteStatusImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.warning_icon));
                                                siteStatusImage.setColorFilter(null);
                                                ((TextView) activity.findViewById(R.id.tvSiteStatus)).setText(R.string.site_temp_down);
                                                ((TextView) activity.findViewById(R.id.tvSiteStatus)).setTextColor(activity.getResources().getColor(R.color.colorOrange));
                                                tvSiteStatusResult.setText("Critical:" + summaryList.get(1));

                                            } else if ((summaryList.get(1) != null && summaryList.get(1) == 0) &&
                                                    (summaryList.get(2) != null && summaryList.get(2) == 0)) {
                                                ((TextView) activity.findViewById(R.id.tvSiteStatus)).setText("All sites operating optimally");
                                                ((TextView) activity.findViewById(R.id.tvSiteStatus)).setTextColor(activity.getResources().getColor(R.color.greenColor));
                                                // Both counts present and zero: the row turns green
                                                // with no counter change.
                                                siteStatusImage.setColorFilter(activity.getResources().getColor(R.color.greenColor));
                                            } else if (summaryList.get(1) == null && summaryList.get(2) == null) {
                                                ((TextView) activity.findViewById(R.id.tvSiteStatus)).setText("All sites operating optimally");
                                                ((TextView) activity.findViewById(R.id.tvSiteStatus)).setTextColor(activity.getResources().getColor(R.color.greenColor));
                                                // Both counts missing is treated like both zero:
                                                // green, with no counter change.
                                                siteStatusImage.setColorFilter(activity.getResources().getColor(R.color.greenColor));
                                            } else {
                                                // Reached when one count is null and the other is
                                                // zero, such as [x, null, 0]. That mix is treated as
                                                // a site being down and counts as a warning.
                                                warnCount++;

                                                siteStatusImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.warning_icon));
                                                siteStatusImage.setColorFilter(null);
                                                ((TextView) activity.findViewById(R.id.tvSiteStatus)).setText("A site in your area is temporarily down. This may be impacting your experience. Our engineers are working on it. Please test again later.");
                                                ((TextView) activity.findViewById(R.id.tvSiteStatus)).setTextColor(activity.getResources().getColor(R.color.colorOrange));
                                                tvSiteStatusResult.setText("");

                                            }

                                            // Nulls become 0 so the final text always shows two
                                            // numbers; for [x, null, 2] it reads "Critical: 0" and
                                            // "Major: 2".
                                            int critical = 0,major = 0;
                                            if (summaryList.get(1) != null) {
                                                critical = summaryList.get(1);
                                            }
                                            if (summaryList.get(2) != null) {
                                                major = summaryList.get(2);
                                            }

                                            // This replaces whatever result text any branch above
                                            // set, so when a summary exists the result line always
                                            // ends up showing both counts.
                                            tvSiteStatusResult.setText("Critical: " + critical + "\nMajor: " + major);
                                        } else {
                                            // No body or no summary from the first call is treated
                                            // as a site being down and counts as a warning; the
                                            // result text set here is cleared again two lines
                                            // below.
                                            tvSiteStatusResult.setText("A site is down.");
                                            siteStatusImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.warning_icon));
                                            siteStatusImage.setColorFilter(null);
                                            ((TextView) activity.findViewById(R.id.tvSiteStatus)).setText("A site in your area is temporarily down. This may be impacting your experience. Our engineers are working on it. Please test again later.");
                                            ((TextView) activity.findViewById(R.id.tvSiteStatus)).setTextColor(activity.getResources().getColor(R.color.colorOrange));
                                            tvSiteStatusResult.setText("");
                                            warnCount++;
                                        }
                                    }
                                    // The closing braces above end the siteHasError branches, so
                                    // the chain moves on here in both the error and the non-error
                                    // case.
                                    checkTowerDistance();
                                }

                            // If the site-state call fails, the row shows "Service unavailable"
                            // without changing either counter, and the chain moves on.
                            @Override
                            public void onFailure (Call < JsonObject > call, Throwable t){
                                ((ProgressBar)activity.findViewById(R.id.progressSitesStatus)).setVisibility(View.GONE);
                                siteStatusImage.setColorFilter(null);
                                ((TextView) activity.findViewById(R.id.tvSiteStatus)).setTextColor(activity.getResources().getColor(R.color.colorOrange));
                                ((TextView) activity.findViewById(R.id.tvSiteStatus)).setText("Service unavailable");
                                checkTowerDistance();

                            }
                        });

                    }

                    // If the first alarms call fails, an error is counted and the row is marked
                    // with the red close icon before the chain moves on.
                    @Override
                    public void onFailure(Call<NearbyAlarmsResponse> call, Throwable t) {
                        errorCount++;
                        ((ProgressBar)activity.findViewById(R.id.progressSitesStatus)).setVisibility(View.GONE);
                        siteStatusImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.close));
                        siteStatusImage.setColorFilter(activity.getResources().getColor(R.color.redColor));
                        ((TextView) activity.findViewById(R.id.tvSiteStatus)).setText("all sites in your area are operating optimally");

                        checkTowerDistance();
                    }
                });
            }
        },3000);

    }


    /**
     * Used only when the device is not on Wi-Fi. It compares the measured RSRP with the value the
     * service expects for the connected tower. When no RSRP has been recorded, the comparison is
     * skipped and coverage runs next.
     */
    private void checkRSRPForConnection() {
        // All three links must be present before tower data is requested. The rsrp value is a
        // string and is parsed as an int in each comparison below.
        if (OptimiserNewActivity.appCompatActivity != null && OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest != null && OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp != null) {
            ((ProgressBar)activity.findViewById(R.id.progressSignalStrength)).setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RsrpForTowerRequest rsrpForTowerRequest = new RsrpForTowerRequest();
                    rsrpForTowerRequest.lat = currentLocation.getLatitude();
                    rsrpForTowerRequest.lon = currentLocation.getLongitude();

                    // The eNodeB id is held as a string and must parse as an int; the request also
                    // sends the current position.
                    rsrpForTowerRequest.enodebid = Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.enb);

                    Call<Double> call = ApiClient.getIDMService().getRsrpForTower("Bearer " + encryptedPreferences.getString("idm_token", ""), rsrpForTowerRequest);
                    call.enqueue(new Callback<Double>() {
                        @Override
                        public void onResponse(Call<Double> call, Response<Double> response) {
                            ((ProgressBar)activity.findViewById(R.id.progressSignalStrength)).setVisibility(View.GONE);
                            // On Wi-Fi the answer is not rated. The row keeps its in-progress
                            // state and the chain still goes on to coverage.
                            if (!WifiHelper.isWifiEnabled(activity) || !WifiHelper.isWifiConnected(activity)) {
                                // The tower value is converted to text before the null check on
                                // the next line, so a missing body shows as "null" here.
                                tvRsrpValueResult.setText("RSRP: " + OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp + "\nTower RSRP: " + String.valueOf(response.body()));

                                // A gap above 10 between the measured and expected RSRP gives a
                                // warning. For example, measured -100 against tower -85 is a gap
                                // of 15. The early return skips the checkCoverage call at the end
                                // so that it runs only once.
                                if (response != null && response.body() != null && Math.abs(Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp) - response.body()) > 10) {
                                    ((TextView) activity.findViewById(R.id.tvRsrpValue)).setText("You are not achieving optimal signal strength for your area");
                                    ((TextView) activity.findViewById(R.id.tvRsrpValue)).setTextColor(activity.getResources().getColor(R.color.colorOrange));
                                    signalImage.setColorFilter(null);
                                    signalImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.warning_icon));
                                    warnCount++;
                                    checkCoverage();
                                    return;
                                } else {
                                    // When the gap is 10 or less, or the tower value is missing,
                                    // only the measured value is rated: -110 or above counts as
                                    // strong, with no counter change.
                                    if (Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp) >= -110) {
                                        ((TextView) activity.findViewById(R.id.tvRsrpValue)).setText("Your signal strength is strong");
                                        ((TextView) activity.findViewById(R.id.tvRsrpValue)).setTextColor(activity.getResources().getColor(R.color.greenColor));
                                        signalImage.setColorFilter(activity.getResources().getColor(R.color.greenColor));
                                    }
                                    // Below -110 counts as an error. For example, measured -112
                                    // against tower -105 is a gap of 7, so the signal is judged
                                    // weak here.
                                    if (Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp) < -110) {
                                        ((TextView) activity.findViewById(R.id.tvRsrpValue)).setText("Your signal strength is weak.\u00a0Please move your device and test again");
                                        ((TextView) activity.findViewById(R.id.tvRsrpValue)).setTextColor(activity.getResources().getColor(R.color.redColor));
                                        signalImage.setColorFilter(activity.getResources().getColor(R.color.redColor));
                                        signalImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.close));
                                        errorCount++;
                                    }
                                }
                            }
                            // Reached after every path that did not return early, including the
                            // Wi-Fi case, so coverage always follows this step.
                            checkCoverage();
                        }

                        // A failed tower lookup counts as a warning and still shows the measured
                        // RSRP on its own before coverage runs.
                        @Override
                        public void onFailure(Call<Double> call, Throwable t) {
                            ((ProgressBar)activity.findViewById(R.id.progressSignalStrength)).setVisibility(View.GONE);
                            ((TextView) activity.findViewById(R.id.tvRsrpValue)).setText("Service unavailable");
                            ((TextView) activity.findViewById(R.id.tvRsrpValue)).setTextColor(activity.getResources().getColor(R.color.colorOrange));
                            signalImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.warning_icon));
                            signalImage.setColorFilter(null);
                            warnCount++;
                            tvRsrpValueResult.setText("RSRP: " + OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp);
                            checkCoverage();
                        }
                    });
                }
            },3000);

        } else {
            // No RSRP reading means nothing to compare, so coverage runs at once without the
            // 3-second delay.
            checkCoverage();
        }
    }

    /**
     * After the delay, it rates how far the device is from the connected tower and lists up to ten
     * other sites with their distances. It then passes on to checkCoverage when on Wi-Fi, or to
     * checkRSRPForConnection otherwise. If appCompatActivity is null when the delay ends, no next
     * step runs.
     */
    private void checkTowerDistance() {
        ((ProgressBar)activity.findViewById(R.id.progressDistance)).setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ProgressBar)activity.findViewById(R.id.progressDistance)).setVisibility(View.GONE);
                if (OptimiserNewActivity.appCompatActivity != null) {
                    List<RainSite> rainSites = OptimiserNewActivity.appCompatActivity.rainSitesFinal;

                    // Without the site list or the connected tower, only a snackbar is shown and
                    // no distance rating is given, but the Wi-Fi test below still picks the next
                    // step.
                    if (rainSites != null) {
                        if (OptimiserNewActivity.appCompatActivity.connectedTower != null) {
                            ConnectedTower connectedTower = OptimiserNewActivity.appCompatActivity.connectedTower;
                            // The tower's coordinates are strings and are parsed as doubles; the
                            // result is treated as kilometres, matching the "km" labels in the
                            // list below.
                            double distanceToConnectedTower = LocationUtils.distance(
                                    currentLocation.getLatitude(),
                                    currentLocation.getLongitude(),
                                    Double.parseDouble(connectedTower.latitude),
                                    Double.parseDouble(connectedTower.longitude));


                            // A tower 1 km away or closer is rated good here. Every later rule
                            // needs a distance above 1, so nothing below overrides this.
                            if (distanceToConnectedTower <= 1) {
                                setDistanceGood();
                            }


                            // Caps the loop at ten entries or the list size, whichever is smaller;
                            // an empty list gives an empty result text.
                            int max = 10;
                            if (rainSites.size() < 10) {
                                max = rainSites.size();
                            }
                            StringBuilder stringBuilder = new StringBuilder();
                            boolean connectedSiteIsLocalMin = false;
                            // Looks at the first entries in list order, not at a sorted set of the
                            // nearest ones.
                            for (int i = 0; i < max; i++) {
                                RainSite rainSite = rainSites.get(i);
                                // The connected site is matched by name, ignoring case, and left
                                // out, so it is neither listed nor compared with itself.
                                if (!rainSite.properties.name.equalsIgnoreCase(OptimiserNewActivity.appCompatActivity.connectedTower.wbs_site_name)) {
                                    // The coordinates list gives index 1 in the latitude position
                                    // and index 0 in the longitude position, the reverse of their
                                    // order in the list.
                                    double distance = LocationUtils.distance(
                                            rainSite.geometry.coordinates.get(1),
                                            rainSite.geometry.coordinates.get(0), currentLocation.getLatitude(), currentLocation.getLongitude());

                                    // One line per site is added, such as "SiteA (0.842 km)", with
                                    // the distance rounded to three decimals.
                                    stringBuilder.append(rainSite.properties.name + " (" + String.format("%.3f", distance) + " km)" + "\n");

                                    // The flag is set if any listed site is closer than the
                                    // connected tower; the later rules read it as "a closer site
                                    // exists".
                                    if (distance < distanceToConnectedTower) {
                                        connectedSiteIsLocalMin = true;
                                    }
                                }
                            }

                            // The list is shown even when no rating rule below matches.
                            tvDistanceResult.setText(stringBuilder);

                            // On Wi-Fi, or without an RSRP reading, only distance and the
                            // closer-site flag decide. For example,
                            // 1.2 with no closer site is good, 1.2 with a closer site is a
                            // warning, and 1.6 is an error.
                            if ((WifiHelper.isWifiEnabled(activity) && WifiHelper.isWifiConnected(activity)) || OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest == null || OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp == null) {
                                if (distanceToConnectedTower > 1 && distanceToConnectedTower < 1.5 && !connectedSiteIsLocalMin) {
                                    setDistanceGood();
                                }

                                if (distanceToConnectedTower > 1 && distanceToConnectedTower < 1.5 && connectedSiteIsLocalMin) {
                                    setDistanceWarnMessage();
                                }

                                // Exactly 1.5 falls here as an error, since the warning and good
                                // rules above require a distance below 1.5.
                                if (distanceToConnectedTower >= 1.5) {
                                    setDistanceErrorMessage();
                                }
                            } else {
                                // With an RSRP reading, distance, signal and a closer site
                                // together decide. Between 1 and 1.5, with a closer site, signal
                                // below -90 gives a warning and above -90 an error; with no closer
                                // site it is good. At 1.5 or more, a closer site gives a warning
                                // and no closer site an error. For example, 1.3 with -95 and a
                                // closer site is a warning. A reading of exactly -90 matches no
                                // rule, and the row is left unrated.
                                if (distanceToConnectedTower > 1 && distanceToConnectedTower < 1.5 && Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp) < -90 && connectedSiteIsLocalMin) {
                                    setDistanceWarnMessage();
                                } else if (distanceToConnectedTower > 1 && distanceToConnectedTower < 1.5 && Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp) < -90 && !connectedSiteIsLocalMin) {
                                    setDistanceGood();
                                } else if (distanceToConnectedTower > 1 && distanceToConnectedTower < 1.5 && Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp) > -90 && connectedSiteIsLocalMin) {
                                    setDistanceErrorMessage();
                                } else if (distanceToConnectedTower > 1 && distanceToConnectedTower < 1.5 && Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp) > -90 && !connectedSiteIsLocalMin) {
                                    setDistanceGood();
                                } else if (distanceToConnectedTower >= 1.5 && Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp) < -90 && !connectedSiteIsLocalMin) {
                                    setDistanceErrorMessage();
                                } else if (distanceToConnectedTower >= 1.5 && Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp) < -90 && connectedSiteIsLocalMin) {
                                    setDistanceWarnMessage();
                                } else if (distanceToConnectedTower >= 1.5 && Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp) > -90 && connectedSiteIsLocalMin) {
                                    setDistanceWarnMessage();
                                } else if (distanceToConnectedTower >= 1.5 && Integer.parseInt(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rsrp) > -90 && !connectedSiteIsLocalMin) {
                                    setDistanceErrorMessage();
                                }
                            }
                        } else {
                            // No connected tower yet: only a short message is shown and the row is
                            // left unrated.
                            Snackbar.make((TextView) activity.findViewById(R.id.txtHeading), "Please wait while we get your current connected tower", Snackbar.LENGTH_SHORT).show();
                        }


                    } else {
                        // Without the site list there is no rating either; a short message is
                        // shown and the chain goes on below.
                        Snackbar.make((TextView) activity.findViewById(R.id.txtHeading), "Please wait while we fetch your nearest sites", Snackbar.LENGTH_SHORT).show();
                    }

                    // The same Wi-Fi test as in the other steps. On Wi-Fi the RSRP step is
                    // skipped, because a cellular signal reading doesn't apply.
                    if (WifiHelper.isWifiEnabled(activity) && WifiHelper.isWifiConnected(activity)) {
                        checkCoverage();
                    } else {
                        checkRSRPForConnection();
                    }
                }
            }
        },3000);
    }

    /**
     * Good makes no counter change, so a distance rated good leaves both counts as they were.
     */
    private void setDistanceGood() {
        distanceImage.setColorFilter(activity.getResources().getColor(R.color.greenColor));
        ((TextView) activity.findViewById(R.id.tvDistance)).setText("You're in good range of a rain site");
        ((TextView) activity.findViewById(R.id.tvDistance)).setTextColor(activity.getResources().getColor(R.color.greenColor));
    }

    /**
     * Counted as an error, which on its own is enough for the final fail view.
     */
    private void setDistanceErrorMessage() {
        errorCount++;

        distanceImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.close));
        distanceImage.setColorFilter(activity.getResources().getColor(R.color.redColor));
        ((TextView) activity.findViewById(R.id.tvDistance)).setText("You are not within optimal range\u00a0of\u00a0a\u00a0rain site");
        ((TextView) activity.findViewById(R.id.tvDistance)).setTextColor(activity.getResources().getColor(R.color.redColor));
    }

    /**
     * The warning icon is drawn with its own colours, so the tint is cleared instead of set.
     */
    private void setDistanceWarnMessage() {
        distanceImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.warning_icon));
        distanceImage.setColorFilter(null);
        ((TextView) activity.findViewById(R.id.tvDistance)).setText("You are not connected to\u00a0the\u00a0closest\u00a0site.\u00a0Please move\u00a0your\u00a0device\u00a0and\u00a0test\u00a0again");
        ((TextView) activity.findViewById(R.id.tvDistance)).setTextColor(activity.getResources().getColor(R.color.colorOrange));
        warnCount++;
    }

    /**
     * Asks the coverage service whether the current position has coverage for the category. When
     * the category is 4g and coverage is confirmed, a second request checks for 5G. Every outcome
     * ends in startSpeedTest, so coverage problems are shown but never block the download.
     */
    private void checkCoverage() {
        ((ProgressBar)activity.findViewById(R.id.progressCoverage)).setVisibility(View.VISIBLE);
        // The category is sent lowercased; the token goes in as a plain argument, with no "Bearer
        // " prefix as the IDM calls add.
        Call<CoverageResponse> checkCallBack = ApiClient.getDevOpsService().checkCoverage(encryptedPreferences.getString("token",""), currentLocation.getLatitude(), currentLocation.getLongitude(), category.toLowerCase());
        checkCallBack.enqueue(new Callback<CoverageResponse>() {
            @Override
            public void onResponse(Call<CoverageResponse> call, Response<CoverageResponse> response) {
                ((ProgressBar)activity.findViewById(R.id.progressCoverage)).setVisibility(View.GONE);
                // A missing response body, or a body whose own response field isn't 200, is
                // treated as no coverage. No counter changes, so it only alters the icon.
                if (response == null || response.body() == null || response.body().response != 200) {
                    startSpeedTest();
                    //coverage check failed - set coverage status image's icon to "x"
                    coverageImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.close));
                    coverageImage.setColorFilter(activity.getResources().getColor(R.color.redColor));

                } else {
                    coverageImage.setColorFilter(activity.getResources().getColor(R.color.greenColor));
                    // For any category other than 4g the first success is reported as 5G coverage,
                    // and no second request is made.
                    if (category.equalsIgnoreCase("4g")) {
                        ((TextView) activity.findViewById(R.id.tvCoverage)).setText("You are in 4G coverage");
                        //also check now for 5g coverage
                        ((ProgressBar)activity.findViewById(R.id.progressCoverage)).setVisibility(View.VISIBLE);
                        // Same request as above with the category fixed to "5g"; it runs only
                        // after 4G coverage has been confirmed.
                        Call<CoverageResponse> check5GCallBack = ApiClient.getDevOpsService().checkCoverage(encryptedPreferences.getString("token",""), currentLocation.getLatitude(), currentLocation.getLongitude(), "5g");
                        check5GCallBack.enqueue(new Callback<CoverageResponse>() {
                            @Override
                            public void onResponse(Call<CoverageResponse> call5G, Response<CoverageResponse> response5G) {
                                ((ProgressBar)activity.findViewById(R.id.progressCoverage)).setVisibility(View.GONE);
                                // A 5G failure keeps the 4G text and leaves in5GCoverage as it
                                // was; either way the download starts next.
                                if (response5G != null && response5G.body() != null && response5G.body().response == 200) {
                                    //has 5G and 4G coverage
                                    ((TextView) activity.findViewById(R.id.tvCoverage)).setText("You are in 4G and 5G coverage – please contact rain to upgrade");
                                    in5GCoverage = true;
                                }
                                //continue speed test
                                startSpeedTest();
                            }

                            // If the 5G request fails, the download still starts and the 4G result
                            // stays on screen.
                            @Override
                            public void onFailure(Call<CoverageResponse> call5G, Throwable t) {
                                startSpeedTest();
                                ((ProgressBar)activity.findViewById(R.id.progressCoverage)).setVisibility(View.GONE);

                            }
                        });


                    } else {
                        ((TextView) activity.findViewById(R.id.tvCoverage)).setText("You are in 5G coverage");
                        startSpeedTest();

                    }

                }
            }

            // If the coverage request fails, the icon shows as red with no counter change, and the
            // download still starts.
            @Override
            public void onFailure(Call<CoverageResponse> call, Throwable t) {
                ((ProgressBar)activity.findViewById(R.id.progressCoverage)).setVisibility(View.GONE);
                coverageImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.close));
                coverageImage.setColorFilter(activity.getResources().getColor(R.color.redColor));
                startSpeedTest();
            }
        });
    }

    /**
     * The UI changes are posted with runOnUiThread, while checkDownloadSpeed is called straight
     * after on the calling thread.
     */
    private void startSpeedTest() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                debugText += "Starting speed test \n";
                ((TextView)activity.findViewById(R.id.tvStreamDebug)).setText(debugText);
                activity.findViewById(R.id.speedView).setVisibility(View.GONE);
                ((ProgressBar)activity.findViewById(R.id.progressStream)).setVisibility(View.VISIBLE);

            }
        });
        checkDownloadSpeed();

    }

    /**
     * Starts a hidden DownloadManager download of a fixed link and polls it every 200 ms on a
     * java.util.Timer. Each poll turns the bytes so far into an average-speed sample. Polling
     * stops when the download finishes, when 20 seconds have passed, or when the query no longer
     * finds the download; calculateResults is then called with the samples.
     */
    private void checkDownloadSpeed() {
        startTime = System.currentTimeMillis();
        activity.bottomNavigationView.getMenu().getItem(1).setTitle("");
        // Hidden from the downloads UI and from notifications, so the test download doesn't appear
        // to the user as a file.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(activity.getString(R.string.download_link)));
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // Kept on the activity so the activity can reach and cancel it; a new Timer is made for
        // each run.
        activity.myTimer = new Timer();
        // Only the UI runnables posted by this run append to this list, so each run starts with no
        // samples.
        List<Float> allSpeeds = new ArrayList<>();
        debugText += "Timer is setup, download started \n";
        ((TextView)activity.findViewById(R.id.tvStreamDebug)).setText(debugText);

        // The id goes to the activity so the poller and the cleanup can query and remove this
        // exact download.
        activity.downloadId = activity.manager.enqueue(request);
        // A one-element array gives the anonymous TimerTask a value it can change, since locals it
        // captures must be effectively final.
        final boolean[] complete = new boolean[1];
        // The first poll runs at once, then every 200 ms; TimerTask bodies run on the timer's own
        // background thread, so each view change is posted with runOnUiThread.
        activity.myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The filter is set again at every poll because q is shared across runs, and
                // downloadId changes each time a download is enqueued.
                q.setFilterById(activity.downloadId);
                Cursor cursor = activity.manager.query(q);
                // An empty or null cursor means the download can't be found, and the else branch
                // ends the test with the samples gathered so far.
                if (cursor != null && cursor.getCount() >= 1) {
                    cursor.moveToFirst();
                    bytes_downloaded = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                    bytes_total = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(
                            cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    // Success is only remembered here; the results step checks it on the UI
                    // thread, together with the 20-second limit.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        complete[0] = true;
                    }
                    // The cursor is closed once the three columns are read, before the values are
                    // used.
                    cursor.close();

                    int dl_progress_so_far = bytes_downloaded;
                    final int dl_progress_total = bytes_total;

                    currentTime = System.currentTimeMillis();

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Elapsed time is measured again when the runnable runs on the UI
                            // thread, so it can be a little later than the poll that fetched the
                            // bytes.
                            millis = System.currentTimeMillis() - startTime;
                            seconds = (int) (millis / 1000);
                            timeSoFar = currentTime - startTime;
                            // During the first second, seconds is 0 and no sample is taken, so
                            // about the first five polls add nothing and there is no division by
                            // zero.
                            if (seconds > 0) {
                                // For example, 7,340,032 bytes gives 7168 KiB and then 7 MiB;
                                // 1,000,000 bytes gives 976 KiB and then 0, so the sample is 0.
                                rxKb = (bytes_downloaded / 1024);
                                rxMb = (rxKb / 1024);
                                // Each sample is the total downloaded divided by the total time
                                // since start, so it is a running average rather than the speed
                                // over the last 200 ms. With 7 MiB after 3 s the sample is 2.333
                                // and the gauge shows 23.33.
                                dlSpeed = (rxMb * 1.0f) / (seconds);
                                if (dlSpeed > maxSpeed) {
                                    maxSpeed = dlSpeed;
                                }
                                allSpeeds.add(dlSpeed);

                                // Every displayed and stored speed is the sample multiplied by 10.
                                totalDlSpeed = dlSpeed * 10;
                                speedToValue = totalDlSpeed;

                                ((TubeSpeedometer) activity.findViewById(R.id.tubeSpeedometer)).speedTo(speedToValue, 500);
                                ((TextView) activity.findViewById(R.id.tvSpeed)).setText(String.format("%.2f", totalDlSpeed) + " Mbps");

                                // didSetResults makes this run only once, even though polls
                                // already queued can still reach this check after the timer is
                                // cancelled. For example, a slow download is cut off at 20 s while
                                // a fast one ends when it completes.
                                if ((complete[0] || seconds >= 20) && !didSetResults) {
                                    didSetResults = true;
                                    debugText += "Reached 20 seconds \n";
                                    ((TextView) activity.findViewById(R.id.tvStreamDebug)).setText(debugText);
                                    ((ProgressBar) activity.findViewById(R.id.progressStream)).setVisibility(View.GONE);

                                    // Results are calculated before the timer is cancelled, but
                                    // both happen in this same UI-thread block.
                                    calculateResults(allSpeeds);

                                    // cancel stops future polls; the download is then removed from
                                    // DownloadManager so the test file is not kept.
                                    activity.myTimer.cancel();
                                    ((TextView) activity.findViewById(R.id.txtHeading)).setText("results");
                                    activity.manager.remove(activity.downloadId);


                                }
                            }
                        }
                    });
                } else {
                    // Reached when the query finds no row for the id. This path doesn't check
                    // didSetResults, so it calculates results with whatever samples exist.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            debugText += "Downloaded before 20 seconds \n";
                            ((ProgressBar) activity.findViewById(R.id.progressStream)).setVisibility(View.GONE);
                            activity.myTimer.cancel();
                            activity.manager.remove(activity.downloadId);
                            calculateResults(allSpeeds);
                        }
                    });
                }
            }
        }, 0, 200);
    }



    /**
     * Averages the samples and takes their maximum, stores both (times 10) on the shared
     * diagnostics request, and adds that request to two Firestore collections. It then rates the
     * stream by the average and shows the fail, warning or success view chosen by errorCount and
     * warnCount.
     */
    private void calculateResults(List<Float> allSpeeds) {
        debugText += "Calculating results\n";
        ((TextView)activity.findViewById(R.id.tvStreamDebug)).setText(debugText);


        // Reset here so a second call in the same run starts from zero rather than adding to the
        // earlier totals.
        average = 0;
        max = 0;
        // Sums the samples while tracking the largest. For example, samples of 2.0, 3.0 and 4.0
        // give a sum of 9.0 and a max of 4.0.
        for (int i=0;i<allSpeeds.size();i++) {
            average += allSpeeds.get(i);
            if (allSpeeds.get(i) > max) {
                max = allSpeeds.get(i);
            }
        }


        // The samples above give 3.0, shown as 30.00. An empty list divides 0 by 0, which for
        // float gives NaN, so none of the speed bands below match.
        average /= allSpeeds.size();

        debugText += "Average: " + (average * 10) + "\n";
        ((TextView)activity.findViewById(R.id.tvStreamDebug)).setText(debugText);

        // The stored values are strings of the scaled figures, so a 3.0 average is saved as
        // "30.0"; appCompatActivity and its request must be present.
        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.average_speed = String.valueOf(average * 10);
        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.max_speed = String.valueOf(max * 10);

        //upload results
        db.collection("speed-test-results").add(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest);
        // The same request object is added to both collections; no success or failure listener is
        // attached to either call.
        db.collection("speed-test-results-queue").add(OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest);

        tvStream.setText("complete");
        tvStream.setTextColor(activity.getResources().getColor(R.color.greenColor));

        // The bands use average times 10: 25 and above is UHD; the example average of 30 lands
        // here and sets the label to "test again".
        if ((average * 10) >= 25) {
            activity.bottomNavigationView.getMenu().getItem(1).setTitle("test again");
            ((RelativeLayout) activity.findViewById(R.id.speedView)).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.tvStream)).setText("You are capable of streaming UHD video");
            ((TextView) activity.findViewById(R.id.tvStream)).setTextColor(activity.getResources().getColor(R.color.greenColor));
            ((ImageView) activity.findViewById(R.id.streamImage)).setImageDrawable(activity.getResources().getDrawable(R.drawable.tick_32));
            ((ImageView) activity.findViewById(R.id.streamImage)).setColorFilter(activity.getResources().getColor(R.color.greenColor));
        } else if ((average * 10) >= 10 && (average * 10) < 25) {
            // From 10 up to but not including 25 is HD, with no counter change.
            activity.bottomNavigationView.getMenu().getItem(1).setTitle("test again");
            ((RelativeLayout) activity.findViewById(R.id.speedView)).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.tvStream)).setText("You are capable of streaming HD video");
            ((TextView) activity.findViewById(R.id.tvStream)).setTextColor(activity.getResources().getColor(R.color.greenColor));
            ((ImageView) activity.findViewById(R.id.streamImage)).setImageDrawable(activity.getResources().getDrawable(R.drawable.tick_32));
            ((ImageView) activity.findViewById(R.id.streamImage)).setColorFilter(activity.getResources().getColor(R.color.greenColor));
        } else if ((average * 10) > 5 && (average * 10) < 10) {
            // Above 5 and below 10 counts as able to stream, with no counter change.
            activity.bottomNavigationView.getMenu().getItem(1).setTitle("test again");
            ((RelativeLayout) activity.findViewById(R.id.speedView)).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.tvStream)).setText("You are capable of streaming video");
            ((TextView) activity.findViewById(R.id.tvStream)).setTextColor(activity.getResources().getColor(R.color.greenColor));
            ((ImageView) activity.findViewById(R.id.streamImage)).setImageDrawable(activity.getResources().getDrawable(R.drawable.tick_32));
            ((ImageView) activity.findViewById(R.id.streamImage)).setColorFilter(activity.getResources().getColor(R.color.greenColor));
        } else if ((average * 10) < 5 && (average * 10) > 2) {
            // Above 2 and below 5 gives a warning. A value of exactly 5 or exactly 2 matches no
            // band, so the row keeps "complete" and neither counter changes.
            canStreamVideo = false;
            ((TextView) activity.findViewById(R.id.tvStream)).setText("Stream quality is poor.\u00a0Please move your\u00a0device and test again");
            ((TextView) activity.findViewById(R.id.tvStream)).setTextColor(activity.getResources().getColor(R.color.colorOrange));
            ((ImageView) activity.findViewById(R.id.streamImage)).setColorFilter(null);
            ((ImageView) activity.findViewById(R.id.streamImage)).setImageDrawable(activity.getResources().getDrawable(R.drawable.warning_icon));
            activity.bottomNavigationView.getMenu().getItem(1).setTitle("contact support");
            ((RelativeLayout) activity.findViewById(R.id.supportView)).setVisibility(View.VISIBLE);
            warnCount++;
        } else if ((average * 10) < 2) {
            ((TextView) activity.findViewById(R.id.tvStream)).setText("Stream quality is unstable.\u00a0Please move your\u00a0device and test again.");
            ((TextView) activity.findViewById(R.id.tvStream)).setTextColor(activity.getResources().getColor(R.color.redColor));
            ((ImageView) activity.findViewById(R.id.streamImage)).setColorFilter(activity.getResources().getColor(R.color.redColor));
            ((ImageView) activity.findViewById(R.id.streamImage)).setImageDrawable(activity.getResources().getDrawable(R.drawable.close));
            // Below 2 counts as an error, and the support view is shown.
            activity.bottomNavigationView.getMenu().getItem(1).setTitle("contact support");
            ((RelativeLayout) activity.findViewById(R.id.supportView)).setVisibility(View.VISIBLE);
            errorCount++;
        }

        // Both figures are shown with two decimals, for example "Average (30.00 mbps)" and "Max
        // (40.00 mbps)".
        tvStreamResult.setText("Average ("+String.format("%.2f",average * 10)+" mbps) \nMax ("+String.format("%.2f",max * 10)+" mbps)");


        // Posted last so the final view reflects every counter change above, including the stream
        // rating's own warning or error.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView)activity.findViewById(R.id.tvAverage)).setText(String.format("%.2f",average * 10) +" mbps");
                ((TextView)activity.findViewById(R.id.tvMax)).setText(String.format("%.2f",max * 10) +" mbps");
                ((LinearLayout)activity.findViewById(R.id.testingView)).setVisibility(View.GONE);
                ((LinearLayout)activity.findViewById(R.id.speedTestLayout)).setVisibility(View.GONE);

                // Errors outrank warnings: with one error and any number of warnings, the fail
                // view is shown.
                if (errorCount > 0) {
                    activity.bottomNavigationView.getMenu().getItem(1).setTitle("contact support");
                    ((LinearLayout) activity.findViewById(R.id.successView)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.failView)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) activity.findViewById(R.id.supportView)).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tvSpeedTextSubHeading)).setText("Please contact support");
                } else if (warnCount > 0) {
                    activity.bottomNavigationView.getMenu().getItem(1).setTitle("contact support");
                    ((TextView) activity.findViewById(R.id.tvSpeedTextSubHeading)).setText("Please try again");
                    ((LinearLayout) activity.findViewById(R.id.successView)).setVisibility(View.GONE);
                    ((LinearLayout) activity.findViewById(R.id.warnView)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) activity.findViewById(R.id.supportView)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) activity.findViewById(R.id.tvSpeedTextSubHeading)).setText("Ready to go");
                    ((LinearLayout) activity.findViewById(R.id.successView)).setVisibility(View.VISIBLE);
                    // The 5G prompt appears only on a fully clean run, with the 4g category, when
                    // the extra 5G coverage check succeeded.
                    if (category.equalsIgnoreCase("4g") && in5GCoverage) {
                        ((LinearLayout)activity.findViewById(R.id.fiveGCoverageView)).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Only on Wi-Fi, and only once a rain check response is held on appCompatActivity, it reads
     * every document in the "routers" collection. It compares each document's deviceName with the
     * device name from that response, ignoring case. A match loads the router image and reports
     * the router as good; no match shows the upgrade message.
     */
    private void checkDeviceType() {
        if (WifiHelper.isWifiEnabled(activity) && WifiHelper.isWifiConnected(activity)) {
            if (OptimiserNewActivity.appCompatActivity.rainCheckResponse != null) {
                // The whole collection is fetched and filtered on the device, with no server-side
                // query.
                db.collection("routers").get()
                        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot documentSnapshots) {
                                boolean deviceFoundInRouters = false;
                                // Every matching router loads its image into the same view, so
                                // with several matches the last load shown wins.
                                for (Router router : documentSnapshots.toObjects(Router.class)) {
                                    if (router.deviceName.equalsIgnoreCase(OptimiserNewActivity.appCompatActivity.rainCheckResponse.device_name)) {
                                        //router found - load router image
                                        deviceFoundInRouters = true;

                                        RequestOptions requestOptions = new RequestOptions();
                                        requestOptions.centerCrop();

                                        ((ImageView)activity.findViewById(R.id.routerImage)).setVisibility(View.VISIBLE);
                                        // Loads the router's image URL into routerImage, falling
                                        // back to the rain_sim drawable if loading fails.
                                        Glide.with(activity).load(router.image).apply(requestOptions
                                        ).fitCenter().error(R.drawable.rain_sim).into((ImageView)activity.findViewById(R.id.routerImage));

                                    }
                                }
                                // The message is decided after the whole list has been checked, so
                                // one match anywhere is enough to report the router as good.
                                if (!deviceFoundInRouters) {
                                    ((TextView)activity.findViewById(R.id.tvRouterMessage)).setText("your router is not optimised for the rain network – please consider upgrading");

                                } else {
                                    ((TextView)activity.findViewById(R.id.tvRouterMessage)).setText("your router is good");

                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // On failure only an empty debug line is logged, and the router
                                // message stays at the "checking router" text set by doSpeedTest.
                                Log.d("","");
                            }
                        });
            }
        }

    }
}
