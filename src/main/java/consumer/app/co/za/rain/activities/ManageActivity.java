/*
 * Shows and edits one service that the launching Intent describes. onCreate fills the views from
 * Intent extras, turns the stored spend limit and per-gig tariff into a gig count for the picker,
 * and fetches the service so getService can switch the Cancel button for Retract when a
 * cancellation is already scheduled. The buttons log a Firebase analytics event, then send a
 * product_configs payload through ApiClient's modifyService with the action set to cancel,
 * undo_cancel or migrate. Every request reads the session token from EncryptedPreferences and runs
 * asynchronously through Retrofit. The callbacks report the outcome with displayMessage and, for
 * cancel and retract, swap which of the two cancel buttons is visible. The navigation drawer opens
 * other screens or logs out, which clears the stored preferences.
 */
package consumer.app.co.za.rain.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.models.LogoutResponse;
import consumer.app.co.za.rain.services.ApiClient;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the drawer's item listener, so taps on drawer entries arrive in
 * onNavigationItemSelected below.
 */
public class ManageActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds this activity and is assigned in onCreate before setDrawer runs, because setDrawer
     * passes it to the ActionBarDrawerToggle.
     */
    private AppCompatActivity appCompatActivity;
    private EncryptedPreferences encryptedPreferences;
    private TabLayout tabLayout;
    private BottomNavigationView navigation;
    private ImageView drawerlogout, toolbarlogout, imgHome, returnBack;
    private ViewPager viewPager;
    private Intent intentget;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private TextView tvLimitmsg, tvunlimited, tvTariff, tvStatus, tvSpendLimitTariff;
    private FirebaseAnalytics mFirebaseAnalytics;
    private NumberPicker numberPicker;
    private TextView tvServiceName, tvProductName, tvRainMobileNo, tvRainIccidNo, tvGigLimit, tvGigPrice;
    private Button btnSave, btnServiceConfirmGigLimit, btnServiceCancel, btnServiceUpdate, btnServiceRetractCancel;
    private ImageView serviceImage;
    /**
     * spendLimitTariff is the amount shown after the R prefix, tariff is the price of one gig, and
     * available is the whole number of gigs that amount buys; all three are set in onCreate from
     * Intent extras.
     */
    private int spendLimitTariff, tariff, available;

    /**
     * Tag for every Log.e call in the request failure callbacks.
     */
    private String MANAGE_ACTIVITY_TAG = "ManageActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);

        appCompatActivity = this;

        // Must follow setContentView, since setDrawer looks up drawer_layout and toolbar in the
        // inflated layout.
        setDrawer();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        serviceImage = findViewById(R.id.serviceImage);
        tvServiceName = findViewById(R.id.tvServiceName);
        tvProductName = findViewById(R.id.tvProductName);

        tvRainMobileNo = findViewById(R.id.tvRainMobileNo);
        tvRainIccidNo = findViewById(R.id.tvRainIccidNo);
        tvGigLimit = findViewById(R.id.tvGigLimit);
        tvGigPrice = findViewById(R.id.tvGigPrice);

        btnServiceConfirmGigLimit = findViewById(R.id.btnServiceConfirmGigLimit);
        btnServiceCancel = findViewById(R.id.btnServiceCancel);
        btnServiceUpdate = findViewById(R.id.btnServiceUpdate);
        btnServiceRetractCancel = findViewById(R.id.btnServiceRetractCancel);


        // The picker offers whole gig counts from 0 to 200; its starting value is the gig count
        // computed from the extras further down.
        numberPicker = (NumberPicker) findViewById(R.id.gigLimitPicker);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(200);

        navigation = (BottomNavigationView) findViewById(R.id.navigationBottom);

        // One encrypted store is shared by the whole activity: the token is read before every
        // request, the email is read for each analytics event, and Logout clears it.
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();

        // With no stored token the login screen is opened, but this activity is not finished, so
        // the setup below still runs.
        String token = encryptedPreferences.getString("token", "");
        if (!token.isEmpty()) {
        }else {
            Intent intent =new Intent(this, LoginActivity.class);
            startActivity(intent);
        }


        intentget = getIntent();
        String serviceId = intentget.getStringExtra("serviceId");


        String productImage = intentget.getStringExtra("productImage");
        // The product image extra is optional; if SVG parsing fails the error is only printed and
        // the ImageView keeps whatever the layout gave it.
        if (productImage !=null){
            try {
                Bitmap bmp = SvgImageEncodedString(productImage);
                serviceImage.setImageBitmap(bmp);
            } catch (SVGParseException e) {
                e.printStackTrace();
            }
        }

        tvServiceName.setText(intentget.getStringExtra("serviceName"));
        tvProductName.setText(intentget.getStringExtra("productName"));
        tvRainMobileNo.setText(intentget.getStringExtra("serviceReference"));
        tvRainIccidNo.setText(intentget.getStringExtra("associated_resource"));
        // Both extras must be present and hold whole numbers, because Integer.parseInt throws
        // NumberFormatException on null or non-numeric text.
        spendLimitTariff = Integer.parseInt(intentget.getStringExtra("spendLimitInitial"));
        tariff = Integer.parseInt(intentget.getStringExtra("tariff"));
        available =0;

        String limit = intentget.getStringExtra("available");
        // The tariff check keeps the division from dividing by zero; integer division drops any
        // remainder, so a spend limit of 520 with a tariff of 50 gives 10 gigs.
        if (tariff >0)
        {
             available = spendLimitTariff /tariff;
        }else
        {
            available =0;
        }




        // Returning false tells the BottomNavigationView not to mark the tapped item as selected.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                item.getItemId();
                return false;
            }
        });

        // The price label starts at the stored spend limit, not at tariff times gigs, so with 520
        // and 50 it reads R520 beside 10GB until the picker moves.
        numberPicker.setValue(available);
        tvGigLimit.setText(available+ "GB");
        tvGigPrice.setText("R"+spendLimitTariff);


        // Each picker move recomputes the price as tariff times gigs; a zero tariff is overwritten
        // with 50 in the field itself, so picking 3 then shows 3GB and R150.
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal){
                tvGigLimit.setText(newVal + "GB");
                if (tariff==0 ){
                    tariff =50;
                }
                int newPrice = tariff *newVal;
                tvGigPrice.setText("R"+newPrice);
            }
        });

        // Called only after the buttons are bound, because the response callback changes their
        // visibility.
        getService();


        // Logs the click first, then sends the price now on screen as the new spend limit.
        btnServiceConfirmGigLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> firebaseAnalyticsData = new HashMap<>();
                firebaseAnalyticsData.put("email", encryptedPreferences.getString("email", ""));
                firebaseAnalyticsData.put("button_name", "Manage - Confirm Gig Limit");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", firebaseAnalyticsData);

                String serviceId = getIntent().getStringExtra("serviceId");
                // The spend limit is taken from the label text, so it depends on the label keeping
                // the exact form R followed by the number; R150 becomes 150.
                String spendlimit = tvGigPrice.getText().toString().replace("R", "");
                updateSpendGigLimit(serviceId, spendlimit);
            }
        });

        // Logs the click, then asks the server to cancel the service named by the serviceId extra.
        btnServiceCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> firebaseAnalyticsData = new HashMap<>();
                firebaseAnalyticsData.put("email", encryptedPreferences.getString("email", ""));
                firebaseAnalyticsData.put("button_name", "Manage - Cancel Service");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", firebaseAnalyticsData);

                String serviceId = getIntent().getStringExtra("serviceId");
                cancelService(serviceId);
            }
        });

        // Logs the click, then asks the server to undo a scheduled cancellation for the same
        // serviceId.
        btnServiceRetractCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> firebaseAnalyticsData = new HashMap<>();
                firebaseAnalyticsData.put("email", encryptedPreferences.getString("email", ""));
                firebaseAnalyticsData.put("button_name", "Manage - Retract Cancellation");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", firebaseAnalyticsData);

                String serviceId = getIntent().getStringExtra("serviceId");
                retractCancelService(serviceId);
            }
        });



        // Logs the click, then renames the service to the text in tvServiceName.
        btnServiceUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> firebaseAnalyticsData = new HashMap<>();
                firebaseAnalyticsData.put("email", encryptedPreferences.getString("email", ""));
                firebaseAnalyticsData.put("button_name", "Manage - Update Service");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", firebaseAnalyticsData);

                String serviceName = tvServiceName.getText().toString();
                // An empty name only shows an error on the field and sends no request.
                if (serviceName.isEmpty()) {
                    tvServiceName.setError("Please enter a friendly name for this service");
                } else {
                    tvServiceName.setError(null);

                    Intent intent = getIntent();
                    String serviceId = intent.getStringExtra("serviceId");
                    String productId= intent.getStringExtra("productId");

                    UpdateService(serviceId, serviceName);


                }
            }

        });


    }


    /**
     * Fetches the service and, when its scheduled_action has an action_type containing
     * Cancellation, hides Cancel and shows Retract; other shapes of response only produce a toast.
     */
    private void getService() {
        String token = encryptedPreferences.getString("token", "");
        String serviceId = getIntent().getStringExtra("serviceId");
        Call<JsonObject> call = ApiClient.getApiService().getService(token, serviceId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // isSuccessful covers any 2xx code; other codes fall to the final else without
                // touching the buttons.
                if (response.isSuccessful()) {
                    // The Gson body is turned back into text and re-parsed with org.json; a
                    // JSONException in any lookup is printed and the buttons stay as they are.
                    String dataRes = response.body().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(dataRes);

                        if (jsonObject.has("scheduled_action")){

                            JSONObject scheduled_actionObject =jsonObject.getJSONObject("scheduled_action");
                            if (scheduled_actionObject.has("action_type")){

                                String action_type =scheduled_actionObject.getString("action_type");

                                // A substring match, so any action_type text containing
                                // Cancellation counts.
                                if(action_type.contains("Cancellation")){

                                    btnServiceCancel.setVisibility(View.GONE);
                                    btnServiceRetractCancel.setVisibility(View.VISIBLE);

                                }else{

                                    displayMessage(ManageActivity.this, "Failed to get Cancellation action type on service");

                                }


                            }else{

                                displayMessage(ManageActivity.this, "Ops!! scheduled_action.");

                            }


                        }else{
                            displayMessage(ManageActivity.this, "Oops! Failed to get service information.");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    displayMessage(ManageActivity.this, "No Response service information.");

                }
            }

            // Reached on network or conversion errors; String.valueOf turns a null message into
            // the text null for the log call.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show(); //  Toast displaying the error message
                Log.e(MANAGE_ACTIVITY_TAG, String.valueOf(t.getMessage())); //  Displays the error message in the log.
            }
        });
    }

    /**
     * Sends action undo_cancel and expects the reply field response to be a string containing API
     * executed successfully.
     */
    private void retractCancelService(String serviceId) {

        String token = encryptedPreferences.getString("token", "");
        // The line breaks and spaces inside the literal carry no meaning; only the parsed
        // structure is sent.
        String json="{\r\n" +
                "\r\n" +
                "  \"product_configs\": {\r\n" +
                "\r\n" +
                "\"configs\": [\r\n" +
                "\r\n" +
                "{\r\n" +
                "\"name\": \"action\",\r\n" +
                "\"value\": \"undo_cancel\"\r\n" +
                "}\r\n" +
                "]\r\n" +
                "}\r\n" +
                "}";
        JsonParser parser = new JsonParser();
        // The text is parsed into a Gson JsonObject because modifyService takes the request body
        // as a JsonObject.
        JsonObject data = parser.parse(json).getAsJsonObject();
        Call<JsonObject> call = ApiClient.getApiService().modifyService(token, serviceId, data);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    String dataRes = response.body().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(dataRes);

                        // Here response is read as a string; the cancel call below reads the same
                        // key as an object.
                        if (jsonObject.has("response")){

                            String actionTypeRes =jsonObject.getString("response");
                            if(actionTypeRes.contains("API executed successfully")){

                                displayMessage(ManageActivity.this, "Successfully retracted service cancellation.");

                                // After a successful undo the Cancel button comes back and Retract
                                // is hidden.
                                btnServiceCancel.setVisibility(View.VISIBLE);
                                btnServiceRetractCancel.setVisibility(View.GONE);

                            }else{

                                displayMessage(ManageActivity.this, "Failed to retract service cancellation.");

                                // On a failed undo only Cancel is hidden, and Retract keeps its
                                // current visibility.
                                btnServiceCancel.setVisibility(View.GONE);

                            }
                        }else{

                            displayMessage(ManageActivity.this, "Oops! Failed to retract service cancellation.");

                            btnServiceCancel.setVisibility(View.GONE);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    displayMessage(ManageActivity.this, "No Response for retract service cancellation.");

                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show(); //  Toast displaying the error message
                Log.e(MANAGE_ACTIVITY_TAG, String.valueOf(t.getMessage())); //  Displays the error message in the log.
            }
        });

    }


    /**
     * Sends action cancel; success is judged by response.action_type containing Cancellation,
     * which swaps Cancel for Retract.
     */
    private void cancelService(String serviceId) {

        String token = encryptedPreferences.getString("token", "");
        String json="{\r\n" +
                "\r\n" +
                "  \"product_configs\": {\r\n" +
                "\r\n" +
                "\"configs\": [\r\n" +
                "\r\n" +
                "{\r\n" +
                "\"name\": \"action\",\r\n" +
                "\"value\": \"cancel\"\r\n" +
                "}\r\n" +
                "]\r\n" +
                "}\r\n" +
                "}";
        JsonParser parser = new JsonParser();
        JsonObject data = parser.parse(json).getAsJsonObject();
        Call<JsonObject> call = ApiClient.getApiService().modifyService(token, serviceId, data);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    String dataRes = response.body().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(dataRes);

                        if (jsonObject.has("response")){

                            // getJSONObject throws JSONException if response is not an object, for
                            // example a plain message string; that is caught below and only
                            // printed.
                            JSONObject responseObject =jsonObject.getJSONObject("response");
                            if (responseObject.has("action_type")){

                                String action_type =responseObject.getString("action_type");

                            if(action_type.contains("Cancellation")){

                                    displayMessage(ManageActivity.this, "Successfully cancelled a service.");

                                    btnServiceCancel.setVisibility(View.GONE);
                                    btnServiceRetractCancel.setVisibility(View.VISIBLE);

                                }else{

                                    displayMessage(ManageActivity.this, "Failed to  cancelled a service.");

                                      // When the reply does not confirm the cancellation, Cancel
                                      // stays available so the user can try again.
                                      btnServiceCancel.setVisibility(View.VISIBLE);

                                }


                            }else{

                                displayMessage(ManageActivity.this, "Ops!! no action type.");
                                btnServiceCancel.setVisibility(View.VISIBLE);
                            }



                        }else{

                            displayMessage(ManageActivity.this, "Oops! Failed to  cancelled a service.");

                            btnServiceCancel.setVisibility(View.VISIBLE);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 409) {
                    // A conflict reply means the service is already scheduled for cancellation,
                    // so the buttons switch to Retract.
                    displayMessage(ManageActivity.this, "Already scheduled for cancellation.");

                    // Same button state as a confirmed cancellation, so the user can retract
                    // straight away.
                    btnServiceCancel.setVisibility(View.GONE);
                    btnServiceRetractCancel.setVisibility(View.VISIBLE);

                } else {
                    // Any other non-2xx code leaves both buttons as they were.
                    displayMessage(ManageActivity.this, "Failed to cancel service.");
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show(); //  Toast displaying the error message
                Log.e(MANAGE_ACTIVITY_TAG, String.valueOf(t.getMessage())); //  Displays the error message in the log.
            }
        });

    }


    /**
     * Sends action migrate together with a spend-limit entry whose value is the price text, quoted
     * as a JSON string.
     */
    private void updateSpendGigLimit(String serviceId, String spendlimit) {

        // With spendlimit 150 the second config becomes name spend-limit, value "150"; the value
        // is concatenated between quotes as it stands.
        String json="{\r\n" +
                "\r\n" +
                "  \"product_configs\": {\r\n" +
                "\r\n" +
                "\"configs\": [\r\n" +
                "{\r\n" +
                "\"name\": \"action\",\r\n" +
                "\"value\": \"migrate\"\r\n" +
                "},\r\n" +
                " {\r\n" +
                " \"name\": \"spend-limit\",\r\n" +
                "\"value\": \""+spendlimit+"\"\r\n" +
                " }\r\n" +
                "]\r\n" +
                "}\r\n" +
                "}";

        // The token is read on each call, so a cleared store sends an empty token.
        String token = encryptedPreferences.getString("token", "");
        JsonParser parser = new JsonParser();
        JsonObject configs = parser.parse(json).getAsJsonObject();
        Call<JsonObject> call = ApiClient.getApiService().modifyService(token, serviceId, configs);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    String dataRes = response.body().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(dataRes);

                        // Success is the same substring check on a string response field as in
                        // retractCancelService.
                        if (jsonObject.has("response")){

                            String actionTypeRes =jsonObject.getString("response");
                            if(actionTypeRes.contains("API executed successfully")){

                                displayMessage(ManageActivity.this, "Successfully updated gig Limit.");

                            }else{

                                displayMessage(ManageActivity.this, "Failed to  update gig Limit.");

                            }
                        }else{

                            displayMessage(ManageActivity.this, "Oops! Failed to  update gig Limit");


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    displayMessage(ManageActivity.this, "No Response for update gig Limit.");

                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show(); //  Toast displaying the error message
                Log.e(MANAGE_ACTIVITY_TAG, String.valueOf(t.getMessage())); //  Displays the error message in the log.
            }
        });
    }


    /**
     * Sends action migrate with a friendly_name entry; the reply is judged like the other migrate
     * call.
     */
    private void UpdateService(String serviceId, String friendlyName) {

        // The friendly name is inserted as an escaped JSON string literal
        String json="{\r\n" +
                "\r\n" +
                "\"product_configs\": {\r\n" +
                "\"configs\": [\r\n" +
                "{\r\n" +
                "\"name\": \"action\",\r\n" +
                "\"value\": \"migrate\"\r\n" +
                "},\r\n" +
                " {\r\n" +
                " \"name\": \"friendly_name\",\r\n" +
                " \"value\": "+new JsonPrimitive(friendlyName).toString()+"\r\n" +
                "}\r\n" +
                "]\r\n" +
                "\r\n" +
                "}\r\n" +
                "\r\n" +
                "}";

        String token = encryptedPreferences.getString("token", "");
        JsonParser parser = new JsonParser();
        // Because of the escaping, a name such as Home "A" goes in as "Home \"A\"" and the text
        // still parses.
        JsonObject configs = parser.parse(json).getAsJsonObject();
        Call<JsonObject> call = ApiClient.getApiService().modifyService(token, serviceId, configs);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    String dataRes = response.body().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(dataRes);

                        if (jsonObject.has("response")){

                            String actionTypeRes =jsonObject.getString("response");
                            if(actionTypeRes.contains("API executed successfully")){

                                displayMessage(ManageActivity.this, "Successfully updated service name");

                            }else{

                                displayMessage(ManageActivity.this, "Failed to  update service name");

                            }
                        }else{

                            displayMessage(ManageActivity.this, "Oops! Failed to  update service name");


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    displayMessage(ManageActivity.this, "No Response for update service.");

                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show(); //  Toast displaying the error message
                Log.e(MANAGE_ACTIVITY_TAG, String.valueOf(t.getMessage())); //  Displays the error message in the log.
            }
        });
    }



    /**
     * Turns an image string, optionally prefixed up to a comma, into a bitmap; static so it needs
     * no activity state.
     */
    public static Bitmap SvgImageEncodedString(String encodedImage) throws SVGParseException {
        // Everything up to and including the first comma is dropped; with no comma indexOf gives
        // -1, so the start index becomes 0 and the whole string is kept.
        byte[] base64image = encodedImage.substring(encodedImage.indexOf(",") + 1).getBytes();
        // Flag 0 is Base64.DEFAULT; invalid base64 makes decode throw IllegalArgumentException,
        // which the caller's SVGParseException catch does not handle.
        byte[] imageAsBytes = Base64.decode(base64image, 0);
        SVG svg = SVG.getFromString(new String(imageAsBytes, StandardCharsets.UTF_8));

        // AndroidSVG returns -1 when the document gives no usable size, so a missing width or
        // height falls back to 500, for example a 500 by 500 bitmap for an SVG with no size.
        float looseWidth = (svg.getDocumentWidth() != -1) ? svg.getDocumentWidth() : 500;
        float looseHeight = (svg.getDocumentHeight() != -1) ? svg.getDocumentHeight() : 500;


        // Sizes are rounded to whole pixels; ARGB_8888 keeps an alpha channel, though the grey
        // fill below makes the result opaque.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.round(looseWidth), (int) Math.round(looseHeight), Bitmap.Config.ARGB_8888);
        Canvas bmcanvas = new Canvas(bitmap);

        // Fill background with light grey
        bmcanvas.drawRGB(239, 240, 241);

        //Render svg on canvas
        svg.renderToCanvas(bmcanvas);

        // The caller gets a fresh bitmap that is not referenced anywhere else.
        return bitmap;
    }


    /**
     * Calls the logout endpoint; only a 200 reply whose msg is exactly logged out clears the store
     * and returns to the login screen.
     */
    private void Logout(String token) {
        Call<LogoutResponse> call = ApiClient.getApiService().logout(token);
        call.enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                // A 2xx code other than 200 takes the else branch and shows the failure toast.
                if (response.isSuccessful() && response.code() == 200) {
                    // The model's toString output is parsed as JSON, so it must render as JSON
                    // text for this branch to succeed.
                    String logoutResponse = response.body().toString();
                    try {
                        JSONObject LogoutObject = new JSONObject(logoutResponse);
                        // Both msg and token keys must be present; the token value itself is never
                        // read.
                        if (LogoutObject.has("msg") && LogoutObject.has("token")) {
                            String msg = LogoutObject.getString("msg");
                            if (msg.equals("logged out")) {
                                //This is where we destroy the userToken from shared preference
                                EncryptedPreferences.EncryptedEditor encryptedEditor = encryptedPreferences.edit();
                                // clear removes every stored entry, the email included, not only
                                // the token.
                                encryptedEditor.clear();
                                encryptedEditor.apply();

                                //this is to go back to the login screen
                                Intent intent = new Intent(ManageActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // Finishing after starting the login screen means Back does not
                                // return to this service.
                                finish();
                                Toast.makeText(ManageActivity.this, "Logging out", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ManageActivity.this, "Ops!! Failed to Logout", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ManageActivity.this, "Logout response does not have a message", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ManageActivity.this, "Ops!! something went wrong Logout is not complete", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show(); //  Toast displaying the error message
                Log.e(MANAGE_ACTIVITY_TAG, String.valueOf(t.getMessage())); //  Displays the error message in the log.
            }
        });
    }


    /**
     * Long toast centred on screen; shared by every callback here and public so other code can use
     * it with any Context.
     */
    public static void displayMessage(Context toastContext, String str) {
        Toast toast = Toast.makeText(toastContext, str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Attaches a toggle to the toolbar that opens and closes the drawer, using openDrawer and
     * closeDrawer as the accessibility texts.
     */
    private void setDrawer() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(
                appCompatActivity, drawer, (Toolbar) findViewById(R.id.toolbar), R.string.openDrawer, R.string.closeDrawer);
        drawer.addDrawerListener(actionBarDrawerToggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

    }

    /**
     * Each screen entry starts its activity and finishes this one; sign out keeps this activity
     * until Logout succeeds.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menuHome) {
            Intent Home = new Intent(this, MainActivity.class);
            startActivity(Home);
            finish();
        } else if (id == R.id.menuAccount) {
            Intent Account = new Intent(this, AccountActivity.class);
            startActivity(Account);
            finish();
        } else if (id == R.id.menuBilling) {
            Intent Billing = new Intent(this, BillingActivity.class);
            startActivity(Billing);
            finish();

        } else if (id == R.id.menuShop) {
            Intent Shop = new Intent(this, ShopActivity.class);
            startActivity(Shop);
            finish();

        } else if (id == R.id.menuOrders) {
            Intent Orders = new Intent(this, OrdersActivity.class);
            startActivity(Orders);
            finish();

        } else if (id == R.id.menuCart) {
            Intent Carts = new Intent(this, CartActivity.class);
            startActivity(Carts);
            finish();

        } else if (id == R.id.menuActivateSim) {
            Intent ActivateSims = new Intent(this, ActivateSimActivity.class);
            startActivity(ActivateSims);
            finish();
        } else if (id == R.id.menuActivateSim) {
            Intent Rica = new Intent(this, ActivateSimActivity.class);
            startActivity(Rica);
            finish();

        } else if (id == R.id.menuSupport) {
            Intent Support = new Intent(this, SupportActivity.class);
            startActivity(Support);
            finish();

        } else if (id == R.id.menuSignout) {
            // Logout is only called with a non-empty stored token; otherwise a toast is shown and
            // nothing else changes.
            String token = encryptedPreferences.getString("token", "");
            if (!token.isEmpty()) {
                Logout(token);
            } else {
                Toast.makeText(this, "Invalid token", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.menueRica) {
            // Opens RicaActivity for the menueRica item and finishes this screen like the other
            // entries.
            Intent eRICA = new Intent(this, RicaActivity.class);
            startActivity(eRICA);
            finish();
        }
        // Returns true for every id, matched or not, so the drawer marks the tapped item as
        // selected.
        return true;
    }

}
