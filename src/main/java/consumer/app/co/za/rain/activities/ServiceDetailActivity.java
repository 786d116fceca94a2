/*
 * Shows and edits one subscribed service from values passed in the starting intent, several of
 * them as JSON text. onCreate parses those extras, sets up each section and wires the buttons.
 * Every change to the service goes through modifyService, which wraps product configs built by
 * configs and withValueAdds in a product_configs body and reports back through a ServiceCallback.
 * Globals carries shared state: the selected service id, whether the service is cancelled, and
 * whether cancelling is allowed. cancelService, removeUOP and readdUOPThenMigrate are public entry
 * points for the gates outside this class.
 */
package consumer.app.co.za.rain.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.adapters.AccountInvoiceAdapter;
import consumer.app.co.za.rain.adapters.PlanListAdapter;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.connections.ConnectionsHelperIDM;
import consumer.app.co.za.rain.controllers.ServiceDetailController;
import consumer.app.co.za.rain.databinding.ActivityServiceDetailBinding;
import consumer.app.co.za.rain.databinding.SheetBillingSupportBinding;
import consumer.app.co.za.rain.databinding.SheetInvoicesBinding;
import consumer.app.co.za.rain.databinding.SimSwapDialogBinding;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.iccidHelper.IccidHelper;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;
import consumer.app.co.za.rain.helpers.productHelper.ProductHelper;
import consumer.app.co.za.rain.models.AccountInvoice;
import consumer.app.co.za.rain.services.ApiClient;
import consumer.app.co.za.rain.utilities.DateHelper;
import consumer.app.co.za.rain.utilities.Globals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One service: its numbers, usage, gig limit, unlimited off-peak, plan changes, cancellation,
 * SIM swap, billing help and invoices. Cancelling and plan changes pass the Firestore gates in
 * ServiceDetailController first.
 */
public class ServiceDetailActivity extends AppCompatActivity {
    /**
     * Static handle to the live instance. onDestroy clears it only while it still refers to this
     * instance.
     */
    public static ServiceDetailActivity appCompatActivity;
    private ActivityServiceDetailBinding binding;
    private EncryptedPreferences encryptedPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseFirestore db;
    private String serviceId;
    private String serviceReference;
    /**
     * Parsed product extra. setupUOP and setupPlans read it, and it is an empty object when the
     * extra is missing or malformed.
     */
    private JSONObject product;
    /**
     * The service's current value-adds. uopAddon is matched against these by id, and they are
     * rebuilt when the addon is removed or re-added.
     */
    private JSONArray serviceAddons;
    private JSONObject uopAddon;
    /**
     * True only when the service's own addons include the id of the product addon named
     * unlimitedOffPeak.
     */
    private boolean hasUOP;
    /**
     * Gig counts are whole gigs and tariff is whole rand per gig, both truncated from the extras.
     * The amount sent is always gigs × tariff.
     */
    private int gigs, minGigs, maxGigs, tariff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityServiceDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appCompatActivity = this;

        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        MenuHelper.SetupMenu(this, encryptedPreferences);
        MenuHelper.SetupMenuHeader(this);
        MenuHelper.setBarText(this, getIntent().getStringExtra("serviceName"));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics, "open_screen", "screen_name", "Service Detail");
        db = FirebaseFirestore.getInstance();

        serviceId = getIntent().getStringExtra("serviceId");
        serviceReference = getIntent().getStringExtra("serviceReference");
        // The plan-change PATCH in MigrationHelper targets the selected service.
        Globals.selectedServiceId = serviceId;
        // Both extras share one try, so malformed serviceAddons also resets an already parsed
        // product to empty.
        try {
            product = new JSONObject(extra("product", "{}"));
            serviceAddons = new JSONArray(extra("serviceAddons", "[]"));
        } catch (JSONException e) {
            product = new JSONObject();
            serviceAddons = new JSONArray();
        }

        binding.navigationBottom.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.home) {
                    logClick("Home (Service Detail)");
                    finish();
                }
                // Returning false keeps the Home item from being marked as selected.
                return false;
            }
        });

        // Sections are set up only after product and serviceAddons are parsed, because setupUOP
        // and setupPlans read those fields. getImei fills its field later, asynchronously.
        showServiceInfo();
        showScheduledAction();
        setupGigLimit();
        setupUOP();
        setupPlans();
        getImei();

        binding.editNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick("Service Detail - Update Service Name");
                String serviceName = binding.tvServiceName.getText().toString();
                // A whitespace-only name is rejected. An accepted name is sent untrimmed, exactly
                // as typed.
                if (serviceName.trim().isEmpty()) {
                    binding.tvServiceName.setError("Please enter a friendly name for this service");
                } else {
                    binding.tvServiceName.setError(null);
                    // The rename is sent as a migrate action carrying a friendly_name config.
                    modifyService(serviceId, configs("action", "migrate", "friendly_name", serviceName), new ServiceCallback() {
                        @Override
                        void onResult(JSONObject result, int code) {
                            showMessage(executed(result) ? "Successfully updated service name" : "Failed to update service name");
                        }
                    });
                }
            }
        });

        binding.btnServiceCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick("Service Detail - Cancel Service");
                // The controller runs the Firestore gate and decides whether cancelService is
                // reached.
                ServiceDetailController.cancellationCheck(db, ServiceDetailActivity.this, serviceId);
            }
        });

        binding.btnServiceRetractCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick("Service Detail - Retract Cancellation");
                modifyService(serviceId, configs("action", "undo_cancel"), new ServiceCallback() {
                    @Override
                    void onResult(JSONObject result, int code) {
                        if (executed(result)) {
                            showMessage("Successfully retracted service cancellation.");
                            // showCancelled(false) restores the cancel option and also clears
                            // Globals.isCancelledService.
                            showCancelled(false);
                        } else {
                            showMessage("Failed to retract service cancellation.");
                        }
                    }
                });
            }
        });

        binding.optimiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick("Service Detail - Optimise");
                Intent intent = new Intent(ServiceDetailActivity.this, OptimiseMapActivity.class);
                // The service reference is passed as the msisdn, which the optimiser uses for its
                // tower lookup.
                intent.putExtra("msisdn", serviceReference);
                intent.putExtra("planName", getIntent().getStringExtra("serviceName"));
                intent.putExtra("category", getIntent().getStringExtra("category"));
                startActivity(intent);
            }
        });

        binding.btnContactBillSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick("Service Detail - Bill Support");
                final BottomSheetDialog dialog = new BottomSheetDialog(ServiceDetailActivity.this);
                final SheetBillingSupportBinding sheet = SheetBillingSupportBinding.inflate(getLayoutInflater());
                dialog.setContentView(sheet.getRoot());
                sheet.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sheet's own progress bar is used here, and the sheet closes only
                        // when the ticket is accepted.
                        sendTicket("Android-Billing", sheet.commentsText.getText().toString(), sheet.loadingView, dialog);
                    }
                });
                dialog.show();
            }
        });

        binding.btnSIMSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick("Service Detail - SIM Swap");
                final SimSwapDialogBinding form = SimSwapDialogBinding.inflate(getLayoutInflater());
                final AlertDialog dialog = new MaterialAlertDialogBuilder(ServiceDetailActivity.this).setView(form.getRoot()).create();
                form.btnSubmitSimSwap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the delivery address must be non-empty after trimming. Complex,
                        // unit and notes are sent as typed, even when empty.
                        String address = form.txtdeliveryAddress.getText().toString().trim();
                        if (address.isEmpty()) {
                            form.txtdeliveryAddress.setError("Please enter a delivery address");
                            return;
                        }
                        sendTicket("Android-SIMSwap", "Request for SIM swap. Delivery address: " + address
                                + ", complex: " + form.txtcomplexName.getText() + ", unit: " + form.txtflatNumber.getText()
                                + ". Delivery notes: " + form.txtDeliveryNotes.getText(), binding.loadingView, dialog);
                    }
                });
                dialog.show();
            }
        });

        binding.tvInvoices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick("Service Detail - Invoices");
                showInvoices();
            }
        });
    }

    /**
     * Treats a missing extra and an empty one the same way. For example, extra("price", "0")
     * returns "0" when price is "".
     */
    private String extra(String name, String fallback) {
        String value = getIntent().getStringExtra(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private void showServiceInfo() {
        binding.tvServiceName.setText(getIntent().getStringExtra("serviceName"));
        binding.tvProductName.setText(getIntent().getStringExtra("productName"));
        // Nested fallbacks: the plan name, else the product name, else an empty string.
        binding.tvServicePlanHeader.setText(extra("productPlanName", extra("productName", "")));
        binding.tvRainMobileNo.setText(serviceReference);
        // A SIM code (letters) is shown as the full ICCID it encodes.
        String iccid = extra("associated_resource", "");
        try {
            // A digits-only value is shown as it is. Anything else goes through
            // IccidHelper.decode, and a NumberFormatException from it leaves the raw value on
            // screen.
            if (!iccid.isEmpty() && !iccid.matches("\\d+")) {
                iccid = IccidHelper.decode(iccid);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        binding.tvRainIccidNo.setText(iccid);
        // The status is compared ignoring case. A missing status hides the image, because
        // equalsIgnoreCase(null) is false.
        binding.statusImage.setVisibility("active".equalsIgnoreCase(getIntent().getStringExtra("status")) ? View.VISIBLE : View.GONE);
        if (getIntent().getStringExtra("productImage") != null) {
            try {
                // Any failure to turn the image string into a bitmap leaves the layout's default
                // image.
                binding.serviceImage.setImageBitmap(ManageActivity.SvgImageEncodedString(getIntent().getStringExtra("productImage")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Formats the usage to two decimals, so "3.456" shows as "3.46 gigs used". Non-numeric
            // text is shown raw, and a missing extra shows "0.00 gigs used".
            binding.tvUsageText.setText(String.format("%.2f", Double.parseDouble(extra("totalUsage", "0"))) + " gigs used");
        } catch (NumberFormatException e) {
            binding.tvUsageText.setText(getIntent().getStringExtra("totalUsage"));
        }
        // The price text is shown exactly as passed in, prefixed with R.
        binding.tvBillAmount.setText("R" + extra("price", "0"));
        // The bill date is always the first day of next month, not a value from the service data.
        binding.tvBillDate.setText(DateHelper.getFirstDayNextMonth());
    }

    /**
     * A scheduled cancellation shows the retract option; any other scheduled change blocks
     * cancelling until it has taken effect.
     */
    private void showScheduledAction() {
        String actionType = "";
        try {
            // A missing or empty scheduledAction becomes {}, and so an empty action type.
            actionType = new JSONObject(extra("scheduledAction", "{}")).optString("action_type", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showCancelled(actionType.contains("Cancellation"));
        // Cancelling is allowed when nothing is scheduled, or when the scheduled action is a
        // cancellation, since showCancelled has just set isCancelledService. A non-empty type
        // without "Cancellation" blocks it and shows the scheduled-change notice in place of the
        // cancel option.
        Globals.isCancelAllowed = actionType.isEmpty() || Globals.isCancelledService;
        if (!Globals.isCancelAllowed) {
            binding.cancelView.setVisibility(View.GONE);
            binding.scheduledForMigrationView.setVisibility(View.VISIBLE);
        }
    }

    private void showCancelled(boolean cancelled) {
        // The flag is written to Globals so later checks in this screen, and in the controller,
        // see the same cancelled state.
        Globals.isCancelledService = cancelled;
        // The cancel and retract views are always opposite: exactly one of them is visible after
        // each call.
        binding.cancelView.setVisibility(cancelled ? View.GONE : View.VISIBLE);
        binding.retractView.setVisibility(cancelled ? View.VISIBLE : View.GONE);
        binding.scheduledForCancelView.setVisibility(cancelled ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by ServiceDetailController once the cancellation gate allows it.
     */
    public void cancelService(String serviceId) {
        modifyService(serviceId, configs("action", "cancel"), new ServiceCallback() {
            @Override
            void onResult(JSONObject result, int code) {
                // Success here is judged by the returned action_type containing "Cancellation",
                // not by the success phrase the other actions check.
                if (result != null && result.optJSONObject("response") != null && result.optJSONObject("response").optString("action_type").contains("Cancellation")) {
                    showMessage("Successfully cancelled a service.");
                    showCancelled(true);
                } else if (code == 409) {
                    // A conflict reply means a cancellation is already scheduled.
                    showMessage("Already scheduled for cancellation.");
                    showCancelled(true);
                } else {
                    showMessage("Failed to cancel the service.");
                }
            }
        });
    }

    /**
     * Gigs are the spend limit divided by the tariff (rand per gig); the limit moves a gig at a
     * time between the product's minimum and maximum spend.
     */
    private void setupGigLimit() {
        // Read as a raw extra because it may be stored as any numeric type. Anything that is not a
        // Number, including a missing extra, becomes -1 and hides the section.
        Object available = getIntent().getExtras().get("availableSpend");
        try {
            // Both values are truncated. A tariff of "12.9" becomes 12, and a minimum spend of 100
            // gives 100 / 12.0 = 8.33, which becomes 8 gigs.
            tariff = (int) Double.parseDouble(extra("tariff", "0"));
            minGigs = tariff > 0 ? (int) (Double.parseDouble(extra("spendLimitTariffMin", "0")) / tariff) : 0;
        } catch (NumberFormatException e) {
            // A bad number makes tariff 0, and the check below then hides the section, so minGigs
            // is never used in that case.
            tariff = 0;
        }
        gigs = available instanceof Number ? ((Number) available).intValue() : -1;
        if (tariff <= 0 || gigs < 0) {
            binding.gigLimitView.setVisibility(View.GONE);
            return;
        }
        int productSpendLimit = getIntent().getIntExtra("productSpendLimit", 0);
        // The maximum is the product spend limit in whole gigs, or 200 when no limit is given. For
        // example, 500 / 12 = 41 gigs.
        maxGigs = productSpendLimit > 0 ? productSpendLimit / tariff : 200;
        showGigs();
        binding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons only refuse to step past a bound. A starting value outside the range
                // is shown as it is until a press moves it back toward the range.
                if (gigs < maxGigs) gigs++;
                showGigs();
            }
        });
        binding.btnminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gigs > minGigs) gigs--;
                showGigs();
            }
        });
        binding.btnServiceConfirmGigLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick("Service Detail - Confirm Gig Limit");
                // The limit is sent back as rand: 10 gigs at a tariff of 12 sends "120".
                modifyService(serviceId, configs("action", "migrate", "spend-limit", String.valueOf(gigs * tariff)), new ServiceCallback() {
                    @Override
                    void onResult(JSONObject result, int code) {
                        showMessage(executed(result) ? "Successfully updated gig Limit." : "Failed to update gig Limit.");
                    }
                });
            }
        });
    }

    private void showGigs() {
        binding.tvGigLimit.setText(gigs + "GB");
        binding.tvGigPrice.setText("R" + (gigs * tariff));
    }

    /**
     * Unlimited off-peak is the product addon named unlimitedOffPeak; its own product (found by
     * ProductHelper) is what the service moves to when it is switched on.
     */
    private void setupUOP() {
        try {
            JSONArray addons = new JSONArray(extra("addons", "[]"));
            for (int i = 0; i < addons.length(); i++) {
                // If several addons carry that name, the last one found is used.
                if (addons.getJSONObject(i).optString("name").equalsIgnoreCase("unlimitedOffPeak")) {
                    uopAddon = addons.getJSONObject(i);
                }
            }
            // The loop is skipped entirely when the product has no such addon, leaving hasUOP
            // false.
            for (int i = 0; uopAddon != null && i < serviceAddons.length(); i++) {
                if (serviceAddons.getJSONObject(i).optString("id").equalsIgnoreCase(uopAddon.getString("id"))) {
                    hasUOP = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The toggle section appears when the product offers the addon; the detail view appears
        // only when the service already has it.
        binding.peakLimitView.setVisibility(uopAddon != null ? View.VISIBLE : View.GONE);
        binding.setPeakLimitView.setVisibility(hasUOP ? View.VISIBLE : View.GONE);
        binding.oPeakSwitch.setChecked(hasUOP);
        binding.oPeakSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch keeps showing the service's real state until a change is confirmed.
                binding.oPeakSwitch.setChecked(hasUOP);
                // A null product from the helper stops the change with a generic error, while the
                // switch stays on the real state.
                JSONObject uopProduct = ProductHelper.getProductForAddon(uopAddon);
                if (uopProduct == null) {
                    showMessage(getString(R.string.global_error));
                    return;
                }
                logClick(hasUOP ? "Service Detail - Remove Unlimited Off-Peak" : "Service Detail - Add Unlimited Off-Peak");
                // Removal passes the current product and the addon's product in one order with
                // end-of-month timing. Adding swaps the two and asks for immediate timing. The
                // controller gate decides what happens next.
                if (hasUOP) {
                    ServiceDetailController.migrationCheck(db, ServiceDetailActivity.this, serviceReference, encryptedPreferences, serviceReference, binding.oPeakSwitch, product, uopProduct, mFirebaseAnalytics, "endOfMonth", true, false);
                } else {
                    ServiceDetailController.migrationCheck(db, ServiceDetailActivity.this, serviceReference, encryptedPreferences, serviceReference, binding.oPeakSwitch, uopProduct, product, mFirebaseAnalytics, "immediately", false, false);
                }
            }
        });
    }

    /**
     * Drops the unlimited off-peak addon from the service's value-adds.
     */
    public void removeUOP() {
        JSONArray valueAdds = new JSONArray();
        for (int i = 0; i < serviceAddons.length(); i++) {
            JSONObject addon = serviceAddons.optJSONObject(i);
            // uopAddon must be non-null here. Entries whose id differs from the addon's id are
            // copied, and null entries are dropped.
            if (addon != null && !addon.optString("id").equalsIgnoreCase(uopAddon.optString("id"))) {
                valueAdds.put(addon);
            }
        }
        modifyService(serviceId, withValueAdds(configs("action", "migrate"), valueAdds), new ServiceCallback() {
            @Override
            void onResult(JSONObject result, int code) {
                if (executed(result)) {
                    // Records the migration under "migrate" plus the service reference, and blocks
                    // cancellation for the rest of this screen.
                    encryptedPreferences.edit().putString("migrate" + serviceReference, "done").apply();
                    Globals.isCancelAllowed = false;
                    binding.cancelView.setVisibility(View.GONE);
                    showMigrationScheduled("Downgrade confirmed, changes will take effect at the end of the month.");
                } else {
                    showMessage("Oops! Something went wrong, please try again");
                }
            }
        });
    }

    /**
     * Puts the unlimited off-peak addon back on the service, then migrates it to the product.
     */
    public void readdUOPThenMigrate(JSONObject migrationProduct) {
        JSONArray valueAdds = new JSONArray();
        try {
            // serviceAddons is rebuilt from its text, so the field itself is left unchanged, and
            // then {"id": addon id} is appended.
            valueAdds = new JSONArray(serviceAddons.toString()).put(new JSONObject().put("id", uopAddon.getString("id")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        modifyService(serviceId, withValueAdds(configs("action", "migrate"), valueAdds), new ServiceCallback() {
            @Override
            void onResult(JSONObject result, int code) {
                if (!executed(result)) {
                    showMessage("Oops! Something went wrong, please try again");
                    return;
                }
                // The product change is sent only after the addon update reports success. Its own
                // success is any parsed body, not the success phrase.
                modifyService(serviceId, configs("action", "product_migration", "new_product", migrationProduct.optString("id")), new ServiceCallback() {
                    @Override
                    void onResult(JSONObject result, int code) {
                        if (result != null) {
                            showMigrationScheduled("Upgrade confirmed, changes will take effect shortly");
                        } else {
                            showMessage("Oops! Something went wrong, please try again");
                        }
                    }
                });
            }
        });
    }

    private void showMigrationScheduled(String message) {
        // The scheduled-change notice is shown with the given text, and a general confirmation
        // snackbar follows.
        binding.scheduledForMigrationView.setVisibility(View.VISIBLE);
        binding.tvMigrateSchedule.setText(message);
        showMessage("Request successfully sent");
    }

    private void setupPlans() {
        JSONArray migrationProducts = new JSONArray();
        try {
            migrationProducts = new JSONArray(extra("migrationProducts", "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The plan section is hidden when there are no migration products, including when the
        // extra is malformed.
        binding.migrateView.setVisibility(migrationProducts.length() > 0 ? View.VISIBLE : View.GONE);
        // The adapter gets the current product and the service identifiers together with the
        // options.
        binding.expandableListView.setAdapter(new PlanListAdapter(migrationProducts, product, this, serviceId, serviceReference));
    }

    private void getImei() {
        // The IMEI arrives asynchronously. A failed request or a reply without imei leaves the
        // field as it was.
        ConnectionsHelperIDM.GET(this, "https://api.service.example/bss/idm/state/subscriber/" + serviceReference, new ConnectionsHelperIDM.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                if (result != null) {
                    try {
                        binding.tvRainImeiNo.setText(new JSONObject(result).getString("imei"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HashMap<String, String>(), encryptedPreferences);
    }

    /**
     * Lists the account's invoices, newest first; tapping one opens its PDF.
     */
    private void showInvoices() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        final SheetInvoicesBinding sheet = SheetInvoicesBinding.inflate(getLayoutInflater());
        dialog.setContentView(sheet.getRoot());
        // This list starts empty and is filled only after the reply arrives, followed by a notify.
        // Item clicks index into it by display position.
        final List<AccountInvoice> invoices = new ArrayList<>();
        sheet.listView.setAdapter(new AccountInvoiceAdapter(this, invoices));
        sheet.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ServiceDetailActivity.this, InvoicePdfActivity.class);
                intent.putExtra("bill_number", invoices.get(position).getBillNumber());
                startActivity(intent);
            }
        });
        // The sheet is shown at once with its loading view, before the reply arrives.
        sheet.loadingView.setVisibility(View.VISIBLE);
        ConnectionsHelper.GET(this, "https://api.provider.example/billing/bill", new ConnectionsHelper.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                sheet.loadingView.setVisibility(View.GONE);
                // A null result closes the sheet and shows the error text from ConnectionsHelper.
                if (result == null) {
                    dialog.dismiss();
                    showMessage(ConnectionsHelper.getErrorMessage(error, ServiceDetailActivity.this));
                    return;
                }
                try {
                    List<JSONObject> bills = new ArrayList<>();
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        // Entries without a bill_number are skipped.
                        if (array.getJSONObject(i).has("bill_number")) bills.add(array.getJSONObject(i));
                    }
                    // bill_date is "yyyy-MM-dd", so text order is date order.
                    Collections.sort(bills, new Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject a, JSONObject b) {
                            // Comparing b to a reverses the natural order, so the newest bill
                            // comes first.
                            return b.optString("bill_date").compareTo(a.optString("bill_date"));
                        }
                    });
                    for (JSONObject bill : bills) {
                        AccountInvoice invoice = new AccountInvoice();
                        invoice.setBillNumber(bill.getString("bill_number"));
                        // Reformats the date as day, short month name and year. A parse failure
                        // ends the loop and skips the notify below.
                        invoice.setBillDate(new SimpleDateFormat("dd MMM yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(bill.getString("bill_date"))));
                        invoices.add(invoice);
                    }
                    ((AccountInvoiceAdapter) sheet.listView.getAdapter()).notifyDataSetChanged();
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                }
            }
        }, new HashMap<String, String>(), encryptedPreferences);
        dialog.show();
    }

    /**
     * Sends a support ticket about this service, in the shape the support senders use.
     */
    private void sendTicket(String reason, String message, final ProgressBar loadingView, final Dialog dialog) {
        JSONObject params = new JSONObject();
        try {
            // Globals.USER must hold first_name, last_name and email. A missing key returns before
            // any request is sent, and no message is shown.
            params.put("name", Globals.USER.getString("first_name") + " " + Globals.USER.getString("last_name"));
            params.put("email", Globals.USER.getString("email"));
            params.put("referenceId", serviceReference);
            params.put("subject", reason + " " + serviceReference);
            JSONObject body = new JSONObject();
            body.put("msisdn", serviceReference);
            // The address defaults to an empty string and is replaced by the first stored address
            // when one exists.
            body.put("address", "");
            if (Globals.USER.has("addresses") && Globals.USER.getJSONArray("addresses").length() > 0) {
                JSONObject address = Globals.USER.getJSONArray("addresses").getJSONObject(0);
                // Every part of the address is required; a missing part throws and cancels the
                // whole ticket.
                body.put("address", address.getString("street_number") + " " + address.getString("street_name") + ", " + address.getString("suburb") + ", " + address.getString("city") + ", " + address.getString("postal_code"));
            }
            body.put("message", message);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("g-recaptcha-response", "RECAPTCHA_TOKEN_PLACEHOLDER");
        loadingView.setVisibility(View.VISIBLE);
        ConnectionsHelper.POST(this, params, new ConnectionsHelper.VolleyCallbackPOST() {
            @Override
            public void onSuccess(JSONObject result, VolleyError error) {
                loadingView.setVisibility(View.GONE);
                if (result != null) {
                    dialog.dismiss();
                    showMessage("Request sent, we will be in touch with shortly");
                } else {
                    // On failure the dialog stays open. The snackbar is attached to the dialog's
                    // window so it shows above the dialog.
                    Snackbar.make(dialog.getWindow().getDecorView(), "Oops! Something went wrong, please try again", Snackbar.LENGTH_LONG).show();
                }
            }
        }, "https://api.service.example/support/ticket", headers, encryptedPreferences);
    }

    /**
     * Builds {"configs":[{"name":..,"value":..},..]} from name/value pairs.
     */
    private static JSONObject configs(String... nameValues) {
        JSONArray configs = new JSONArray();
        try {
            // Values are read in name/value pairs, so an odd count throws
            // ArrayIndexOutOfBoundsException. For example, ("action", "cancel") gives
            // {"configs":[{"name":"action","value":"cancel"}]}.
            for (int i = 0; i < nameValues.length; i += 2) {
                configs.put(new JSONObject().put("name", nameValues[i]).put("value", nameValues[i + 1]));
            }
            return new JSONObject().put("configs", configs);
        } catch (JSONException e) {
            // Wrapped as unchecked so callers can build configs inline, without a try block.
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject withValueAdds(JSONObject productConfigs, JSONArray valueAdds) {
        try {
            // value_adds is added to the same object that is returned, so the argument itself is
            // changed too.
            return productConfigs.put("value_adds", valueAdds);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void modifyService(String serviceId, JSONObject productConfigs, ServiceCallback callback) {
        // The loading view is shown here and hidden by ServiceCallback on both success and
        // failure.
        binding.loadingView.setVisibility(View.VISIBLE);
        // Goes through text because the API takes a Gson JsonObject while the configs are built
        // with org.json. The result has the form {"product_configs":{"configs":[...]}}.
        JsonObject body = JsonParser.parseString("{\"product_configs\":" + productConfigs + "}").getAsJsonObject();
        // The stored token is sent, or an empty string if none is stored. The call is
        // asynchronous.
        ApiClient.getApiService().modifyService(encryptedPreferences.getString("token", ""), serviceId, body).enqueue(callback);
    }

    private static boolean executed(JSONObject result) {
        // Success means the reply's response value, read as text, contains that phrase. A null
        // reply or any other text counts as failure.
        return result != null && result.optString("response").contains("API executed successfully");
    }

    /**
     * Hides the loading view and hands over the reply as JSON (null when there is none) with its
     * HTTP code (0 when the request failed).
     */
    private abstract class ServiceCallback implements Callback<JsonObject> {
        abstract void onResult(JSONObject result, int code);

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            binding.loadingView.setVisibility(View.GONE);
            JSONObject result = null;
            try {
                // An error status or an empty body leaves result null but still passes the real
                // code, which is how cancelService sees a 409.
                if (response.isSuccessful() && response.body() != null) result = new JSONObject(response.body().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onResult(result, response.code());
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            binding.loadingView.setVisibility(View.GONE);
            // Code 0 marks a request that never got an HTTP reply.
            onResult(null, 0);
        }
    }

    private void showMessage(String message) {
        // Messages are anchored to the main view, so they appear even while a sheet is open behind
        // them.
        Snackbar.make(binding.mainView, message, Snackbar.LENGTH_LONG).show();
    }

    private void logClick(String buttonName) {
        HashMap<String, String> params = new HashMap<>();
        // Each click event carries the stored email, or an empty string when none is stored.
        params.put("email", encryptedPreferences.getString("email", ""));
        params.put("button_name", buttonName);
        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still refers to this instance, so a newer screen keeps its handle.
        if (appCompatActivity == this) {
            appCompatActivity = null;
        }
    }
}
