/*
 * Feeds an expandable list of plans from a JSON array: each group row shows a plan's name, and its
 * single child row shows the description and an upgrade or downgrade button. The label, dialog
 * wording and request reason depend on two things: whether the plan name contains "5g", and
 * whether the current product's config.migrate.schedule equals "endOfMonth", which is treated as a
 * downgrade. Tapping the button is refused once the encrypted preferences hold a value under
 * "migrate" plus the mobile number; otherwise a confirmation dialog opens. Confirming either posts
 * a support ticket, for 5G plans and "Downgrade", or sends a PATCH to the service with a
 * product_migration config. A successful ticket stores that flag.
 */
package consumer.app.co.za.rain.adapters;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.utilities.DateHelper;
import consumer.app.co.za.rain.utilities.Globals;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanListAdapter extends BaseExpandableListAdapter {

    private AppCompatActivity appCompatActivity;
    /**
     * Plan objects; the code reads name, description, id and config.dataPlan.value from each.
     */
    private JSONArray items;
    /**
     * The product currently on the service; its name goes into 5G messages and its
     * config.migrate.schedule picks upgrade or downgrade wording.
     */
    private JSONObject fromProduct;
    private String serviceID;
    /**
     * Shared by the click guard, both network calls and the success handlers that record the
     * migration flag.
     */
    private EncryptedPreferences encryptedPreferences;
    /**
     * Keys the stored flag and is sent as referenceId, msisdn and part of the ticket subject.
     */
    private String rainMobileNumber;

    public PlanListAdapter(JSONArray items, JSONObject fromProduct, AppCompatActivity appCompatActivity, String serviceID, String rainMobileNumber) {
        this.items = items;
        this.appCompatActivity = appCompatActivity;
        this.fromProduct = fromProduct;
        this.serviceID = serviceID;
        this.rainMobileNumber = rainMobileNumber;
        // The store is built once here and reused for every row, dialog and request in this
        // adapter.
        encryptedPreferences = new EncryptedPreferences.Builder(appCompatActivity).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
    }

    @Override
    public int getGroupCount() {
        // One group per plan; an empty array shows no groups.
        return items.length();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each plan has exactly one child, its detail row, so childPosition is always 0.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        try {
            // The child is the same plan object as its group, since the detail row only expands
            // that plan; an out-of-range index is logged and null is returned.
            return items.get(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        try {
            return items.get(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Always 0 because each group has one child; hasStableIds is false, so the list does not
        // rely on these ids.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Reuses the recycled row and inflates only when none is given.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) appCompatActivity.getLayoutInflater();
            view = inflater.inflate(R.layout.list_plan_item, null);
        }
        try {
            // A missing "name" throws, and the exception is logged and the row is returned with
            // whatever text it already had.
            JSONObject item = (JSONObject) items.getJSONObject(groupPosition);
            TextView planName = (TextView) view.findViewById(R.id.listTitle);
            planName.setText(item.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) appCompatActivity.getLayoutInflater();
            view = inflater.inflate(R.layout.list_plan_detail, null);
        }
        try {
            final JSONObject item = (JSONObject) items.getJSONObject(groupPosition);
            TextView expandedListTextView = (TextView) view.findViewById(R.id.descriptionText);
            // Every '#' is removed, so "## Unlimited" shows as " Unlimited".
            expandedListTextView.setText(item.getString("description").replaceAll("#", ""));

            // Same endOfMonth test as in showDialog, so the button label agrees with the dialog
            // title; a missing "config" on fromProduct throws and skips the rest of this block.
            if (fromProduct.getJSONObject("config").has("migrate") && fromProduct.getJSONObject("config").getJSONObject("migrate").has("schedule") && fromProduct.getJSONObject("config").getJSONObject("migrate").getString("schedule").equalsIgnoreCase("endOfMonth")) {
                ((Button) view.findViewById(R.id.upgradeDowngradeButton)).setText("downgrade");
            } else {
                ((Button) view.findViewById(R.id.upgradeDowngradeButton)).setText("upgrade");
            }


            ((Button) view.findViewById(R.id.upgradeDowngradeButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The default is "", so an absent key lets the tap through; any stored value
                    // means a request was already recorded for this number.
                    if (!encryptedPreferences.getString("migrate" + rainMobileNumber, "").equalsIgnoreCase("")) {
                        Snackbar.make(appCompatActivity.findViewById(R.id.mainView), "You have already sent a migration request for this service.", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    // The view passed here is the tapped button, and findViewById matches a view
                    // whose own id equals the one asked for, so this resolves to that button.
                    showDialog(item, (Button) view.findViewById(R.id.upgradeDowngradeButton));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }


    /**
     * Disables the button so it cannot open a second dialog; the dismiss listener, or a JSON
     * failure while building the dialog, turns it back on.
     */
    private void showDialog(final JSONObject item, final Button btnUpgrade) {

        btnUpgrade.setEnabled(false);

        String title = "";
        try {
            String message = "";
            final String reason;
            // Four cases give title, message and reason. For example, a plan named "5G Premium"
            // with schedule "endOfMonth" gives "Request downgrade" and reason
            // "Android-DowngradeTO5GStandard"; a non-5G plan without it gives "Upgrade" and an
            // empty reason.
            if (item.getString("name").toLowerCase().contains("5g")) {
                if (fromProduct.getJSONObject("config").has("migrate") && fromProduct.getJSONObject("config").getJSONObject("migrate").has("schedule") && fromProduct.getJSONObject("config").getJSONObject("migrate").getString("schedule").equalsIgnoreCase("endOfMonth")) {
                    title = "Request downgrade";
                    message = "Are you sure you want to downgrade from " + fromProduct.getString("name") + " to " + item.getString("name") + "?";
                    reason = "Android-DowngradeTO5GStandard";
                } else {
                    title = "Request upgrade";
                    message = "Are you sure you want to upgrade from " + fromProduct.getString("name") + " to " + item.getString("name") + "?";
                    reason = "Android-UpgradeTo5GPremium";
                }
            } else {
                if (fromProduct.getJSONObject("config").has("migrate") && fromProduct.getJSONObject("config").getJSONObject("migrate").has("schedule") && fromProduct.getJSONObject("config").getJSONObject("migrate").getString("schedule").equalsIgnoreCase("endOfMonth")) {
                    title = "Downgrade";
                    // The date comes from DateHelper.getFirstDayNextMonth, matching an
                    // end-of-month schedule; a plan without config.dataPlan.value throws and the
                    // dialog is not shown.
                    message = "Are you sure you want to downgrade this plan to " + item.getJSONObject("config").getJSONObject("dataPlan").getString("value") + "? These changes will take effect on " + DateHelper.getFirstDayNextMonth();
                    reason = "Android-DowngradeTOUOP";
                } else {
                    title = "Upgrade";
                    message = "Are you sure you want to upgrade this plan to " + item.getJSONObject("config").getJSONObject("dataPlan").getString("value") + "? These changes will take effect immediately";
                    // Empty because this case is sent as a PATCH, not as a support ticket, so no
                    // reason string is used.
                    reason = "";
                }
            }

            // Strips line breaks that plan or product names may carry, keeping the dialog message
            // on one paragraph.
            message = message.replace("\n", "");

            final String finalMessage = message;
            final String finalTitle = title;
            AlertDialog alertDialog = new MaterialAlertDialogBuilder(appCompatActivity)
                    .setTitle(title)
                    .setMessage(finalMessage)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            btnUpgrade.setEnabled(true);
                        }
                    }).setPositiveButton(title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        // These checks run in order and the first match returns. Checks two to
                        // four depend on whether setPeakLimitView is visible on screen. If any
                        // check throws, the error is logged and the request still goes ahead.
                        if (item.has("name") && item.getString("name").toLowerCase().contains("5g") && Globals.isCancelledService) {
                            DialogsHelper.showGeneralMessageDialog(appCompatActivity, "", "Migration for service " + rainMobileNumber + " is not allowed as its scheduled for cancellation.");
                            return;
                        } else if (appCompatActivity.findViewById(R.id.setPeakLimitView).getVisibility() == View.GONE && Globals.isCancelledService) {
                            DialogsHelper.showGeneralMessageDialog(appCompatActivity, "", "Migration for service " + rainMobileNumber + " is not allowed as its scheduled for cancellation.");
                            return;
                        } else if (appCompatActivity.findViewById(R.id.setPeakLimitView).getVisibility() == View.VISIBLE && !Globals.isCancelAllowed) {
                            DialogsHelper.showGeneralMessageDialog(appCompatActivity, "", "Migration for service " + rainMobileNumber + " is not allowed as its scheduled for removal of unlimited off-peak.");
                            return;
                        } else if (appCompatActivity.findViewById(R.id.setPeakLimitView).getVisibility() == View.VISIBLE && Globals.isCancelledService && Globals.isCancelAllowed) {
                            DialogsHelper.showGeneralMessageDialog(appCompatActivity, "", "Migration for service " + rainMobileNumber + " is not allowed as its scheduled for cancellation.");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Shown before either request starts; each request callback hides it again.
                    appCompatActivity.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
                    try {
                        // 5G plans always go through a support ticket; of the non-5G cases only
                        // the exact title "Downgrade" does, and "Upgrade" falls through to the
                        // PATCH.
                        if (item.has("name") && item.getString("name").toLowerCase().contains("5g")) {
                            sendSupportMessage(item, reason, "Request for 5G migration.");
                        } else {
                            if (finalTitle.equalsIgnoreCase("downgrade")) {
                                sendSupportMessage(item, reason, "Request for 4G migration.");
                            } else {
                                // Builds
                                // {"product_configs":{"configs":[{"value":"product_migration","name":"action"},{"name":"new_product","value":<plan
                                // id>}]}} for the service selected by serviceID.
                                JSONObject json = new JSONObject();
                                JSONArray product_configs = new JSONArray();
                                JSONObject action_config = new JSONObject();
                                JSONObject new_product = new JSONObject();

                                try {
                                    action_config.put("value", "product_migration");
                                    action_config.put("name", "action");

                                    new_product.put("name", "new_product");
                                    new_product.put("value", item.getString("id"));

                                    product_configs.put(action_config);
                                    product_configs.put(new_product);

                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("configs", product_configs);

                                    json.put("product_configs", jsonObject);

                                    // Sent with an empty header map; the preference store is
                                    // passed along with the request.
                                    ConnectionsHelper.PATCH(appCompatActivity, json, new ConnectionsHelper.VolleyCallbackPATCH() {
                                        @Override
                                        public void onSuccess(final JSONObject result, VolleyError error) {
                                            // Hidden first so both outcomes leave it off; a null
                                            // result counts as failure, and the shown text comes
                                            // from ConnectionsHelper.getErrorMessage.
                                            appCompatActivity.findViewById(R.id.loadingView).setVisibility(View.GONE);
                                            if (result != null) {
                                                if (finalTitle.equalsIgnoreCase("downgrade")) {
                                                    encryptedPreferences.edit().putString("migrate" + rainMobileNumber, "done").apply();
                                                } else {
                                                    // When the confirmed message mentions "unlimited 4g
                                                    // 24/7" in any case, the main screen reloads with
                                                    // shouldReopenService set, and the loading view is
                                                    // shown again so it stays up during that reload.
                                                    if (finalMessage.toLowerCase().contains("unlimited 4g 24/7")) {
                                                        Globals.shouldReopenService = true;
                                                        MainActivity.appCompatActivity.reloadData();

                                                        appCompatActivity.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                Snackbar.make(appCompatActivity.findViewById(R.id.mainView), "Request sent.", Snackbar.LENGTH_LONG).show();
                                            } else {
                                                Snackbar.make(appCompatActivity.findViewById(R.id.mainView), ConnectionsHelper.getErrorMessage(error, appCompatActivity), Snackbar.LENGTH_LONG).show();
                                            }

                                        }
                                    }, "https://api.mobile-net.example/service/" + serviceID, new HashMap<String, String>(), encryptedPreferences);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton("Back", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create();

            alertDialog.show();
        } catch (JSONException e) {
            btnUpgrade.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Posts a support ticket built from Globals.USER and this service. The subject is the reason
     * followed by the number, for example "Android-DowngradeTOUOP" plus a space and the number,
     * and the body carries msisdn, an address line and the subject text as message.
     */
    private void sendSupportMessage(JSONObject item, final String reason, final String subject) throws JSONException {
        ((ProgressBar) appCompatActivity.findViewById(R.id.loadingView)).setVisibility(View.VISIBLE);

        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put("name", Globals.USER.getString("first_name") + " " + Globals.USER.getString("last_name"));
            jsonParams.put("email", Globals.USER.getString("email"));
            jsonParams.put("referenceId", rainMobileNumber);
            jsonParams.put("subject", reason + " " + rainMobileNumber);

            JSONObject body = new JSONObject();
            body.put("msisdn", rainMobileNumber);
            // Defaults to an empty string so the key is present even when the user has no
            // addresses.
            body.put("address", "");

            if (Globals.USER.has("addresses")) {
                JSONArray addresses = Globals.USER.getJSONArray("addresses");
                if (addresses.length() > 0) {
                    // Only the first address is used, formatted as "street_number street_name,
                    // suburb, city, postal_code".
                    JSONObject address = addresses.getJSONObject(0);
                    body.put("address", address.getString("street_number") + " " + address.getString("street_name") + ", " + address.getString("suburb") + ", " + address.getString("city") + ", " + address.getString("postal_code"));
                }
            }

            body.put("message", subject);
            jsonParams.put("body", body);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("g-recaptcha-response", "RECAPTCHA_TOKEN");
            ConnectionsHelper.POST(appCompatActivity, jsonParams, new ConnectionsHelper.VolleyCallbackPOST() {
                @Override
                public void onSuccess(JSONObject result, VolleyError error) {
                    ((ProgressBar) appCompatActivity.findViewById(R.id.loadingView)).setVisibility(View.GONE);

                    if (result != null) {
                        // The flag is stored only on success, so a failed ticket leaves the button
                        // usable for another try.
                        encryptedPreferences.edit().putString("migrate" + rainMobileNumber, "done").apply();
                        Snackbar.make(appCompatActivity.findViewById(R.id.migrateView), "Request sent, we will be in touch with shortly", Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(appCompatActivity.findViewById(R.id.migrateView), "Oops! Something went wrong, please try again", Snackbar.LENGTH_LONG).show();
                    }
                }
            }, "https://api.mobile-net.example/support/ticket", headers, encryptedPreferences);
        } catch (JSONException e) {
            // A JSON failure while building the request hides the loading view and shows the same
            // generic error as a failed request.
            e.printStackTrace();
            ((ProgressBar) appCompatActivity.findViewById(R.id.loadingView)).setVisibility(View.GONE);
            Snackbar.make(appCompatActivity.findViewById(R.id.migrateView), "Oops! Something went wrong, please try again", Snackbar.LENGTH_LONG).show();
        }
    }
}
