/*
 * Shows the outcome of a payment when the app is opened through its custom link scheme. onCreate
 * takes the checkout id from the link's id query parameter, and checkPaymentResult asks the
 * backend for that payment's status, asking again every 5 seconds while no answer settles it, then
 * swaps the loading spinner for the success, pending or fail view. Three close buttons log an
 * analytics click and call finishWithStyle, which returns to the account or orders screen based on
 * the global PAYMENT_FROM. The encrypted preferences supply both the payment_type that picks the
 * status endpoint and the email sent with analytics.
 */
package consumer.app.co.za.rain.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.provider.Transaction;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.orderHelper.OrderHelper;
import consumer.app.co.za.rain.utilities.Globals;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPaymentResult extends AppCompatActivity {
    /**
     * Counts delayed re-polls across every checkPaymentResult call on this instance; only the
     * increments below change it, so one screen gets at most 12 retries 5 seconds apart, about 60
     * seconds, before pending is shown.
     */
    private int retryCount = 0;
    private EncryptedPreferences encryptedPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_payment_result);

        Intent intent = getIntent();

        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logged on each onCreate, so a recreated activity logs the screen opening again.
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics, "open_screen", "screen_name", "Check Payment Result");

        // The three close buttons differ only in the button_name they log, which labels the click
        // as success, failure or pending.
        Button backButton1 = findViewById(R.id.backButton1);
        backButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap < String, String > parameters = new HashMap < > ();
                // Falls back to an empty string when no email is stored, so the email parameter is
                // always present in the event.
                parameters.put("email", encryptedPreferences.getString("email", ""));
                parameters.put("button_name","Close Payment Result - Success");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", parameters);
                finishWithStyle();
            }
        });

        Button backButton2 = findViewById(R.id.backButton2);
        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap < String, String > parameters = new HashMap < > ();
                parameters.put("email", encryptedPreferences.getString("email", ""));
                parameters.put("button_name","Close Payment Result - Failure");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", parameters);
                finishWithStyle();
            }
        });

        Button backButton3 = findViewById(R.id.backButton3);
        backButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap < String, String > parameters = new HashMap < > ();
                parameters.put("email", encryptedPreferences.getString("email", ""));
                parameters.put("button_name","Close Payment Result - Pending");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", parameters);
                finishWithStyle();
            }
        });

        // Only a launch with the custom scheme carries a checkout id; any other launch shows the
        // fail view at once. getData must be non-null here, and a link without an id query
        // parameter passes null as the checkout id.
        if (intent.getScheme() != null && intent.getScheme().equals("rainconsumerapp")) {
            Uri uri = intent.getData();
            String checkoutID = uri.getQueryParameter("id");
            checkPaymentResult(this, checkoutID);
        }else {
            ((ProgressBar) findViewById((R.id.loadingView))).setVisibility(View.GONE);
            ((LinearLayout) findViewById((R.id.failView))).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Picks the status source from the stored payment_type, compared case-insensitively: order and
     * account_update POST a status query to the checkout endpoint, arrears GETs the payment status
     * by id, and any other or missing type shows the pending view straight away without a request.
     * Each delayed retry calls this method again, so the payment_type choice is redone every time.
     */
    private void checkPaymentResult(AppCompatActivity appCompatActivity, String checkoutId) {
        if (encryptedPreferences.getString("payment_type", "").equalsIgnoreCase("order") ||
                encryptedPreferences.getString("payment_type", "").equalsIgnoreCase("account_update")) {
                // The request body is a JSON object with the checkout id and type set to status.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("id", checkoutId);
                    obj.put("type", "status");

                    ConnectionsHelper.POST(appCompatActivity, obj, new ConnectionsHelper.VolleyCallbackPOST() {
                        @Override
                        public void onSuccess(JSONObject result, VolleyError error) {
                            try {
                                // A null result and a false completed flag are both treated as not
                                // finished and re-polled; a reply without a completed key makes
                                // getBoolean throw, and that exception is only printed, leaving
                                // the spinner in place.
                                if (result != null && result.getBoolean("completed")) {
                                    ((ProgressBar) findViewById((R.id.loadingView))).setVisibility(View.GONE);
                                    ((LinearLayout) findViewById((R.id.successView))).setVisibility(View.VISIBLE);
                                } else {
                                    // Poll again every 5 seconds, up to 12 times, before showing pending
                                    if (retryCount < 12) {
                                        // Incremented before scheduling, so the check against 12
                                        // allows exactly 12 delayed re-polls: at retryCount 11 one
                                        // more runs, and at 12 the pending view is shown.
                                        retryCount++;
                                        // new Handler() binds to the calling thread's Looper, so
                                        // this callback has to run on a thread that has one; the
                                        // posted Runnable reruns the whole method after 5000 ms.
                                        final Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                checkPaymentResult(appCompatActivity, checkoutId);
                                            }
                                        }, 5000);
                                    } else {
                                        ((ProgressBar) findViewById((R.id.loadingView))).setVisibility(View.GONE);
                                        ((LinearLayout) findViewById((R.id.pendingView))).setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, "https://api.provider.example/billing/checkout", new HashMap<>(), encryptedPreferences);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (encryptedPreferences.getString("payment_type", "").equalsIgnoreCase("arrears")) {
            ConnectionsHelper.GET(appCompatActivity, "https://api.provider.example/bss/pg/payments/" + checkoutId + "/status", new ConnectionsHelper.VolleyCallbackGET() {
                @Override
                public void onSuccess(String result, VolleyError error) {
                    try {
                        // Unlike the order branch, only a null result is re-polled here; any
                        // parsed reply, even one saying pending, settles the screen at once.
                        if (result != null) {
                            JSONObject responseObject = new JSONObject(result);
                            // Matching is case-insensitive: success, pending and fail show their
                            // own views, and any other status falls back to pending; a reply
                            // without a status key throws JSONException.
                            if (responseObject.getString("status").equalsIgnoreCase("success")) {
                                ((ProgressBar) findViewById((R.id.loadingView))).setVisibility(View.GONE);
                                ((LinearLayout) findViewById((R.id.successView))).setVisibility(View.VISIBLE);
                            } else if (responseObject.getString("status").equalsIgnoreCase("pending")) {
                                ((ProgressBar) findViewById((R.id.loadingView))).setVisibility(View.GONE);
                                ((LinearLayout) findViewById((R.id.pendingView))).setVisibility(View.VISIBLE);
                            } else if (responseObject.getString("status").equalsIgnoreCase("fail")) {
                                ((ProgressBar) findViewById((R.id.loadingView))).setVisibility(View.GONE);
                                ((LinearLayout) findViewById((R.id.failView))).setVisibility(View.VISIBLE);
                            } else {
                                ((ProgressBar) findViewById((R.id.loadingView))).setVisibility(View.GONE);
                                ((LinearLayout) findViewById((R.id.pendingView))).setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (retryCount < 12) {
                                retryCount++;
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkPaymentResult(appCompatActivity, checkoutId);
                                    }
                                }, 5000);
                            } else {
                                ((ProgressBar) findViewById((R.id.loadingView))).setVisibility(View.GONE);
                                ((LinearLayout) findViewById((R.id.pendingView))).setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON or a missing status ends on the pending view, so this
                        // branch never leaves the spinner running after an exception.
                        e.printStackTrace();
                        ((ProgressBar) findViewById((R.id.loadingView))).setVisibility(View.GONE);
                        ((LinearLayout) findViewById((R.id.pendingView))).setVisibility(View.VISIBLE);
                    }
                }
            }, new HashMap<>(), encryptedPreferences);
        } else {
            ((ProgressBar) findViewById((R.id.loadingView))).setVisibility(View.GONE);
            ((LinearLayout) findViewById((R.id.pendingView))).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests a whitelist URL for the global PAID_ORDER_NUMBER. The spinner is hidden before the
     * reply is checked, so every outcome removes it. When the message contains execution
     * successful in any letter case, the returned url is opened with a VIEW intent and this screen
     * closes; any other message leaves the screen as it is, and a null result is reported through
     * ConnectionsHelper.getErrorMessage.
     */
    private void doWhiteList(HashMap < String, String > parameters, AppCompatActivity appCompatActivity ) {
        ConnectionsHelper.GET( appCompatActivity,"https://api.provider.example/devops/gateway/whitelist/?" + OrderHelper.buildWhiteListParams(Globals.PAID_ORDER_NUMBER),
                new ConnectionsHelper.VolleyCallbackGET() {

                    @Override
                    public void onSuccess(String result, VolleyError error) {
                        ((ProgressBar) findViewById((R.id.loadingView))).setVisibility(View.GONE);
                        if (result != null) {
                            try {
                                JSONObject responseObject = new JSONObject(result);
                                // getString throws when message or url is absent; that exception
                                // is only printed, so the screen stays open without the spinner.
                                if (responseObject.getString("message").toLowerCase().contains("execution successful")) {
                                    String url = responseObject.getString("url");
                                    Intent openBrowser = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                    startActivity(openBrowser);
                                    CheckPaymentResult.this.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                        }
                    }
                }, parameters, encryptedPreferences);
    }


    /**
     * Goes back to where the payment started using the global PAYMENT_FROM, compared
     * case-insensitively: ACCOUNT opens AccountActivity, ORDER opens OrdersActivity with
     * PAID_ORDER_NUMBER as orderNumber, and null or any other value just finishes.
     * FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance from the back stack and closes the
     * activities above it, so the result screen does not stay beneath.
     */
    private void finishWithStyle() {
        if ((Globals.PAYMENT_FROM != null) && (Globals.PAYMENT_FROM.equalsIgnoreCase("ACCOUNT"))) {
            Intent intent = new Intent(this, AccountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if ((Globals.PAYMENT_FROM != null) && (Globals.PAYMENT_FROM.equalsIgnoreCase("ORDER"))) {
            Intent intent = new Intent(this, OrdersActivity.class);
            intent.putExtra("orderNumber", Globals.PAID_ORDER_NUMBER);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when an existing instance receives another intent; a link with the custom scheme
        // closes this screen without starting a new status check, while other intents change
        // nothing.
        if ("rainconsumerapp".equals(intent.getScheme())) {
            Uri uri = intent.getData();
            final String checkoutId = uri.getQueryParameter("id");
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whatever the result code, the screen finishes afterwards: code 100 reads the checkout
        // dialog's transaction and resource path extras, and 102 reads its payment error extra.
        switch (resultCode) {
            case 100: {
                Transaction transaction = data.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION");
                String resourcePath = data
                        .getStringExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH");

                transaction.getTransactionType();
                break;
            }
            case 102:
                PaymentError error = data.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR");
                break;
        }
        finish();
    }
};
