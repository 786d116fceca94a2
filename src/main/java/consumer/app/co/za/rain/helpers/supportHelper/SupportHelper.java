/*
 * Builds and sends a support ticket for a mobile number from the signed-in user's details in
 * Globals.USER, with the loading spinner shown while it runs. The outer JSON carries the name,
 * email, reference and subject. Its nested "body" carries the number, the first saved address and
 * the message. When a result comes back, the number is flagged in encrypted preferences and a
 * confirmation dialog appears. Otherwise a Snackbar anchored to the submit button asks the user to
 * try again.
 */
package consumer.app.co.za.rain.helpers.supportHelper;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.utilities.Globals;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportHelper {
    public static void sendSupportMessage(AppCompatActivity _appCompatActivity, String _subject, String _message,
                                          String _rainMobileNumber, EncryptedPreferences _encryptedPreferences, Button _serviceMigrationSubmitButton) throws JSONException {
        ((ProgressBar) _appCompatActivity.findViewById(R.id.loadingView)).setVisibility(View.VISIBLE);
        JSONObject requestBody = new JSONObject();
        try {
            // Globals.USER must hold first_name, last_name and email. A missing key throws
            // JSONException, which the catch below handles by hiding the spinner and showing the
            // error Snackbar, so no request is sent.
            requestBody.put("name", Globals.USER.getString("first_name") + " " + Globals.USER.getString("last_name"));
            requestBody.put("email", Globals.USER.getString("email"));
            requestBody.put("referenceId", _rainMobileNumber);
            requestBody.put("subject", _subject + " " + _rainMobileNumber);

            JSONObject actualRequestBody = new JSONObject();
            actualRequestBody.put("msisdn", _rainMobileNumber);
            // The address defaults to an empty string, so the key is present even when the user
            // has no addresses or an empty list.
            actualRequestBody.put("address", "");

            if(Globals.USER.has("addresses")){
                JSONArray addresses = Globals.USER.getJSONArray("addresses");
                JSONObject address = null;
                // Only the first saved address is used, formatted like "12 Oak St, Suburb, City,
                // 1234". If any of its five fields is missing, the method throws and no request is
                // sent.
                if(addresses.length() > 0){
                    address = addresses.getJSONObject(0);
                    actualRequestBody.put("address", address.getString("street_number") + " " + address.getString("street_name") + ", " +
                            address.getString("suburb") + ", " + address.getString("city") + ", " +
                            address.getString("postal_code"));
                }
            }
            actualRequestBody.put("message", _message);

            requestBody.put("body", actualRequestBody);

            Map<String, String> captchaHeaders = new HashMap<String, String>();
            captchaHeaders.put("g-recaptcha-response", "YOUR_RECAPTCHA_TOKEN");


            ((ProgressBar)_appCompatActivity.findViewById(R.id.loadingView)).setVisibility(View.VISIBLE);
            // The callback treats a null result as failure whatever the error argument holds. It
            // hides the spinner in both cases.
            ConnectionsHelper.POST(_appCompatActivity, requestBody, new ConnectionsHelper.VolleyCallbackPOST() {
                @Override
                public void onSuccess(JSONObject result, VolleyError error) {
                    ((ProgressBar)_appCompatActivity.findViewById(R.id.loadingView)).setVisibility(View.GONE);
                    if(result != null) {
                        // The key is "migrate" followed by the number, for example
                        // "migrate0821234567", so each number gets its own flag.
                        _encryptedPreferences.edit().putString("migrate" + _rainMobileNumber, "done").apply();
                        DialogsHelper.showGeneralMessageDialog(_appCompatActivity, "Got it", "We've received your request and one of our agents will be in touch with you as soon as possible.");
                    }
                    else{
                        Snackbar.make(_serviceMigrationSubmitButton, "Oops! Something went wrong, please try again", Snackbar.LENGTH_LONG).show();
                    }
                }
            }, "https://api.service.example/support/ticket", captchaHeaders, _encryptedPreferences);

        } catch (JSONException e) {
            e.printStackTrace();
            ((ProgressBar) _appCompatActivity.findViewById(R.id.loadingView)).setVisibility(View.GONE);
            Snackbar.make(_serviceMigrationSubmitButton, "Oops! Something went wrong, please try again", Snackbar.LENGTH_LONG).show();
        }
    }
}
