/*
 * Drives the account screen: it checks for a stored token, wires up the profile form, the card
 * panel, the payment history list and a month-and-year invoice picker, and then loads data from
 * remote services. getInvoice fills listAccountInvoice, and SearchListView filters it by month
 * label and year into listAccountInvoiceForListView and the invoice adapter. getPaymentHistory
 * fills the history list newest first, trimmed to five entries. onCreate starts the invoice and
 * history loads once, while onResume reloads the profile and card details each time the screen
 * returns. Token, email, password, id and profile are read from encrypted preferences, which are
 * built first in onCreate.
 */
package consumer.app.co.za.rain.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.provider.Transaction;
import com.oppwa.mobile.connect.provider.TransactionType;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.adapters.AccountInvoiceAdapter;
import consumer.app.co.za.rain.adapters.PaymentHistoryAdapter;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.connections.ConnectionsHelperIDM;
import consumer.app.co.za.rain.controllers.AccountsController;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;
import consumer.app.co.za.rain.models.AccountInvoice;
import consumer.app.co.za.rain.models.AccountUpdateResponse;
import consumer.app.co.za.rain.models.LogoutResponse;
import consumer.app.co.za.rain.models.PaymentHistory;
import consumer.app.co.za.rain.models.ProfileResponse;
import consumer.app.co.za.rain.services.ApiClient;
import consumer.app.co.za.rain.utilities.DateHelper;
import consumer.app.co.za.rain.utilities.Globals;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity whose callbacks update the views, lists and adapters held in its fields directly,
 * rather than passing data between methods.
 */
public class AccountActivity extends AppCompatActivity {


    /**
     * Firestore handle created in onCreate and passed to AccountsController for both the profile
     * update check and the card update check.
     */
    private FirebaseFirestore db;
    private Set<String> paymentBrands = new LinkedHashSet<>();
    private TextView tvSavePersonalInfo, tvChangePaymentDetails, tvCardHolderName, tvCardNumber, tvCardType, tvExpiryDate, tvInvoicesText;
    private EditText txtFirstName, txtLastName, txtEmailProfile, txtPhoneNo, txtIdNo;
    private ListView listView;
    /**
     * Backing list of the payment history adapter. The adapter is built on this list object in
     * onCreate, so getPaymentHistory changes the list in place (append, sort, trim) and then
     * notifies mAdapter.
     */
    private List<PaymentHistory> list = new ArrayList<>();
    private PaymentHistoryAdapter mAdapter;
    /**
     * Log tag for validation and logout failures.
     */
    private String ACCOUNT_ACTIVITY_TAG = "AccountActivity";
    private EncryptedPreferences encryptedPreferences;
    private BottomNavigationView navigation;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private TextView toolTitle;

    private ListView listViewAccountInvoice;
    /**
     * Every invoice parsed by getInvoice, sorted newest first; SearchListView filters it by month
     * label and year.
     */
    private List<AccountInvoice> listAccountInvoice = new ArrayList<>();
    /**
     * The invoice rows currently shown. Item clicks index into this list by position, so
     * SearchListView replaces it at the same time as the adapter's items to keep positions
     * aligned.
     */
    private List<AccountInvoice> listAccountInvoiceForListView = new ArrayList<>();
    private AccountInvoiceAdapter accountInvoiceAdapter;
    private TextView txtJan,txtFeb,txtMar,txtApr,txtMay,txtJun,txtJul,txtAug,txtSep,txtOct,txtNov,txtDec,txtYear;
    /**
     * The twelve month labels in calendar order, January first; changeSelectedMonth walks this
     * list to highlight one label and reset the rest.
     */
    private List<TextView> monthsList;
    /**
     * Last tapped month label and year joined into one string; for example, Mar and 2024 give
     * Mar-2024.
     */
    private String selectedDate = null;
    private EditText txtStreetNo,txtStreetName,txtSuburb,txtCity,txtProvince,txtPostalCode;
    private ImageView imgLeftArrow,imgRightArrow;
    /**
     * Analytics instance shared by every click handler; each event also carries the stored email.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private ImageView returnBack,toolbarlogout, imgHome;



    /**
     * Reference to this activity, set in onCreate, so anonymous listeners and callbacks can pass
     * the activity where this would mean the listener.
     */
    private AccountActivity appCompatActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // The encrypted preferences must be built before anything else here, because the menu
        // setup, the token check and every click handler read from them.
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();

        appCompatActivity = this;



        MenuHelper.SetupMenu(this, encryptedPreferences);
        MenuHelper.SetupMenuHeader(appCompatActivity);

        toolTitle = findViewById(R.id.toolTitle);
        toolTitle.setText("my account");

        // monthsList has to exist before the month labels are added to it further down.
        monthsList = new ArrayList<>();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Records a screen-open event carrying the screen name.
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics,"open_screen","screen_name","My Account");

        db = FirebaseFirestore.getInstance();
        navigation = findViewById(R.id.navigationBottom);

        // The set is a LinkedHashSet, so both brands are kept in insertion order.
        paymentBrands.add("VISA");
        paymentBrands.add("MASTER");

        imgLeftArrow = findViewById(R.id.imgLeftArrow);
        imgRightArrow = findViewById(R.id.imgRightArrow);

        txtFirstName = findViewById(R.id.txtFirstName);
        txtLastName = findViewById(R.id.txtLastName);
        txtEmailProfile = findViewById(R.id.txtEmailProfile);
        txtPhoneNo = findViewById(R.id.txtPhoneNo);
        txtIdNo = findViewById(R.id.txtIdNo);
        tvCardType = findViewById(R.id.tvCardType);
        tvCardHolderName = findViewById(R.id.tvCardHolderName);
        tvCardNumber = findViewById(R.id.tvCardNumber);
        tvExpiryDate = findViewById(R.id.tvExpiryDate);
        tvSavePersonalInfo = findViewById(R.id.tvSavePersonalInfo);
        tvChangePaymentDetails = findViewById(R.id.tvChangePaymentDetails);
        tvInvoicesText = findViewById(R.id.tvInvoicesText);


        String userInfo = encryptedPreferences.getString("userprofile", "");
        String myToken = encryptedPreferences.getString("token", "");
        // An empty stored token opens LoginActivity and finishes this screen. finish() only
        // schedules the close, so the rest of onCreate, including the invoice and history
        // requests, still runs.
        if (myToken.isEmpty()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }





        // Only the home item is handled: it finishes this screen, returning to the one below it in
        // the back stack, and logs the click with the stored email.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.home:
                        finish();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("email",encryptedPreferences.getString("email",""));
                        map.put("button_name","Home (My Account)");
                        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);
                        break;

                }
                // Returning false tells BottomNavigationView not to mark the tapped item as
                // selected.
                return false;
            }
        });

        // Saving sends nothing directly; it validates the form and then hands the stored
        // credentials to AccountsController.
        tvSavePersonalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validate marks each bad field with an error and returns false unless every check
                // passes.
                boolean isAllComplete = Validate();

                // The credentials come from preferences, not from the form, and are passed on
                // together with the Firestore handle and this activity.
                String myToken = encryptedPreferences.getString("token", "");
                String myEmail = encryptedPreferences.getString("email", "");
                String myPassword = encryptedPreferences.getString("password", "");
                String myId = encryptedPreferences.getString("id", "");

                if (isAllComplete) {
                    // The analytics event is logged only when validation passes.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("email",encryptedPreferences.getString("email",""));
                    map.put("button_name","Save Personal Info");
                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",map);
                    AccountsController.checkCanUpdate(db, appCompatActivity, myToken, myEmail, myPassword, myId);
                } else {
                    Log.e(ACCOUNT_ACTIVITY_TAG, "Validations are not complete");
                }

            }
        });



        tvChangePaymentDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar is shown before the controller call. This handler hides it
                // again only if the call throws here; updateCCDetails hides it when its checkout
                // request returns.
                ProgressBar progressBar = findViewById(R.id.loadingView);
                progressBar.setVisibility(View.VISIBLE);
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("email",encryptedPreferences.getString("email",""));
                    map.put("button_name","Change Payment Info");
                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",map);
                    AccountsController.checkCanUpdateCC(db, appCompatActivity);
                } catch (Exception ex) {
                    ProgressBar progressBar2 = findViewById(R.id.loadingView);
                    progressBar2.setVisibility(View.GONE);
                    ex.printStackTrace();
                }


            }
        });

        listView = findViewById(R.id.paymenthistory_list);
        // The history adapter is built on the field list, which getPaymentHistory fills later in
        // place.
        mAdapter = new PaymentHistoryAdapter(this, list);
        listView.setAdapter(mAdapter);

        listViewAccountInvoice = findViewById(R.id.listViewInvoices);
        // A fresh empty list goes to the invoice adapter; SearchListView later gives it filtered
        // rows through setItems.
        listAccountInvoiceForListView = new ArrayList<>();
        accountInvoiceAdapter = new AccountInvoiceAdapter(this,listAccountInvoiceForListView);
        listViewAccountInvoice.setAdapter(accountInvoiceAdapter);

        listViewAccountInvoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                // position indexes listAccountInvoiceForListView, which SearchListView keeps equal
                // to the rows the adapter shows, so the tapped row's bill number is the one
                // opened.
                AccountInvoice val = listAccountInvoiceForListView.get(position);
                String billNumber = val.getBillNumber();

                // InvoicePdfActivity receives only the bill number, under the bill_number extra.
                Intent intent = new Intent(getApplicationContext(),InvoicePdfActivity.class);
                intent.putExtra("bill_number",billNumber);
                startActivity(intent);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","View Invoice");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",map);



            }
        });

        // The year label drives both arrows and every month filter; the arrows parse it with
        // Integer.parseInt, so it has to hold a whole number.
        txtYear = findViewById(R.id.txtYear);
        txtJan = findViewById(R.id.txtJan);
        txtFeb = findViewById(R.id.txtFeb);
        txtMar = findViewById(R.id.txtMar);
        txtApr = findViewById(R.id.txtApr);
        txtMay = findViewById(R.id.txtMay);
        txtJun = findViewById(R.id.txtJune);
        txtJul = findViewById(R.id.txtJul);
        txtAug = findViewById(R.id.txtAug);
        txtSep = findViewById(R.id.txtSep);
        txtOct = findViewById(R.id.txtOct);
        txtNov = findViewById(R.id.txtNov);
        txtDec = findViewById(R.id.txtdec);

        // monthsList holds the same views as the txt fields, so styling a label through either
        // reference changes the same view.
        monthsList.add(txtJan);
        monthsList.add(txtFeb);
        monthsList.add(txtMar);
        monthsList.add(txtApr);
        monthsList.add(txtMay);
        monthsList.add(txtJun);
        monthsList.add(txtJul);
        monthsList.add(txtAug);
        monthsList.add(txtSep);
        monthsList.add(txtOct);
        monthsList.add(txtNov);
        monthsList.add(txtDec);

        txtJan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each month handler filters by that label's own text and the year label's text,
                // both lowercased. For example, a Jan label with year 2024 keeps invoices dated 15
                // Jan 2024.
                selectedDate = txtJan.getText().toString() +"-"+ txtYear.getText().toString();
                String monthNumber = txtJan.getText().toString().toLowerCase();
                // The variable named month holds the year text and monthNumber holds the month
                // label, matching the argument order of SearchListView.
                String month = txtYear.getText().toString().toLowerCase();
                SearchListView(monthNumber,month);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar JAN button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });
        // Same flow as January, using the February label; only the label and the analytics button
        // name differ, as in the handlers below.
        txtFeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDate = txtFeb.getText().toString() +"-"+ txtYear.getText().toString();
                String monthNumber = txtFeb.getText().toString().toLowerCase();
                String month = txtYear.getText().toString().toLowerCase();
                SearchListView(monthNumber,month);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar FEB button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });
        txtMar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDate = txtMar.getText().toString() +"-"+ txtYear.getText().toString();
                String monthNumber = txtMar.getText().toString().toLowerCase();
                String month = txtYear.getText().toString().toLowerCase();
                SearchListView(monthNumber,month);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar MAR button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });
        txtApr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDate = txtApr.getText().toString() +"-"+ txtYear.getText().toString();
                String monthNumber = txtApr.getText().toString().toLowerCase();
                String month = txtYear.getText().toString().toLowerCase();
                SearchListView(monthNumber,month);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar APR button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });
        txtMay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDate = txtMay.getText().toString() +"-"+ txtYear.getText().toString();
                String monthNumber = txtMay.getText().toString().toLowerCase();
                String month = txtYear.getText().toString().toLowerCase();
                SearchListView(monthNumber,month);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar MAY button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });
        txtJun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDate = txtJun.getText().toString() +"-"+ txtYear.getText().toString();
                String monthNumber = txtJun.getText().toString().toLowerCase();
                String month = txtYear.getText().toString().toLowerCase();
                SearchListView(monthNumber,month);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar JUN button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });
        txtJul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDate = txtJul.getText().toString() +"-"+ txtYear.getText().toString();
                String monthNumber = txtJul.getText().toString().toLowerCase();
                String month = txtYear.getText().toString().toLowerCase();
                SearchListView(monthNumber,month);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar JUL button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });
        txtAug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDate = txtAug.getText().toString() +"-"+ txtYear.getText().toString();
                String monthNumber = txtAug.getText().toString().toLowerCase();
                String month = txtYear.getText().toString().toLowerCase();
                SearchListView(monthNumber,month);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar AUG button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });
        txtSep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDate = txtSep.getText().toString() +"-"+ txtYear.getText().toString();
                String monthNumber = txtSep.getText().toString().toLowerCase();
                String month = txtYear.getText().toString().toLowerCase();
                SearchListView(monthNumber,month);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar SEP button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });
        txtOct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDate = txtOct.getText().toString() +"-"+ txtYear.getText().toString();
                String monthNumber = txtOct.getText().toString().toLowerCase();
                String month = txtYear.getText().toString().toLowerCase();
                SearchListView(monthNumber,month);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar OCT button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });
        txtNov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDate = txtNov.getText().toString() +"-"+ txtYear.getText().toString();
                String monthNumber = txtNov.getText().toString().toLowerCase();
                String month = txtYear.getText().toString().toLowerCase();
                SearchListView(monthNumber,month);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar NOV button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });
        txtDec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDate = txtDec.getText().toString() +" "+ txtYear.getText().toString();
                String monthNumber = txtDec.getText().toString().toLowerCase();
                String month = txtYear.getText().toString().toLowerCase();
                SearchListView(monthNumber,month);
                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar DEC button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });

        imgLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The year is read back from the label on every tap, so the label is the only
                // place the selected year is stored.
                String myTxtYear = txtYear.getText().toString().toLowerCase();
                Integer intYear = Integer.parseInt(myTxtYear);
                // 2010 is the lowest reachable year: from 2011 one tap gives 2010, and at 2010
                // further taps change nothing.
                if(intYear > 2010){
                    intYear = intYear - 1;
                    txtYear.setText(String.valueOf(intYear));
                    // Changing the year clears every month highlight by passing an empty label;
                    // the invoice list keeps its current rows until a month is tapped.
                    changeSelectedMonth("");
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar LEFT ARROW YEAR DECREASE button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });

        imgRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String myTxtYear = txtYear.getText().toString().toLowerCase();
                Integer intYear = Integer.parseInt(myTxtYear);
                // There is no upper limit: any year of 2010 or later moves forward by one, for
                // example 2024 to 2025.
                if(intYear >= 2010){
                    intYear = intYear + 1;
                    txtYear.setText(String.valueOf(intYear));
                    changeSelectedMonth("");
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("email",encryptedPreferences.getString("email",""));
                map.put("button_name","My Account - Calendar RIGHT ARROW YEAR INCREASE button");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_bottom_menu_button",map);

            }
        });


        TextView tvNextDate = findViewById(R.id.tvNextDate);
        // The next payment date comes from DateHelper once, when the screen is created, and is not
        // refreshed on resume.
        String nextMonthDate = DateHelper.getFirstDayNextMonth();
        tvNextDate.setText("Next payment date: " + nextMonthDate);


        // Invoices and history load once per creation. Both callbacks end by filtering invoices to
        // the previous month, so whichever response arrives later decides the final rows.
        getInvoice();
        getPaymentHistory();


    }


    /**
     * Public and declared to throw JSONException. Posts a register request to the billing checkout
     * endpoint and, when a reply arrives, opens PaymentActivity with the checkout id it carries.
     */
    public void updateCCDetails() throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("type", "register");


        ConnectionsHelper.POST(appCompatActivity, jsonBody, new ConnectionsHelper.VolleyCallbackPOST() {
            @Override
            public void onSuccess(JSONObject result, VolleyError error) {
                // Hides the progress bar shown by the change-payment tap, whatever the outcome.
                ProgressBar progressBar = findViewById(R.id.loadingView);
                progressBar.setVisibility(View.GONE);
                if (result != null) {
                    try {

                        // A reply without a checkout key throws JSONException here, and nothing is
                        // opened.
                        String checkOutID = result.getString("checkout");


                        // The origin marker in Globals and the payment_type preference are both
                        // written before startActivity, so they are already set when
                        // PaymentActivity starts.
                        Intent intent = new Intent(appCompatActivity, PaymentActivity.class);
                        // Send Data to Fresh Activity
                        Globals.PAYMENT_FROM = "ACCOUNT";
                        intent.putExtra("headingText", "edit payment");
                        // needsCard and the edit heading travel as extras alongside the checkout
                        // id and the explanatory text.
                        intent.putExtra("needsCard", true);
                        intent.putExtra("checkout", checkOutID);
                        encryptedPreferences.edit().putString("payment_type", "account_update").apply();
                        intent.putExtra("paymentSub", "your payment details are stored safely and securely. These card details will be used for your monthly data bill.\nA temporary authorisation hold of R1 will be debited from your account.\nDont stress, this is not a charge and will be refunded by your bank.");
                        startActivity(intent);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A null result means the request failed; the error text from
                    // ConnectionsHelper is shown anchored on the change-payment button.
                    Snackbar.make(tvChangePaymentDetails, ConnectionsHelper.getErrorMessage(error, appCompatActivity), Snackbar.LENGTH_LONG).show();
                }


            }
        }, "https://api.provider.example/billing/checkout", new HashMap<>(), encryptedPreferences);


    }

    /**
     * Rebuilds the visible invoice rows from listAccountInvoice, keeping invoices whose lowercased
     * bill date contains both the month text and the year, then highlights that month. With mar
     * and 2024, the date 05 Mar 2024 becomes 05 mar 2024 and matches, while 05 Mar 2023 does not.
     */
    private void SearchListView(String monthNumber, String month){
        List<AccountInvoice> arrayList = new ArrayList<>();
        for(int x = 0; x < listAccountInvoice.size(); x++){
            AccountInvoice val = listAccountInvoice.get(x);
            String billDate = val.getBillDate();

            // Matching is by substring, so the label text has to appear as written in the
            // formatted date; an empty source list or no matches leaves the view empty.
            if (billDate.toLowerCase().contains(monthNumber) && billDate.toLowerCase().contains(month)){

                arrayList.add(val);
            }
        }
        // The field and the adapter get the same filtered list, which keeps click positions
        // aligned with the rows shown.
        listAccountInvoiceForListView = arrayList;
        accountInvoiceAdapter.setItems(arrayList);
        accountInvoiceAdapter.notifyDataSetChanged();
        // Highlighting is done last, using the same month text that filtered the list.
        changeSelectedMonth(monthNumber);

    }

    /**
     * Compares every label with the given text, ignoring case: a match gets white text on the
     * primary rounded background, and all others get the accent colours. Passing an empty string
     * therefore resets the labels, which the year arrows rely on.
     */
    private void changeSelectedMonth(String selectedMonth){

        for(int x = 0; x < monthsList.size(); x++){
            TextView tv = monthsList.get(x);
            if(tv.getText().toString().equalsIgnoreCase(selectedMonth)){
                tv.setTextColor(Color.WHITE);
                tv.setBackground(getResources().getDrawable(R.drawable.rounded_corners_primary));
            }else{
                tv.setTextColor(getResources().getColor(R.color.colorAccentDark));
                tv.setBackground(getResources().getDrawable(R.drawable.rounded_corners_accent_light));
            }

        }
    }



    /**
     * Public method that sends the profile form to updateProfile with the given token and id. The
     * body is a user object with first_name, last_name, email, password and phone; names, email
     * and phone come from the form, the password from the argument, and the email argument is not
     * used in the body.
     */
    public void ChangePersonalDetails(String token, String email, String password, String id) {
        ProgressBar progressBar = findViewById(R.id.loadingView);
        progressBar.setVisibility(View.VISIBLE);


        Date currentTimeCode = new Date();
        DateFormat df = DateFormat.getDateInstance();
        String timestamp = df.format(currentTimeCode);


        JsonObject sendUser = new JsonObject();
        JsonObject user = new JsonObject();

        JsonObject addresses = new JsonObject();
        JsonObject invoice_address = new JsonObject();

        user.addProperty("first_name", txtFirstName.getText().toString());
        user.addProperty("last_name", txtLastName.getText().toString());
        user.addProperty("email", txtEmailProfile.getText().toString());
        user.addProperty("password", password);
        user.addProperty("phone", txtPhoneNo.getText().toString());


        sendUser.add("user", user);


        // Validate runs again here, so a call with bad form data shows a snackbar instead of
        // sending anything.
        if (Validate()) {

            ApiClient.getApiService().updateProfile(token, id, sendUser).enqueue(new Callback<AccountUpdateResponse>() {
                @Override
                public void onResponse(Call<AccountUpdateResponse> call, Response<AccountUpdateResponse> response) {
                    ProgressBar progressBar = findViewById(R.id.loadingView);
                    progressBar.setVisibility(View.GONE);
                    // Success needs both a successful response and code 200. The body is turned
                    // into JSON through its toString, and only an object with a user key counts as
                    // updated.
                    if (response.isSuccessful() && response.code() == 200) {

                        AccountUpdateResponse complete = response.body();
                        String accountUpdated = complete.toString();

                        JSONObject accountJson = null;
                        try {
                            accountJson = new JSONObject(accountUpdated);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (accountJson.has("user")) {
                            Snackbar.make(tvCardHolderName, "Account updated Successfully", Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(tvCardHolderName, "Something went wrong, please try again", Snackbar.LENGTH_LONG).show();

                        }


                    } else {

                        try {
                            // For an error response the body is read as JSON: its error field is
                            // shown when present, otherwise the general message. A body that is
                            // not JSON only prints a stack trace.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());

                            if (jsonObject.has("error")) {
                                Snackbar.make(tvCardHolderName, jsonObject.getString("error"), Snackbar.LENGTH_LONG).show();
                            } else {
                                showGeneralErrorMessage();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccountUpdateResponse> call, Throwable t) {

                    // A network failure shows the general message and hides the progress bar.
                    showGeneralErrorMessage();
                    ProgressBar progressBar = findViewById(R.id.loadingView);
                    progressBar.setVisibility(View.GONE);
                }
            });


        } else {
            Snackbar.make(tvCardHolderName, "Please check your information and try again.", Snackbar.LENGTH_LONG).show();
        }


    }

    /**
     * Every general error message is anchored on the card holder name view.
     */
    private void showGeneralErrorMessage() {

        Snackbar.make(tvCardHolderName, "Something went wrong, please try again", Snackbar.LENGTH_LONG).show();
    }


    /**
     * Fills the profile form from a stored profile string that holds a user object. Every address
     * key and user field is read before any view is set, so a single missing key throws
     * JSONException, which is caught and leaves the whole form as it was.
     */
    private void PopulateUserDetails(String profile) {

        try {
            JSONObject jObj = new JSONObject(profile);
            JSONObject userJson = jObj.getJSONObject("user");
            JSONArray addresses = userJson.getJSONArray("addresses");
            for (int i = 0; i < addresses.length(); i++) {
                JSONObject addressJson = addresses.getJSONObject(i);
                String streetNumber = addressJson.getString("street_number");
                String street_name = addressJson.getString("street_name");
                String suburb = addressJson.getString("suburb");
                String city = addressJson.getString("city");
                String province = addressJson.getString("province");
                String postal_code = addressJson.getString("postal_code");

            }

            String first_name = userJson.getString("first_name");
            String last_name = userJson.getString("last_name");
            String email = userJson.getString("email");
            String phone = userJson.getString("phone");
            String id_number = userJson.getString("id_number");
            txtFirstName.setText(first_name);
            // The invoices heading becomes invoices for, followed by the first name.
            tvInvoicesText.setText("invoices for "+first_name);
            txtLastName.setText(last_name);
            txtEmailProfile.setText(email);
            txtPhoneNo.setText(phone);
            txtIdNo.setText(id_number);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Calls the logout service with the token. Preferences are cleared and LoginActivity opened
     * only when a 200 reply has both msg and token keys and msg is exactly logged out; other
     * replies show a toast and keep the session.
     */
    private void Logout(String token) {

        ApiClient.getApiService().logout(token).enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                if (response.isSuccessful() && response.code() == 200) {

                    LogoutResponse logRes = response.body();
                    String logoutResponse = logRes.toString();

                    try {
                        JSONObject logJson = new JSONObject(logoutResponse);
                        if (logJson.has("msg") && logJson.has("token")) {
                            String userMessage = logJson.getString("msg");
                            if (userMessage.equals("logged out")) {

                                EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();
                                // clear removes every stored value, including the token, so this
                                // screen's empty-token check sends the user to login the next time
                                // it is created.
                                editor.clear();
                                editor.apply();
                                Intent intent = new Intent(AccountActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                                Toast.makeText(AccountActivity.this, "Logging out", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(AccountActivity.this, "Ops!! Failed to Logout", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AccountActivity.this, "Logout response does not have a message", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(AccountActivity.this, "Ops!! something went wrong Logout is not complete", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                // A failure shows the throwable's message and logs it; String.valueOf turns a null
                // message into the text null.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e(ACCOUNT_ACTIVITY_TAG, String.valueOf(t.getMessage()));
            }
        });


    }


    /**
     * Checks that first name, last name, email, phone and ID are filled and that the phone is
     * exactly 10 characters, setting or clearing each field's error. The result starts false, only
     * the first-name check sets it true, and each later failure sets it false, so true means every
     * check passed. Each failing field requests focus in turn, so the last failing field keeps
     * focus.
     */
    private boolean Validate() {

        boolean isAllOk = false;
        // The fields are looked up again, which gives the same views found in onCreate.
        txtFirstName = findViewById(R.id.txtFirstName);
        txtLastName = findViewById(R.id.txtLastName);
        txtEmailProfile = findViewById(R.id.txtEmailProfile);
        txtPhoneNo = findViewById(R.id.txtPhoneNo);
        txtIdNo = findViewById(R.id.txtIdNo);

        if (TextUtils.isEmpty(txtFirstName.getText())) {
            txtFirstName.setError("Please enter your firstName");
            txtFirstName.requestFocus();
            isAllOk = false;
        } else {
            txtFirstName.setError(null);
            isAllOk = true;
        }
        if (TextUtils.isEmpty(txtLastName.getText())) {
            txtLastName.setError("Please enter lastName");
            txtLastName.requestFocus();
            isAllOk = false;
        } else {
            txtLastName.setError(null);

        }
        if (TextUtils.isEmpty(txtEmailProfile.getText())) {
            txtEmailProfile.setError("Please enter email address");
            txtEmailProfile.requestFocus();
            isAllOk = false;
        } else {
            txtEmailProfile.setError(null);

        }
        if (TextUtils.isEmpty(txtPhoneNo.getText())) {
            txtPhoneNo.setError("Please enter phone number");
            txtPhoneNo.requestFocus();
            isAllOk = false;
        } else {
            txtPhoneNo.setError(null);
        }
        // This length check runs after the empty check, so an empty phone ends up showing the
        // 10-digit message; 0123456789 passes and 012345678 fails.
        if (txtPhoneNo.getText().toString().length() != 10) {
            txtPhoneNo.setError("Phone number must be 10 digits");
            txtPhoneNo.requestFocus();
            isAllOk = false;
        } else {
            txtPhoneNo.setError(null);
        }
        if (TextUtils.isEmpty(txtIdNo.getText())) {
            txtIdNo.setError("Please enter id/passport number");
            txtIdNo.requestFocus();
            isAllOk = false;
        } else {
            txtIdNo.setError(null);
        }

        return isAllOk;
    }


    /**
     * Loads the saved card and fills the four card views. All four keys must be present or none is
     * shown, and a null result leaves the previous values in place.
     */
    private void getPaymentMethod() {


        ConnectionsHelper.GET(appCompatActivity, "https://api.provider.example/billing/payment_method", new ConnectionsHelper.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError mError) {
                if (result != null) {
                    try {
                        JSONObject cardDetails = new JSONObject(result);
                        String cardType = cardDetails.getString("card_type");
                        String cardHolderName = cardDetails.getString("friendly_name");
                        String cardNumber = cardDetails.getString("card_number");
                        String cardExpiry = cardDetails.getString("card_expiry");

                        tvCardType.setText(cardType);
                        tvCardHolderName.setText(cardHolderName);
                        tvCardNumber.setText(cardNumber);
                        tvExpiryDate.setText(cardExpiry);

                    } catch (JSONException err) {
                        err.printStackTrace();
                    }

                }
            }
        }, new HashMap<>(), encryptedPreferences);
    }

    /**
     * Links a drawer toggle to the toolbar and drawer; syncState sets the toggle icon to match
     * whether the drawer is open.
     */
    private void setDrawer() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);

        actionBarDrawerToggle = new ActionBarDrawerToggle(appCompatActivity, drawer, (Toolbar) findViewById(R.id.toolbar), R.string.openDrawer, R.string.closeDrawer);

        drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Static helper that shows a long toast centred on the screen for any context.
     */
    public static void displayMessage(Context context, String message) {

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 100 carries a checkout transaction and a resource path. For a synchronous
        // transaction the checkout id is cut out of the path, for example
        // /v1/checkouts/ABC123/payment becomes ABC123, and passed to checkStatus; asynchronous
        // ones are not checked here.
        if (resultCode == 100) {
            Transaction transaction = data.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION");
            String resource_path = data.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH");
            if (transaction.getTransactionType() == TransactionType.SYNC) {
                checkStatus(resource_path.replace("/v1/checkouts/", "").replace("/payment", ""));
            }
        } else if (resultCode == 102) {
            PaymentError paymentError = data.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR");
        }
    }


    /**
     * Runs after onCreate and on every return to the screen, so profile and card details refresh
     * each time, unlike invoices and history.
     */
    @Override
    public void onResume() {
        super.onResume();

        getUserProfile(encryptedPreferences.getString("token", ""));

        getPaymentMethod();
    }

    /**
     * Fetches the profile with the stored token. On 200, a user with first_name is kept in
     * Globals.USER, and only a user with a token key is saved as userprofile along with its id and
     * shown in the form. Any other status clears all preferences.
     */
    private void getUserProfile(String myEncryptedData) {

        ProgressBar progressBar = findViewById(R.id.loadingView);
        // The progress bar is hidden, not shown, while this request runs.
        progressBar.setVisibility(View.GONE);
        ApiClient.getApiService().profile(myEncryptedData).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

                ProgressBar progressBar = findViewById(R.id.loadingView);
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.code() == 200) {

                    ProfileResponse profRes = response.body();
                    // The response object's toString is parsed as JSON, so that text has to be an
                    // object containing a user object, or nothing is stored.
                    String respo = profRes.toString();


                    try {
                        JSONObject profResp = new JSONObject(respo);
                        JSONObject userObj = profResp.getJSONObject("user");

                        if (userObj.has("first_name")) {
                            Globals.USER = userObj;
                        }

                        if (userObj.has("token")) {
                            EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();
                            editor.putString("userprofile", respo);
                            editor.putString("id", userObj.optString("id"));
                            editor.apply();
                            // The form is filled from the value just written, read back through
                            // preferences.
                            PopulateUserDetails(encryptedPreferences.getString("userprofile", ""));


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(appCompatActivity, "Oops! no information for user profile", Toast.LENGTH_SHORT).show();


                    // Clearing removes the token too, so the empty-token check sends the user to
                    // login the next time this screen is created.
                    EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();
                    editor.clear();
                    editor.apply();

                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                ProgressBar progressBar = findViewById(R.id.loadingView);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("", String.valueOf(t.getMessage()));
            }
        });


    }

    /**
     * Posts a status request for a checkout id. A completed reply closes this screen; otherwise
     * the reply's message is shown on the headingText view, and a null result shows
     * ConnectionsHelper's error text.
     */
    private void checkStatus(String id) {
        ProgressBar progressBar = findViewById(R.id.loadingView);
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("id", id);
            jsonBody.put("type", "status");

            ConnectionsHelper.POST(appCompatActivity, jsonBody, new ConnectionsHelper.VolleyCallbackPOST() {
                @Override
                public void onSuccess(JSONObject result, VolleyError mError) {
                    ProgressBar progressBar = findViewById(R.id.loadingView);
                    progressBar.setVisibility(View.GONE);
                    if (result == null) {
                        Snackbar.make(tvChangePaymentDetails, ConnectionsHelper.getErrorMessage(mError, appCompatActivity), Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        // getBoolean throws when completed is missing; the exception is caught and
                        // printed, and nothing is shown.
                        if (result.getBoolean("completed")) {
                            finish();
                        } else {
                            // The snackbar is posted through runOnUiThread, and the Runnable reads
                            // the message from the captured result.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        TextView message = findViewById(R.id.headingText);
                                        Snackbar.make(message, result.getString("message"), Snackbar.LENGTH_LONG).show();
                                    } catch (JSONException err) {
                                        err.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException err) {
                        err.printStackTrace();
                    }
                }
            }, "https://api.provider.example/billing/checkout", new HashMap<>(), encryptedPreferences);
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }


    /**
     * Loads bills from the IDM getbill endpoint into the payment history list, newest first and at
     * most five, then shows or hides the empty-history message and filters invoices to the
     * previous month.
     */
    private void getPaymentHistory() {

        ProgressBar progressBar = findViewById(R.id.loadingView);
        progressBar.setVisibility(View.VISIBLE);

        ConnectionsHelperIDM.GET(appCompatActivity, "https://api.provider.example/bss/idm/account/getbill/", new ConnectionsHelperIDM.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError mError) {
                if (result != null) {
                    try {
                        JSONObject cardDetails = new JSONObject(result);
                        // A reply without billRunResponseList throws JSONException, which hides
                        // the progress bar and adds nothing.
                        JSONArray jsonArray = cardDetails.getJSONArray("billRunResponseList");

                        for (int x = 0; x < jsonArray.length(); x++) {

                            JSONObject j = jsonArray.getJSONObject(x);
                            String invoiceDate = j.getString("billDate");
                            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                            // billDate is parsed before the billNumber check, so even skipped
                            // entries need a yyyy-MM-dd date. A bad date throws ParseException and
                            // stops the loop before the adapter is notified.
                            Date date = fmt.parse(invoiceDate);
                            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy");

                            if (j.has("billNumber")) {

                                PaymentHistory ph = new PaymentHistory();
                                ph.setBillDate(fmtOut.format(date));
                                // The literal text null, in any letter case, is replaced by a
                                // readable placeholder.
                                if (!j.getString("billType").equalsIgnoreCase("null")) {
                                    ph.setBillType(j.getString("billType"));
                                } else {
                                    ph.setBillType("no bill type available");
                                }
                                ph.setBillAmount(j.getString("billAmount"));
                                list.add(ph);


                            }

                            if (list.size() > 0) {
                                // This sort sits inside the loop, so the list is re-sorted once
                                // per element. The comparator puts later dates first, for example
                                // 01 Mar 2024 before 01 Feb 2024.
                                Collections.sort(list, new Comparator<PaymentHistory>() {
                                    @Override
                                    public int compare(final PaymentHistory object1, final PaymentHistory object2) {

                                        Date firstDate = null;
                                        Date secondDate = null;
                                        try {
                                            final SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
                                            firstDate = df.parse(object1.getBillDate());
                                            secondDate = df.parse(object2.getBillDate());

                                            final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                                            return secondDate.compareTo(firstDate);
                                        } catch (final ParseException e) {
                                            e.printStackTrace();
                                        }
                                        return secondDate.compareTo(firstDate);
                                    }
                                });

                            }


                        }

                        // keep only the five most recent entries
                        if(list.size() > 5){
                            // Removes entries from the end down to index 5: with eight entries z
                            // runs 8, 7, 6 and removes indexes 7, 6 and 5.
                            for(int z = list.size(); z >= 6; z--){
                               list.remove(z - 1);
                            }
                        }

                        // The empty-history message is shown only when no entry with a billNumber
                        // was added.
                        if (list.isEmpty()) {
                            TextView tvInvoiceHistoryMessage = findViewById(R.id.tvInvoiceHistoryMessage);
                            tvInvoiceHistoryMessage.setVisibility(View.VISIBLE);
                        } else {
                            TextView tvInvoiceHistoryMessage = findViewById(R.id.tvInvoiceHistoryMessage);
                            tvInvoiceHistoryMessage.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();


                        Calendar cal = Calendar.getInstance();
                        // Calendar.add moves back one month, so January rolls back to
                        // December of the year before. For example, Jan 2024 becomes Dec 2023.
                        cal.add(Calendar.MONTH, -1);
                        Date date = cal.getTime();
                        // The lowercased month text goes first and the year second, the same order
                        // the month handlers use; the year is also written to txtYear so the
                        // arrows start from last month's year.
                        String monthNumber = DateHelper.getMMMFromDate(date).toLowerCase();
                        String month = DateHelper.getYYYYFromDate(date);
                        SearchListView(monthNumber,month);
                        txtYear.setText(month);


                    } catch (JSONException err) {
                        err.printStackTrace();
                        ProgressBar progressBar = findViewById(R.id.loadingView);
                        progressBar.setVisibility(View.GONE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    // call failed
                    ProgressBar progressBar = findViewById(R.id.loadingView);
                    progressBar.setVisibility(View.GONE);
                   ConnectionsHelper.getErrorMessage(mError,appCompatActivity);
                }
            }
        }, new HashMap<>(), encryptedPreferences);

    }

    /**
     * Loads the invoice list as a JSON array. Entries with bill_number become AccountInvoice rows
     * with dates reformatted from yyyy-MM-dd to dd MMM yyyy, for example 2024-03-05 to 05 Mar
     * 2024; the list is then sorted newest first and filtered to the previous month.
     */
    private void getInvoice() {


        ProgressBar progressBar = findViewById(R.id.loadingView);
        progressBar.setVisibility(View.VISIBLE);
        ConnectionsHelper.GET(appCompatActivity, "https://api.provider.example/billing/bill", new ConnectionsHelper.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError mError) {
                if (result != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(result);


                        for (int x = 0; x < jsonArray.length(); x++) {


                            JSONObject j = jsonArray.getJSONObject(x);

                            // Entries without bill_number are skipped before their date is parsed.
                            if (j.has("bill_number")) {

                                String invoiceDate = j.getString("bill_date");
                                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = fmt.parse(invoiceDate);
                                SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy");


                                AccountInvoice ai = new AccountInvoice();
                                ai.setBillNumber(j.getString("bill_number"));
                                ai.setBillDate(fmtOut.format(date));
                                // Rows are appended to the field list, so each call adds to what
                                // is already there.
                                listAccountInvoice.add(ai);

                            }


                        }



                        if (listAccountInvoice.size() > 0) {
                            // Later dates sort first, the same order as the payment history.
                            Collections.sort(listAccountInvoice, new Comparator<AccountInvoice>() {
                                @Override
                                public int compare(final AccountInvoice object1, final AccountInvoice object2) {

                                    Date firstDate = null;
                                    Date secondDate = null;
                                    try {
                                        final SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
                                        firstDate = df.parse(object1.getBillDate());
                                        secondDate = df.parse(object2.getBillDate());

                                        final SimpleDateFormat sdf = new SimpleDateFormat("MMyyyy");
                                        return secondDate.compareTo(firstDate);
                                    } catch (final ParseException e) {
                                        e.printStackTrace();
                                    }
                                    return secondDate.compareTo(firstDate);
                                }
                            });

                        }
                        // The field points at the full list only until SearchListView below
                        // replaces it with the month filter, keeping clicks matched to the shown
                        // rows.
                        listAccountInvoiceForListView = listAccountInvoice;
                        accountInvoiceAdapter.notifyDataSetChanged();


                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.MONTH, -1);
                        Date date = cal.getTime();
                        String monthNumber = DateHelper.getMMMFromDate(date).toLowerCase();
                        String month = DateHelper.getYYYYFromDate(date);
                        // The initial view is the previous month; for example, on 10 Jul 2024 it
                        // filters by jun and 2024.
                        SearchListView(monthNumber,month);
                        txtYear.setText(month);




                    } catch (JSONException | ParseException err) {
                        // A malformed reply or date hides the progress bar; invoices added before
                        // the error stay in listAccountInvoice but are not filtered.
                        err.printStackTrace();
                        ProgressBar progressBar = findViewById(R.id.loadingView);
                        progressBar.setVisibility(View.GONE);
                    }

                } else {
                    // call failed
                    ProgressBar progressBar = findViewById(R.id.loadingView);
                    progressBar.setVisibility(View.GONE);
                    ConnectionsHelper.getErrorMessage(mError,appCompatActivity);
                }
            }
        }, new HashMap<>(), encryptedPreferences);



    }


}
