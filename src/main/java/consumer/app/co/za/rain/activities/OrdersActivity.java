/*
 * Shows the signed-in user's orders from the last 90 days in a searchable list and opens a detail
 * screen for the one tapped. onCreate builds the menus, an empty adapter and the search filter.
 * onResume either starts an OrdersResult task or sends the user to login. OrdersResult fetches the
 * orders, keeps the raw JSON array, and builds OrderModel rows by matching each order line against
 * the Globals.PRODUCTS catalogue. Its onPostExecute installs a fresh adapter. Search narrows
 * fullList into finalList, and taps index finalList and look up the raw order by number to pass it
 * on.
 */
package consumer.app.co.za.rain.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.adapters.OrderAdapter;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;
import consumer.app.co.za.rain.models.LogoutResponse;
import consumer.app.co.za.rain.models.OrderModel;
import consumer.app.co.za.rain.services.ApiClient;
import consumer.app.co.za.rain.utilities.DateHelper;
import consumer.app.co.za.rain.utilities.Globals;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private ImageView returnBack, imgHome, toolbarlogout;
    private BottomNavigationView navigation;
    private RecyclerView recycler_view;
    private OrderAdapter adapter;
    /**
     * Every order built by the last completed load; the search box filters this list and never
     * changes it.
     */
    private List<OrderModel> fullList;
    /**
     * The list currently shown, so click positions index into it; it is replaced by each search
     * and by the load in progress.
     */
    private List<OrderModel> finalList;
    private EditText searchOrders;
    /**
     * Stays null until setOnClickListener runs during a load that builds at least one order; only
     * adapters created after that carry it.
     */
    private OrderAdapter.RecyclerViewClickListener listener;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private AppCompatActivity appCompatActivity;
    private LinearLayoutManager linearLayoutManager;
    private TextView toolTitle;
    private EncryptedPreferences encryptedPreferences;
    /**
     * Session token from encrypted preferences; an empty string means no one is signed in.
     */
    private String token;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Raw "orders" array from the last response. It is set to null at the start of each load and
     * stays null when the request or parsing fails, which makes taps show a snackbar instead of
     * opening details.
     */
    private JSONArray jsonResponseOrdersArray;
    private DividerItemDecoration dividerItemDecoration;
    private String ORDERS_ACTIVITY_TAG = "OrdersActivity";
    /**
     * Set when onCreate has already launched login, so the onResume that follows at once does not
     * launch a second login screen.
     */
    private boolean loginStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        // Replaces the current thread's StrictMode policy with one that permits every operation,
        // so no thread-policy violation is reported for it.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        appCompatActivity = this;
        // All token and email reads in this class, and the clear on logout, go through this one
        // preferences instance.
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();

        //Setting up side menu
        MenuHelper.SetupMenu(appCompatActivity, encryptedPreferences);
        MenuHelper.SetupMenuHeader(appCompatActivity);

        toolTitle = findViewById(R.id.toolTitle);
        toolTitle.setText("my orders");

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Records an "open_screen" analytics event whose "screen_name" parameter is "My Orders".
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics, "open_screen", "screen_name", "My Orders");


        //Navigation on side menu
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        searchOrders = findViewById(R.id.searchOrders);
        navigation = findViewById(R.id.navigationBottom);
        // Read once here for the login check below; onResume reads it again, so a login finished
        // in between is picked up.
        token = encryptedPreferences.getString("token", "");
        recycler_view = findViewById(R.id.recycler_view);
        fullList = new ArrayList<>();
        finalList = new ArrayList<>();
        // Starts over the empty fullList with whatever listener exists now; onPostExecute later
        // replaces the whole adapter rather than filling this one.
        adapter = new OrderAdapter(appCompatActivity, getApplicationContext(), fullList, listener);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        dividerItemDecoration = new DividerItemDecoration(recycler_view.getContext(),
                linearLayoutManager.getOrientation());

        recycler_view.setHasFixedSize(true);


        recycler_view.setLayoutManager(linearLayoutManager);
        // Replaces the linear manager set just above; with one span the grid lays rows out in a
        // single vertical column.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 1));
        recycler_view.setAdapter(adapter);
        // Touches on the list are discarded while another visible window covers it.
        recycler_view.setFilterTouchesWhenObscured(true);


        // Setup below still runs after login is launched, and the flag stops onResume from opening
        // login a second time on this same start.
        if(token.isEmpty()){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            loginStarted = true;
        }

        // The home item finishes this screen and returns to whatever is below it in the back
        // stack. Returning false leaves the item unselected.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if(item.getItemId() == R.id.home){
                    finish();
                }
                return false;
            }
        });

        searchOrders.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Order number matching is a case-sensitive substring test, while plan name and
                // status ignore case. An empty key matches every order, so clearing the box
                // restores the full list. Example: typing "can" keeps an order whose status is
                // "Cancelled".
                String searchKey = charSequence.toString();
                List<OrderModel> tempvc = new ArrayList<>();
                OrderModel vc;
                for (int j = 0; j < fullList.size(); j++) {
                    vc = fullList.get(j);
                    if (vc.getOrderNumber().contains(searchKey) || vc.getPlanNAme().toLowerCase().contains(searchKey.toLowerCase()) || vc.getStatus().toLowerCase().contains(searchKey.toLowerCase())) {
                        tempvc.add(vc);
                    }
                }
                // Click positions come from the filtered rows. For example, with fullList [A, B,
                // C] and only C matching, tapping row 0 must open C, which is why finalList is
                // swapped here.
                finalList = tempvc;

                // Updates the current adapter in place; the listener and adapter instance stay the
                // same.
                adapter.setItems(tempvc);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Creates the click listener that routes a row position to openOrderForIndex. An adapter only
     * gets it if it is constructed afterwards, as the one in onPostExecute is.
     */
    private void setOnClickListener() {
        listener = new OrderAdapter.RecyclerViewClickListener() {
            @Override
            public void onClick(View v, int position) {
                openOrderForIndex(position);
            }
        };
    }

    /**
     * Opens the detail screen for finalList[position], copying the model's display fields into
     * extras. A response must have been loaded, and the position must fall inside finalList.
     */
    private void openOrderForIndex(int position) {
        if(jsonResponseOrdersArray != null) {

            Intent orderDetails = new Intent(getApplicationContext(), OrderDetailActivity.class);
            OrderModel orderModel = finalList.get(position);

            orderDetails.putExtra("year", orderModel.getYear());
            orderDetails.putExtra("month", orderModel.getMonth());
            orderDetails.putExtra("day", orderModel.getDay());
            orderDetails.putExtra("orderNumber", orderModel.getOrderNumber());
            orderDetails.putExtra("tvOrderProdName", orderModel.getProdName());
            orderDetails.putExtra("tvOrderPlanName", orderModel.getPlanNAme());
            orderDetails.putExtra("tvOrderStatus", orderModel.getStatus());
            orderDetails.putExtra("tvOrderAmount", orderModel.getAmount());
            orderDetails.putExtra("isGOTSIM", orderModel.isGOTSIM());
            orderDetails.putExtra("complete", orderModel.isComplete());

            try {
                // the list position does not match the response position once orders are filtered
                for (int k = 0; k < jsonResponseOrdersArray.length(); k++) {
                    JSONObject order = jsonResponseOrdersArray.getJSONObject(k);
                    // Order numbers are compared ignoring case and the first match is attached as
                    // the "order" string extra. With no match there is no "order" extra, and a
                    // JSON error stops the search but the screen still opens with the fields
                    // already set.
                    if (order.getString("order_number").equalsIgnoreCase(orderModel.getOrderNumber())) {
                        orderDetails.putExtra("order", order.toString());
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The click analytics event carries the stored email, which is empty if none is
            // stored, and a button name built from the plan name.
            Map<String, String> map = new HashMap<>();
            map.put("email", encryptedPreferences.getString("email", ""));
            map.put("button_name", "Open Order - " + orderModel.getPlanNAme());
            AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", map);
            startActivity(orderDetails);
        }else{
            // Shown whenever no orders response is held, including while a load is running, since
            // each load first clears the array.
            Snackbar.make(recycler_view, "unable to get order at this time, please try again later", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Background load of the orders. doInBackground makes a blocking API call and builds the
     * models off the main thread. onPostExecute runs on the main thread and swaps in a new adapter
     * over the result.
     */
    private class OrdersResult extends AsyncTask<String, String, ArrayList<OrderModel>> {
        /**
         * One list per task. finalList is pointed at it during the build and fullList after it, so
         * both share this object until a search replaces finalList.
         */
        ArrayList<OrderModel> orderList = new ArrayList<>();
        Context aContext;
        OrderAdapter orderAdapter;

        public OrdersResult(OrderAdapter orderAdapter) {
            this.orderAdapter = orderAdapter;
        }

        @Override
        protected ArrayList<OrderModel> doInBackground(final String... strings) {
            // Index in orderList of the order just paid for, if it is present; -1 means nothing
            // should auto-open.
            int openOrderAtPosition = -1;
            // Cleared first so a failed request leaves no stale array behind for
            // openOrderForIndex.
            jsonResponseOrdersArray = null;
            String _token = encryptedPreferences.getString("token", "");

            // execute() below is synchronous and blocks this background thread until the response
            // or an IOException arrives.
            Call<JsonObject> call = ApiClient.getApiService().orders(_token);

            Response<JsonObject> response = null;
            try {
                response = call.execute();
                // Only a successful 200 response is parsed. The Gson tree is turned into org.json
                // by a string round trip, and the body must hold user.orders; a parse failure
                // leaves the array null.
                if (response.isSuccessful() && response.code() == 200) {
                    JsonObject jsonObject = response.body();

                    JSONObject json = null;
                    JSONObject jsonUser = null;

                    try {
                        json = new JSONObject(jsonObject.toString());
                        jsonUser = json.getJSONObject("user");
                        jsonResponseOrdersArray = jsonUser.getJSONArray("orders");
                    } catch (JSONException e) {
                        Log.e(ORDERS_ACTIVITY_TAG, e.getMessage());
                    }

                } else {
                    Log.e(ORDERS_ACTIVITY_TAG, "No Orders information");
                }

            } catch (IOException e) {
                Log.e(ORDERS_ACTIVITY_TAG, String.valueOf(e.getMessage()));
            }

            Map<String, String> params = new HashMap<String, String>();


            PackageInfo pinfo = null;
            try {
                pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            try {
                // Catalogue used to name products and detect SIM orders. When it is null no orders
                // are built, even if the response had some.
                JSONArray allProducts = Globals.PRODUCTS;

                if (jsonResponseOrdersArray != null) {
                    if (allProducts != null) {
                        if (jsonResponseOrdersArray.length() > 0) {


                            Date myDate = null;
                            String productId = null;
                            String orderId = null;
                            JSONArray configs = null;
                            JSONArray arrayOrderProds;
                            JSONObject objOrderInfo;
                            for (int i = 0; i < jsonResponseOrdersArray.length(); i++) {
                                OrderModel model = new OrderModel();
                                JSONObject jsonObject = jsonResponseOrdersArray.getJSONObject(i);
                                String date = jsonObject.getString("order_date");
                                // Each order's date is parsed first; orders that fail the cutoff
                                // below are skipped entirely.
                                myDate = DateHelper.getDateFromString(date);

                                // only orders from the last 90 days are listed
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(new Date());
                                cal.add(Calendar.DAY_OF_YEAR, -90);
                                Date cutOffDate = cal.getTime();

                                // The cutoff is now minus 90 days and the test is strictly after
                                // it. Example: run on 1 April of a non-leap year, the cutoff is 1
                                // January at the same clock time.
                                if (myDate.getTime() > cutOffDate.getTime()) {

                                    // After a payment started from an order, the order with the
                                    // paid number records its position. The globals are then
                                    // cleared, so it auto-opens only once.
                                    if (Globals.PAYMENT_FROM != null && Globals.PAYMENT_FROM.equalsIgnoreCase("ORDER")) {

                                        if (jsonObject.getString("order_number").equalsIgnoreCase(Globals.PAID_ORDER_NUMBER)) {
                                            // position this order takes in the list
                                            openOrderAtPosition = orderList.size();
                                            Globals.PAYMENT_FROM = null;
                                            Globals.PAID_ORDER_NUMBER = null;

                                        }
                                    }

                                    String status = jsonObject.getString("status");
                                    String orderNumber = jsonObject.getString("order_number");
                                    String orderDate = jsonObject.getString("order_date");
                                    // order_date must begin with at least ten characters in
                                    // year-month-day form. For example, a date part whose month is
                                    // "07" and day is "15" gives month "JUL" and day "15".
                                    String datePart = orderDate.substring(0, 10);
                                    boolean complete = jsonObject.getBoolean("complete");
                                    String day = datePart.substring(8, 10);
                                    String convertedMonth = datePart.substring(5, 7);
                                    String year = datePart.substring(0, 4);
                                    String month = getMonth(convertedMonth);

                                    model.setFullDate(orderDate);
                                    model.setDay(day);
                                    model.setMonth(month);
                                    model.setYear(year);
                                    model.setStatus(status);
                                    model.setOrderNumber(orderNumber);
                                    model.setComplete(complete);

                                    // Colour name for the status view: complete gives green;
                                    // otherwise a status containing "cancelled" gives accent and
                                    // one containing "queued for rica" gives orange, matched
                                    // without case; anything else gives primary. Example:
                                    // incomplete "Cancelled by customer" gives AccentColor.
                                    String colorValue = "PrimaryColor";
                                    //if order status is complete then green color
                                    if (complete) {
                                        colorValue = "GreenColor";
                                    } else if (complete == false && status.toLowerCase().contains("cancelled")) {
                                        //cancelled
                                        colorValue = "AccentColor";
                                    } else if (complete == false && status.toLowerCase().contains("queued for rica")) {
                                        colorValue = "OrangeColor";
                                    }

                                    model.setStatusView(colorValue);

                                    // getJSONArray throws when "order_lines" is missing, which
                                    // ends the whole build in the outer catch. Orders already
                                    // added are still returned.
                                    arrayOrderProds = jsonObject.getJSONArray("order_lines");
                                    JSONArray arrayFilteredProducts = new JSONArray();
                                    JSONArray arrayJsonObjects = new JSONArray();
                                    JSONArray arrayOrderProducts = new JSONArray();
                                    double amount = 0;
                                    boolean isGotSim = false;
                                    // Only lines whose category is "product", ignoring case, are
                                    // kept and summed. Amounts are parsed from strings, and
                                    // productId and orderId end up holding the last product line's
                                    // values.
                                    if (arrayOrderProds != null && arrayOrderProds.length() > 0) {
                                        for (int j = 0; j < arrayOrderProds.length(); j++) {
                                            objOrderInfo = arrayOrderProds.getJSONObject(j);
                                            if (objOrderInfo.has("category")) {
                                                if (objOrderInfo.getString("category").equalsIgnoreCase("product")) {
                                                    productId = objOrderInfo.getString("product_id");
                                                    amount += Double.parseDouble(objOrderInfo.getString("amount"));
                                                    orderId = objOrderInfo.getString("order_id");
                                                    String configuration = objOrderInfo.getString("product_configs");

                                                    if (configuration.contains("friendly_name")) {
                                                        JSONObject jsonObjectConfig = new JSONObject(configuration);
                                                        configs = jsonObjectConfig.getJSONArray("configs");
                                                    }

                                                    if (configs != null && configs.length() > 0) {
                                                        for (int k = 0; k < configs.length(); k++) {
                                                            JSONObject jsonObjectCnfg = configs.getJSONObject(k);
                                                            String name = jsonObjectCnfg.getString("name");
                                                            if (name.equals("friendly_name")) {
                                                                String value = jsonObjectCnfg.getString("value");

                                                            }
                                                        }
                                                    }

                                                    arrayFilteredProducts.put(objOrderInfo);

                                                } else if (objOrderInfo.getString("category").equalsIgnoreCase("delivery")) {
                                                    Log.d("", "");
                                                }
                                            }


                                        }

                                    }

                                    // First pass picks a catalogue entry for each product line. If
                                    // the line's configs list value adds, the last catalogue entry
                                    // whose id matches any value-add id wins. Lines with no such
                                    // match use the entry whose id equals the line's product_id.
                                    for (int k = 0; k < arrayFilteredProducts.length(); k++) {
                                        objOrderInfo = arrayFilteredProducts.getJSONObject(k);
                                        JSONArray arrayVAdd;
                                        JSONObject prodInfoAddOn, objProducInfo;
                                        JSONObject matchedProduct = null;
                                        // A product_configs value stored as the literal text
                                        // "null" is skipped here, as is a missing key.
                                        if (objOrderInfo.has("product_configs") && !objOrderInfo.getString("product_configs").equalsIgnoreCase("null")) {
                                            arrayVAdd = objOrderInfo.getJSONObject("product_configs").getJSONArray("value_adds");
                                            if (arrayVAdd != null && arrayVAdd.length() > 0) {
                                                //value_adds
                                                for (int b = 0; b < arrayVAdd.length(); b++) {
                                                    prodInfoAddOn = arrayVAdd.getJSONObject(b);
                                                    for (int l = 0; l < allProducts.length(); l++) {
                                                        objProducInfo = allProducts.getJSONObject(l);
                                                        if (objProducInfo.has("id") && prodInfoAddOn.getString("id").equalsIgnoreCase(objProducInfo.getString("id"))) {
                                                            matchedProduct = objProducInfo;

                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // no matching value add: use the ordered product itself
                                        if (matchedProduct == null) {
                                            for (int l = 0; l < allProducts.length(); l++) {
                                                objProducInfo = allProducts.getJSONObject(l);
                                                if (objProducInfo.has("id") && objOrderInfo.getString("product_id").equalsIgnoreCase(objProducInfo.getString("id"))) {
                                                    matchedProduct = objProducInfo;
                                                }
                                            }
                                        }

                                        if (matchedProduct != null) {
                                            // Lines with no catalogue match add nothing, so a line
                                            // can produce no name in the plan string.
                                            arrayJsonObjects.put(matchedProduct);
                                        }
                                    }

                                    // Second pass looks only for SIM orders. It prefers the last
                                    // catalogue entry whose baseId matches the line's product_id,
                                    // and falls back to an id match. An order is flagged when that
                                    // entry's config has "iccid" or a rica_type value of "e-rica".
                                    for (int k = 0; k < arrayFilteredProducts.length(); k++) {
                                        JSONObject objOrdLine = arrayFilteredProducts.getJSONObject(k);
                                        JSONObject objOrdItem = null;
                                        for (int c = 0; c < allProducts.length(); c++) {
                                            if (allProducts.getJSONObject(c).has("baseId") && allProducts.getJSONObject(c).getString("baseId").equalsIgnoreCase(objOrdLine.getString("product_id"))) {
                                                objOrdItem = allProducts.getJSONObject(c);
                                            }
                                        }

                                        if (objOrdItem == null) {
                                            for (int c = 0; c < allProducts.length(); c++) {
                                                if (allProducts.getJSONObject(c).getString("id").equalsIgnoreCase(objOrdLine.getString("product_id"))) {
                                                    objOrdItem = allProducts.getJSONObject(c);
                                                }
                                            }
                                        }

                                        if (objOrdItem != null) {
                                            if (objOrdItem.has("config")) {
                                                if (objOrdItem.getJSONObject("config").has("iccid")) {
                                                    isGotSim = true;
                                                }
                                            }

                                            if (objOrdItem.has("config")) {
                                                if (objOrdItem.getJSONObject("config").has("rica_type")) {
                                                    if (objOrdItem.getJSONObject("config").getJSONObject("rica_type").getString("value").equalsIgnoreCase("e-rica")) {
                                                        isGotSim = true;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    model.setOrderProducts(arrayFilteredProducts);
                                    // The total is formatted with no decimals, rounding half up.
                                    // Example: lines of "199.00" and "50.50" sum to 249.5 and
                                    // display as "250".
                                    model.setAmount(String.format("%.0f", amount));
                                    model.setProductId(productId);
                                    model.setOrderId(orderId);
                                    String planName = "";
                                    String prodName = "";
                                    JSONObject jsonObjectProduct;
                                    String nameToUse = "";
                                    String newPlanName = "";
                                    // Builds the plan text from the matched catalogue entries that
                                    // have a name. For a non-5g entry with config.dataPlan it uses
                                    // that value, otherwise the name, and joins them with " + ".
                                    // prodName is set by the last entry: a name containing "19"
                                    // gives "unlimited off-peak", otherwise the dataPlan value if
                                    // there is one.
                                    for (int j = 0; j < arrayJsonObjects.length(); j++) {
                                        jsonObjectProduct = new JSONObject(arrayJsonObjects.getJSONObject(j).toString());
                                        if (jsonObjectProduct.has("name")) {
                                            if (jsonObjectProduct.has("category") && !jsonObjectProduct.getString("category").equalsIgnoreCase("5g") && jsonObjectProduct.has("config") && jsonObjectProduct.getJSONObject("config").has("dataPlan")) {
                                                newPlanName = jsonObjectProduct.getJSONObject("config").getJSONObject("dataPlan").getString("value");
                                                planName = planName + newPlanName + " + ";
                                                nameToUse = jsonObjectProduct.getJSONObject("config").getJSONObject("dataPlan").getString("value");
                                            } else {
                                                planName = planName + jsonObjectProduct.getString("name") + " + ";
                                                nameToUse = jsonObjectProduct.getString("name");
                                            }
                                            if (jsonObjectProduct.getString("name").contains("19")) {
                                                prodName = "unlimited off-peak";
                                            } else if (jsonObjectProduct.has("config") && jsonObjectProduct.getJSONObject("config").has("dataPlan")) {
                                                prodName = jsonObjectProduct.getJSONObject("config").getJSONObject("dataPlan").getString("value");
                                            }

                                            for (int h = 0; h < arrayFilteredProducts.length(); h++) {
                                                JSONObject objItem = arrayFilteredProducts.getJSONObject(h);
                                                if (objItem.getString("product_id").equalsIgnoreCase(jsonObjectProduct.getString("id"))) {
                                                    // Copies the order line's amount and display name
                                                    // onto this order's own copy of the catalogue
                                                    // product object.
                                                    jsonObjectProduct.put("amount", objItem.get("amount"));
                                                    jsonObjectProduct.put("nameToUse", nameToUse);
                                                }
                                            }
                                            // Only named entries reach the per-order product list,
                                            // each enriched with its line's amount and display
                                            // name when ids match.
                                            arrayOrderProducts.put(jsonObjectProduct);

                                        }

                                    }

                                    // Strips the trailing " + " (three characters). Example: "A +
                                    // B + " becomes "A + B"; an empty plan is left as is.
                                    if (planName.length() > 2 && planName.contains("+")) {
                                        planName = planName.substring(0, planName.length() - 3);
                                    }

                                    // Falls back to the joined plan text when no entry set a
                                    // product name.
                                    if (prodName.equalsIgnoreCase("")) {
                                        prodName = planName;
                                    }

                                    model.setGOTSIM(isGotSim);
                                    model.setProdName(prodName);
                                    model.setPlanNAme(planName);
                                    model.setProductsForOrder(arrayOrderProducts);
                                    orderList.add(model);
                                    // Keeps taps, including the auto-open below, indexing the list
                                    // being built. The listener is created once an order exists,
                                    // so the adapter in onPostExecute receives it.
                                    finalList = orderList;
                                    setOnClickListener();
                                }
                            }
                        }
                    }
                }
                // The auto-open runs here on the background thread, before onPostExecute. The
                // position refers to orderList, which finalList now points to.
                if (openOrderAtPosition > -1) {
                    openOrderForIndex(openOrderAtPosition);
                }

            } catch (JSONException e) {
                Log.e(ORDERS_ACTIVITY_TAG, e.getMessage());
            }


            // The spinner is hidden on the main thread whether the load succeeded, failed or built
            // nothing.
            OrdersActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    ProgressBar progressBar = findViewById(R.id.loadingView);
                    progressBar.setVisibility(View.GONE);
                }

            });

            // Returns whatever was built; a JSON failure partway through still yields the orders
            // added before it.
            return orderList;
        }

        /**
         * A new adapter is created so it picks up the listener made during the build. fullList is
         * pointed at the new data so searches filter it.
         */
        @Override
        protected void onPostExecute(ArrayList<OrderModel> s) {
            super.onPostExecute(s);
            adapter = new OrderAdapter(appCompatActivity, getApplicationContext(), orderList, listener);
            fullList = orderList;
            recycler_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


        /**
         * Maps a two-digit month "01" to "12" onto an upper-case three-letter name, for example
         * "07" gives "JUL". Any other input returns null.
         */
        private String getMonth(String s) {
            String month = null;
            switch (s) {
                case "01":
                    month = "JAN";
                    break;
                case "02":
                    month = "FEB";
                    break;
                case "03":
                    month = "MAR";
                    break;
                case "04":
                    month = "APR";
                    break;
                case "05":
                    month = "MAY";
                    break;
                case "06":
                    month = "JUN";
                    break;
                case "07":
                    month = "JUL";
                    break;
                case "08":
                    month = "AUG";
                    break;
                case "09":
                    month = "SEP";
                    break;
                case "10":
                    month = "OCT";
                    break;
                case "11":
                    month = "NOV";
                    break;
                case "12":
                    month = "DEC";
                    break;

            }

            return month;
        }
    }


    /**
     * Signs out asynchronously; Retrofit delivers the callbacks on the main thread. Only a 200
     * response whose toString() parses as JSON with "msg" and "token", and whose msg is exactly
     * "logged out", clears the session. Anything else just shows a toast.
     */
    private void Logout(String _token) {

        Call<LogoutResponse> call = ApiClient.getApiService().logout(_token);


        call.enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    String responseBody = response.body().toString();
                    Log.e(ORDERS_ACTIVITY_TAG, "Logout Response received");
                    try {
                        JSONObject jsonObjectRes = new JSONObject(responseBody);

                        if (jsonObjectRes.has("msg") && jsonObjectRes.has("token")) {
                            if (jsonObjectRes.getString("msg").equals("logged out")) {
                                EncryptedPreferences.EncryptedEditor encryptedEditor = encryptedPreferences.edit();
                                // clear() removes every stored preference, including the token and
                                // email, so onResume will send the user to login next time.
                                encryptedEditor.clear();
                                encryptedEditor.apply();

                                Intent intent = new Intent(OrdersActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // Finishing here keeps back navigation from returning to an orders
                                // screen that has no session.
                                OrdersActivity.this.finish();
                                Toast.makeText(OrdersActivity.this, "Logging out", Toast.LENGTH_SHORT).show();

                            } else {

                                Toast.makeText(OrdersActivity.this, "Ops!! Failed to Logout", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(OrdersActivity.this, "Logout response does not have a message", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(OrdersActivity.this, "Ops!! something went wrong Logout is not complete", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                // Network or conversion failures show the exception message and leave the stored
                // session untouched.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e(ORDERS_ACTIVITY_TAG, String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Handles side-menu choices. Each screen entry starts its target and finishes this activity,
     * so back does not return here; choosing orders restarts this screen with a fresh load. True
     * is returned for every item so it shows as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.menuHome) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.menuAccount) {
            Intent intent = new Intent(this, AccountActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.menuBilling) {
            Intent intent = new Intent(this, BillingActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.menuShop) {
            Intent intent = new Intent(this, ShopActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.menuOrders) {
            Intent intent = new Intent(this, OrdersActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.menuCart) {
            Intent intent = new Intent(this, CartActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.menuActivateSim) {
            Intent intent = new Intent(this, ActivateSimActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.menuActivateSim) {
            Intent intent = new Intent(this, ActivateSimActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.menuSupport) {
            Intent intent = new Intent(this, SupportActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.menuSignout) {
            // The token is read fresh because it may have changed since onCreate; sign-out leaves
            // this screen open until Logout's callback finishes it.
            String _token = encryptedPreferences.getString("token", "");
            if (!_token.isEmpty()) {
                Logout(_token);
            } else {
                Toast.makeText(this, "Invalid token", Toast.LENGTH_LONG).show();
            }

        }else if (id == R.id.menueRica) {
            startActivity(new Intent(this, RicaActivity.class));
            finish();
        }

        return true;
    }

    /**
     * Ties the drawer to the toolbar's navigation icon; syncState updates the icon to match the
     * drawer's current open or closed state.
     */
    private void setDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(appCompatActivity, drawerLayout, (Toolbar) findViewById(R.id.toolbar), R.string.openDrawer, R.string.closeDrawer);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Shows a long toast centred on the screen, using whatever context is passed in.
     */
    public static void displayMessage(Context context, String message) {

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Orders are reloaded every time the screen resumes, including the first time. token is
        // read again on every resume.
        token = encryptedPreferences.getString("token", "");
        // With a token, the spinner is shown and a new load starts; the task hides the spinner
        // when its background work ends.
        if (!token.isEmpty()) {
            ProgressBar progressBar = findViewById(R.id.loadingView);
            progressBar.setVisibility(View.VISIBLE);
            new OrdersActivity.OrdersResult(adapter).execute().toString();
        } else if (!loginStarted) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        // Cleared on every resume so the skip applies only to the first resume after onCreate.
        loginStarted = false;

    }


    /**
     * Reads the whole "Products.json" asset as UTF-8 text, sizing the buffer from available() and
     * reading it once. Returns null if opening or reading throws an IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        AssetManager am = null;
        try {
            am = getAssets();
            InputStream is = am.open("Products.json");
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

}
