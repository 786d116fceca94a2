/*
 * Collects a payment either from a newly entered card or from a stored token, builds provider
 * payment parameters around the intent's checkout id, and submits them through a bound payment
 * service. onStart starts and binds that service and onStop unbinds and stops it, so a transaction
 * can be submitted only while the activity is started and the binder has arrived. The transaction
 * listener hides the spinner and, for a synchronous result, asks the backend for the checkout
 * status; for an asynchronous one it opens the redirect URL or finishes. A completed status
 * finishes the screen, and for a flagged order it first sends a whitelist request whose reply may
 * open another URL.
 */
package consumer.app.co.za.rain.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.braintreepayments.cardform.OnCardFormValidListener;
import com.braintreepayments.cardform.view.CardForm;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.BrandsValidation;
import com.oppwa.mobile.connect.payment.CheckoutInfo;
import com.oppwa.mobile.connect.payment.ImagesRequest;
import com.oppwa.mobile.connect.payment.PaymentParams;
import com.oppwa.mobile.connect.payment.card.CardPaymentParams;
import com.oppwa.mobile.connect.payment.token.TokenPaymentParams;
import com.oppwa.mobile.connect.provider.Connect;
import com.oppwa.mobile.connect.provider.ITransactionListener;
import com.oppwa.mobile.connect.provider.Transaction;
import com.oppwa.mobile.connect.provider.TransactionType;
import com.oppwa.mobile.connect.service.ConnectService;
import com.oppwa.mobile.connect.service.IProviderBinder;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;
import consumer.app.co.za.rain.helpers.orderHelper.OrderHelper;
import consumer.app.co.za.rain.utilities.Globals;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity {
    /**
     * Set in onCreate when the intent's needsCard flag is false; at submit time it decides between
     * TokenPaymentParams built from the stored token and CardPaymentParams built from the form.
     */
    boolean useToken = false;
    private IProviderBinder binder;
    private CardForm cardForm;
    private AppCompatActivity appCompatActivity;
    private TextView toolTitle;
    /**
     * Checkout id taken from the intent extras, defaulting to an empty string; used both as the
     * transaction's checkout id and as the id in the status request in checkStatus.
     */
    private String checkout;
    private FirebaseAnalytics mFirebaseAnalytics;
    private EncryptedPreferences encryptedPreferences;
    /**
     * The binder is only usable between onServiceConnected and onServiceDisconnected.
     * performTransaction returns without submitting while it is null, so a tap before the
     * service connects does nothing.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The IBinder is cast directly, which matches the ConnectService that onStart binds
            // with this connection.
            binder = (IProviderBinder) service;
            try {
                // The provider is set to LIVE mode; a failure here is only printed and the binder
                // stays assigned.
                binder.initializeProvider(Connect.ProviderMode.LIVE);

            } catch (PaymentException ee) {
                ee.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        appCompatActivity = this;

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics, "open_screen", "screen_name", "Make Payment");

        // These preferences supply the email sent with click analytics and are handed to
        // ConnectionsHelper requests in checkStatus.
        this.encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        MenuHelper.setBackButton(appCompatActivity);

        toolTitle = findViewById(R.id.toolTitle);
        // The launching intent must carry extras because getExtras() is used without a check;
        // headingText falls back to "payment" when it is absent.
        toolTitle.setText(getIntent().getExtras().getString("headingText", "payment"));
        checkout = getIntent().getExtras().getString("checkout", "");
        TextView headingText = findViewById(R.id.headingText);
        headingText.setText(getIntent().getExtras().getString("headingText", "payment"));
        TextView paymentSub = findViewById(R.id.paymentSub);
        paymentSub.setText(getIntent().getExtras().getString("paymentSub", ""));

        // A missing needsCard extra reads as false, so the token path is the default: the card
        // form is hidden, the heading and subtitle are replaced, and the submit button is shown at
        // once.
        if (!getIntent().getExtras().getBoolean("needsCard")) {
            headingText.setText("payment");
            paymentSub.setText("Your payment details are stored safely and securely. These card details will be used for payment of your data bill at the end of every month.\n" +
                    "Note that a temporary authorisation hold of R1 will be debited from your account.\n" +
                    "Don’t stress, this is not a charge and will be refunded by your bank.");
            cardForm = findViewById(R.id.card_form);
            cardForm.setVisibility(View.GONE);
            Button submitButton = findViewById(R.id.submitButton);
            submitButton.setVisibility(View.VISIBLE);
            useToken = true;
        } else {
            // The card form requires number, expiry, CVV and cardholder name, and skips postal
            // code and mobile number; its action label reuses the heading text.
            cardForm = findViewById(R.id.card_form);
            cardForm.cardRequired(true)
                    .expirationRequired(true)
                    .cvvRequired(true)
                    .cardholderName(CardForm.FIELD_REQUIRED)
                    .postalCodeRequired(false)
                    .mobileNumberRequired(false)
                    .actionLabel(getIntent().getExtras().getString("headingText", "payment"))
                    .setup(appCompatActivity);
            cardForm.setOnCardFormValidListener(new OnCardFormValidListener() {
                @Override
                public void onCardFormValid(boolean valid) {
                    // The submit button is visible only while the whole form validates, so onClick
                    // reads the card fields only after they have passed the form's checks.
                    if (valid) {
                        Button submitButton = findViewById(R.id.submitButton);
                        submitButton.setVisibility(View.VISIBLE);
                    } else {
                        Button submitButton = findViewById(R.id.submitButton);
                        submitButton.setVisibility(View.GONE);
                    }
                }
            });
        }

        Button submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap logs a clicked_button analytics event with the stored email before any
                // payment work starts.
                HashMap<String, String> param = new HashMap<>();
                param.put("email", encryptedPreferences.getString("email", ""));
                param.put("button_name", "Submit Payment");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", param);

                if (!useToken) {
                    try {
                        CardPaymentParams paymentParams;
                        // Two-digit expiry years are expanded to four digits
                        if (cardForm.getExpirationYear().length() == 2) {
                            // Example: a year entered as "27" is sent as "2027". This call passes
                            // an extra empty-string argument after the checkout id, which the
                            // four-digit branch does not.
                            paymentParams = new CardPaymentParams(checkout, "",
                                    cardForm.getCardNumber(),
                                    cardForm.getCardholderName(),
                                    cardForm.getExpirationMonth(),
                                    "20" + cardForm.getExpirationYear(),
                                    cardForm.getCvv());
                        } else {
                            paymentParams = new CardPaymentParams(checkout,
                                    cardForm.getCardNumber(),
                                    cardForm.getCardholderName(),
                                    cardForm.getExpirationMonth(),
                                    cardForm.getExpirationYear(),
                                    cardForm.getCvv());
                        }
                        // A PaymentException thrown while building the parameters is printed and
                        // the method returns without calling performTransaction.
                        performTransaction(paymentParams);
                    } catch (PaymentException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Only the intent's token extra and the checkout id are used here; nothing
                        // is read from the hidden card form.
                        TokenPaymentParams paymentParams = new TokenPaymentParams(checkout, getIntent().getExtras().getString("token"), "");
                        performTransaction(paymentParams);
                    } catch (PaymentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets the result URL, registers a listener on the binder and submits the transaction with the
     * spinner showing. View changes inside the listener are posted with runOnUiThread so they run
     * on the main thread whichever thread delivers the callback.
     */
    private void performTransaction(PaymentParams paymentParams) {
        // This runs before the binder check, so the parameters are changed even when the method
        // then returns without submitting.
        paymentParams.setShopperResultUrl("rainconsumerapp://result");

        if (binder == null) {
            return;
        }

        try {
            Transaction transaction = new Transaction(paymentParams);
            // The listener is registered before submitTransaction so that this transaction's
            // completion or failure reaches it.
            binder.addTransactionListener(new ITransactionListener() {

                @Override
                public void brandsValidationRequestSucceeded(BrandsValidation validation) {
                    Log.d("", "");
                }

                @Override
                public void brandsValidationRequestFailed(PaymentError error) {
                    Log.d("", "");
                }

                @Override
                public void imagesRequestSucceeded(ImagesRequest request) {
                    Log.d("", "");
                }

                @Override
                public void imagesRequestFailed() {
                    Log.d("", "");
                }

                @Override
                public void paymentConfigRequestSucceeded(CheckoutInfo info) {
                    Log.d("", "");
                }

                @Override
                public void paymentConfigRequestFailed(PaymentError error) {
                    Log.d("", "");
                }

                @Override
                public void transactionCompleted(final Transaction transaction) {
                    Log.d("", "");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ProgressBar loadingView = findViewById(R.id.loadingView);
                            loadingView.setVisibility(View.GONE);
                        }
                    });
                    // SYNC means the result is already final, so the backend status check decides
                    // the outcome; otherwise the user continues at the redirect URL in a browser,
                    // and with no URL the screen simply closes.
                    if (transaction.getTransactionType() == TransactionType.SYNC) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                checkStatus();
                            }
                        });
                    } else {
                        String url = transaction.getRedirectUrl();
                        if (url != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } else {
                            finish();
                        }
                    }
                }

                @Override
                public void transactionFailed(Transaction transaction, final PaymentError paymentError) {
                    Log.d("", "");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ProgressBar loadingView = findViewById(R.id.loadingView);
                            loadingView.setVisibility(View.GONE);
                            // The snackbar is anchored to cardForm, which onCreate looks up on
                            // both paths, including when it is hidden.
                            Snackbar.make(cardForm,
                                    paymentError.getErrorMessage(),
                                    Snackbar.LENGTH_LONG).show();
                        }
                    });
                }

            });


            // The spinner is shown just before submission and is hidden again by whichever
            // listener callback fires.
            ProgressBar loadingView = findViewById(R.id.loadingView);
            loadingView.setVisibility(View.VISIBLE);
            binder.submitTransaction(transaction);

        } catch (PaymentException e) {
            ProgressBar loadingView = findViewById(R.id.loadingView);
            loadingView.setVisibility(View.GONE);
            Snackbar.make(cardForm,
                    e.getError().getErrorMessage(),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Transaction transaction;
        PaymentError error;

        switch (resultCode) {
            case 100:
                transaction = data.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION");
                String resourcePath = data.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH");
                transaction.getTransactionType();
                TransactionType type = TransactionType.SYNC;
                break;

            case 102:
                error = data.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, ConnectService.class);
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, so the service is bound only while the activity is started and is
        // bound again each time it returns.
        unbindService(serviceConnection);
        stopService(new Intent(this, ConnectService.class));
    }

    /**
     * POSTs a JSON body with id set to the checkout id and type "status" to the billing checkout
     * endpoint, then acts on the completed flag in the reply.
     */
    private void checkStatus() {
        ProgressBar loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);

        JSONObject json = new JSONObject();
        try {
            json.put("id", checkout);
            json.put("type", "status");

            ConnectionsHelper.POST(appCompatActivity, json, new ConnectionsHelper.VolleyCallbackPOST() {
                @Override
                public void onSuccess(JSONObject result, VolleyError error) {
                    ProgressBar loadingView = findViewById(R.id.loadingView);
                    loadingView.setVisibility(View.GONE);

                    // A null result means the request failed; ConnectionsHelper turns the
                    // VolleyError into a user message.
                    if (result == null) {
                        ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                        return;
                    }

                    try {
                        // A failed POST that delivers a null result is reported above and
                        // never reaches this point.
                        if (result.getBoolean("completed")) {
                            // The whitelist GET runs only for an order payment (PAYMENT_FROM equal
                            // to "ORDER", ignoring case) with IS_GOTSIM_ORDER set; its query
                            // string is built from the paid order number and an Origin header is
                            // passed in param.
                            if (Globals.PAYMENT_FROM != null && Globals.PAYMENT_FROM.equalsIgnoreCase("ORDER")
                                    && Globals.IS_GOTSIM_ORDER) {
                                HashMap<String, String> param = new HashMap<String, String>();
                                param.put("Origin", "https://www.google.co.za");

                                ConnectionsHelper.GET(appCompatActivity, "https://api.example/devops/erica/whitelist/?" + OrderHelper.buildWhiteListParams(Globals.PAID_ORDER_NUMBER), new ConnectionsHelper.VolleyCallbackGET() {
                                    @Override
                                    public void onSuccess(String result, VolleyError error) {
                                        ProgressBar loadingView = findViewById(R.id.loadingView);
                                        loadingView.setVisibility(View.GONE);

                                        if (result != null) {
                                            try {
                                                JSONObject json = new JSONObject(result);

                                                String message = json.getString("message");
                                                // Only this exact success message, ignoring case,
                                                // opens the url from the reply; any other message is
                                                // ignored.
                                                if (message.equalsIgnoreCase("Execution successful.")) {
                                                    String url = json.getString("url");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                    startActivity(intent);
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                                        }
                                    }
                                }, param, encryptedPreferences);
                            }
                            // finish is called once the request is queued, without waiting for the
                            // whitelist reply.
                            finish();
                        } else {
                            // When completed is false, the server's message is shown and the
                            // screen stays open so the user can try again.
                            TextView headingText = findViewById(R.id.headingText);
                            Snackbar.make(headingText, result.getString("message"), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, "https://api.example/billing/checkout", new HashMap<>(), encryptedPreferences);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
