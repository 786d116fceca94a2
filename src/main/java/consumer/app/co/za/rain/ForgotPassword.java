/*
 * Lets a user ask for a password-reset email. The submit handler checks the typed address with
 * ValidateEmail, and ResetPassword sends it through the shared ApiClient service; a confirmed
 * reply opens ForgotPasswordSuccess and closes this screen. Both buttons log a clicked_button
 * analytics event that carries the email held in the encrypted preferences, not the one typed
 * here. The preferences and the analytics instance are set up in onCreate, before the click
 * listeners that read them are attached.
 */
package consumer.app.co.za.rain;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.models.ForgotPasswordResponse;
import consumer.app.co.za.rain.services.ApiClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends AppCompatActivity
{
    private FirebaseAnalytics mFirebaseAnalytics;
    private Button btnCancel, btnSubmitForgotPassword;
    private EditText txtEmailForgotPassword;
    /**
     * Used only as the log tag when the request itself fails.
     */
    private String FORGOTPASSWORD_TAG = "ForgotPaasowrdActivity";
    /**
     * Read only for the "email" key, with an empty string as the default when nothing is stored.
     */
    private EncryptedPreferences encryptedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSubmitForgotPassword = (Button) findViewById(R.id.btnSubmitForgotPassword);
        txtEmailForgotPassword = (EditText) findViewById(R.id.txtEmailForgotPassword);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //Log the screen opening event
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics, "open_screen", "screen_name", "Forgot Password");

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                HashMap<String, String> participant = new HashMap<>();
                // This is the stored email, so it is "" when no user has been saved, whatever is
                // in the text field.
                participant.put("email", encryptedPreferences.getString("email", ""));
                participant.put("button_name", "Cancel Forgot Password");

                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", participant);

                finish();
            }
        });

        btnSubmitForgotPassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String sEmail = txtEmailForgotPassword.getText().toString().trim();

                if (ValidateEmail(sEmail) == true)
                {
                    // enqueue returns at once, so the event below is logged before the server
                    // answers and whether or not the reset succeeds.
                    ResetPassword(sEmail);

                    HashMap<String, String> participant = new HashMap<>();
                    participant.put("email", encryptedPreferences.getString("email", ""));
                    participant.put("button_name", "Reset Password");

                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", participant);
                }
                else
                {
                    // ValidateEmail has already put an inline error on the field and focused it;
                    // this toast comes on top of that.
                    Toast.makeText(ForgotPassword.this, "Something is wrong with the email entered.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //region Resets the password based on the email
    private void ResetPassword(final String sEmail)
    {
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("email", sEmail);

        // Retrofit runs the call in the background and delivers onResponse and onFailure back on
        // the Android main thread, so the toasts and startActivity below can touch the UI
        // directly.
        Call<ForgotPasswordResponse> call = ApiClient.getApiService().resetPassword(sEmail);
        call.enqueue(new Callback<ForgotPasswordResponse>()
        {
            //When the response has returned
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response)
            {
                //Is the response successful, thus is it 200, etc.
                if (response.isSuccessful() && response.code() == 200)
                {
                    // Only status 200 gets here; any other code, including other 2xx codes such as
                    // 201, falls to the "not registered" toast. The body's string form is parsed
                    // again as JSON to read the success field.
                    String jsonResponse = response.body().toString();;

                    try
                    {
                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        if (jsonObject.has("success"))
                        {
                            // The success screen opens only when this value is exactly "password
                            // reset email sent"; any other text, even one that differs only in
                            // case, gives the "not successful" toast.
                            String ResponseMessage = jsonObject.getString("success");

                            //Check if the reset email was sent
                            if (ResponseMessage.equals("password reset email sent"))
                            {
                                Intent iViewLogin = new Intent(ForgotPassword.this, ForgotPasswordSuccess.class);
                                startActivity(iViewLogin);
                                // Finishing here means Back from the success screen does not
                                // return to this form.
                                finish();
                            }
                            else
                            {
                                Toast.makeText(ForgotPassword.this, "Password reset is not successful", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            // Reached when the reply has no "success" key at all.
                            Toast.makeText(ForgotPassword.this, "Password reset failed,please confirm if your email is correct", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (JSONException e)
                    {
                        // A parse failure is only printed; the user gets no message and stays on
                        // this screen.
                        e.printStackTrace();
                    }
                }
                else
                {
                    Toast.makeText(ForgotPassword.this, "Oops! Password reset failed, user email is not registered", Toast.LENGTH_SHORT).show();
                }
            }

            //When the request has failed
            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t)
            {
                // Transport-level failures, such as no network or a timeout, show the exception's
                // own message and are logged with the tag.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e(FORGOTPASSWORD_TAG, "Password reset request failed", t);
            }
        });
    }
    //endregion

    // region Validate the email field in the form
    private boolean ValidateEmail(String sEmail)
    {
        // Check for an empty email.
        if (TextUtils.isEmpty(txtEmailForgotPassword.getText().toString().trim()))
        {
            // This checks the field, not sEmail. For an empty field this message is replaced at
            // once by the one below, because an empty string cannot match the pattern.
            txtEmailForgotPassword.setError("Please enter email.");
            txtEmailForgotPassword.requestFocus();
        }
        else
        {
            txtEmailForgotPassword.setError(null);
        }

        // Check for a valid email address.
        if (sEmail.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}"))
        {
            txtEmailForgotPassword.setError(null);
            return true;
        }
        else
        {
            txtEmailForgotPassword.setError("Please enter a valid email address");
            // Focus goes back to the field so the user can correct it.
            txtEmailForgotPassword.requestFocus();
            return false;
        }
    }
    // endregion
}
