/*
 * Shows one order passed in through intent extras: its plan, number and status text, a delivery
 * address fetched from the order API, and a three-step progress tracker whose wording and colours
 * depend on substrings of the status. onCreate does all the wiring. It parses the "order" extra,
 * starts the address request, and runs a series of independent status checks that toggle layouts
 * and, after a half-second delay, relabel the shared order button. That button's click handler
 * branches on its current label, so the label chosen by the status checks decides what a tap does:
 * open a RICA link, offer courier sites for changing the address, or open the payment confirmation
 * sheet. getPaymentMethod fetches a stored card token, posts a checkout request and hands the
 * returned checkout URL to PaymentActivity. The order number, the GOTSIM flag and the payment
 * origin are written to Globals, where other screens can read them.
 */
package consumer.app.co.za.rain.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.provider.Transaction;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;
import consumer.app.co.za.rain.helpers.orderHelper.OrderHelper;
import consumer.app.co.za.rain.sheets.ConfirmPaymentSheet;
import consumer.app.co.za.rain.utilities.Globals;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends AppCompatActivity {
    /**
     * Step one of the tracker: a circle and the connector after it. Filling the circle and
     * colouring the connector marks the step as done.
     */
    private LinearLayout firstPoint, firstLine;
    /**
     * Step two of the tracker. Only its text is recoloured here; the circle keeps its layout
     * styling.
     */
    private LinearLayout secondPoint, secondLine;
    private LinearLayout thirdPoint;
    /**
     * Labels under the three tracker steps. The status checks in onCreate overwrite them.
     */
    private TextView firstText, secondText, thirdText;

    /**
     * Raw status extra. Every check lowercases it and tests a substring, except the "delivered"
     * test, which compares the whole string. A status that matches several checks gets all of them
     * applied, in source order.
     */
    private String status = "";


    double totalAmount = 0.00;
    private TextView toolTitle;


    /**
     * Parsed from the "order" extra, which defaults to "{}". Its "id" builds the address, cancel
     * and checkout URLs. On an empty object, getString("id") throws JSONException, and each caller
     * catches that and prints it.
     */
    private JSONObject order;

    private BottomNavigationView navigation;
    private EncryptedPreferences encryptedPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Set<String> paymentBrands = new LinkedHashSet<>();
    /**
     * Empty until the RICA status request returns a "url". A tap on "RICA now" opens this link
     * directly once it is set; otherwise it fetches a fresh link from the whitelist endpoint.
     */
    private String riceUrl = "";
    /**
     * This activity, kept in a field so the anonymous listeners can pass it as the context to
     * dialogs and ConnectionsHelper calls.
     */
    private AppCompatActivity appCompatActivity;
    /**
     * Container of the progress tracker. The cancelled and complete branches hide it, and
     * getPaymentMethod uses it as the anchor for its Snackbar.
     */
    private LinearLayout trackLayout;


    /**
     * Builds the whole screen in one pass: views, the parsed order, the address request, the click
     * handlers, then the status checks that choose labels and visibility. Each check re-reads
     * extras through getIntent().getExtras() instead of caching them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        appCompatActivity = OrderDetailActivity.this;

        // These preferences supply the "email" parameter on every analytics event. They are also
        // passed into each ConnectionsHelper request.
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();

        MenuHelper.SetupMenu(appCompatActivity,encryptedPreferences);
        MenuHelper.SetupMenuHeader(appCompatActivity);


        toolTitle = findViewById(R.id.toolTitle);
        toolTitle.setText("order details");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // LOG SCREEN
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics,"open_screen","screen_name","Order Detail");

        paymentBrands.add("VISA");
        paymentBrands.add("MASTER");

        firstPoint = findViewById(R.id.firstPoint);
        firstLine = findViewById(R.id.firstLine);

        secondPoint = findViewById(R.id.secondPoint);
        secondLine = findViewById(R.id.secondLine);

        thirdPoint = findViewById(R.id.thirdPoint);
        trackLayout = findViewById(R.id.trackLayout);

        firstText = findViewById(R.id.firstText);
        secondText = findViewById(R.id.secondText);
        thirdText = findViewById(R.id.thirdText);
        navigation = findViewById(R.id.navigationBottom);



        // The order has to be parsed before getDeliveryAddress runs, because that method reads its
        // id. If parsing throws, the catch also skips the address request, and the address section
        // keeps its layout contents.
        try {
            order = new JSONObject(getIntent().getExtras().getString("order","{}"));
            getDeliveryAddress();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Missing string extras default to an empty string, so the labels show blank text rather
        // than failing.
        String planName = getIntent().getExtras().getString("tvOrderPlanName","");

        TextView tvOrderPlan = findViewById(R.id.tvOrderPlan);
        tvOrderPlan.setText(planName);



        TextView tvOrderNumber = findViewById(R.id.tvOrderNumber);
        tvOrderNumber.setText("order number: " + getIntent().getExtras().getString("orderNumber",""));

        // Saved in shared Globals state. getOrderStatus builds its courier URL from this value
        // instead of from the intent.
        Globals.PAID_ORDER_NUMBER = getIntent().getExtras().getString("orderNumber","");

        this.status = getIntent().getExtras().getString("tvOrderStatus","");



        TextView tvOrderStatus = findViewById(R.id.tvOrderStatus);
        tvOrderStatus.setText(this.status);

        // The track button logs a click and then offers two courier sites. Each courier action
        // re-reads the button label and opens its site only when the label contains "delivery".
        // Only the queued-for-delivery branch sets such a label.
        Button btn = findViewById(R.id.trackorderBtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> params = new HashMap<>();
                params.put("email",encryptedPreferences.getString("email",""));
                params.put("button_name","track delivery (Order Detail)");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);

                new MaterialAlertDialogBuilder(appCompatActivity)
                        .setPositiveButton("take me to RAM", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Lowercasing makes the label test case-insensitive. For example,
                                // "track delivery" passes, while the layout's default label only
                                // passes if it happens to contain that word.
                                if (((Button) findViewById(R.id.trackorderBtn)).getText().toString().toLowerCase().contains("delivery")) {
                                    HashMap<String,String> params = new HashMap<>();
                                    params.put("email",encryptedPreferences.getString("email",""));
                                    params.put("button_name","take me to RAM (Order Detail)");
                                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);

                                    // ACTION_VIEW with an https URI hands the link to whatever
                                    // browser the device resolves. The app itself does not track
                                    // the parcel.
                                    Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tr.ram.co.za/"));
                                    startActivity(i2);


                                }
                            }
                        }).setNegativeButton("take me to CCD", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (((Button) findViewById(R.id.trackorderBtn)).getText().toString().toLowerCase().contains("delivery")) {
                            HashMap<String,String> params = new HashMap<>();
                            params.put("email",encryptedPreferences.getString("email",""));
                            params.put("button_name","take me to CCD (Order Detail)");
                            AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);

                            Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ccdcouriers.co.za/"));
                            startActivity(i2);

                        }
                    }
                }).setNeutralButton("Back", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Back only closes the dialog; no analytics event is logged on this path.
                        dialogInterface.dismiss();
                    }
                })
                        .setTitle("track delivery?")
                        .setMessage(R.string.ram_sms_string)
                        .create().show();
            }
        });

        // The same local variable is reused for the main order button. Its handler decides what to
        // do from the label text alone, so any change to the labels set further down changes the
        // behaviour here.
        btn = findViewById(R.id.orderBtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "RICA now" test comes first. A label containing both phrases would therefore
                // never reach the delivery branch.
                if (((Button) findViewById(R.id.orderBtn)).getText().toString().toLowerCase().contains("rica now")) {
                    HashMap<String,String> params = new HashMap<>();
                    params.put("email",encryptedPreferences.getString("email",""));
                    params.put("button_name","RICA (Order Detail)");
                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);

                    // A cached link from the RICA status request skips the network call. The
                    // whitelist fetch runs only when that request gave no url, or has not answered
                    // yet.
                    if (!riceUrl.equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(riceUrl));
                        startActivity(i);
                    } else {
                        // The loading overlay stays visible until the callback runs; the callback
                        // hides it on both the success and the error path.
                        findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
                        HashMap<String, String> myHeaders = new HashMap<>();
                        myHeaders.put("Origin", "https://www.google.co.za");
                        // The query string comes from OrderHelper, built from the order number
                        // extra. An empty number still sends a request.
                        ConnectionsHelper.GET(appCompatActivity, "https://api.telco.example/devops/erica/whitelist/?" + OrderHelper.buildWhiteListParams(getIntent().getExtras().getString("orderNumber", "")), new ConnectionsHelper.VolleyCallbackGET() {
                            @Override
                            public void onSuccess(String result, VolleyError error) {
                                findViewById(R.id.loadingView).setVisibility(View.GONE);
                                if (result != null) {
                                    try {
                                        JSONObject json = new JSONObject(result);
                                        // The link opens only when the message equals "Execution
                                        // successful." (ignoring case). Any other message closes
                                        // the overlay with no visible result. A response without
                                        // "message" or "url" throws and is printed.
                                        if (json.getString("message").equalsIgnoreCase("Execution successful.")) {
                                            String url = json.getString("url");
                                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            startActivity(i);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                                }
                            }
                        }, myHeaders,encryptedPreferences);
                    }
                } else if (((Button) findViewById(R.id.orderBtn)).getText().toString().toLowerCase().contains("delivery")) {
                    HashMap<String,String> params = new HashMap<>();
                    params.put("email",encryptedPreferences.getString("email",""));
                    params.put("button_name","Change Delivery Address (Order Detail)");
                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);
                    new MaterialAlertDialogBuilder(appCompatActivity)
                            .setPositiveButton("take me to RAM", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    HashMap<String,String> params = new HashMap<>();
                                    params.put("email",encryptedPreferences.getString("email",""));
                                    params.put("button_name","take me to RAM (Order Detail)");
                                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);

                                    Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tr.ram.co.za/"));
                                    startActivity(i2);
                                }
                            }).setNegativeButton("take me to CCD", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // This courier action checks the track button's label, not the order
                            // button's. So it relies on the queued-for-delivery branch having
                            // relabelled both buttons.
                            if (((Button) findViewById(R.id.trackorderBtn)).getText().toString().toLowerCase().contains("delivery")) {
                                HashMap<String,String> params = new HashMap<>();
                                params.put("email",encryptedPreferences.getString("email",""));
                                params.put("button_name","take me to CCD (Order Detail)");
                                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);

                                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ccdcouriers.co.za/"));
                                startActivity(i2);
                            }
                        }
                    }).setNeutralButton("Back", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // The Back event is logged only after the dialog is dismissed, so it
                            // is recorded even though the dialog is already gone.
                            HashMap<String,String> params = new HashMap<>();
                            params.put("email",encryptedPreferences.getString("email",""));
                            params.put("button_name","take me to CCD/RAM Back (Order Detail)");
                            AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);
                        }
                    }).setTitle("Want to change delivery address?")
                            .setMessage(getResources().getString(R.string.ram_sms_string))
                            .create().show();

                } else {
                    // Every other label ends up here, including "complete order (R…)" from the
                    // payment-not-complete branch and any default label. The confirmation sheet
                    // opens before the click is logged.
                    confirmationSheet();

                    HashMap<String,String> params = new HashMap<>();
                    params.put("email",encryptedPreferences.getString("email",""));
                    params.put("button_name","Complete Payment");
                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);
                }
            }
        });


        // - - - 1. payment processed
        // - - - 2. awaiting rica
        // - - - 3. preparing for delivery
        // - - - 4. delivered
        // - - - payment not complete
        if (status.toLowerCase().contains("queued for rica") || status.toLowerCase().contains("partial rica")) {

            // For queued or partial RICA, the address section is hidden. Step one is marked done
            // and step two is highlighted as awaiting RICA.
            LinearLayout deliveryLayout = findViewById(R.id.deliveryLayout);
            deliveryLayout.setVisibility(View.GONE);

            firstText.setText("Payment processed");
            firstText.setTextColor(getResources().getColor(R.color.colorPrimary));
            firstPoint.setBackground(getResources().getDrawable(R.drawable.circle_primary_fill));

            firstLine.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            secondText.setText("Awaiting RICA");
            secondText.setTextColor(getResources().getColor(R.color.colorPrimary));


            // Runs on the main thread 500 ms later. For GOTSIM orders it only relabels and enables
            // the button; it does not make the button visible. The status response below does
            // that.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getIntent().getExtras().getBoolean("isGOTSIM")) {
                        ((Button) findViewById(R.id.orderBtn)).setText("RICA now");
                        ((Button) findViewById(R.id.orderBtn)).setEnabled(true);
                    }


                }
            },500);

            // Only GOTSIM orders ask the RICA status endpoint. For other orders the order button
            // keeps its layout visibility.
            if (getIntent().getExtras().getBoolean("isGOTSIM")) {

                HashMap<String,String> params = new HashMap<>();
                params.put("Origin","https://www.google.co.za");
                ConnectionsHelper.GET(appCompatActivity, "https://api.telco.example/devops/erica/status/?order_number=" + getIntent().getExtras().getString("orderNumber",""), new ConnectionsHelper.VolleyCallbackGET() {
                    @Override
                    public void onSuccess(String result, VolleyError error) {
                        // Hides the loading overlay even though this request did not show it. The
                        // hide is harmless if the overlay is already gone.
                        findViewById(R.id.loadingView).setVisibility(View.GONE);
                        if (result != null) {
                            try {
                                JSONObject json = new JSONObject(result);

                                // Any status other than "expired" or "fail" with a url caches that
                                // link and shows the button. Such a status without a url changes
                                // nothing. For "expired" or "fail" the button is shown with no
                                // cached link, so a tap fetches a new link from the whitelist
                                // endpoint.
                                if (!json.getString("status").equalsIgnoreCase("expired") &&  !json.getString("status").equalsIgnoreCase("fail")) {

                                    if (json.has("url")) {
                                        riceUrl = json.getString("url");
                                        ((Button) findViewById(R.id.orderBtn)).setVisibility(View.VISIBLE);
                                    }



                                } else {
                                    ((Button) findViewById(R.id.orderBtn)).setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On a failed request, the button is shown only when the error text
                            // contains "order number does not exist". All other errors leave it in
                            // its layout state.
                            String errorMessage = ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                            if (errorMessage.toLowerCase().contains("order number does not exist")) {

                                ((Button) findViewById(R.id.orderBtn)).setVisibility(View.VISIBLE);

                            }


                        }
                    }
                }, params,encryptedPreferences);
            }

        }

        // "Order processed" gets the same tracker styling as the RICA branch. It keeps the address
        // section, though, and changes no buttons.
        if (status.toLowerCase().contains("order processed")) {

            firstText.setText("Payment processed");
            firstText.setTextColor(getResources().getColor(R.color.colorPrimary));
            firstPoint.setBackground(getResources().getDrawable(R.drawable.circle_primary_fill));

            firstLine.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            secondText.setText("Awaiting RICA");
            secondText.setTextColor(getResources().getColor(R.color.colorPrimary));

        }

        // For an unpaid order, step one reads "Awaiting payment" and is left uncoloured. The
        // cancel and edit buttons are shown.
        if (status.toLowerCase().contains("payment not complete")) {

            firstText.setText("Awaiting payment");

            Button btn2 = findViewById(R.id.cancelorderBtn);
            btn2.setVisibility(View.VISIBLE);
            btn2.setText("cancel order");

            btn2 = findViewById(R.id.editorderBtn);
            btn2.setVisibility(View.VISIBLE);
            btn2.setText("edit order");

            // After 500 ms the button shows the amount rounded to whole rand, half-up. For
            // example, "349.50" gives "complete order (R350)". That label contains neither "rica
            // now" nor "delivery", so a tap opens the confirmation sheet.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Button btn = findViewById(R.id.orderBtn);
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("complete order (R" + String.format("%.0f", Double.parseDouble(getIntent().getExtras().getString("tvOrderAmount"))) + ")");
                }
            },500);



        }

        // Queued for delivery marks steps one and two and names step three "Delivered". The
        // delayed block relabels both buttons so that their labels contain "delivery".
        if (status.toLowerCase().contains("queued for delivery")) {


            // The two relabels set the exact strings that both courier dialogs test for. If either
            // text drops the word "delivery", its courier actions stop opening sites.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Button btn = findViewById(R.id.orderBtn);
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("change delivery address");


                    btn = findViewById(R.id.trackorderBtn);
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("track delivery");
                }
            },500);

            firstText.setText("Payment processed");
            firstText.setTextColor(getResources().getColor(R.color.colorPrimary));
            firstPoint.setBackground(getResources().getDrawable(R.drawable.circle_primary_fill));

            firstLine.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            secondText.setText("Preparing your order");
            secondText.setTextColor(getResources().getColor(R.color.colorPrimary));

            thirdText.setText("Delivered");


        }

        // A cancelled order swaps the description, tracker, address and status sections for the
        // cancelled view. Buttons that an earlier check made visible stay as they are.
        if (status.toLowerCase().contains("cancelled")) {
            TextView description = findViewById(R.id.descriptionText);
            description.setVisibility(View.GONE);

            LinearLayout trackLayout = findViewById(R.id.trackLayoutText);
            trackLayout.setVisibility(View.GONE);

            LinearLayout lll = findViewById(R.id.cancelledView);
            lll.setVisibility(View.VISIBLE);

            LinearLayout deliveryLayout = findViewById(R.id.deliveryLayout);
            deliveryLayout.setVisibility(View.GONE);

            LinearLayout orderLayout = findViewById(R.id.orderStatusLayout);
            orderLayout.setVisibility(View.GONE);

            this.trackLayout.setVisibility(View.GONE);
        }

        // Either the "complete" extra or a status of exactly "delivered" shows the completed view.
        // This test compares the whole string, so "delivered late" would not match, unlike the
        // substring checks above.
        if (getIntent().getExtras().getBoolean("complete") || status.equalsIgnoreCase("delivered")) {
            TextView description = findViewById(R.id.descriptionText);
            description.setVisibility(View.GONE);

            LinearLayout trackLayout = findViewById(R.id.trackLayoutText);
            trackLayout.setVisibility(View.GONE);

            LinearLayout deliveryLayout = findViewById(R.id.deliveryLayout);
            deliveryLayout.setVisibility(View.GONE);

            LinearLayout orderLayout = findViewById(R.id.orderStatusLayout);
            orderLayout.setVisibility(View.GONE);

            LinearLayout ll = findViewById(R.id.completeView);
            ll.setVisibility(View.VISIBLE);

            this.trackLayout.setVisibility(View.GONE);
        }

        // The order name is hidden only when the extra equals "YES", ignoring case. A missing
        // extra defaults to "NO".
        if (getIntent().getExtras().getString("hideOrderName","NO").equalsIgnoreCase("YES")) {
            TextView orderName = findViewById(R.id.tvOrderName);
            orderName.setVisibility(View.GONE);
        }

        // The home item closes this screen and returns to the caller. Returning false tells the
        // bar not to mark any item as selected.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.home) {
                    finish();
                }

                return false;
            }
        });

        // The shared GOTSIM flag is reset on every open, so it reflects only the order shown most
        // recently. Hiding the address section here also wins over the address callback, which
        // only ever hides that section and never shows it.
        if (getIntent().getExtras().getBoolean("isGOTSIM")) {
            Globals.IS_GOTSIM_ORDER = true;
            LinearLayout deliveryLayout = findViewById(R.id.deliveryLayout);
            deliveryLayout.setVisibility(View.GONE);
        } else {
            Globals.IS_GOTSIM_ORDER = false;
        }

        // The cancel handler is attached whatever the status, but the button is made visible only
        // in the payment-not-complete branch.
        btn = findViewById(R.id.cancelorderBtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String,String> params = new HashMap<>();
                params.put("email",encryptedPreferences.getString("email",""));
                params.put("button_name","Cancel Order (Order Detail)");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);

                LayoutInflater inflater = LayoutInflater.from(OrderDetailActivity.this);


                // Nothing is sent until the dialog's positive button is confirmed. Back only
                // dismisses the dialog and logs the event.
                new MaterialAlertDialogBuilder(appCompatActivity)
                        .setPositiveButton("Cancel Order", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                HashMap<String,String> params = new HashMap<>();
                                params.put("email",encryptedPreferences.getString("email",""));
                                params.put("button_name","Cancel order confirmation (Order Detail)");
                                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);

                                findViewById(R.id.loadingView).setVisibility(View.VISIBLE);

                                HashMap<String, String> myHeaders = new HashMap<>();
                                myHeaders.put("Origin", "https://www.google.co.za");
                                try {
                                    // Sends DELETE to the order's cancel path. If the order has no
                                    // id, getString throws before any request, and the outer catch
                                    // prints the exception.
                                    ConnectionsHelper.DELETE(appCompatActivity, "https://api.telco.example/order/" + order.getString("id") + "/cancel", new ConnectionsHelper.VolleyCallbackDELETE() {
                                        @Override
                                        public void onSuccess(String result, VolleyError error) {
                                            findViewById(R.id.loadingView).setVisibility(View.GONE);
                                            if (result != null) {
                                                try {
                                                    JSONObject orders = new JSONObject(result);
                                                    // Success means exactly "order cancelled" in the
                                                    // "success" field. The app then opens OrdersActivity
                                                    // and finishes this screen, so pressing back does
                                                    // not return to the cancelled order.
                                                    if (orders.getString("success").equalsIgnoreCase("order cancelled")) {
                                                        Intent intent = new Intent(OrderDetailActivity.this,OrdersActivity.class);
                                                        startActivity(intent);
                                                        OrderDetailActivity.this.finish();

                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                                            }
                                        }
                                    }, myHeaders,encryptedPreferences);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        })

                        .setTitle("Would you like to cancel order " + getIntent().getExtras().getString("orderNumber",""))
                        .setMessage("This order has not been paid for successfully.")
                        .setNegativeButton("Back", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                HashMap<String,String> params = new HashMap<>();
                                params.put("email",encryptedPreferences.getString("email",""));
                                params.put("button_name","Cancel Order Back (Order Detail)");
                                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);
                            }
                        })
                        .create().show();




            }
        });

        btn = findViewById(R.id.editorderBtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> params = new HashMap<>();
                params.put("email",encryptedPreferences.getString("email",""));
                params.put("button_name","Edit Order (Order Detail)");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",params);
                // Edit happens on the website, so the app just opens a browser at the account's
                // orders page.
                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.telco.example/login?returnUrl=%2Forders"));
                startActivity(i2);
            }
        });
    }

    private void getOrderStatus() {

        ConnectionsHelper.GET(appCompatActivity, "https://api.telco.example/courier/orderstatus/" + Globals.PAID_ORDER_NUMBER, new ConnectionsHelper.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
            }
        }, new HashMap<>(),encryptedPreferences);
    }

    /**
     * Two chained requests. First it reads the saved payment method, to pick up a card token if
     * there is one. Then it posts a checkout for this order and opens PaymentActivity with the
     * checkout URL. If the first request fails, nothing is shown and the second is never sent.
     */
    public void getPaymentMethod() {
        HashMap<String, String> myHeaders = new HashMap<>();
        ConnectionsHelper.GET(appCompatActivity, "https://api.telco.example/billing/payment_method", new ConnectionsHelper.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                if (result != null) {

                    try {
                        JSONObject json = new JSONObject(result);
                        // The token stays empty when the response has no "token" or an empty one.
                        // PaymentActivity then receives an empty string.
                        String token = "";
                        if (json.has("token")) {
                            if (!json.getString("token").equalsIgnoreCase("")) {
                                token = json.getString("token");
                            }
                        }


                        // The loading overlay is shown only after a payment method response
                        // arrives. The checkout callback hides it again.
                        findViewById(R.id.loadingView).setVisibility(View.VISIBLE);

                        JSONObject checkoutBody = new JSONObject();
                        try {
                            double value = Double.parseDouble(getIntent().getExtras().getString("tvOrderAmount"));
                            // A zero amount is sent as 1.00; for example, "0" becomes "1.00" and
                            // "349.5" becomes "349.50". The replace turns a comma decimal
                            // separator, which some default locales produce, back into a dot.
                            checkoutBody.put("amount", String.format("%.2f", value == 0.00 ? 1.00 : value).replace(",", "."));
                            checkoutBody.put("orderId", order.getString("id"));
                            checkoutBody.put("type", "register_and_pay");

                            // Copied into a final local so that the anonymous checkout callback
                            // can capture it.
                            String finalToken = token;
                            ConnectionsHelper.POST(appCompatActivity, checkoutBody, new ConnectionsHelper.VolleyCallbackPOST() {
                                @Override
                                public void onSuccess(JSONObject result, VolleyError error) {
                                    findViewById(R.id.loadingView).setVisibility(View.GONE);
                                    if (result != null) {
                                        try {
                                            String url = result.getString("checkout");

                                            // An empty checkout URL shows the response's "message"
                                            // in a Snackbar instead of opening the payment screen.
                                            if (!url.equalsIgnoreCase("")) {
                                                // The shared payment origin and the "payment_type"
                                                // preference are both set before PaymentActivity
                                                // starts, so they are in place when it opens.
                                                Globals.PAYMENT_FROM = "ORDER";
                                                Intent intent = new Intent(appCompatActivity, PaymentActivity.class);
                                                intent.putExtra("headingText","make payment");
                                                intent.putExtra("checkout", url);
                                                intent.putExtra("token", finalToken);
                                                intent.putExtra("needsCard", true);
                                                intent.putExtra("paymentSub", "please enter your card details below to continue with your payment");
                                                encryptedPreferences.edit().putString("payment_type","order").apply();
                                                startActivity(intent);
                                            } else {
                                                Snackbar.make(trackLayout, result.getString("message"), Snackbar.LENGTH_LONG).show();
                                            }




                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        String errorMessage = ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                                        // The error Snackbar is anchored on the order button,
                                        // while the empty-URL Snackbar uses the tracker container.
                                        Snackbar.make((Button) findViewById(R.id.orderBtn), errorMessage, Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            },"https://api.telco.example/billing/checkout",new HashMap<>(),encryptedPreferences);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, myHeaders,encryptedPreferences);
    }

    /**
     * Fetches the full order by id and fills the address text. When the response has no
     * "deliveryAddress", the address section is hidden instead. A null order skips the request.
     */
    private void getDeliveryAddress() {
        if (order != null) {

            try {
                HashMap<String,String> parms = new HashMap<>();
                ConnectionsHelper.GET(appCompatActivity, "https://api.telco.example/order/" +  this.order.getString("id"), new ConnectionsHelper.VolleyCallbackGET() {
                    @Override
                    public void onSuccess(String result, VolleyError error) {
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("deliveryAddress")) {
                                    try {
                                        JSONObject deliveryAddress = jsonObject.getJSONObject("deliveryAddress");
                                        // Joins the fields into one block: the street number and
                                        // name on one line, then suburb, city, province and postal
                                        // code on lines of their own. For example: "12 Main
                                        // Rd\nRondebosch\nCape Town\nWestern Cape\n7700". If any
                                        // one field is missing, getString throws and the text is
                                        // left unchanged.
                                        String addressString = deliveryAddress.getString("street_number") + " "
                                                + deliveryAddress.getString("street_name") + "\n"
                                                + deliveryAddress.getString("suburb") + "\n"
                                                + deliveryAddress.getString("city") + "\n"
                                                + deliveryAddress.getString("province") + "\n"
                                                + deliveryAddress.getString("postal_code");
                                        TextView tvAddress = findViewById(R.id.tvAddress);
                                        tvAddress.setText(addressString);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // hide the delivery address section
                                    LinearLayout ll = findViewById(R.id.deliveryLayout);
                                    ll.setVisibility(View.GONE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On a failed request the address section keeps whatever its layout
                            // shows.
                            ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                        }
                    }
                }, parms,encryptedPreferences);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each call creates a new sheet. Its getTag() is read before the sheet is added, so it is null
     * and the sheet is shown without a tag.
     */
    private void confirmationSheet() {
        ConfirmPaymentSheet confirmPaymentSheet = new ConfirmPaymentSheet();
        confirmPaymentSheet.show(getSupportFragmentManager(), confirmPaymentSheet.getTag());
    }

    /**
     * Switches on resultCode, not requestCode, so any activity started from here that returns 100
     * or 102 reaches these branches. data is read without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case 100:
                /* transaction completed */
                Transaction transaction = data.getParcelableExtra(
                        "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION");
                // The resource path comes from the same result intent as the transaction, under
                // its own extra key.
                String resourcePath = data.getStringExtra(
                        "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH");

                transaction.getTransactionType();

                break;
            case 102:
                // The error comes out of the result intent under the checkout dialog's error key.
                PaymentError error = data.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR");
                break;
        }
    }
}
