/*
 * Asks the user to confirm a switch of the current service to another product and then carries out
 * that switch. StartMigrationFlow first checks encrypted preferences for an earlier request on the
 * same mobile number. If none is found, showDialog builds the dialog text from the target
 * product's name and the migration type. On confirmation, the request goes one of three ways: to a
 * support message, to a ServiceDetailActivity method, or to a PATCH of the selected service. The
 * PATCH callback then updates the loading, schedule and snackbar views of the same activity.
 */
package consumer.app.co.za.rain.helpers.migrationHelper;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.ServiceDetailActivity;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.supportHelper.SupportHelper;
import consumer.app.co.za.rain.utilities.DateHelper;
import consumer.app.co.za.rain.utilities.Globals;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MigrationHelper {

    /**
     * Any non-empty value stored under "migrate" plus the mobile number blocks the flow; within
     * this class that value is only written after a successful PATCH whose dialog title is
     * "Downgrade".
     */
    public static void StartMigrationFlow(AppCompatActivity appCompatActivity, EncryptedPreferences encryptedPreferences, String rainMobileNumber, Button switchToButton, JSONObject migrationProduct, JSONObject currentProduct, FirebaseAnalytics mFirebaseAnalytics, String migrationType, boolean shouldRemoveUOP, boolean shouldMigrateOldUOP) {
        if (!encryptedPreferences.getString("migrate" + rainMobileNumber, "").equalsIgnoreCase("")) {
            Snackbar.make(appCompatActivity.findViewById(R.id.mainView), "You have already sent a migration request for this service.", Snackbar.LENGTH_LONG).show();
        } else {
            showDialog(appCompatActivity, migrationProduct, switchToButton, currentProduct, rainMobileNumber, encryptedPreferences, mFirebaseAnalytics, migrationType, shouldRemoveUOP, shouldMigrateOldUOP);
        }
    }

    private static void showDialog(AppCompatActivity appCompatActivity, JSONObject migrationProduct, Button switchToButton, JSONObject currentProduct, String rainMobileNumber, EncryptedPreferences encryptedPreferences, FirebaseAnalytics mFirebaseAnalytics, String migrationType, boolean shouldRemoveUOP, boolean shouldMigrateOldUOP) {
        // The button stays disabled while the dialog is up so that repeated taps cannot stack
        // dialogs. It is enabled again by the dismiss listener, or by the catch at the end if the
        // dialog is never shown.
        switchToButton.setEnabled(false);
        try {
            String title = "";
            String content = "";
            String category = "";
            // The match ignores case: "5G Standard" and "my 5g plan" both contain "5g". A product
            // without "name" throws here, and the outer catch re-enables the button.
            if (migrationProduct.getString("name").toLowerCase().contains("5g")) {
                    // For example, migrationType "endOfMonth" with target "5G Standard" gives
                    // title "Request downgrade" and category "Android-DowngradeTO5GStandard". Any
                    // other type gives "Request upgrade" and "Android-UpgradeTo5GPremium".
                    if (migrationType.equalsIgnoreCase("endOfMonth")) {
                        title = "Request downgrade";
                        content = "Are you sure you want to downgrade from " + currentProduct.getString("name") + " to " + migrationProduct.getString("name") + "?";
                        category  = "Android-DowngradeTO5GStandard";
                    } else {
                        title = "Request upgrade";
                        content = "Are you sure you want to upgrade from " + currentProduct.getString("name") + " to " + migrationProduct.getString("name") + "?";
                        category  = "Android-UpgradeTo5GPremium";
                    }
            } else {
                // In this non-5G branch only the downgrade sets a category. The upgrade leaves it
                // empty, and the category is read only on the 5G path further down.
                if (migrationType.equalsIgnoreCase("endOfMonth")) {
                    title = "Downgrade";
                    content = "Are you sure you want to downgrade this plan to " + migrationProduct.getString("name") + "? These changes will take effect on " + DateHelper.getFirstDayNextMonth();
                    category  = "Android-DowngradeTOUOP";
                } else {
                    content = "Are you sure you want to upgrade this plan to " + migrationProduct.getString("name") + "? These changes will take effect immediately";
                    title = "Upgrade";
                }
            }
            // The anonymous listeners can only capture effectively final locals, and title,
            // content and category are reassigned above, so final copies are taken here.
            String finalTitle = title;
            String finalContent = content.replace("\n","");
            String finalCategory = category;
            new MaterialAlertDialogBuilder(appCompatActivity)
                    .setTitle(title)
                    .setMessage(finalContent)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The dialog also dismisses after either button is clicked, so the
                            // button is enabled again as soon as the choice is made, not when any
                            // request finishes.
                            switchToButton.setEnabled(true);
                        }
                    })
                    .setPositiveButton(title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Each guard shows a message and returns before the loading view
                                // or analytics are touched. This one blocks a 5G target when the
                                // service is flagged as cancelled.
                                if (migrationProduct.has("name") && migrationProduct.getString("name").toLowerCase().contains("5g") && Globals.isCancelledService) {
                                    DialogsHelper.showGeneralMessageDialog(appCompatActivity, "", "Migration for service " + rainMobileNumber + " is not allowed as its scheduled for cancellation.");
                                    return;
                                }
                                // The peak-limit view being visible is treated as the sign of a
                                // pending off-peak change. With isCancelAllowed false, migration
                                // is refused.
                                if (appCompatActivity.findViewById(R.id.setPeakLimitView).getVisibility() == View.VISIBLE && !Globals.isCancelAllowed) {
                                    DialogsHelper.showGeneralMessageDialog(appCompatActivity, "", "Migration for service " + rainMobileNumber + " is not allowed as its scheduled for removal of unlimited off-peak.");
                                    return;
                                }
                                if (appCompatActivity.findViewById(R.id.setPeakLimitView).getVisibility() == View.VISIBLE && Globals.isCancelledService && Globals.isCancelAllowed) {
                                    DialogsHelper.showGeneralMessageDialog(appCompatActivity, "", "Migration for service " + rainMobileNumber + " is not allowed as its scheduled for cancellation.");
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                                // The only place in this class that hides this loading view again
                                // is the PATCH callback.
                                appCompatActivity.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
                                Map<String, String> properties = new HashMap<>();
                                properties.put("email", encryptedPreferences.getString("email", ""));
                                properties.put("button_name", "Confirm Switch Plan");
                                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", properties);
                                try {
                                    // The first matching case wins. A 5G target, then product id
                                    // "1", then the two UOP flags, and only otherwise the PATCH.
                                    // The two flag branches require the activity to be a
                                    // ServiceDetailActivity, otherwise the cast throws
                                    // ClassCastException.
                                    if (migrationProduct.has("name") && migrationProduct.getString("name").toLowerCase().contains("5g")) {
                                       SupportHelper.sendSupportMessage(appCompatActivity, finalCategory, "Request for 5G migration.", rainMobileNumber, encryptedPreferences, switchToButton);
                                    } else if (migrationProduct.getString("id").equalsIgnoreCase("1")) {
                                        SupportHelper.sendSupportMessage(appCompatActivity,"Android-DowngradeTOUOP", "Request for downgrade to UOP.", rainMobileNumber, encryptedPreferences, switchToButton);
                                    } else if (shouldRemoveUOP) {
                                        ((ServiceDetailActivity)appCompatActivity).removeUOP();
                                    } else if (shouldMigrateOldUOP) {
                                        ((ServiceDetailActivity)appCompatActivity).readdUOPThenMigrate(migrationProduct);
                                    } else {
                                        // The body built below is
                                        // {"product_configs":{"configs":[{"value":"product_migration","name":"action"},{"name":"new_product","value":<target
                                        // id>}]}}.
                                        JSONObject jsonObj = new JSONObject();
                                        JSONArray configsArray = new JSONArray();

                                        JSONObject action = new JSONObject();
                                        JSONObject product_id = new JSONObject();

                                        try {
                                            action.put("value", "product_migration");
                                            action.put("name", "action");
                                            product_id.put("name", "new_product");
                                            product_id.put("value", migrationProduct.getString("id"));

                                            configsArray.put(action);
                                            configsArray.put(product_id);

                                            JSONObject confg = new JSONObject();
                                            confg.put("configs", configsArray);

                                            jsonObj.put("product_configs", confg);

                                            ((ProgressBar) appCompatActivity.findViewById(R.id.loadingView)).setVisibility(View.VISIBLE);

                                            // The service whose id is in Globals.selectedServiceId
                                            // is patched. The callback receives a non-null result
                                            // on success, or a null result together with the
                                            // VolleyError.
                                            ConnectionsHelper.PATCH(appCompatActivity, jsonObj, new ConnectionsHelper.VolleyCallbackPATCH() {
                                                @Override
                                                public void onSuccess(JSONObject result, VolleyError volleyError) {
                                                    appCompatActivity.findViewById(R.id.loadingView).setVisibility(View.GONE);
                                                    if (result != null) {
                                                        // This equality holds only for the title
                                                        // "Downgrade", that is a non-5G end-of-month switch.
                                                        // Storing "done" here is what makes
                                                        // StartMigrationFlow refuse a second request for
                                                        // this number.
                                                        if (finalTitle.equalsIgnoreCase("downgrade")) {
                                                            encryptedPreferences.edit().putString("migrate" + rainMobileNumber, "done").apply();
                                                        } else {
                                                            try {
                                                                // For this one product id, the reopen flag is set,
                                                                // the main activity data is reloaded and the loading
                                                                // view is shown again.
                                                                if (migrationProduct.getString("id").equalsIgnoreCase("db3495c4-e9b5-4ea0-9a6a-30cdb3b52d62")) {
                                                                    Globals.shouldReopenService = true;
                                                                    MainActivity.appCompatActivity.reloadData();
                                                                    appCompatActivity.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
                                                                }

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        String message = "";
                                                        // "Upgrade" contains "upgrade" and takes this
                                                        // branch. "Downgrade" does not, so it falls to the
                                                        // end-of-month message.
                                                        if (finalTitle.toLowerCase().contains("upgrade")) {
                                                            ((LinearLayout) appCompatActivity.findViewById(R.id.scheduledForMigrationView)).setVisibility(View.VISIBLE);
                                                            ((TextView) appCompatActivity.findViewById(R.id.tvMigrateSchedule)).setText("Upgrade confirmed, changes will take effect shortly");
                                                            Snackbar.make(switchToButton, "Request successfully sent", Snackbar.LENGTH_LONG).show();
                                                            message = "Upgrade confirmed, changes will take effect shortly";
                                                            DialogsHelper.showGeneralMessageDialog(appCompatActivity, "Success", message);
                                                        } else {
                                                            ((LinearLayout) appCompatActivity.findViewById(R.id.scheduledForMigrationView)).setVisibility(View.VISIBLE);
                                                            ((TextView) appCompatActivity.findViewById(R.id.tvMigrateSchedule)).setText("Downgrade confirmed, changes will take effect at the end of the month.");
                                                            Snackbar.make(switchToButton, "Request successfully sent", Snackbar.LENGTH_LONG).show();
                                                            message = "Downgrade confirmed, changes will take effect at the end of the month.";
                                                            DialogsHelper.showGeneralMessageDialog(appCompatActivity, "Success", message);
                                                        }
                                                    } else {
                                                        // An error text containing "96825" is shown as an
                                                        // already-scheduled message. Any other error text is
                                                        // shown as it is.
                                                        if (ConnectionsHelper.getErrorMessage(volleyError, appCompatActivity).toLowerCase().contains("96825")) {
                                                            Snackbar.make(switchToButton, "This service is already scheduled for migration.", Snackbar.LENGTH_LONG).show();
                                                        } else {
                                                            Snackbar.make(switchToButton, ConnectionsHelper.getErrorMessage(volleyError, appCompatActivity), Snackbar.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }
                                            }, "https://api.service.example/service/" + Globals.selectedServiceId, new HashMap<>(), encryptedPreferences);
                                        } catch (JSONException e) {
                                            // A failure while building the body is only logged,
                                            // and no PATCH is sent.
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (JSONException e) {
                                    // This is reached when a non-5G target has no "id". The error
                                    // is logged and no request is made.
                                    e.printStackTrace();
                                }

                        }
                    })
                    .setNegativeButton("Back", new DialogInterface.OnClickListener() {
                        // Back does nothing itself; the dismiss listener still re-enables the
                        // switch button.
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is automatically dismissed when a dialog button is clicked.
                        }
                    })
                    .create()
                    .show();
        } catch (JSONException e) {
            // When the dialog text cannot be built, no dialog is created and its dismiss listener
            // never runs, so the button is enabled again here.
            switchToButton.setEnabled(true);
            e.printStackTrace();
        }
    }
}
