/*
 * Bottom sheet that gates order payment behind a terms checkbox. The Continue button's enabled
 * state follows the checkbox. The terms text opens the terms link in another app. Continue logs an
 * analytics click carrying the stored email, then starts OrderDetailController.checkCanPay against
 * Firestore with the host activity. The sheet must therefore be shown from an OrderDetailActivity.
 */
package consumer.app.co.za.rain.sheets;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.OrderDetailActivity;
import consumer.app.co.za.rain.controllers.OrderDetailController;
import consumer.app.co.za.rain.databinding.SheetConfirmPaymentBinding;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;

import java.util.HashMap;

/**
 * Asks the user to accept the terms before an order is paid; continuing runs the order-payment gate.
 */
public class ConfirmPaymentSheet extends BottomSheetDialogFragment {

    private EncryptedPreferences encryptedPreferences;

    public ConfirmPaymentSheet() {
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        final SheetConfirmPaymentBinding binding = SheetConfirmPaymentBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());
        encryptedPreferences = new EncryptedPreferences.Builder(getActivity()).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // Continue stays disabled until the terms are accepted.
        binding.btnContinue.setEnabled(binding.agreeBox.isChecked());
        // After the initial sync above, this listener keeps Continue's enabled state matched to
        // every later toggle.
        binding.agreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                binding.btnContinue.setEnabled(checked);
            }
        });

        binding.tcsAndCsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the link from a string resource lets the system choose the app
                // that opens it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.tcs_and_cs_link_mobile))));
            }
        });

        binding.closeSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<>();
                // Falls back to "" when no email has been stored.
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Order Detail - Confirm Payment");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
                // The cast needs the host to be an OrderDetailActivity. Running the check before
                // dismiss() ensures getActivity() is still read while the sheet is attached.
                OrderDetailController.checkCanPay(FirebaseFirestore.getInstance(), (OrderDetailActivity) getActivity());
                dismiss();
            }
        });
    }
}
