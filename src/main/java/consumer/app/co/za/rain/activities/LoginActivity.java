/*
 * Runs the sign-in screen. On creation it reads a Firestore "maintenance" document to redirect to
 * a maintenance or upgrade screen, wires up the form, and pre-fills saved credentials from
 * EncryptedPreferences. A Sign In click goes through UserLogin, which posts the credentials with
 * Retrofit, stores the returned token, starts a second Volley authentication whose token is kept
 * as idm_token, and then asks the acceptance service whether the terms for this app version were
 * accepted. Accepted users go to MainActivity; otherwise the terms panel appears, and its proceed
 * button records acceptance before continuing. The encrypted preferences link these steps: the
 * token, email and password saved after login are read back by the acceptance calls and by the
 * click analytics.
 */
package consumer.app.co.za.rain.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.ForgotPassword;
import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.animationHelpers.LoginAnimationHelper;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.models.login.LoginResponse;
import consumer.app.co.za.rain.models.login.UserAcceptanceRequest;
import consumer.app.co.za.rain.models.login.UserAcceptanceResponse;
import consumer.app.co.za.rain.services.ApiClient;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity holding the login form state. Asynchronous Retrofit, Volley and Firestore callbacks
 * read these fields and the encrypted preferences long after the click that started them.
 */
public class LoginActivity extends AppCompatActivity {

    private Executor executor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private BiometricPrompt.CryptoObject cryptoObject;
    private TextView tvForgotPass;
    private String loginUrl;
    private EditText txtEmail;
    private EditText txtPassword;
    /**
     * Set on each Sign In and Remember Me click from the current field text. The proceed button's
     * acceptance callback later passes these values to MainActivity.
     */
    private String email;
    private String password;
    private Button btnSignIn;
    private Button btnRegister;
    private CheckBox chkRememberme;
    private String urlPost;
    /**
     * Read once in onCreate from the saveLogin preference. Together with a stored token, it
     * decides whether the form is pre-filled.
     */
    private Boolean saveLogin;
    private AppCompatActivity appCompatActivity;
    /**
     * Shared encrypted store for email, password, token, saveLogin and idm_token. Every preference
     * read and write in this class goes through this instance.
     */
    private EncryptedPreferences encryptedPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String LOGIN_ACTIVITY_TAG = "LoginActivity";
    /**
     * Tracks the eye toggle and is false while the password is masked. It starts false to match
     * the asterisk masking applied in onCreate.
     */
    private boolean canSeePass = false;

    private boolean doAcceptanceCall = false;
    /**
     * versionName of the installed package, sent as the terms version in both acceptance calls. It
     * stays empty if the package lookup fails.
     */
    private String version = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Kept so anonymous listeners and callbacks can pass the activity as a Context and as the
        // dialog owner.
        appCompatActivity = this;

        LoginAnimationHelper.AnimateMainView(this);

        // Built before any listener is attached, because nearly every click handler below reads
        // the stored email from it for analytics.
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // FLAG_DEBUGGABLE is set on debuggable builds, so those read the debug maintenance
        // document, while other builds read the fixed document id.
        boolean inDev = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

        if (!inDev) {
            doChecksForMaintOrUpgrades(db, "03CxqbOkQuHgo3Hj1g0e");
        } else {
            doChecksForMaintOrUpgrades(db, "debug");
        }

        // Logs one open_screen event with screen_name Login each time the activity is created,
        // including after a configuration change recreates it.
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics,"open_screen", "screen_name", "Login" );

        /**
         * Hook up controls
         */
        tvForgotPass = findViewById(R.id.tvForgotPass);
        chkRememberme = findViewById(R.id.chkRememberme);

        btnSignIn = findViewById(R.id.btnsignIn);
        btnRegister = findViewById(R.id.btnRegister);
        txtEmail = findViewById(R.id.txtEmail);
        txtPassword = findViewById(R.id.txtPassword);

        TextView tvTermsAndConditions = findViewById(R.id.tvTcsAndCs);
        // This TextView and the clickable span below log the same event and open the same terms
        // link.
        tvTermsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Record custom click analytics
                Map<String, String> params = new HashMap<String, String>();
                // Click events carry the email stored in preferences, not the one typed. Before
                // any save or login, the value is therefore the empty string.
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Login - Show Terms and conditions");

                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", params);

                openTcsAndCsLink();
            }
        });

        TextView tcsAndCsTextView = findViewById(R.id.tcsAndCsText);
        String tcsAndCsString = tcsAndCsTextView.getText().toString();

        SpannableString cs = new SpannableString(tcsAndCsString);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                // Record custom click analytics
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Login - Show Terms and conditions");

                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", params);

                openTcsAndCsLink();

            }


        };
        // Characters 42 to 59 of the layout text become a link (end index 60 is exclusive, so 18
        // characters). If the text is shorter than 60 characters, setSpan throws
        // IndexOutOfBoundsException, so these indices must change whenever the string resource
        // changes.
        cs.setSpan(clickableSpan, 42, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same 42 to 60 range with the primary colour so the clickable part stands
        // out.
        cs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 42, 60, 0);

        TextView tcsAndCsTV = findViewById(R.id.tcsAndCsText);
        tcsAndCsTV.setText(cs);
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpan.
        tcsAndCsTV.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView passwordImage = findViewById(R.id.passwordImage);
        passwordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going from masked to shown swaps the icon to ic_eye_hide and removes the
                // transformation. Going from shown to masked restores the eye icon and applies the
                // standard PasswordTransformationMethod, not the asterisk one set in onCreate.
                if(canSeePass) {

                    // Record custom click analytics
                    Map<String, String> stringParams = new HashMap<String, String>();
                    stringParams.put("email", encryptedPreferences.getString("email", ""));
                    stringParams.put("button_name", "Password Visibility Toggle - Hide");

                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", stringParams);

                    canSeePass = false;

                    ImageView ivPass = findViewById(R.id.passwordImage);
                    Drawable myDrawable = getResources().getDrawable(R.drawable.eye);

                    ivPass.setImageDrawable(myDrawable);

                    txtPassword.setTransformationMethod(new PasswordTransformationMethod());
                } else {

                    canSeePass = true;

                    // Record custom click analytics
                    final Map<String, String> stringParams = new HashMap<String, String>();
                    stringParams.put("email", encryptedPreferences.getString("email", ""));
                    stringParams.put("button_name", "Password Visibility Toggle - Show");

                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", stringParams);

                    ImageView ivPass = findViewById(R.id.passwordImage);
                    Drawable myDrawable = getResources().getDrawable(R.drawable.ic_eye_hide);

                    ivPass.setImageDrawable(myDrawable);

                    // A null transformation method makes the EditText show the raw characters.
                    txtPassword.setTransformationMethod(null);
                }
            }
        });

        // Defaults to false when never saved, so a first launch starts with an empty form.
        saveLogin = encryptedPreferences.getBoolean("saveLogin", false);

        try {
            // On NameNotFoundException the label keeps its layout text and version stays empty for
            // the acceptance requests.
            version  = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

            TextView versionLabel = findViewById(R.id.tvVersion);
            versionLabel.setText("App version: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String token = encryptedPreferences.getString("token", "");
        // Pre-fill needs both a stored token, which this class writes only after a login returns
        // one, and saveLogin, which only Remember Me sets. Either one alone leaves the form empty.
        if(!token.isEmpty() && saveLogin){
            txtEmail.setText(encryptedPreferences.getString("email", ""));
            txtPassword.setText(encryptedPreferences.getString("password", ""));
            chkRememberme.setChecked(true);
        }

        // Applied after pre-fill, so a saved password is also shown as one asterisk per character
        // rather than the default dots.
        txtPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        tvForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoForgotPassword = new Intent(LoginActivity.this, ForgotPassword.class);

                // Record custom click analytics
                final Map<String, String> stringParams = new HashMap<String, String>();
                stringParams.put("email", encryptedPreferences.getString("email", ""));
                stringParams.put("button_name", "Forgot Password");

                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", stringParams);

                // ForgotPassword opens on top and this activity stays in the back stack, unlike
                // the register and main flows.
                startActivity(gotoForgotPassword);
            }
        });

        TextView tvNewToRain = findViewById(R.id.tvNewToRain);
        tvNewToRain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Record custom click analytics
                final Map<String, String> stringParams = new HashMap<String, String>();
                stringParams.put("email", encryptedPreferences.getString("email", ""));
                stringParams.put("button_name", "Login - New To Rain");

                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", stringParams);

                LinearLayout newToRainLayout = findViewById(R.id.newToRainView);
                // Reveals the overlay that the closeNewToRain handler hides again.
                newToRainLayout.setVisibility(View.VISIBLE);
            }
        });

        Button goToRainBtn = findViewById(R.id.goToRainBtn);
        goToRainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Record custom click analytics
                final Map<String, String> stringParams = new HashMap<String, String>();
                stringParams.put("email", encryptedPreferences.getString("email", ""));
                stringParams.put("button_name", "Login - Go To Rain");

                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", stringParams);

                // Opens the rain_site string resource in whatever app handles ACTION_VIEW for that
                // URL.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.rain_site)));
                startActivity(browserIntent);
            }
        });

        /**
         * Handle login click event
         */
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at click time, so edits made after a pre-fill are what gets
                // sent.
                email = txtEmail.getText().toString();
                password = txtPassword.getText().toString();

                // Record custom click analytics
                final Map<String, String> stringParams = new HashMap<String, String>();
                stringParams.put("email", encryptedPreferences.getString("email", ""));
                stringParams.put("button_name", "Sign In");

                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", stringParams);

                // Email is checked first. With both fields empty, only the email toast appears and
                // focus moves to the email field.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(LoginActivity.this,
                            "Please enter your email.", Toast.LENGTH_LONG).show();
                    txtEmail.requestFocus();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(LoginActivity.this,
                            "Please enter your password.", Toast.LENGTH_LONG).show();
                    txtPassword.requestFocus();
                } else {
                    if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
                        // Values are not trimmed, so a password of spaces passes these checks and
                        // goes to the server.
                        UserLogin(email, password);
                    }
                }
            }
        });

        Button proceedBtn = findViewById(R.id.proceedBtn);
        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ProgressBar progressBar = findViewById(R.id.loadingView);
                // The progress bar shows and the terms panel hides before the request, so the
                // proceed button cannot be pressed again while the call is pending.
                progressBar.setVisibility(View.VISIBLE);

                LinearLayout tcsAndCsLayout = findViewById(R.id.tcsAndCsView);
                tcsAndCsLayout.setVisibility(View.GONE);

                // Sends application myRain, product Terms and the installed versionName, the same
                // triple that getAcceptanceForUser queries.
                UserAcceptanceRequest userAcceptanceRequest = new UserAcceptanceRequest();
                userAcceptanceRequest.application = "myRain";
                userAcceptanceRequest.product = "Terms";
                userAcceptanceRequest.version = version;
                // Record custom click analytics
                final Map<String, String> stringParams = new HashMap<String, String>();
                stringParams.put("email", encryptedPreferences.getString("email", ""));
                stringParams.put("button_name", "Login - Proceed Button");

                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", stringParams);


                // Authenticates with the bearer token UserLogin stored in preferences, so this
                // button works only after a login has saved one.
                Call<UserAcceptanceResponse> userAcceptanceResponseCall = ApiClient.getLoginApiService("https://api.service.example/acceptance/prod/")
                                .userAcceptance("Bearer " + encryptedPreferences.getString("token", ""), userAcceptanceRequest);

                userAcceptanceResponseCall.enqueue(new Callback<UserAcceptanceResponse>() {
                    @Override
                    public void onResponse(Call<UserAcceptanceResponse> call, Response<UserAcceptanceResponse> response) {

                        ProgressBar progressBar = findViewById(R.id.loadingView);
                        progressBar.setVisibility(View.GONE);

                        // Success means a body with a non-empty id. Anything else, including a 2xx
                        // with an empty body, falls through to the error-body check.
                        if(response != null && response.body() != null && response.body().id != null && !response.body().id.equalsIgnoreCase("")) {
                            // The token is read from preferences, so it is the one just saved by
                            // UserLogin; email and password are the values of the last click.
                            openMainActivity(encryptedPreferences.getString("token", ""), email, password);
                        } else {

                            try {
                                // With no error body, the JSONObject is built from an empty
                                // string, which throws JSONException. That is caught, and the
                                // terms panel is shown again.
                                JSONObject errorObject = new JSONObject(response.errorBody() != null ? response.errorBody().string() : "");

                                // An acceptance that already exists counts as accepted
                                if(errorObject.has("message") && errorObject.getString("message").toLowerCase().contains("exist")){
                                    openMainActivity(encryptedPreferences.getString("token", ""), email, password);
                                    return;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Reaching this point means acceptance was neither recorded nor
                            // reported as already existing, so the panel returns for another try.
                            LinearLayout tcsAndCsLayout = findViewById(R.id.tcsAndCsView);
                            tcsAndCsLayout.setVisibility(View.VISIBLE);
                        }


                    }

                    @Override
                    public void onFailure(Call<UserAcceptanceResponse> call, Throwable t) {
                        // A transport failure restores the panel and asks the user to retry.
                        // Nothing is stored, so the next proceed sends the same request.
                        ProgressBar progressBar = findViewById(R.id.loadingView);
                        progressBar.setVisibility(View.GONE);

                        LinearLayout tcsAndCsLayout = findViewById(R.id.tcsAndCsView);
                        tcsAndCsLayout.setVisibility(View.VISIBLE);

                        Snackbar.make(txtEmail, "Something went wrong, please try again", Snackbar.LENGTH_LONG).show();

                    }
                });


            }
        });

        // Hides the terms panel without accepting. The user stays on the login screen and reaches
        // MainActivity only through another sign-in or proceed.
        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Record custom click analytics
                final Map<String, String> stringParams = new HashMap<String, String>();
                stringParams.put("email", encryptedPreferences.getString("email", ""));
                stringParams.put("button_name", "Login - Close Button");

                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", stringParams);

                LinearLayout tcsAndCsLayout = findViewById(R.id.tcsAndCsView);
                tcsAndCsLayout.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.closeNewToRain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Record custom click analytics
                 final Map<String, String> stringParams = new HashMap<String, String>();
                 stringParams.put("email", encryptedPreferences.getString("email", ""));
                 stringParams.put("button_name", "Login - Close New Rain");

                 AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", stringParams);

                 LinearLayout newToRainLayout = findViewById(R.id.newToRainView);
                 newToRainLayout.setVisibility(View.GONE);
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Record custom click analytics
                final Map<String, String> stringParams = new HashMap<String, String>();
                stringParams.put("email", encryptedPreferences.getString("email", ""));
                stringParams.put("button_name", "Login - Register Button");

                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", stringParams);

                // finish() removes the login screen, so pressing back from registration does not
                // return here.
                Intent registerFlow = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(registerFlow);
                finish();
            }
        });

        chkRememberme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard on each toggle of the checkbox.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtEmail.getWindowToken(), 0);
                EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();

                // Saves whatever the fields hold now, not the values from the last login.
                email = txtEmail.getText().toString();
                password = txtPassword.getText().toString();

                // Record custom click analytics
                final Map<String, String> stringParams = new HashMap<String, String>();
                stringParams.put("email", encryptedPreferences.getString("email", ""));
                stringParams.put("button_name", "Login - Remember Me");

                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button", stringParams);

                // Checking writes email, password and saveLogin. Unchecking clears the whole
                // encrypted store, which also removes token and idm_token, so the next launch
                // starts with an empty form.
                if(chkRememberme.isChecked()) {
                    editor.putString("email", email);
                    editor.putString("password", password);
                    editor.putBoolean("saveLogin", true);
                    editor.apply();
                }else {
                    editor.clear();
                    editor.apply();
                }
            }
        });
    }

    /**
     * Reads one document from the Firestore maintenance collection asynchronously. Maintenance
     * takes precedence: when isInMaintenance is true, the version check is skipped. Otherwise a
     * stored versionCode higher than the installed one opens the upgrade screen; for example,
     * installed 41 and stored 42 gives 41 < 42. Equal or lower values, a missing field or a failed
     * read leave the login screen as it is.
     */
    private void doChecksForMaintOrUpgrades(FirebaseFirestore db, String dbDocNumber) {

        db.collection("maintenance")
                .document(dbDocNumber)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {

                            Log.d("", "");
                            if(task != null) {
                                if(task.getResult() != null) {
                                    // A missing isInMaintenance field counts as false, and the
                                    // cast needs the field stored as a Firestore boolean.
                                    boolean isInMaint = task.getResult().get("isInMaintenance") != null
                                            && (boolean) task.getResult().get("isInMaintenance");

                                    if(isInMaint) {
                                        showMaintenanceView();
                                    } else if(task.getResult().get("versionCode") != null) {
                                        // Firestore returns whole numbers as Long, hence the cast
                                        // to long. The int versionCode below is widened to long
                                        // for the comparison.
                                        long newVersionCode = (long) task.getResult().get("versionCode");

                                        PackageInfo pInfo = null;
                                        try {
                                            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                                            int versionCode = pInfo.versionCode;

                                            if(versionCode < newVersionCode) {
                                                showUpgradeView();
                                            }

                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                        } else {
                            Log.w("TAG", "Error getting documents.", task.getException());
                        }
                    }
                });
    }

    /**
     * Both this screen and the maintenance screen replace the login activity with finish(), so
     * back does not return to the form.
     */
    private void showUpgradeView() {
        Intent upgradeIntent = new Intent(appCompatActivity, OldVersionActivity.class);
        startActivity(upgradeIntent);
        finish();
    }

    private void showMaintenanceView() {
        Intent maintIntent = new Intent(appCompatActivity, MaintenanceActivity.class);
        startActivity(maintIntent);
        finish();
    }

    /**
     * Asks the acceptance service whether the current user accepted the Terms for this
     * versionName. HTTP 200 opens MainActivity with the given credentials, 404 shows the terms
     * panel for the proceed button, and any other status shows nothing. A transport failure shows
     * the connection dialog. The header uses the stored token, which UserLogin saves just before
     * calling this, so it matches the token argument.
     */
    private void getAcceptanceForUser(String token, String email, String password) {

        Call<Void> userAcceptanceResponseCall = ApiClient.getLoginApiService("https://api.service.example/acceptance/prod/")
                .checkUserAcceptance("Bearer " + encryptedPreferences.getString("token", ""), "myRain", "Terms", version);

        userAcceptanceResponseCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code() == 200) {
                    openMainActivity(token, email, password);
                }

                if(response.code() == 404) {
                    LinearLayout tcsAndCsLayout = findViewById(R.id.tcsAndCsView);
                    tcsAndCsLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                DialogsHelper.showGeneralMessageDialog(appCompatActivity, "No connection", getString(R.string.global_connection_error));
            }
        });
    }

    /**
     * Posts application, product and version as JSON through ConnectionsHelper.POST with an empty
     * map. Success needs no handling; a null result object and the Volley error are passed to
     * ConnectionsHelper.getErrorMessage.
     */
    private void acceptedTermsCall() {

        JSONObject postParams = new JSONObject();
        try {
            postParams.put("application", "my rain");
            postParams.put("product", "Android");
            postParams.put("version", this.version);

            ConnectionsHelper.POST(this.appCompatActivity, postParams, new ConnectionsHelper.VolleyCallbackPOST() {
                @Override
                public void onSuccess(JSONObject object, VolleyError error) {
                    if(object == null) {
                        ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                    }
                }
            }, "https://api-cfv1.service.example/acceptance", new HashMap<>(), encryptedPreferences);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the tcs_and_cs_link_mobile string resource in the browser. Both the terms TextView and
     * the clickable span share this method.
     */
    private void openTcsAndCsLink() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.tcs_and_cs_link_mobile)));
        startActivity(browserIntent);
    }

    /**
     * Builds a biometric prompt whose callbacks run on the main thread and only report the outcome
     * with toasts. The CryptoObject wraps an AES cipher whose key requires user authentication, so
     * the cipher becomes usable only after the prompt succeeds. The negative button offers the
     * account password as the alternative. Key and cipher setup errors are thrown to the caller.
     */
    private void doFPAuth() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, NoSuchPaddingException {

        executor = ContextCompat.getMainExecutor(this);
        biometricPrompt = new BiometricPrompt(appCompatActivity,
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Toast.makeText(getApplicationContext(),
                        "Authentication error: " + errString, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Toast.makeText(getApplicationContext(),
                        "Authentication succeeded!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(getApplicationContext(), "Authentication failed",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Biometric login for rica agent app")
                .setSubtitle("Log in using your biometric credentials")
                .setNegativeButtonText("Use account password")
                .build();

        biometricPrompt.authenticate(promptInfo);

        SecretKey secretKey = createKey();
        cryptoObject = new BiometricPrompt.CryptoObject(getEncryptCipher(secretKey));
        biometricPrompt.authenticate(promptInfo, cryptoObject);

    }

    /**
     * Generates an AES key inside AndroidKeyStore under a fixed alias. The key is limited to
     * encryption and decryption with CBC and PKCS7 padding. setUserAuthenticationRequired(true)
     * means the key cannot be used until the user authenticates.
     */
    private SecretKey createKey() throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {

        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

        keyGenerator.init(new KeyGenParameterSpec.Builder("RICAAGENT_KEY",
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build());

        return  keyGenerator.generateKey();
    }

    private Cipher getEncryptCipher(Key secretKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {

        // Builds AES/CBC/PKCS7Padding, matching the block mode and padding the key was generated
        // for. A mismatch would make init throw InvalidKeyException.
        String transformation = KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7;

        Cipher cipher = Cipher.getInstance(transformation);
        // Initialising for encryption without an IV lets the keystore generate a random one.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        return cipher;
    }


    /**
     * Handles user login. Sends a post request to the server for user authentication.
     * The server returns a token on successful authentication.
     *
     * @param email    the email to login with.
     * @param password the password to login with.
     */
    public void UserLogin(final String email, final String password) {
        ProgressBar progressBar = findViewById(R.id.loadingView);
        progressBar.setVisibility(View.VISIBLE);

        // The same email and password pair is built twice: as a Gson JsonObject for the Retrofit
        // call and as an org.json JSONObject for the Volley call in doIDMLogin. Both have the
        // shape auth containing email and password.
        JsonObject postParams = new JsonObject();
        final JsonObject jsonObjectOuter = new JsonObject();

        jsonObjectOuter.addProperty("email", email);
        jsonObjectOuter.addProperty("password", password);

        postParams.add("auth", jsonObjectOuter);

        final JSONObject postAuthJSON = new JSONObject();
        final JSONObject innerObj = new JSONObject();

        try {
            innerObj.put("email", email);
            innerObj.put("password", password);
            postAuthJSON.put("auth", innerObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        Call<LoginResponse> authCall = ApiClient.getApiService()
                .userLogin(postParams);

        authCall.enqueue(new retrofit2.Callback<LoginResponse>() {

            @Override
            public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {
                ProgressBar progressBar = findViewById(R.id.loadingView);
                progressBar.setVisibility(View.GONE);

                // Runs before the status check, so the second authentication is attempted for
                // every response, successful or not. It also shows the progress bar again until
                // its own callback finishes.
                doIDMLogin(postAuthJSON);

                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        // The body's string form is parsed as JSON. If parsing fails or there is
                        // no token field, token stays null and the wrong-credentials message is
                        // shown.
                        String data   = response.body().toString();
                        String token = null;
                        try {
                            JSONObject jsonObject = new JSONObject(data);

                            token = jsonObject.getString("token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // With a non-empty token, email, password and token are saved before the
                        // acceptance check, because getAcceptanceForUser and the proceed button
                        // read the token from preferences.
                        if (token != null && !token.isEmpty()) {
                            EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();
                            editor.putString("email", email);
                            editor.putString("password", password);
                            editor.putString("token", token);
                            editor.apply();

                            getAcceptanceForUser(token, email, password);

                        } else {
                            Snackbar.make(tvForgotPass, "Incorrect email or password entered", Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        // Any other success status, for example 201, is also treated as wrong
                        // credentials.
                        Snackbar.make(tvForgotPass, "Incorrect email or password entered", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(tvForgotPass, "Incorrect email or password entered", Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A transport or conversion failure shows the connection dialog instead of the
                // wrong-credentials message and logs the throwable's message.
                ProgressBar progressBar = findViewById(R.id.loadingView);
                progressBar.setVisibility(View.GONE);
                DialogsHelper.showGeneralMessageDialog(appCompatActivity, "No connection", getString(R.string.global_connection_error));
                Log.e(LOGIN_ACTIVITY_TAG, String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Hands token, email and password to MainActivity as extras. When this activity was started
     * with a non-empty fcmTitle extra, fcmTitle and fcmBody are both forwarded, and fcmBody is
     * copied even when empty. finish() keeps back from returning to the login form.
     */
    private void openMainActivity(String token, String email, String password) {
        Intent mainFlow = new Intent(LoginActivity.this, MainActivity.class);
        mainFlow.putExtra("token", token);
        mainFlow.putExtra("email", email);
        mainFlow.putExtra("password", password);

        if(this.getIntent().getExtras() != null && !this.getIntent().getExtras().getString("fcmTitle", "").equalsIgnoreCase("")){
            mainFlow.putExtra("fcmTitle", this.getIntent().getExtras().getString("fcmTitle", ""));
            mainFlow.putExtra("fcmBody", this.getIntent().getExtras().getString("fcmBody", ""));
        }

        startActivity(mainFlow);

        finish();
    }

    /**
     * Masks the password with one asterisk per character instead of the platform dot.
     * getTransformation wraps the live source, so the masked text follows edits without being
     * rebuilt.
     */
    public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }

        /**
         * A view onto the source text: charAt answers an asterisk for every index, and length
         * follows the source, so a 6-character password renders as six asterisks.
         */
        private class PasswordCharSequence implements CharSequence
        {
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source)
            {
                mSource = source;
            }

            public char charAt(int index)
            {
                return '*'; // This is the important part
            }

            public int length() { return mSource.length(); }

            public CharSequence subSequence(int start, int end)
            {
                return mSource.subSequence(start, end);
            }
        }
    }

    /**
     * Posts the same auth JSON to the idm authenticate endpoint through ConnectionsHelper.POST
     * with an empty map. When a result object arrives, its token is stored under idm_token; a
     * missing token field throws JSONException, which is caught, and nothing is stored. A null
     * object only hides the progress bar.
     */
    private void doIDMLogin(JSONObject user) {

        ProgressBar progressBar = findViewById(R.id.loadingView);
        progressBar.setVisibility(View.VISIBLE);

        ConnectionsHelper.POST(appCompatActivity, user, new ConnectionsHelper.VolleyCallbackPOST() {
            @Override
            public void onSuccess(JSONObject object, VolleyError error) {
                ProgressBar progressBar = findViewById(R.id.loadingView);
                progressBar.setVisibility(View.GONE);

                if(object != null) {
                    try {
                        encryptedPreferences.edit().putString("idm_token", object.getString("token")).apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "https://api-cfv1.service.example/bss/idm/authenticate", new HashMap<>(), encryptedPreferences);
    }

}
