/*
 * Builds a bottom-sheet contact form that shows one help panel chosen by the "heading" argument.
 * On submit it turns the signed-in profile in Globals.USER and the typed comment into a JSON
 * ticket posted through ConnectionsHelper. setupDialog does all the work: it inflates the binding,
 * builds the encrypted preferences handed to the POST helper, and wires the close and submit
 * listeners. The submit path shows a loading view and hides it again either in the POST callback
 * or in the JSON-error branch.
 */
package consumer.app.co.za.rain.sheets;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.databinding.SheetAskRainBinding;
import consumer.app.co.za.rain.utilities.Globals;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact sheet for one support topic ("heading"); the comment is sent as a ticket whose subject is
 * the "reason" followed by the user's phone number.
 */
public class AskRainSheet extends BottomSheetDialogFragment {

    /**
     * Set only in setupDialog and passed to ConnectionsHelper.POST on each submit, so it stays
     * null until the dialog has been set up.
     */
    private EncryptedPreferences encryptedPreferences;

    public AskRainSheet() {
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        final SheetAskRainBinding binding = SheetAskRainBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());
        encryptedPreferences = new EncryptedPreferences.Builder(getActivity()).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        // A sheet shown without arguments falls back to an empty Bundle, so heading and reason
        // both read as empty strings instead of throwing.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final String heading = args.getString("heading", "");

        // Matching ignores case, so "rica" and "RICA" both show the RICA panel. A heading that
        // matches none of the four, including the empty default, hides every panel.
        binding.onboardingContactView.setVisibility(heading.equalsIgnoreCase("onboarding") ? View.VISIBLE : View.GONE);
        binding.ricaContactView.setVisibility(heading.equalsIgnoreCase("RICA") ? View.VISIBLE : View.GONE);
        binding.billContactView.setVisibility(heading.equalsIgnoreCase("billing") ? View.VISIBLE : View.GONE);
        binding.networkContactView.setVisibility(heading.equalsIgnoreCase("network") ? View.VISIBLE : View.GONE);

        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before the request is built. The success callback, the failure callback
                // and the JSON catch each hide it again.
                binding.loadingView.setVisibility(View.VISIBLE);
                JSONObject params = new JSONObject();
                try {
                    // getString throws JSONException for a missing key. A profile without phone,
                    // names or email therefore goes straight to the catch block, and no request is
                    // sent.
                    String phone = Globals.USER.getString("phone");
                    params.put("name", Globals.USER.getString("first_name") + " " + Globals.USER.getString("last_name"));
                    params.put("email", Globals.USER.getString("email"));
                    params.put("referenceId", phone);
                    // Example: reason "Billing query" and phone 0821234567 give the subject
                    // "Billing query 0821234567". With no reason, the subject starts with a space.
                    params.put("subject", args.getString("reason", "") + " " + phone);
                    JSONObject body = new JSONObject();
                    body.put("msisdn", phone);
                    // Starts as an empty string and is replaced only when the profile has a
                    // non-empty addresses array. Only the first address is used.
                    body.put("address", "");
                    if (Globals.USER.has("addresses")) {
                        JSONArray addresses = Globals.USER.getJSONArray("addresses");
                        if (addresses.length() > 0) {
                            JSONObject address = addresses.getJSONObject(0);
                            // Joins the fields as "number name, suburb, city, postal code". A
                            // field missing from the first address throws and ends in the catch
                            // block.
                            body.put("address", address.getString("street_number") + " " + address.getString("street_name") + ", " + address.getString("suburb") + ", " + address.getString("city") + ", " + address.getString("postal_code"));
                        }
                    }
                    body.put("message", binding.commentsText.getText().toString());
                    params.put("body", body);

                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("g-recaptcha-response", "RECAPTCHA_TOKEN_PLACEHOLDER");

                    // The callback treats a non-null result as success and does not read the error
                    // argument; a null result counts as failure.
                    ConnectionsHelper.POST(getActivity(), params, new ConnectionsHelper.VolleyCallbackPOST() {
                        @Override
                        public void onSuccess(JSONObject result, VolleyError error) {
                            binding.loadingView.setVisibility(View.GONE);
                            // On failure the sheet stays open with the comment still typed, so the
                            // snackbar's retry advice can be followed without retyping.
                            if (result != null) {
                                dismiss();
                                // The button's context stays valid after the sheet is closed.
                                Toast.makeText(view.getContext(), "Request sent, we will be in touch with shortly", Toast.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(binding.submitButton, "Oops! Something went wrong, please try again", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }, "https://api-cfv1.provider.example/support/ticket", headers, encryptedPreferences);
                } catch (JSONException e) {
                    binding.loadingView.setVisibility(View.GONE);
                    e.printStackTrace();
                    Snackbar.make(binding.submitButton, "Oops! Something went wrong, please try again", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }
}
