/*
 * Turns the raw service, order and product JSON held by MainActivity into the ServiceModel rows
 * its list shows. The products text comes from the caller, or from the bundled asset when the
 * caller passes null. Its "products" array is stored on the activity and in Globals. Each entry of
 * activity.services is joined with its product by id, and each recent, unfinished entry of
 * activity.orders becomes an order-backed row. Rows are appended to activity.serviceList, which is
 * sorted so connected services come first and handed to the adapter. activity.services, orders,
 * serviceList, adapter and listener must be set before doProductToServiceMapping runs, and the
 * list is only added to, never cleared, here.
 */
package consumer.app.co.za.rain.activityHelpers;

import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.ServiceDetailActivity;
import consumer.app.co.za.rain.enums.LogisticStatus;
import consumer.app.co.za.rain.helpers.logisticsHelper.LogisticsMappingHelper;
import consumer.app.co.za.rain.models.ServiceModel;
import consumer.app.co.za.rain.utilities.DateHelper;
import consumer.app.co.za.rain.utilities.Globals;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own apart from the activity reference; every result is written into fields
 * of that activity or into Globals.
 */
public class MainActivityHelper {
    /**
     * Tag passed to Log.e for the two error paths in doProductToServiceMapping.
     */
    private String MAIN_ACTIVITY_TAG = "MainActivity";
    private MainActivity activity;

    /**
     * The activity supplies the input arrays, the list being filled, the adapter and the views
     * that are updated at the end.
     */
    public MainActivityHelper(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs in three phases: it normalises the products text, maps services and then orders into
     * activity.serviceList, and finally updates the loading views and adapter. A JSONException
     * anywhere inside the main try stops the mapping where it is and runs the error handler below.
     * Empty products text skips everything except a log line.
     */
    public void doProductToServiceMapping(String products) {
        Map<String, ServiceModel> connectedServices = new HashMap<String, ServiceModel>();
        // A null argument means the bundled products file is used instead of a server response.
        if (products == null) {
            products = loadJSONFromAsset();
        } else {
            try {
                // Parsing and re-serialising checks that the text is a JSON object; malformed text
                // or a top-level array lands in the catch.
                JSONObject obj = new JSONObject(products);
                products = obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                // An empty string sends control to the final else branch, which only logs, so the
                // list and the loading views are left untouched.
                products = "";
            }
        }

        if (!products.isEmpty()) {
            try {
                JSONObject object = new JSONObject(products);
                // getJSONArray throws when "products" is missing or is not an array, and that is
                // handled by the JSONException catch at the end.
                activity.jsonResponseProductsArray = object.getJSONArray("products");
                // Globals.PRODUCTS and the activity field refer to the same JSONArray object, so
                // later put() calls on its elements are visible through both.
                Globals.PRODUCTS = activity.jsonResponseProductsArray;

                if (object.isNull("products")) {
                    return;
                }

                // Stays -1 unless a service id matches Globals.selectedServiceId while
                // Globals.shouldReopenService is set. Clearing the flag at the match means the
                // reopen happens for one mapping pass only. The value stored is the loop index in
                // activity.services.
                int indexToOpen = -1;
                if (activity.services != null && activity.services.length() > 0) {
                    // Kept across services: a migrate entry without its own schedule reuses the last one
                    String schedule = "";
                    // Each service builds a fresh ServiceModel, but only those whose mapped status
                    // is Active or Suspended reach serviceList.
                    for (int i = 0; i < activity.services.length(); i++) {
                        ServiceModel model = new ServiceModel();
                        JSONObject service = activity.services.getJSONObject(i);

                        //Map status
                        String status = checkStatus(service.getInt("status"));

                        //Default values
                        model.setServiceId(service.getString("id"));
                        // equalsIgnoreCase returns false for a null selectedServiceId, so nothing
                        // is reopened when no service was selected.
                        if (model.getServiceId().equalsIgnoreCase(Globals.selectedServiceId)){
                            if (Globals.shouldReopenService) {
                                Globals.shouldReopenService = false;
                                indexToOpen = i;
                            }
                        }
                        // Each getString throws a JSONException if the key is absent, which aborts
                        // the rest of the mapping, including orders; what was mapped is still shown.
                        model.setAssociatedResource(service.getString("associated_resource"));
                        // The following getString calls require every key to be present; none has
                        // a fallback.
                        model.setServiceName(service.getString("name"));
                        model.setProductId(service.getString("product_id"));
                        model.setServiceReference(service.getString("service_reference"));
                        model.setSpendLimit(service.getString("spend_limit"));
                        model.setSpendlimitAvailable(service.getString("spend_limit_available"));
                        model.setSpendLimitConsumed(service.getString("spend_limit_consumed"));
                        model.setSpendLimitInitial(service.getString("spend_limit_initial"));
                        model.setStatus(status);
                        model.setTotalUsage(service.getString("total_usage"));
                        model.setPeakUsage(service.getString("peak_usage"));
                        model.setOffPeakUsage(service.getString("offpeak_usage"));

                        // activation_date is optional and becomes an empty string when absent, so
                        // readers of the model never get null from it.
                        if (service.has("activation_date")) {
                            model.setActivationDate(service.getString("activation_date"));
                        } else {
                            model.setActivationDate("");
                        }

                        //Scheduled Action
                        if (service.has("scheduled_action") && !service.getString("scheduled_action").equalsIgnoreCase("null")) {
                            // In org.json a JSON null read through getString comes back as the
                            // text "null". The string check therefore keeps a null
                            // scheduled_action from reaching getJSONObject.
                            model.setScheduledAction(service.getJSONObject("scheduled_action"));
                        }

                        //Connected Service Logic
                        model.setConnected(Globals.MSISDN_IN_DEVICE != null && service.getString("service_reference").equalsIgnoreCase(Globals.MSISDN_IN_DEVICE));

                        // The action type is read from the same scheduled_action object. It is
                        // only set when that object carries an action_type key.
                        if (service.has("scheduled_action") && !service.getString("scheduled_action").equalsIgnoreCase("null") && service.getJSONObject("scheduled_action").has("action_type")) {
                            model.setScheduleActionType(service.getJSONObject("scheduled_action").getString("action_type"));
                        }
                        // Read again so the product lookup below uses the raw id from the service
                        // JSON.
                        String productId = service.getString("product_id");

                        // The display price gets an "R" prefix while UopMrcNew keeps the bare
                        // value. For example, uop_mrc "299" gives "R299" and "299". An absent,
                        // JSON null or empty value gives "R0" and "".
                        String price = "";
                        if (!service.isNull("uop_mrc")) {
                            if (!service.getString("uop_mrc").isEmpty()) {
                                price = "R" + service.getString("uop_mrc");
                                model.setUopMrcNew(service.getString("uop_mrc"));
                            } else {
                                price = "R0";
                                model.setUopMrcNew("");
                            }
                        } else {
                            price = "R0";
                            model.setUopMrcNew("");
                        }
                        model.setUopMrc(price);
                        // user_id is the last required field; everything after this depends on
                        // finding a matching product.
                        model.setUserId(service.getString("user_id"));

                        // The labelled block lets a service with no matching product skip all
                        // product-derived fields with a single break. It still falls through to
                        // the status filter below.
                        productMapping:
                        if (activity.jsonResponseProductsArray != null && activity.jsonResponseProductsArray.length() > 0) {
                            JSONObject productObj = null;
                            // The loop has no early exit, so if two products share an id, ignoring
                            // case, the last one wins.
                            for (int j = 0; j < activity.jsonResponseProductsArray.length(); j++) {
                                JSONObject curProductObj = activity.jsonResponseProductsArray.getJSONObject(j);
                                if (curProductObj.getString("id").equalsIgnoreCase(productId)) {
                                    productObj = curProductObj;
                                }
                            }

                            // A service without a matching product is still listed
                            if (productObj == null) {
                                break productMapping;
                            }

                            // The config object is stored as is; most of the following fields are
                            // read from it.
                            if (productObj.has("config")) {
                                model.setConfig(productObj.getJSONObject("config"));
                            }

                            // GOTSIM is true when config has an iccid, or a rica_type whose value
                            // is "e-rica", or has no spend-limit at all. A product with no config,
                            // or one whose config has a spend-limit and neither of the other keys,
                            // gets false.
                            if (productObj != null && productObj.has("config") &&
                                    productObj.getJSONObject("config").has("iccid")) {
                                model.setGOTSIM(true);
                            } else if (productObj != null && productObj.has("config") &&
                                    productObj.getJSONObject("config").has("rica_type") &&
                                    productObj.getJSONObject("config").getJSONObject("rica_type").getString("value").equalsIgnoreCase("e-rica")) {
                                model.setGOTSIM(true);
                            } else if (productObj != null && productObj.has("config") && !productObj.getJSONObject("config").has("spend-limit")) {
                                model.setGOTSIM(true);
                            } else {
                                model.setGOTSIM(false);
                            }

                            if (productObj.has("image")) {
                                productObj.getString("image");
                            }

                            // Price is kept as text, with "" when the product has none.
                            if (productObj.has("price"))
                                model.setPrice(productObj.getString("price"));
                            else model.setPrice("");

                            // The model holds the product JSONObject itself, not a copy.
                            model.setProduct(productObj);

                            // Reading max with getInt throws when spend-limit lacks max or the
                            // value is not numeric. Products without a spend-limit get 0.
                            if (productObj.has("config") && productObj.getJSONObject("config").has("spend-limit")) {
                                int spendLimit = productObj.getJSONObject("config").getJSONObject("spend-limit").getInt("max");
                                model.setProductSpendLimit(spendLimit);
                            } else model.setProductSpendLimit(0);

                            // A position of -1 marks a product without a configured position.
                            if (productObj.has("config") && productObj.getJSONObject("config").has("position")) {
                                int position = productObj.getJSONObject("config").getJSONObject("position").getInt("value");
                                model.setPosition(position);
                            } else model.setPosition(-1);

                            String associatedResource = service.getString("associated_resource");
                            // Category and billingType are left unset, not defaulted, when the
                            // product lacks them.
                            if (productObj.has("category")) {
                                model.setCategory(productObj.getString("category"));
                            }

                            if (productObj.has("billingType")) {
                                model.setBillingType(productObj.getString("billingType"));
                            }

                            // When the service has addons but the product does not, both lists
                            // become empty arrays. When the service has no addons key, neither
                            // setter is called.
                            if (service.has("addons") && service.get("addons") != null) {
                                if (productObj.has("addons")) {
                                    model.setAddons(productObj.getJSONArray("addons"));
                                    model.setServiceAddons(service.getJSONArray("addons"));
                                } else {
                                    model.setServiceAddons(new JSONArray());
                                    model.setAddons(new JSONArray());
                                }
                            }

                            // The description is only copied when present; otherwise the model
                            // keeps whatever its default is.
                            if (productObj.has("description")) {
                                model.setProductDescription(productObj.getString("description"));
                            }

                            // All three tariff bounds are guarded by the presence of "default",
                            // even for max and min. A spend-limit that has a default but no max or
                            // min throws. Without a config object all three are "0".
                            String productTariffDefault = productObj.has("config") && productObj.getJSONObject("config").has("spend-limit") && productObj.getJSONObject("config").getJSONObject("spend-limit").has("default") ? productObj.getJSONObject("config").getJSONObject("spend-limit").getString("default") : "0";
                            String productTariffMax = productObj.has("config") && productObj.getJSONObject("config").has("spend-limit") && productObj.getJSONObject("config").getJSONObject("spend-limit").has("default") ? productObj.getJSONObject("config").getJSONObject("spend-limit").getString("max") : "0";
                            String productTariffMin = productObj.has("config") && productObj.getJSONObject("config").has("spend-limit") && productObj.getJSONObject("config").getJSONObject("spend-limit").has("default") ?
                                    productObj.getJSONObject("config").getJSONObject("spend-limit").getString("min") : "0";

                            // The tariff stays "0" unless config has a "tarif" entry. Note the
                            // spelling, which differs from the spend-limit key. A zero tariff
                            // drives the -1 values set further down.
                            String tariff = "0";
                            if (productObj.has("config") && productObj.getJSONObject("config").has("tarif")) {
                                tariff = productObj.getJSONObject("config").getJSONObject("tarif").getString("value");
                            }
                            // The product name is set by precedence: the name, then the dataPlan
                            // value, then a tag that does not mention gotsim, and the 5g rule
                            // below overrides all of these. For a 5g product the plan name reverts
                            // to the name and the dataPlan value, when there is one, is the name.
                            model.setProductName(productObj.getString("name"));
                            // Falling back to an empty JSONObject lets the dataPlan checks here
                            // and in the 5g branch run without their own config guard.
                            JSONObject config = productObj.has("config") ? productObj.getJSONObject("config") : new JSONObject();
                            if (config.has("dataPlan")) {
                                model.setProductName(productObj.getJSONObject("config").getJSONObject("dataPlan").getString("value"));
                            }

                            // The tag check is case-insensitive because the tag is lower-cased
                            // first. A tag such as "GotSim 30GB" is ignored and the plan name
                            // falls back to the product name.
                            if (productObj.has("tag") && !productObj.getString("tag").toLowerCase().contains("gotsim")) {
                                model.setProductPlanName(productObj.getString("tag"));
                                model.setProductName(productObj.getString("tag"));
                            } else {
                                model.setProductPlanName(productObj.getString("name"));
                            }
                            // A missing "category" reads as empty, as the setter above only reads
                            // it when present.
                            if (productObj.optString("category").equalsIgnoreCase("5g")) {
                                model.setProductPlanName(productObj.getString("name"));
                                if (config.has("dataPlan")) {
                                    model.setProductName(config.getJSONObject("dataPlan").getString("value"));
                                }
                            }

                            // Service addons are only read when the service has "addons", like the
                            // has() guard above.
                            if (service.has("addons") && service.getJSONArray("addons").length() > 0) {
                                // If any service addon id matches a product addon named
                                // unlimitedOffPeak, the product name becomes "unlimited off-peak".
                                // This overrides every naming rule above.
                                for (int k = 0; k < service.getJSONArray("addons").length(); k++) {
                                    JSONObject addon = service.getJSONArray("addons").getJSONObject(k);
                                    if (productObj.has("addons")) {
                                        for (int l = 0; l < productObj.getJSONArray("addons").length(); l++) {
                                            if (productObj.getJSONArray("addons").getJSONObject(l).getString("id").equalsIgnoreCase(addon.getString("id"))) {
                                                if (productObj.getJSONArray("addons").getJSONObject(l).has("name") && productObj.getJSONArray("addons").getJSONObject(l).getString("name").equalsIgnoreCase("unlimitedOffPeak")) {
                                                    model.setProductName("unlimited off-peak");
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // For example, spend_limit_initial "500" and tarif "2" give
                            // availableSpend 250.0. A tariff of 0 gives -1. parseDouble throws
                            // NumberFormatException on non-numeric text, and the JSONException
                            // handler does not catch that.
                            double spendLimit = Double.parseDouble(service.getString("spend_limit_initial"));
                            double productTariff = Double.parseDouble(tariff);
                            double availableSpend = productTariff > 0 ? spendLimit / productTariff : -1;

                            model.setSpendLimitTariff(productTariffDefault);
                            model.setTariff(tariff);
                            model.setAvailableSpend(availableSpend);
                            model.setSpendLimitTariffMax(productTariffMax);
                            model.setSpendLimitTariffMin(productTariffMin);
                            // Any tariff below 1 sets SpendLimitInitial to "-1", overwriting the
                            // value copied from the service. A tariff of 0.5 therefore gives
                            // availableSpend 1000.0 and also "-1".
                            if (productTariff < 1) {
                                model.setSpendLimitInitial("-1");
                            }

                            // Any failure while reading migration data, including the cast below,
                            // is only printed. The service then keeps its other fields and gets no
                            // migration products.
                            try {
                                JSONArray migrateProducts = new JSONArray();
                                // The migrate value takes one of two shapes: a single product id
                                // as a string, or an array of objects each holding productId and
                                // schedule.
                                if (productObj.has("config") && productObj.getJSONObject("config").has("migrate") && productObj.getJSONObject("config").getJSONObject("migrate").get("value") instanceof String) {
                                    // The string form is matched with case-sensitive equals,
                                    // unlike the case-insensitive product lookup above.
                                    String migrateValue = productObj.getJSONObject("config").getJSONObject("migrate").getString("value");
                                    if (productObj.getJSONObject("config").getJSONObject("migrate").has("schedule")) {
                                        schedule = productObj.getJSONObject("config").getJSONObject("migrate").getString("schedule");
                                    }
                                    for (int l = 0; l < activity.jsonResponseProductsArray.length(); l++) {
                                        JSONObject productObject = activity.jsonResponseProductsArray.getJSONObject(l);
                                        if (migrateValue.equals(productObject.getString("id"))) {
                                            // In the string form the schedule is written into the
                                            // shared product object inside the products array.
                                            // That object, and Globals.PRODUCTS, carry the
                                            // schedule afterwards.
                                            productObject.put("schedule", schedule);
                                            migrateProducts.put(productObject);
                                        }
                                    }
                                } else if (productObj.has("config") && productObj.getJSONObject("config").has("migrate")) {
                                    // In the array form each entry supplies its own schedule,
                                    // which also becomes the carried-over value used by later
                                    // services.
                                    JSONArray migratetProducts = (JSONArray) productObj.getJSONObject("config").getJSONObject("migrate").get("value");
                                    for (int l = 0; l < migratetProducts.length(); l++) {
                                        JSONObject obj = migratetProducts.getJSONObject(l);
                                        String productId1 = "";
                                        // A missing productId throws here and drops the whole
                                        // migration list for this service through the catch below.
                                        productId1 = obj.getString("productId");
                                        schedule = obj.getString("schedule");
                                        JSONObject productObject = null;
                                        for (int m = 0; m < activity.jsonResponseProductsArray.length(); m++) {
                                            JSONObject curProductObj = activity.jsonResponseProductsArray.getJSONObject(m);
                                            if (productId1.equals(curProductObj.getString("id"))) {
                                                // The toString round trip makes a separate copy, so
                                                // the schedule put on it does not touch the shared
                                                // products array.
                                                productObject = new JSONObject(curProductObj.toString());
                                            }
                                        }
                                        // Entries whose productId matches no product are skipped
                                        // without error.
                                        if (productObject != null) {
                                            productObject.put("schedule", schedule);
                                            migrateProducts.put(productObject);
                                        }
                                    }
                                }
                                model.setMigrationProducts(migrateProducts);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Unknown status codes map to null and are skipped, as are
                        // Pre-provisioned, Deactivated, Provisioning failed and Cancelled. Listed
                        // services keep their activity.services order.
                        if (model.getStatus() != null)
                            if (model.getStatus().equalsIgnoreCase("Active") || model.getStatus().equalsIgnoreCase("Suspended"))
                                activity.serviceList.add(model);
                    }

                }
                // Orders are appended after all services. Each one can add at most one row.
                if (activity.orders != null && activity.orders.length() > 0) {
                    for (int i = 0; i < activity.orders.length(); i++) {
                        JSONObject order = activity.orders.getJSONObject(i);
                        Date orderDate = DateHelper.getDateFromString(order.getString("order_date"));
                        Date oneMonth;
                        Date oneWeek;

                        // oneMonth is 31 days before now and oneWeek is 7 days before now, both
                        // measured from the current time of day.
                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        c.add(Calendar.DAY_OF_YEAR, -31);
                        oneMonth = c.getTime();

                        c = Calendar.getInstance();
                        c.setTime(new Date());
                        c.add(Calendar.DAY_OF_YEAR, -7);
                        oneWeek = c.getTime();

                        int days = DateHelper.getNumberOfDaysBetweenDates(orderDate, new Date());
                        int days1 = DateHelper.getNumberOfDaysBetweenDates(orderDate, new Date());
                        DateTime test = new DateTime();
                        DateTime orderDate1 = new DateTime().withMillis(orderDate.getTime());

                        // An order is listed only if it is less than 31 days old and not
                        // cancelled, delivered, collected or RICA complete. A PaymentNotCompleted
                        // order is also listed only while under 7 days old. For example, such an
                        // order placed 3 days ago is listed, and one placed 10 days ago is not.
                        if (orderDate.after(oneMonth)) {

                            if (!(LogisticsMappingHelper.getLogisticStatus(order.getString("status")) == LogisticStatus.OrderCancelled
                                    || LogisticsMappingHelper.getLogisticStatus(order.getString("status")) == LogisticStatus.Delivered
                                    || LogisticsMappingHelper.getLogisticStatus(order.getString("status")) == LogisticStatus.Collected
                                    || LogisticsMappingHelper.getLogisticStatus(order.getString("status")) == LogisticStatus.RICAComplete
                                    || (LogisticsMappingHelper.getLogisticStatus(order.getString("status")) == LogisticStatus.PaymentNotCompleted && orderDate.before(oneWeek)))) {

                                // order_lines is required; an order without it throws and ends the
                                // mapping.
                                JSONArray orderLines = order.getJSONArray("order_lines");
                                ServiceModel model = new ServiceModel();
                                boolean hasGOTSim = false;
                                boolean hasProductSpendLimit = false;
                                // An order with no lines still gets a row, with no product or plan
                                // name set.
                                if (orderLines.length() > 0) {
                                    String productName = "";
                                    String planName = "";
                                    JSONArray orderProducts = new JSONArray();
                                    for (int j = 0; j < orderLines.length(); j++) {
                                        JSONObject orderLine = orderLines.getJSONObject(j);
                                        // Once a line has product_id, its category is read with
                                        // getString, so a missing category throws. The value-add
                                        // loop below checks for it with has() first.
                                        if (orderLine.has("product_id") && orderLine.getString("category").equalsIgnoreCase("product")) {
                                            JSONObject product = null;
                                            for (int k = 0; k < activity.jsonResponseProductsArray.length(); k++) {
                                                // Lines are matched first against a product's baseId
                                                // and then, if nothing matched, against its id. When
                                                // several products match, the last one becomes
                                                // product.
                                                if (activity.jsonResponseProductsArray.getJSONObject(k).has("baseId") && activity.jsonResponseProductsArray.getJSONObject(k).getString("baseId").equalsIgnoreCase(orderLine.getString("product_id"))) {
                                                    if (activity.jsonResponseProductsArray.getJSONObject(k).has("name")) {
                                                        product = activity.jsonResponseProductsArray.getJSONObject(k);
                                                        orderProducts.put(product);
                                                        if (product.getString("name").contains("19")) {
                                                            planName = planName + "unlimited off-peak + ";
                                                        } else {
                                                            planName = planName + product.getString("name") + " + ";
                                                        }
                                                    }
                                                }
                                            }
                                            if (product == null) {
                                                for (int k = 0; k < activity.jsonResponseProductsArray.length(); k++) {
                                                    if (activity.jsonResponseProductsArray.getJSONObject(k).getString("id").equalsIgnoreCase(orderLine.getString("product_id"))) {
                                                        if (activity.jsonResponseProductsArray.getJSONObject(k).has("name")) {
                                                            product = activity.jsonResponseProductsArray.getJSONObject(k);
                                                            orderProducts.put(product);
                                                            if (product.getString("name").contains("19")) {
                                                                planName = planName + "unlimited off-peak + ";
                                                            } else {
                                                                planName = planName + product.getString("name") + " + ";
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            if (product != null) {
                                                // hasGOTSim only ever turns true, so one matching
                                                // line is enough. Unlike the service mapping, a
                                                // config without spend-limit does not count here.
                                                if (product.has("config") && product.getJSONObject("config").has("iccid") ||
                                                        product.has("config") && product.getJSONObject("config").has("rica_type") && product.getJSONObject("config").getJSONObject("rica_type").getString("value").equalsIgnoreCase("e-rica")) {
                                                    hasGOTSim = true;
                                                }

                                                // Only the last matched product decides this flag. A
                                                // product with no config counts as having a spend
                                                // limit.
                                                if (product.has("config") && !product.getJSONObject("config").has("spend-limit")) {
                                                    hasProductSpendLimit = false;
                                                } else {
                                                    hasProductSpendLimit = true;
                                                }

                                                if (product != null && product.has("amount")) {
                                                    double price = Double.parseDouble(product.getString("amount"));
                                                }
                                                // A name containing "19" gives the fixed label
                                                // "unlimited off-peak"; otherwise a dataPlan value
                                                // is used when present. The value-add loop below can
                                                // override this name.
                                                if (product.getString("name").contains("19")) {
                                                    productName = "unlimited off-peak";
                                                } else if (product.has("config") && product.getJSONObject("config").has("dataPlan")) {
                                                    productName = product.getJSONObject("config").getJSONObject("dataPlan").getString("value");
                                                }

                                                if (product.has("image")) {
                                                    // With several product lines, the last one that has
                                                    // an image sets it.
                                                    model.setProductImage(product.getString("image"));
                                                }

                                                if (product.has("description")) {
                                                    // The description is written into the order JSON
                                                    // itself, which becomes the model's order below.
                                                    order.put("productDescription", product.getString("description"));
                                                }
                                            }
                                        }
                                    }

                                    //Value adds
                                    JSONArray valueAddProducts = new JSONArray();
                                    // Each product line contributes at most one value-add product.
                                    // That is the last value_add whose id matches a product, or
                                    // failing that the line's own product_id.
                                    for (int j = 0; j < orderLines.length(); j++) {
                                        JSONObject orderLine = orderLines.getJSONObject(j);
                                        if (orderLine.has("category") && orderLine.getString("category").equalsIgnoreCase("product")) {
                                            JSONObject productService = null;
                                            // A JSON null product_configs reads as "null" and is
                                            // skipped. A non-null one must be an object holding a
                                            // value_adds array, or this throws.
                                            if (orderLine.has("product_configs") && !orderLine.getString("product_configs").equalsIgnoreCase("null")) {
                                                JSONArray addons = orderLine.getJSONObject("product_configs").getJSONArray("value_adds");
                                                if (addons.length() > 0) {
                                                    for (int k = 0; k < addons.length(); k++) {
                                                        JSONObject addon = addons.getJSONObject(k);
                                                        //Check addons
                                                        for (int l = 0; l < activity.jsonResponseProductsArray.length(); l++) {
                                                            JSONObject newProduct = activity.jsonResponseProductsArray.getJSONObject(l);
                                                            if (newProduct.has("id") && addon.getString("id").equalsIgnoreCase(newProduct.getString("id"))) {
                                                                productService = newProduct;
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            if (productService == null) {//Check the order line's own product
                                                for (int l = 0; l < activity.jsonResponseProductsArray.length(); l++) {
                                                    JSONObject newProduct = activity.jsonResponseProductsArray.getJSONObject(l);
                                                    // This fallback reads product_id with getString
                                                    // without a has() check, so a product line without
                                                    // it throws.
                                                    if (newProduct.has("id") && orderLine.getString("product_id").equalsIgnoreCase(newProduct.getString("id"))) {
                                                        productService = newProduct;
                                                    }
                                                }
                                            }

                                            if (productService != null && productService.has("name")) {
                                                valueAddProducts.put(productService);
                                            }
                                        }
                                    }

                                    // The plan name is built from the value add products only
                                    planName = "";
                                    // A product with a category other than 5g and a dataPlan
                                    // contributes its dataPlan value; every other product
                                    // contributes its name. A product without a category always
                                    // uses its name. For example, dataPlan "20GB" then a 5g
                                    // product named "Y" builds "20GB + Y + ".
                                    for (int j = 0; j < valueAddProducts.length(); j++) {
                                        JSONObject product = valueAddProducts.getJSONObject(j);
                                        if (product.has("category") && !product.getString("category").equalsIgnoreCase("5g") && product.has("config") && product.getJSONObject("config").has("dataPlan")) {
                                            planName = planName + product.getJSONObject("config").getJSONObject("dataPlan").getString("value") + " + ";
                                        } else {
                                            planName = planName + product.getString("name") + " + ";
                                        }
                                        // The last value-add product with a "19" name or a
                                        // dataPlan decides productName, overriding the
                                        // product-line loop.
                                        if (product.getString("name").contains("19")) {
                                            productName = "unlimited off-peak";
                                        } else if (product.has("config") && product.getJSONObject("config").has("dataPlan")) {
                                            productName = product.getJSONObject("config").getJSONObject("dataPlan").getString("value");
                                        }
                                    }
                                    // Cutting three characters removes the trailing " + ", so
                                    // "20GB + Y + " becomes "20GB + Y". An empty plan name stays
                                    // empty.
                                    planName = (planName.length() > 2 && planName.contains("+")) ? planName.substring(0, planName.length() - 3) : planName;
                                    model.setProductName(productName);
                                    model.setProductPlanName(planName);
                                }

                                // Order rows are never connected, so the sort below places them
                                // after any connected service.
                                model.setConnected(false);
                                model.setOrder(order);
                                model.setGOTSIM(hasGOTSim);
                                model.setHasSpendLimit(hasProductSpendLimit);
                                activity.serviceList.add(model);
                            }
                        }
                    }
                }

                // Only the refresh and loading indicators are posted to the UI thread; the adapter
                // calls below run on the calling thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.swipeView);
                        refreshLayout.setRefreshing(false);

                        ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.loadingView);
                        progressBar.setVisibility(View.GONE);
                    }
                });

                // Boolean.compare(s2, s1) orders true before false. Because Collections.sort is
                // stable, rows keep their insertion order within each group, services first and
                // then orders.
                Collections.sort(activity.serviceList, new Comparator<ServiceModel>() {
                    @Override
                    public int compare(ServiceModel s1, ServiceModel s2) {
                        return Boolean.compare(s2.isConnected(), s1.isConnected());
                    }
                });

                // The adapter is given the activity's own list object, so the later
                // notifyDataSetChanged reflects this sorted order.
                activity.adapter.setItems(activity.serviceList);
                activity.adapter.setListener(activity.listener);
                activity.adapter.notifyDataSetChanged();
                // Any detail screen still open through the static ServiceDetailActivity field is
                // finished first, so only the reopened one remains.
                if (indexToOpen > -1) {
                    if (ServiceDetailActivity.appCompatActivity != null)
                        ServiceDetailActivity.appCompatActivity.finish();
                    activity.openServiceForPosition(indexToOpen);
                }
            } catch (JSONException e) {
                // Everything mapped before the exception stays in serviceList; the failing service
                // or order and all after it are left out.
                Log.e(MAIN_ACTIVITY_TAG, e.getMessage());
                // The loading indicators stop and the adapter takes the services mapped so far, so
                // each row is the serviceList entry that a tap on it opens.
                ((SwipeRefreshLayout) activity.findViewById(R.id.swipeView)).setRefreshing(false);
                activity.findViewById(R.id.loadingView).setVisibility(View.GONE);
                activity.adapter.setItems(activity.serviceList);
                activity.adapter.notifyDataSetChanged();
                // The Snackbar is anchored to the list view and shows the generic error text.
                Snackbar.make(activity.findViewById(R.id.recycler_view), R.string.global_error, Snackbar.LENGTH_LONG).show();
            }
        } else {
            // Reached when the argument was invalid JSON or the asset text was empty; nothing on
            // screen changes.
            Log.e(MAIN_ACTIVITY_TAG, "No products information");
        }
    }

    /**
     * Reads the bundled Products.json. The buffer is sized from available() and filled by a single
     * read, then decoded as UTF-8. Returns null when the asset cannot be opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        AssetManager assetManager = activity.getAssets();
        try {
            InputStream is = assetManager.open("Products.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Maps the numeric service status to a display word in steps of 100 from 0 to 500. For
     * example, 400 gives "Suspended" and 150 gives null, which keeps the service out of the list.
     */
    private String checkStatus(int status) {
        String newStatus = null;
        switch (status) {
            case 0:
                newStatus = "Active";
                break;
            case 100:
                newStatus = "Pre-provisioned";
                break;
            case 200:
                newStatus = "Deactivated";
                break;
            case 300:
                newStatus = "Provisioning failed";
                break;
            case 400:
                newStatus = "Suspended";
                break;
            case 500:
                newStatus = "Cancelled";
                break;
        }
        return newStatus;
    }
}
