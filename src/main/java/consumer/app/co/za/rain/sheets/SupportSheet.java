/*
 * A bottom sheet that builds a support ticket from the signed-in user's data in Globals.USER plus
 * the typed comment, then posts it through ConnectionsHelper.POST. The ticket subject includes a
 * reason read from the fragment arguments, such as "NETWORK" from SpeedTestSheet. The loading bar
 * is shown on submit and hidden in both the response callback and the JSON error path. A non-null
 * result closes the sheet with a toast, while a null result shows a Snackbar and leaves the sheet
 * open for another try.
 */
package consumer.app.co.za.rain.sheets;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.utilities.Globals;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportSheet extends BottomSheetDialogFragment {

    private EncryptedPreferences encryptedPreferences;

    public SupportSheet() {
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        //inflate the screen
        final View contentView = View.inflate(getContext(), R.layout.sheet_support, null);
        dialog.setContentView((contentView));
        encryptedPreferences = new EncryptedPreferences.Builder(getActivity()).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        // The arguments are read once at setup and captured by the click listener, so each submit
        // uses the reason the sheet was created with.
        final Bundle args = getArguments();
        //submit a ticket
        contentView.findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ProgressBar)contentView.findViewById(R.id.loadingView)).setVisibility(View.VISIBLE);
                // Any field missing from Globals.USER throws JSONException. The request is then
                // never sent; the loading spinner is hidden and an error is shown.
                JSONObject params = new JSONObject();
                try {
                    // The name is first_name and last_name joined by one space.
                    params.put("name", Globals.USER.getString("first_name")+" "+Globals.USER.getString("last_name"));
                    params.put("email", Globals.USER.getString("email"));
                    // The phone number serves as the reference id and is repeated in the subject
                    // and in the body's msisdn.
                    params.put("referenceId", Globals.USER.getString("phone"));
                    // For reason "NETWORK" and phone "123" the subject is "Android-NETWORK 123"; a
                    // missing reason gives "Android- 123".
                    params.put("subject", "Android-"+args.getString("reason","")+" "+Globals.USER.getString("phone"));
                    JSONObject body = new JSONObject();
                    body.put("msisdn", Globals.USER.getString("phone"));
                    // The address defaults to an empty string and is replaced only when the user
                    // has a non-empty addresses array; only the first entry is used.
                    body.put("address", "");

                    if(Globals.USER.has("addresses")){
                        JSONArray addresses = Globals.USER.getJSONArray("addresses");
                        if(addresses.length() > 0){
                            JSONObject address = addresses.getJSONObject(0);
                            // For example, 12, Main Rd, Aville, Btown and 1000 give "12 Main Rd,
                            // Aville, Btown, 1000"; a missing field throws and ends in the catch.
                            body.put("address", address.getString("street_number")+" "+address.getString("street_name")+", "+address.getString("suburb")+", "+address.getString("city")+", "+address.getString("postal_code"));
                        }
                    }
                    body.put("message", ((EditText) contentView.findViewById(R.id.commentsText)).getText().toString());
                    params.put("body", body);

                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("g-recaptcha-response", "RECAPTCHA_TOKEN_PLACEHOLDER");


                    // Success is judged only by whether result is non-null; the VolleyError passed
                    // in is not read.
                    ConnectionsHelper.POST(getActivity(), params, new ConnectionsHelper.VolleyCallbackPOST() {
                        @Override
                        public void onSuccess(JSONObject result, VolleyError error) {
                            ((ProgressBar)contentView.findViewById(R.id.loadingView)).setVisibility(View.GONE);
                            if(result != null){
                                dismiss();
                                // The sheet's view keeps its context after the sheet is closed.
                                Toast.makeText(contentView.getContext(),"Request sent, we will be in touch with shortly",Toast.LENGTH_LONG).show();
                            }else{
                                Snackbar.make((Button)contentView.findViewById(R.id.submitButton), "Oops! Something went wrong, please try again", Snackbar.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }, "https://api.example/support/ticket", headers, encryptedPreferences);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((ProgressBar)contentView.findViewById(R.id.loadingView)).setVisibility(View.GONE);
                    Snackbar.make((Button)contentView.findViewById(R.id.submitButton), "Oops! Something went wrong, please try again", Snackbar.LENGTH_LONG)
                            .show();
                }



            }
        });



    }
}
