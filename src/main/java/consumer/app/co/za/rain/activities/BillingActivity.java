/*
 * Drives the billing screen, which has three panes picked by radio buttons: SIM services, data
 * usage totals and invoices. onCreate reads the token and a cached user profile from encrypted
 * preferences, fills in the next billing date and any arrears notice, then starts DevicesSim so
 * the SIM pane loads at once. DevicesSim and InvoicesAsyncTask fetch and parse on a background
 * thread, install a click listener over their result list, and swap in a new adapter in
 * onPostExecute. getServiceData sums usage through an enqueued Retrofit call. Tapping an invoice
 * downloads its PDF, writes it under the app's files directory and opens it through FileProvider.
 */
package consumer.app.co.za.rain.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.adapters.InvoiceAdapter;
import consumer.app.co.za.rain.adapters.SimAdapter;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.models.InvoiceModel;
import consumer.app.co.za.rain.models.LogoutResponse;
import consumer.app.co.za.rain.models.SimModel;
import consumer.app.co.za.rain.services.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles both the screen and the navigation drawer's item clicks. The layout activity_billing
 * holds the drawer, the toolbar, the bottom bar and the three panes.
 */
public class BillingActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private AppCompatActivity appCompatActivity;
    private BottomNavigationView navigation;
    private List<SimModel> simList;
    private List<InvoiceModel> invoiceList;
    private RecyclerView recycler_view_sims, recycler_view_invoices;
    /**
     * Stays null until setOnClickListener runs inside DevicesSim.doInBackground. The first
     * SimAdapter therefore gets null, and onPostExecute builds a fresh adapter that picks up the
     * value set by then.
     */
    private SimAdapter.RecyclerViewClickListener listener;
    /**
     * Each finished DevicesSim run replaces this with a new SimAdapter. The cast in the SIMs
     * handler therefore holds.
     */
    private RecyclerView.Adapter adapterSim;
    private RecyclerView.Adapter adapterInvoice;
    /**
     * Set from InvoicesAsyncTask.doInBackground and stays null before that. onPostExecute rebuilds
     * the invoice adapter so the listener reaches it.
     */
    private InvoiceAdapter.RecyclerViewClickListener listenerInvoice;
    private LinearLayoutManager linearLayoutManager;
    private DividerItemDecoration dividerItemDecoration;
    /**
     * Source of the "token", "userprofile" and "email" entries used across this screen. Logout
     * clears every entry.
     */
    private EncryptedPreferences encryptedPreferences;
    /**
     * Tag for every Log.e call in this activity.
     */
    private String BILLING_ACTIVITY_TAG = "BillingActivity";
    private FirebaseAnalytics mFirebaseAnalytics;

    RadioGroup radioButtonGroup;
    RadioButton radSelectorButtons, btnSIMs, btnDATA, btnInvoices;
    RelativeLayout simsLayout, dataLayout, invoicesLayout;
    TextView tvDataUsedTotalValue, tvOffPeakValue, tvPeakValue, BillingNextBillindate, tvBillingerrears;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        // permitAll lifts every thread check on the main thread. This includes blocking network
        // I/O, which getPdfData performs when an invoice row is tapped.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Must be assigned before setDrawer. setDrawer passes this field to the
        // ActionBarDrawerToggle, which would otherwise receive null.
        appCompatActivity = BillingActivity.this;
        setDrawer();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(BillingActivity.this);

        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        simsLayout = findViewById(R.id.SimsLayout);
        dataLayout = findViewById(R.id.DataLayout);
        invoicesLayout = findViewById(R.id.InvoicesLayout);

        radioButtonGroup = findViewById(R.id.radioButtonGroup);
        btnSIMs = findViewById(R.id.btnSIMs);
        btnDATA = findViewById(R.id.btnDATA);
        btnInvoices = findViewById(R.id.btnInvoices);

        tvDataUsedTotalValue = findViewById(R.id.tvDataUsedTotalValue);
        tvOffPeakValue = findViewById(R.id.tvOffPeakValue);
        tvPeakValue = findViewById(R.id.tvPeakValue);

        tvBillingerrears = findViewById(R.id.tvBillingerrears);
        BillingNextBillindate = findViewById(R.id.BillingNextBillindate);

        // Finds whichever radio button the layout marks as checked. When none is checked,
        // getCheckedRadioButtonId returns -1, findViewById returns null and the next line's
        // getText call throws NullPointerException.
        radSelectorButtons = findViewById(radioButtonGroup.getCheckedRadioButtonId());
        radSelectorButtons.getText().toString();

        navigation = findViewById(R.id.navigationBottom);

        // Encrypted values can only be read back with the same password they were written with.
        // Every read here goes through this instance.
        EncryptedPreferences.Builder builder = new EncryptedPreferences.Builder(BillingActivity.this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER");
        encryptedPreferences = builder.build();
        String token = encryptedPreferences.getString("token", "");
        // An empty token sends the user to LoginActivity. finish only schedules the close, so the
        // rest of onCreate still runs with the empty token.
        if (token.isEmpty()) {
            startActivity(new Intent(BillingActivity.this, LoginActivity.class));
            finish();
        }

        recycler_view_sims = findViewById(R.id.recycler_view_sims);
        recycler_view_invoices = findViewById(R.id.recycler_view_invoices);

        simList = new ArrayList<>();
        // The listener field is still null here. The SIM click handler only reaches the adapter
        // built later in DevicesSim.onPostExecute.
        adapterSim = new SimAdapter(getApplicationContext(), simList, listener);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The divider takes the manager's vertical orientation, so lines are drawn between rows.
        dividerItemDecoration = new DividerItemDecoration(recycler_view_sims.getContext(), linearLayoutManager.getOrientation());

        // setHasFixedSize tells the RecyclerView its own size does not change when items change,
        // which saves a relayout on updates.
        recycler_view_sims.setHasFixedSize(true);
        recycler_view_sims.setLayoutManager(linearLayoutManager);
        recycler_view_sims.addItemDecoration(dividerItemDecoration);

        recycler_view_sims.setLayoutManager(new GridLayoutManager(this, 1));
        recycler_view_sims.setAdapter(adapterSim);

        invoiceList = new ArrayList<>();
        adapterInvoice = new InvoiceAdapter(getApplicationContext(), invoiceList, listenerInvoice);
        // A new LinearLayoutManager is needed because RecyclerView rejects a layout manager
        // already attached to another RecyclerView.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dividerItemDecoration = new DividerItemDecoration(recycler_view_invoices.getContext(), linearLayoutManager.getOrientation());

        recycler_view_invoices.setHasFixedSize(true);
        recycler_view_invoices.setLayoutManager(linearLayoutManager);
        recycler_view_invoices.addItemDecoration(dividerItemDecoration);

        recycler_view_invoices.setLayoutManager(new GridLayoutManager(this, 1));
        recycler_view_invoices.setAdapter(adapterInvoice);

        // The handler returns false, so the bottom bar does not mark the tapped item as selected
        // and nothing happens on a tap.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                item.getItemId();

                return false;
            }
        });

        // Holds the profile JSON saved under "userprofile". An empty or malformed string makes the
        // JSONObject constructor throw. The catch below then leaves both the billing date and the
        // arrears text as the layout defines them.
        String token2 = encryptedPreferences.getString("userprofile", "");
        try {
            JSONObject orderObject = new JSONObject(token2);

            JSONObject userProfileObject = orderObject.getJSONObject("user");
            String arrear_status = userProfileObject.getString("arrear_status");

            // The next billing date is the first day of the following month. Any day in March
            // gives "01 April" of the same year, and any day in December rolls over to "01
            // January" of the next year.
            LocalDateTime datetime = LocalDateTime.now();
            LocalDateTime datetime3 = datetime.with(TemporalAdjusters.firstDayOfNextMonth());
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("dd MMMM yyyy");
            String firstDayOfNextMonth = datetime3.format(dtf);
            // show the next billing date
            BillingNextBillindate.setText(firstDayOfNextMonth);

            // Only the exact string "Overdue" shows the notice. For an arrear_amount of "250.00"
            // the text reads "Your account is in arrears R250.00", and any other status hides the
            // view.
            if (arrear_status.equals("Overdue")) {
                tvBillingerrears.setVisibility(View.VISIBLE);
                tvBillingerrears.setText("Your account is in arrears R" + userProfileObject.getString("arrear_amount"));
            } else
                tvBillingerrears.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The SIMs pane is shown and loaded at start, the same as if btnSIMs had been tapped.
        simsLayout.setVisibility(View.VISIBLE);
        DevicesSim devicesSim = new DevicesSim((SimAdapter) adapterSim);
        // execute returns the task itself and the string is discarded. Results arrive later in
        // onPostExecute on the main thread.
        devicesSim.execute().toString();

        btnSIMs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every pane button logs a "clicked_button" event carrying the stored email and a
                // button name before it switches panes.
                HashMap<String, String> orderParams = new HashMap<String, String>();
                orderParams.put("email", encryptedPreferences.getString("email", ""));
                orderParams.put("button_name", "Billing - SIMs RadioButton");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", orderParams);

                simsLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
                invoicesLayout.setVisibility(View.GONE);
                // Each tap starts a new task that fetches again from scratch. AsyncTask.execute
                // runs tasks one after another on the default serial executor, so repeated taps
                // queue rather than overlap.
                DevicesSim devicesSim = new DevicesSim((SimAdapter) adapterSim);
                devicesSim.execute().toString();
            }
        });

        btnDATA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> orderParams = new HashMap<String, String>();
                orderParams.put("email", encryptedPreferences.getString("email", ""));
                orderParams.put("button_name", "Billing - DATA RadioButton");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", orderParams);

                dataLayout.setVisibility(View.VISIBLE);
                invoicesLayout.setVisibility(View.GONE);
                simsLayout.setVisibility(View.GONE);
                // Usage totals are fetched again on every tap of the DATA button.
                getServiceData();
            }
        });
        btnInvoices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> orderParams = new HashMap<String, String>();
                orderParams.put("email", encryptedPreferences.getString("email", ""));
                orderParams.put("button_name", "Billing - Invoices RadioButton");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", orderParams);

                invoicesLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
                simsLayout.setVisibility(View.GONE);

                // Invoices are fetched again on every tap. Each run installs its own adapter when
                // it completes.
                InvoicesAsyncTask invoicesAsyncTask = new InvoicesAsyncTask((InvoiceAdapter) adapterInvoice);
                invoicesAsyncTask.execute().toString();
            }
        });
    }

    /**
     * Sums peak and off-peak usage across all services in the servicesData response and writes the
     * three totals into the DATA pane. The call is enqueued, and Retrofit on Android delivers the
     * callbacks on the main thread, so the TextView updates here are allowed.
     */
    private void getServiceData() {
        String token = encryptedPreferences.getString("token", "");

        Call<JsonObject> call = ApiClient.getApiService().servicesData(token);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The Gson JsonObject is turned back into text and re-parsed with org.json. A
                    // successful response with an empty body would make body() null and this line
                    // throw.
                    String responseData = response.body().toString();
                    JSONObject servicesObject = null;
                    JSONArray servicesArray = null;

                    if (!responseData.isEmpty()) {
                        try {
                            double totalPeakUsage = 0;
                            double totalOffpeakUsage = 0;
                            servicesObject = new JSONObject(responseData);
                            servicesArray = servicesObject.getJSONArray("services");
                            // A response without a "services" array throws JSONException from
                            // getJSONArray. The catch then leaves the three TextViews unchanged.
                            if (servicesArray != null && servicesArray.length() > 0) {
                                for (int i = 0; i < servicesArray.length(); i++) {
                                    JSONObject c = servicesArray.getJSONObject(i);
                                    String peakUsage = c.getString("peak_usage");
                                    String offpeakUsage = c.getString("offpeak_usage");

                                    // Values are parsed as doubles and added up. For example,
                                    // peaks "1.5" and "2.0" give 3.5. An empty string resets the
                                    // running total to 0 instead of adding, so earlier services no
                                    // longer count. A non-numeric string throws
                                    // NumberFormatException, which no catch here handles.
                                    if (!peakUsage.isEmpty()) {
                                        totalPeakUsage = totalPeakUsage + Double.parseDouble(peakUsage);
                                    } else {
                                        totalPeakUsage = 0;
                                    }
                                    if (!offpeakUsage.isEmpty()) {
                                        totalOffpeakUsage = totalOffpeakUsage + Double.parseDouble(offpeakUsage);
                                    } else {
                                        totalOffpeakUsage = 0;
                                    }
                                }
                            }
                            double totalData = totalPeakUsage + totalOffpeakUsage;
                            // The pattern "0.#" keeps at most one decimal and drops a trailing
                            // zero. A total of 3.5 shows "3.5GB", 12.0 shows "12GB", and 2.34
                            // shows "2.3GB".
                            DecimalFormat decimalFormat = new DecimalFormat("0.#");
                            tvDataUsedTotalValue.setText(decimalFormat.format(totalData) + "GB");
                            tvOffPeakValue.setText(decimalFormat.format(totalOffpeakUsage) + "GB");
                            tvPeakValue.setText(decimalFormat.format(totalPeakUsage) + "GB");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else
                        Log.e(BILLING_ACTIVITY_TAG, "No Response for services data");

                } else {
                    Log.e(BILLING_ACTIVITY_TAG, "Ops!! something went wrong for services data");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures show the exception message as a long toast and
                // also log it.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e(BILLING_ACTIVITY_TAG, String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Each drawer destination starts its activity and finishes this one, so the back stack does
     * not grow. menuBilling restarts this same screen. Returning true marks the click as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menuHome) {
            startActivity(new Intent(BillingActivity.this, MainActivity.class));
            finish();
        } else if (id == R.id.menuAccount) {
            startActivity(new Intent(BillingActivity.this, AccountActivity.class));
            finish();
        } else if (id == R.id.menuBilling) {
            startActivity(new Intent(BillingActivity.this, BillingActivity.class));
            finish();
        } else if (id == R.id.menuShop) {
            startActivity(new Intent(BillingActivity.this, ShopActivity.class));
            finish();
        } else if (id == R.id.menuOrders) {
            startActivity(new Intent(BillingActivity.this, OrdersActivity.class));
            finish();
        } else if (id == R.id.menuCart) {
            startActivity(new Intent(BillingActivity.this, CartActivity.class));
            finish();
        } else if (id == R.id.menuActivateSim) {
            startActivity(new Intent(BillingActivity.this, ActivateSimActivity.class));
            finish();
        } else if (id == R.id.menuActivateSim) {
            startActivity(new Intent(BillingActivity.this, ActivateSimActivity.class));
            finish();
        } else if (id == R.id.menuSupport) {
            startActivity(new Intent(BillingActivity.this, SupportActivity.class));
            finish();
        } else if (id == R.id.menuSignout) {
            // Sign-out needs a stored token. Without one the user only sees a toast and stays on
            // this screen.
            String token = encryptedPreferences.getString("token", "");
            if (!token.isEmpty()) {
                Logout(token);
            } else {
                Toast.makeText(BillingActivity.this, "Invalid token", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.menueRica) {
            startActivity(new Intent(BillingActivity.this, RicaActivity.class));
            finish();
        }
        return true;
    }

    /**
     * Builds the SIM row listener over the given list, so a clicked position indexes straight into
     * that list. DevicesSim calls it with its own list after each addition.
     */
    private void setOnClickListener(final List<SimModel> simList) {
        listener = new SimAdapter.RecyclerViewClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Every field of the clicked SimModel is forwarded to ServiceDetailActivity as an
                // extra under its own key.
                Intent intent = new Intent(getApplicationContext(), ServiceDetailActivity.class);
                SimModel model = simList.get(position);
                intent.putExtra("serviceId", model.getServiceId());
                intent.putExtra("associated_resource", model.getAssociatedResource());
                intent.putExtra("serviceName", model.getServiceName());
                intent.putExtra("productId", model.getProductId());
                intent.putExtra("serviceReference", model.getServiceReference());
                intent.putExtra("spendLimit", model.getSpendLimit());
                intent.putExtra("spendlimitAvailable", model.getSpendlimitAvailable());
                intent.putExtra("spendLimitConsumed", model.getSpendLimitConsumed());
                intent.putExtra("spendLimitInitial", model.getSpendLimitInitial());
                intent.putExtra("status", model.getStatus());
                intent.putExtra("totalUsage", model.getTotalUsage());
                intent.putExtra("uopMrc", model.getUopMrc());
                intent.putExtra("userId", model.getUserId());
                intent.putExtra("productImage", model.getProductImage());
                intent.putExtra("productName", model.getProductName());
                intent.putExtra("productDescription", model.getProductDescription());
                intent.putExtra("spendLimitTariff", model.getSpendLimitTariff());
                intent.putExtra("tariff", model.getTariff());
                intent.putExtra("availableSpend", model.getAvailableSpend());
                startActivity(intent);

                // The analytics event is logged after the detail screen has been started, not
                // before.
                HashMap<String, String> simParam = new HashMap<String, String>();
                simParam.put("email", encryptedPreferences.getString("email", ""));
                simParam.put("button_name", "Billing - SIMs Info");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", simParam);
            }
        };
    }

    /**
     * Builds the invoice row listener. A tap looks up the bill number at that position and calls
     * getPdfData on the same thread, which here is the main thread.
     */
    private void setOnClickListenerInvoice(final List<InvoiceModel> invoiceList) {
        listenerInvoice = new InvoiceAdapter.RecyclerViewClickListener() {
            @Override
            public void onClick(View view, final int position) {
                InvoiceModel invoiceModel = invoiceList.get(position);
                String billNumber = invoiceModel.getBill_number();

                HashMap<String, String> invoiceParam = new HashMap<String, String>();
                invoiceParam.put("email", encryptedPreferences.getString("email", ""));
                invoiceParam.put("button_name", "Billing - View Invoice");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", invoiceParam);

                getPdfData(billNumber);
            }
        };
    }

    /**
     * The toggle links the drawer to the toolbar's navigation button. syncState matches the icon
     * to whether the drawer is open or closed.
     */
    private void setDrawer() {
        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(appCompatActivity, drawerLayout, (Toolbar) findViewById(R.id.toolbar), R.string.openDrawer, R.string.closeDrawer);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Ends the session on the server and then locally. Only a successful response can clear
     * preferences. A network failure leaves the user signed in on this screen.
     */
    private void Logout(String token) {
        Call<LogoutResponse> call = ApiClient.getApiService().logout(token);

        call.enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                // Both isSuccessful and an exact 200 are required. A 2xx code other than 200 falls
                // into the else branch, which clears the session anyway.
                if (response.isSuccessful() && response.code() == 200) {
                    String responseData = response.body().toString();
                    try {
                        JSONObject jsonResponse = new JSONObject(responseData);
                        // The body must contain both "msg" and "token" keys, and msg must equal
                        // exactly "logged out". Otherwise a toast reports the failure and nothing
                        // is cleared.
                        if (jsonResponse.has("msg") && jsonResponse.has("token")) {
                            String msg = jsonResponse.getString("msg");
                            if (msg.equals("logged out")) {
                                // clear removes every entry, including token, email and
                                // userprofile. A later onCreate then sends the user straight to
                                // LoginActivity.
                                EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();
                                editor.clear();
                                editor.apply();
                                startActivity(new Intent(BillingActivity.this, LoginActivity.class));
                                finish();
                                // The toast is still shown after finish, because a toast is not
                                // tied to this activity's window.
                                Toast.makeText(BillingActivity.this, "Logging out", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(BillingActivity.this, "Ops!! Failed to Logout", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(BillingActivity.this, "Logout response does not have a message", Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other response still clears everything locally and returns to login.
                    // Sign-out therefore only fails to clear on a network failure.
                    EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();
                    editor.clear();
                    editor.apply();
                    startActivity(new Intent(BillingActivity.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                // Reports the failure message as a centred toast through displayMessage.
                displayMessage(getApplicationContext(), t.getMessage());
                Log.e(BILLING_ACTIVITY_TAG, String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * A static helper, so it can be called with any Context, such as the application context used
     * in Logout.
     */
    public static void displayMessage(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Fetches one invoice's PDF and hands it to displayPdf. call.execute blocks the calling thread
     * until the response arrives. From an invoice tap that is the main thread, which the
     * StrictMode policy set in onCreate allows.
     */
    private void getPdfData(String billNumber) {
        String token = encryptedPreferences.getString("token", "");
        Call<JsonObject> call = ApiClient.getApiService().getInvoicesPdf(token, billNumber);
        try {
            Response<JsonObject> apiResponse = call.execute();
            if (apiResponse.isSuccessful() && apiResponse.code() == 200) {
                String responseData = apiResponse.body().toString();
                JSONObject servicesObject = null;
                try {
                    servicesObject = new JSONObject(responseData);
                    // Both "bill_number" and "file" must be present. If either is missing,
                    // getString throws and the catch only logs, so no PDF opens.
                    String billNumberresponse = servicesObject.getString("bill_number");
                    String filePdfresponse = servicesObject.getString("file");

                    Log.e(BILLING_ACTIVITY_TAG, "billNumberresponse = " + billNumberresponse);
                    Log.e(BILLING_ACTIVITY_TAG, "filePdfresponse = " + filePdfresponse);

                    displayPdf(getApplicationContext(), billNumberresponse, filePdfresponse);

                } catch (JSONException e) {
                    Log.e(BILLING_ACTIVITY_TAG, e.getMessage());
                }
            } else {
                Log.e(BILLING_ACTIVITY_TAG, "No invoice pdf information");

                // Any response other than a successful 200 sends the user back to LoginActivity
                // and closes this screen.
                startActivity(new Intent(BillingActivity.this, LoginActivity.class));
                finish();
            }
        } catch (IOException e) {
            // A network failure is only logged. The user stays on the invoices pane with nothing
            // opened.
            Log.e(BILLING_ACTIVITY_TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Writes the decoded PDF to files/RainInvoices/<billNumber>.pdf in app-private storage, then
     * opens whatever file is at that path in a PDF viewer. For bill "INV1" the path ends in
     * RainInvoices/INV1.pdf.
     */
    private void displayPdf(Context context, String billNumber, String filePdfresponse) {
        String invoiceName = billNumber + ".pdf";
        String pathDirectory = getApplicationContext().getFilesDir() + "/RainInvoices";
        File mDirectory = new File(pathDirectory);
        boolean haveCreateDir = true;
        // A failed mkdirs is only logged and execution continues. The FileOutputStream below then
        // throws and is swallowed by the catch.
        if (!mDirectory.exists()) {
            haveCreateDir = mDirectory.mkdirs();
            if (!haveCreateDir) {
                Log.e(BILLING_ACTIVITY_TAG, "Failed to create directory " + pathDirectory);
            }
        } else {
            Log.e(BILLING_ACTIVITY_TAG, "pathDirectory EXIST " + pathDirectory);
        }
        try {
            if (filePdfresponse != null) {
                File mFile = new File(pathDirectory + "/" + invoiceName);
                // Base64.DEFAULT accepts standard Base64 with line breaks. Malformed input throws
                // IllegalArgumentException, which the catch-all below swallows.
                byte[] pdfAsBytes = Base64.decode(filePdfresponse, Base64.DEFAULT);
                // The append flag is false, so a second download of the same bill overwrites the
                // earlier file.
                FileOutputStream os = new FileOutputStream(mFile, false);
                os.write(pdfAsBytes);
                os.flush();
                os.close();
            } else {
                Log.e(BILLING_ACTIVITY_TAG, "File base64 is empty");
            }

        } catch (Exception e) {
            // a failed write is ignored; the existence check below handles it
        }

        File pathFile = new File(pathDirectory + "/" + invoiceName);
        if (pathFile.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The authority string must match a FileProvider declared in the manifest whose paths
            // cover files/RainInvoices. Otherwise getUriForFile throws IllegalArgumentException.
            intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "consumer.app.co.za.rain.fileprovider", pathFile), "application/pdf");
            // Grants the receiving viewer temporary read access to the content URI, because the
            // file itself lives in private storage.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getApplicationContext().startActivity(intent);
        } else {
            Log.e(BILLING_ACTIVITY_TAG, "File " + invoiceName + " does not exist");
        }
    }

    /**
     * Loads the invoice list off the main thread and installs a new InvoiceAdapter with it when
     * done.
     */
    private class InvoicesAsyncTask extends AsyncTask<String, String, ArrayList<InvoiceModel>> {
        /**
         * This field hides the activity's invoiceList. Both the click listener and the new adapter
         * use this per-task list.
         */
        ArrayList<InvoiceModel> invoiceList = new ArrayList<>();
        Context aContext;
        InvoiceAdapter invoiceAdapter;

        public InvoicesAsyncTask(final InvoiceAdapter invoiceAdapter) {
            this.invoiceAdapter = invoiceAdapter;
        }

        @Override
        protected ArrayList<InvoiceModel> doInBackground(String... params) {
            //Billing Invoices api
            String token = encryptedPreferences.getString("token", "");
            HashMap<String, String> baseParams = new HashMap<String, String>();
            // The call is executed synchronously, which is allowed here because doInBackground
            // runs on a worker thread.
            Call<JsonArray> call = ApiClient.getApiService().getInvoices(token);
            try {
                Response<JsonArray> apiResponse = call.execute();
                if (apiResponse.isSuccessful() && apiResponse.code() == 200) {
                    JsonArray jsonArray = apiResponse.body();
                    try {
                        JSONArray multiplyArray;
                        multiplyArray = new JSONArray(jsonArray.toString());
                        if (multiplyArray.length() > 0) {
                            for (int i = 0; i < multiplyArray.length(); i++) {
                                // Each entry needs every key read below. The first missing key
                                // throws JSONException and ends the loop, leaving the invoices
                                // parsed so far in the list.
                                InvoiceModel invoiceModel = new InvoiceModel();

                                JSONObject jsonObject = multiplyArray.getJSONObject(i);
                                invoiceModel.setBill_amount(jsonObject.getString("bill_amount"));
                                invoiceModel.setBill_amount_due(jsonObject.getString("bill_amount_due"));
                                invoiceModel.setBill_date(jsonObject.getString("bill_date"));
                                invoiceModel.setBill_number(jsonObject.getString("bill_number"));
                                invoiceModel.setBill_status(jsonObject.getString("bill_status"));
                                invoiceModel.setCurrent_balance(jsonObject.getString("current_balance"));

                                String payment_due_date = jsonObject.getString("payment_due_date");
                                // Only the first ten characters are kept, expected to be
                                // yyyy-MM-dd. These are reformatted as dd MMM yyyy, so day 5 of
                                // March becomes "05 Mar" followed by the year. A string shorter
                                // than ten characters throws StringIndexOutOfBoundsException,
                                // which none of the catches here handle.
                                payment_due_date = payment_due_date.substring(0, 10);
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy");
                                Date date = format1.parse(payment_due_date);
                                payment_due_date = format2.format(date);
                                invoiceModel.setPayment_due_date(payment_due_date);
                                invoiceList.add(invoiceModel);
                                // The listener is rebuilt on every iteration over the same list
                                // object. The last one covers all added rows.
                                setOnClickListenerInvoice(invoiceList);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(BILLING_ACTIVITY_TAG, e.getMessage());
                    } catch (ParseException e) {
                        // A due date that does not parse stops the loop the same way a missing key
                        // does.
                        e.printStackTrace();
                    }
                } else {
                    Log.e(BILLING_ACTIVITY_TAG, "No invoices information");
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(BILLING_ACTIVITY_TAG, String.valueOf(e.getMessage()));
            }
            // The result is empty on network failure or a non-200 response, and partial on a
            // parsing error.
            return invoiceList;
        }

        @Override
        protected void onPostExecute(ArrayList<InvoiceModel> result) {
            super.onPostExecute(result);
            // A new adapter is created rather than notifying the old one, because the old one
            // holds the activity's list and an older listener.
            adapterInvoice = new InvoiceAdapter(getApplicationContext(), invoiceList, listenerInvoice);
            recycler_view_invoices.setAdapter(adapterInvoice);
            adapterInvoice.notifyDataSetChanged();
        }
    }

    /**
     * Builds the SIM list from two requests: the user's services, then the product catalogue from
     * a separate server. Each service is enriched with the product whose id equals its product_id,
     * and with a brand logo fetched per match.
     */
    private class DevicesSim extends AsyncTask<String, String, ArrayList<SimModel>> {
        ArrayList<SimModel> simList = new ArrayList<>();
        Context aContext;
        SimAdapter simAdapter;

        public DevicesSim(final SimAdapter mAdapter) {
            this.simAdapter = mAdapter;
        }

        @Override
        protected ArrayList<SimModel> doInBackground(String... params) {
            //Billing api
            JSONArray servicesArray = null, multiplyArray = null;
            String token = encryptedPreferences.getString("token", "");
            Call<JsonObject> call = ApiClient.getApiService().services(token);
            try {
                Response<JsonObject> apiResponse = call.execute();
                // On a non-200 response the task starts LoginActivity and finishes the activity.
                // The products request below still runs.
                if (apiResponse.isSuccessful() && apiResponse.code() == 200) {
                    JsonObject servicesObject = apiResponse.body();
                    try {
                        JSONObject jsonServicesGroup = new JSONObject(servicesObject.toString());
                        JSONObject userJsonObject = jsonServicesGroup.getJSONObject("user");
                        servicesArray = userJsonObject.getJSONArray("services");
                    } catch (JSONException e) {
                        Log.e(BILLING_ACTIVITY_TAG, e.getMessage());
                    }
                } else {
                    Log.e(BILLING_ACTIVITY_TAG, "No Services information");

                    startActivity(new Intent(BillingActivity.this, LoginActivity.class));
                    finish();
                }

            } catch (IOException e) {
                Log.e(BILLING_ACTIVITY_TAG, String.valueOf(e.getMessage()));
            }

            HashMap<String, String> paramMap = new HashMap<String, String>();
            // The products request goes to a different base URL from the other calls, using the
            // same token.
            Call<JsonObject> callProducts = ApiClient.getApiProductsServer("https://www.provider.example/").products(token);
            try {
                Response<JsonObject> apiResponse = callProducts.execute();
                if (apiResponse.isSuccessful() && apiResponse.code() == 200) {
                    JsonObject responseObjectProducts = apiResponse.body();
                    try {
                        JSONObject jsonServicesGroup = new JSONObject(responseObjectProducts.toString());
                        multiplyArray = jsonServicesGroup.getJSONArray("products");

                        if (!jsonServicesGroup.isNull("products")) {
                            if (servicesArray != null && servicesArray.length() > 0) {
                                // Every service produces one SimModel, whether or not a product
                                // matches. Product-derived fields stay unset when no match with
                                // "config" is found.
                                for (int i = 0; i < servicesArray.length(); i++) {
                                    SimModel simModel = new SimModel();
                                    JSONObject c = servicesArray.getJSONObject(i);
                                    // The numeric status is mapped to a label by checkStatus. An
                                    // unlisted code stores null.
                                    int status = c.getInt("status");
                                    String statusValue = checkStatus(status);

                                    simModel.setServiceId(c.getString("id"));
                                    simModel.setAssociatedResource(c.getString("associated_resource"));
                                    simModel.setServiceName(c.getString("name"));
                                    simModel.setProductId(c.getString("product_id"));
                                    simModel.setServiceReference(c.getString("service_reference"));
                                    simModel.setSpendLimit(c.getString("spend_limit"));
                                    simModel.setSpendlimitAvailable(c.getString("spend_limit_available"));
                                    simModel.setSpendLimitConsumed(c.getString("spend_limit_consumed"));
                                    simModel.setSpendLimitInitial(c.getString("spend_limit_initial"));
                                    simModel.setStatus(statusValue);
                                    simModel.setTotalUsage(c.getString("total_usage"));
                                    String productId = c.getString("product_id");
                                    // A null uop_mrc is shown as "R0.00". Otherwise "R" is
                                    // prefixed, so "149.00" becomes "R149.00".
                                    if (c.isNull("uop_mrc"))
                                        simModel.setUopMrc("R0.00");
                                    else
                                        simModel.setUopMrc("R" + c.getString("uop_mrc"));
                                    simModel.setUserId(c.getString("user_id"));

                                    // Every product is compared by id. Only matches that have a
                                    // "config" object fill in the image, description, plan name
                                    // and spend values.
                                    if (multiplyArray != null && multiplyArray.length() > 0) {
                                        for (int j = 0; j < multiplyArray.length(); j++) {
                                            JSONObject jsonObject = multiplyArray.getJSONObject(j);
                                            String productKey = jsonObject.getString("id");
                                            if (productId.equals(productKey)) {
                                                if (jsonObject.has("config")) {
                                                    String productImage = "";
                                                    if (jsonObject.has("image")) {
                                                        productImage = jsonObject.getString("image");
                                                    }
                                                    String associated_resource = c.getString("associated_resource");
                                                    String image = "";

                                                    // This is an extra blocking request per matched
                                                    // service. An IOException here escapes to the outer
                                                    // catch, which stops building the whole list.
                                                    Response<JsonObject> apiSvgResponse = ApiClient.getApiService().getsvgimage(token, associated_resource).execute();
                                                    if (apiSvgResponse.isSuccessful() && apiSvgResponse.code() == 200) {
                                                        String svgResponse = apiSvgResponse.body().toString();
                                                        JSONObject svgObject = new JSONObject(svgResponse);
                                                        JSONObject imageJsonObject = svgObject.getJSONObject("response");
                                                        if (imageJsonObject.has("brand_logo")) {
                                                            image = imageJsonObject.getString("brand_logo");
                                                            // Only the text after the first comma is kept, for
                                                            // example "prefix,payload" gives "payload". A logo
                                                            // without a comma throws
                                                            // ArrayIndexOutOfBoundsException, which no catch
                                                            // here handles.
                                                            String[] parts = image.split(",");
                                                            String part2 = parts[1];
                                                            simModel.setProductImage(part2);
                                                        } else {
                                                            Log.e(BILLING_ACTIVITY_TAG, "Svg image does not exist");
                                                        }
                                                    } else {
                                                        Log.e(BILLING_ACTIVITY_TAG, "Unknown svg image for msisdn : " + associated_resource);
                                                    }
                                                    String description = jsonObject.getString("description");
                                                    simModel.setProductDescription(description);
                                                    // These defaults apply when the config lacks
                                                    // "spend-limit" or "tarif", and they give an
                                                    // available spend of 0.
                                                    String getSpendLimit = "0", tarif = "0";
                                                    int availableSpend = 0, mspendLimit = 0, tarifValue = 0;

                                                    if (jsonObject.getJSONObject("config").has("spend-limit")) {
                                                        getSpendLimit = jsonObject.getJSONObject("config").getJSONObject("spend-limit").getString("default");
                                                    }

                                                    if (jsonObject.getJSONObject("config").has("tarif")) {
                                                        tarif = jsonObject.getJSONObject("config").getJSONObject("tarif").getString("value");
                                                    }

                                                    if (jsonObject.getJSONObject("config").has("dataPlan")) {
                                                        String productDataPlanName = jsonObject.getJSONObject("config").getJSONObject("dataPlan").getString("value");
                                                        simModel.setProductName(productDataPlanName);
                                                    }
                                                    // Both values must be plain integers. Something like
                                                    // "99.50" throws NumberFormatException, which no
                                                    // catch here handles.
                                                    mspendLimit = Integer.parseInt(getSpendLimit);
                                                    tarifValue = Integer.parseInt(tarif);

                                                    // Integer division truncates. A spend limit of 500
                                                    // with tariff 50 gives 10, and 250 with tariff 100
                                                    // gives 2. A tariff of 0 leaves availableSpend at 0,
                                                    // so there is no division by zero.
                                                    if (tarifValue > 0)
                                                        availableSpend = mspendLimit / tarifValue;

                                                    simModel.setSpendLimitTariff(getSpendLimit);
                                                    simModel.setTariff(tarif);
                                                    simModel.setAvailableSpend(availableSpend);
                                                }
                                            }
                                        }
                                    }
                                    simList.add(simModel);
                                    // The listener is rebuilt after each addition over the same
                                    // list, so positions in the final adapter index into this
                                    // list.
                                    setOnClickListener(simList);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(BILLING_ACTIVITY_TAG, e.getMessage());
                    }
                } else {
                    Log.e(BILLING_ACTIVITY_TAG, "No products information");
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(BILLING_ACTIVITY_TAG, String.valueOf(e.getMessage()));
            }
            // The returned list is the same object as the task's simList field, which
            // onPostExecute uses directly.
            return simList;
        }

        @Override
        protected void onPostExecute(ArrayList<SimModel> result) {
            super.onPostExecute(result);

            // A fresh adapter is built so it carries the listener set during doInBackground. The
            // adapter passed to the constructor is replaced.
            adapterSim = new SimAdapter(getApplicationContext(), simList, listener);
            recycler_view_sims.setAdapter(adapterSim);
            adapterSim.notifyDataSetChanged();
        }

        /**
         * Maps the six known status codes (0, 100, 200, 300, 400 and 500) to display labels. Any
         * other code returns null.
         */
        private String checkStatus(int status) {
            String statusValue = null;

            switch (status) {
                case 0:
                    statusValue = "Active";
                    break;
                case 200:
                    statusValue = "Deactivated";
                    break;
                case 500:
                    statusValue = "Cancelled";
                    break;
                case 100:
                    statusValue = "Pre-provisioned";
                    break;
                case 400:
                    statusValue = "Suspended";
                    break;
                case 300:
                    statusValue = "Provisioning failed";
                    break;
            }

            return statusValue;
        }
    }
}
