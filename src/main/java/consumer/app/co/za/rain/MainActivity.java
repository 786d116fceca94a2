/*
 * Runs the signed-in dashboard. Each resume or swipe-refresh reloads the profile, which then
 * starts the account-status check, the product-to-service mapping and the network/SIM check, all
 * as asynchronous callbacks that write shared fields and Globals. The arrears fields set by the
 * status check decide whether tapping a service opens its detail screen or asks for payment, and
 * they also form the checkout request. Location comes from GPS updates, with a timed fallback to
 * the fused last location, and any fix loads the weather banner. When the network check finds a
 * subscriber number, one round of device and network analytics is logged per activity instance,
 * from Wi-Fi details or from registered cells whose eNB values are looked up one request at a
 * time.
 */
package consumer.app.co.za.rain;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.activities.AccountActivity;
import consumer.app.co.za.rain.activities.ActivateSimActivity;
import consumer.app.co.za.rain.activities.BillingActivity;
import consumer.app.co.za.rain.activities.CartActivity;
import consumer.app.co.za.rain.activities.LoginActivity;
import consumer.app.co.za.rain.activities.OrderDetailActivity;
import consumer.app.co.za.rain.activities.OrdersActivity;
import consumer.app.co.za.rain.activities.PaymentActivity;
import consumer.app.co.za.rain.activities.RicaActivity;
import consumer.app.co.za.rain.activities.ServiceDetailActivity;
import consumer.app.co.za.rain.activities.ShopActivity;
import consumer.app.co.za.rain.activities.SupportActivity;
import consumer.app.co.za.rain.activityHelpers.MainActivityHelper;
import consumer.app.co.za.rain.adapters.OnboardingPagerAdapter;
import consumer.app.co.za.rain.adapters.ServiceAdapter;
import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.connections.ConnectionsHelperIDM;
import consumer.app.co.za.rain.controllers.MainActivityController;
import consumer.app.co.za.rain.dialogs.DialogsHelper;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.firebaseHelper.FirebaseHelper;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;
import consumer.app.co.za.rain.models.ServiceModel;
import consumer.app.co.za.rain.utilities.Constants;
import consumer.app.co.za.rain.utilities.DateHelper;
import consumer.app.co.za.rain.utilities.Globals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the drawer's item listener and as the LocationListener passed to
 * requestLocationUpdates, so GPS fixes for this instance arrive in onLocationChanged, while the
 * three provider callbacks below are left empty.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, LocationListener {

    private String MAIN_ACTIVITY_TAG = "MainActivity";

    private BottomNavigationView navigation;
    /**
     * Static handle assigned in onCreate to the most recently created instance. Callbacks, helpers
     * and dialogs use it as their Activity context, so once a newer instance is created it points
     * at that one rather than at older ones.
     */
    public static MainActivity appCompatActivity;

    private ImageView imgHome;
    /**
     * Replaced by a new empty list on each successful profile load. updateViewWithSim and
     * openServiceForPosition index into whichever list this field holds at the moment they run.
     */
    public List<ServiceModel> serviceList;
    private RecyclerView recycler_view;
    public ServiceAdapter adapter;
    /**
     * Built in setOnClickListener; it forwards the tapped row position to openServiceForPosition.
     */
    public ServiceAdapter.RecyclerViewClickListener listener;
    private LinearLayoutManager linearLayoutManager;
    private DividerItemDecoration dividerItemDecoration;
    private TextView tVEdit;
    private EncryptedPreferences encryptedPreferences;
    private ImageView drawerlogout;
    private ImageView toolbarlogout;
    private TextView tvFirstName;
    private TextView tvDayWeek;
    private TextView tvDate;
    private JSONObject userObject;
    public JSONArray jsonResponseProductsArray;
    private MainActivityHelper mainActivityHelper;
    private String token;
    private FirebaseDatabase database;
    private SwipeRefreshLayout swipeView;
    private LocationManager locationManager;
    /**
     * Stays null until the first fix from GPS or from the fused fallback. The timeout runnable
     * uses null to decide whether to fall back, and the analytics reports send empty latitude and
     * longitude while it is still null.
     */
    private Location currentLocation;
    public JSONArray services;
    public JSONArray orders;
    /**
     * arrear_amount, arrear_status and arrear_billNo are filled by checkAccountStatus when the
     * account is OVERDUE or PTP. A non-null arrear_status with either value stops services from
     * opening, and the amount and bill number make up the checkout post body in makeActualPayment.
     */
    private double arrear_amount;
    private String arrear_status;
    private String arrear_billNo;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawer;
    private TextView toolTitle;
    private ImageView returnBack;
    private FirebaseFirestore db;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Tower entries gathered by getTowerForEnb during its request chain. Entries are only ever
     * appended, and everything held here is logged when the chain reaches the end of its input
     * array.
     */
    private JSONArray towers = new JSONArray();
    /**
     * Set before the first device/network report in checkRainNetwork, so later reloads on the same
     * instance skip the Wi-Fi or cell reporting entirely.
     */
    private boolean loggedTowerDataToFB = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigned first so that the helper built next, and every callback started below, gets
        // this instance as its context.
        appCompatActivity = this;
        jsonResponseProductsArray = new JSONArray();

        //main activity mapper helper
        mainActivityHelper = new MainActivityHelper(appCompatActivity);

        // Must be set before checkLocationPermission runs, because when permission is already
        // granted that call goes straight to getLoctionUpdates, which uses this manager at once.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        swipeView = (SwipeRefreshLayout) findViewById(R.id.swipeView);
        // Pull-to-refresh repeats the same load that onResume does. getUserProfileNew's error path
        // and makeActualPayment turn the refresh spinner off.
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        userObject = new JSONObject();

        db = FirebaseFirestore.getInstance();

        checkLocationPermission();

        FirebaseHelper.checkForToken(appCompatActivity);

        // These preferences hold the token, email, onboarding flag, payment_type and userprofile
        // values that are read and written throughout this class, so they must be built before any
        // listener below can fire.
        encryptedPreferences = new EncryptedPreferences.Builder(this)
                .withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER")
                .build();

        MenuHelper.SetupMenu(appCompatActivity, encryptedPreferences);

        database = FirebaseDatabase.getInstance();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logged once per onCreate, so each new dashboard instance counts as one dashboard open,
        // whereas resumes do not.
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics, "open_screen", "screen_name", "Dashboard");

        toolTitle = (TextView) findViewById(R.id.toolTitle);
        toolTitle.setText("my rain");

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        tvFirstName = (TextView) findViewById(R.id.tvFirstName);
        tvDayWeek = (TextView) findViewById(R.id.tvDayWeek);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tVEdit = (TextView) findViewById(R.id.tVEdit);

        // Header date comes from the device clock at creation time: EEEE gives the full weekday
        // name for the default locale, and dd/MM gives the two-digit day and month with a slash
        // between them. The header is not refreshed on resume.
        Date today = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE");

        SimpleDateFormat dayNumberFormat= new SimpleDateFormat("dd");
        SimpleDateFormat monthYearFormat= new SimpleDateFormat("dd/MM");

        String dayOfTheWeek = formatter.format(today);
        String monthYear = monthYearFormat.format(today);

        tvDayWeek.setText(dayOfTheWeek);
        tvDate.setText(monthYear);

        // Runs once per creation, so it only reacts to the notification extras of the Intent that
        // created this instance.
        checkForNotifications();

        //define navigation bar here
        navigation = (BottomNavigationView) findViewById(R.id.navigationBottom);

        // Returning false tells BottomNavigationView not to mark the tapped item as selected, so
        // the dashboard tab stays highlighted while orders or account screens open on top of this
        // one.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener(){
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Intent intent;
                switch (item.getItemId()){
                    // The dashboard entry only logs the tap, because this screen is already
                    // showing.
                    case R.id.navigation_services:
                        HashMap<String, String> paramsServices = new HashMap<>();
                        paramsServices.put("email", encryptedPreferences.getString("email", ""));
                        paramsServices.put("button_name", "Home (Dashboard)");
                        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_bottom_menu_button", paramsServices);

                        break;
                    case R.id.navigation_activate:
                        intent = new Intent(MainActivity.this, OrdersActivity.class);
                        startActivity(intent);

                        HashMap<String, String> paramsActivate = new HashMap<>();
                        paramsActivate.put("email", encryptedPreferences.getString("email", ""));
                        paramsActivate.put("button_name", "My Orders (Dashboard)");
                        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_bottom_menu_button", paramsActivate);

                        break;
                    case R.id.navigation_support:
                        intent = new Intent(MainActivity.this, AccountActivity.class);
                        startActivity(intent);

                        HashMap<String, String> paramsAccount = new HashMap<>();
                        paramsAccount.put("email", encryptedPreferences.getString("email", ""));
                        paramsAccount.put("button_name", "My Account (Dashboard)");
                        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_bottom_menu_button", paramsAccount);

                        break;
                }
                return false;
            }
        });

        // Needs navigation to be looked up first, because a first run hides the bottom bar inside
        // handleOnBoarding.
        handleOnBoarding();

        ViewPager viewpager = (ViewPager) findViewById(R.id.introPager);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position) {
            }

            // This method will be invoked when the current page is scrolled
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires over and over during a swipe with the index of the leftmost
                // visible page, so the label reads next while page index 2, the third page, is
                // leftmost and skip otherwise. Both labels run the same dismiss handler set in
                // handleOnBoarding.
                if (position == 2){
                    TextView skipTxt = findViewById(R.id.skipIntroText);
                    skipTxt.setText("next");
                } else {
                    TextView skipTxt = findViewById(R.id.skipIntroText);
                    skipTxt.setText("skip");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Initial token for the adapter; reloadData reads it again before every load.
        token = encryptedPreferences.getString("token", "");

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        serviceList = new ArrayList<>();
        // The adapter receives the list object held at this moment, together with the token and
        // the preferences.
        adapter = new ServiceAdapter(appCompatActivity, (ArrayList<ServiceModel>) serviceList, listener, token, encryptedPreferences);

        setOnClickListener();

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        dividerItemDecoration = new DividerItemDecoration(recycler_view.getContext(), linearLayoutManager.getOrientation());

        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(linearLayoutManager);

        // Two grid columns on large or extra-large screen classes and one column otherwise. This
        // replaces the linear manager set just above.
        if (isTablet(this)){
            recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recycler_view.setLayoutManager(new GridLayoutManager(this, 1));
        }

        recycler_view.setAdapter(adapter);
    }

    private void handleOnBoarding(){
        TextView skipText = findViewById(R.id.skipIntroText);
        // The skip handler is attached on every launch, even when the intro stays hidden. Tapping
        // it hides the intro, restores the bottom bar and stores yes, so the empty-string check
        // below is false from then on and the intro never returns.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout introView = findViewById(R.id.introView);
                introView.setVisibility(View.GONE);

                //show bottom nav
                navigation.setVisibility(View.VISIBLE);

                encryptedPreferences.edit().putString("didOnboarding", "yes").apply();

                HashMap<String, String> paramsServices = new HashMap<>();
                paramsServices.put("email", encryptedPreferences.getString("email", ""));
                paramsServices.put("button_name", "Skip Onboarding");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", paramsServices);
            }
        });
        String didOnBoarding = encryptedPreferences.getString("didOnboarding", "");
        // Any stored non-empty value counts as done; only a missing or empty flag shows the intro
        // overlay and hides the bottom bar.
        if (didOnBoarding.equalsIgnoreCase("")){

            //hide bottom nav
            navigation.setVisibility(View.GONE);

            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            ViewPager viewpager = (ViewPager) findViewById(R.id.introPager);
            tabLayout.setupWithViewPager(viewpager);

            RelativeLayout introView = findViewById(R.id.introView);
            introView.setVisibility(View.VISIBLE);
            // bringToFront puts the overlay above the dashboard content within its parent, so the
            // intro covers the list while it is showing.
            introView.bringToFront();

            ViewPager introPager = findViewById(R.id.introPager);
            // The pager adapter is only attached when the intro is actually shown.
            introPager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager()));
        }
    }

    private void checkForNotifications() {
        // Needs extras and a non-empty fcmTitle. An Intent without extras, or with a blank title,
        // leaves the banner in whatever visibility the layout gives it.
        if (getIntent().getExtras() != null && !getIntent().getExtras().getString("fcmTitle", "").equalsIgnoreCase("")){
            TextView fcmTitle = (TextView) findViewById(R.id.fcmTitle);
            fcmTitle.setText(getIntent().getExtras().getString("fcmTitle", "Notification"));

            TextView fcmBody = (TextView) findViewById(R.id.fcmBody);
            fcmBody.setText(getIntent().getExtras().getString("fcmBody", ""));

            LinearLayout notificationView = (LinearLayout) findViewById(R.id.notificationView);
            notificationView.setVisibility(View.VISIBLE);

            getIntent().getExtras().putString("fcmTitle", "");
        }

        // Both handlers are attached whether or not a notification was shown. Only the close icon
        // logs an analytics event; tapping the banner itself just hides it.
        ImageView closeNotification = (ImageView) findViewById(R.id.closeNotification);
        closeNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout notificationView = (LinearLayout) findViewById(R.id.notificationView);
                notificationView.setVisibility(View.GONE);

                //SEND ANALYTICS TO FIREBASE

                HashMap<String, String> params = new HashMap<>();
                params.put("email", encryptedPreferences.getString("email", ""));
                params.put("button_name", "Close Notification");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
            }
        });

        LinearLayout notificationView = (LinearLayout) findViewById(R.id.notificationView);
        notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout notificationView = (LinearLayout) findViewById(R.id.notificationView);
                notificationView.setVisibility(View.GONE);
            }
        });
    }

    public boolean isTablet(Context context) {
        // screenLayout masked by SCREENLAYOUT_SIZE_MASK gives the size class. 4 is the extra-large
        // class and SCREENLAYOUT_SIZE_LARGE is 3, so size bits of 3 or 4 return true, while normal
        // (2) and small (1) return false.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }
    private void setOnClickListener() {
        listener = new ServiceAdapter.RecyclerViewClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Position comes straight from the adapter; openServiceForPosition treats negative
                // values as no selection.
                openServiceForPosition(position);
            }
        };
    }

    public void openServiceForPosition(int position){
        // Guards against -1, the value RecyclerView uses for a row that has no adapter position.
        if (position > -1) {
            // Overdue or PTP accounts never navigate. The tap only shows an indefinite Snackbar
            // whose action starts the payment check, for example arrear_amount 350.5 shows
            // R350.50. Comparison is case-insensitive, so PTP from the status call matches ptp
            // here.
            if (arrear_status != null && (arrear_status.equalsIgnoreCase("Overdue") || arrear_status.equalsIgnoreCase("ptp"))){
                Snackbar snackbar = Snackbar.make(tvFirstName, "Your account overdue by " + String.format("R%.2f", arrear_amount), Snackbar.LENGTH_INDEFINITE)
                        .setAction("make payment", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                makePayment();
                            }
                        });
                snackbar.show();
            } else {
                // An empty list does nothing, which covers taps before the profile load and
                // product mapping have filled it.
                if (serviceList.size() > 0) {
                    ServiceModel serviceModel = serviceList.get(position);

                    // Rows without an order are active services and open the detail screen; rows
                    // that carry an order open the order screen instead.
                    if (serviceModel.getOrder() == null) {
                        Intent intent = new Intent(getApplicationContext(), ServiceDetailActivity.class);

                        // Stored globally as well as in the extras, so code that reads Globals
                        // sees the same service as the detail screen.
                        Globals.selectedServiceId = serviceModel.getServiceId();

                        intent.putExtra("serviceId", serviceModel.getServiceId());
                        intent.putExtra("activation_date", serviceModel.getActivationDate());
                        intent.putExtra("category", serviceModel.getCategory());
                        intent.putExtra("associated_resource", serviceModel.getAssociatedResource());
                        intent.putExtra("serviceName", serviceModel.getServiceName());
                        intent.putExtra("productId", serviceModel.getProductId());
                        intent.putExtra("serviceReference", serviceModel.getServiceReference());
                        intent.putExtra("spendLimit", serviceModel.getSpendLimit());
                        intent.putExtra("spendlimitAvailable", serviceModel.getSpendlimitAvailable());
                        intent.putExtra("spendLimitConsumed", serviceModel.getSpendLimitConsumed());
                        intent.putExtra("spendLimitInitial", serviceModel.getSpendLimitInitial());
                        if (serviceModel.getScheduledAction() != null)
                            intent.putExtra("scheduledAction", serviceModel.getScheduledAction().toString());
                        intent.putExtra("status", serviceModel.getStatus());
                        intent.putExtra("totalUsage", serviceModel.getTotalUsage());
                        intent.putExtra("uopMrc", serviceModel.getUopMrc());
                        intent.putExtra("uopMrcNew", serviceModel.getUopMrcNew());
                        intent.putExtra("userId", serviceModel.getUserId());
                        intent.putExtra("productImage", serviceModel.getProductImage());
                        intent.putExtra("productName", serviceModel.getProductName());
                        intent.putExtra("productDescription", serviceModel.getProductDescription());
                        intent.putExtra("spendLimitTariff", serviceModel.getSpendLimitTariff());
                        intent.putExtra("tariff", serviceModel.getTariff());
                        intent.putExtra("isGOTSIM", serviceModel.isGOTSIM());
                        intent.putExtra("availableSpend", serviceModel.getAvailableSpend());
                        if (serviceModel.getMigrationProducts() != null)
                            intent.putExtra("migrationProducts", serviceModel.getMigrationProducts().toString());
                        intent.putExtra("spendLimitTariffMax", serviceModel.getSpendLimitTariffMax());
                        intent.putExtra("spendLimitTariffMin", serviceModel.getSpendLimitTariffMin());

                        intent.putExtra("category", serviceModel.getCategory());
                        intent.putExtra("price", serviceModel.getPrice());
                        intent.putExtra("productSpendLimit", serviceModel.getProductSpendLimit());

                        // Optional JSON parts are passed as strings with fallbacks so the detail
                        // screen always gets text: empty arrays for both addon lists, an empty
                        // object for product, and empty strings for config and plan name. Newlines
                        // are removed from the plan name.
                        if (serviceModel.getServiceAddons() != null)
                            intent.putExtra("serviceAddons", serviceModel.getServiceAddons().toString());
                        else
                            intent.putExtra("serviceAddons", "[]");

                        if (serviceModel.getAddons() != null)
                            intent.putExtra("addons", serviceModel.getAddons().toString());
                        else
                            intent.putExtra("addons", "[]");

                        if (serviceModel.getProductPlanName() != null)
                            intent.putExtra("productPlanName", serviceModel.getProductPlanName().replace("\n", ""));
                        else
                            intent.putExtra("productPlanName", "");

                        if (serviceModel.getConfig() != null)
                            intent.putExtra("config", serviceModel.getConfig().toString());
                        else
                            intent.putExtra("config", "");

                        if (serviceModel.getProduct() != null)
                            intent.putExtra("product", serviceModel.getProduct().toString());
                        else
                            intent.putExtra("product", "{}");

                        HashMap<String, String> params = new HashMap<>();
                        params.put("email", encryptedPreferences.getString("email", ""));
                        params.put("button_name", "Open Service:  " + serviceModel.getProductPlanName());
                        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);

                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);

                        JSONObject order = serviceList.get(position).getOrder();
                        try {
                            String orderStatus = order.getString("status");
                            String orderNo = order.getString("order_number");
                            // order_date is cut to its first ten characters, read as
                            // year-month-day; characters 0-3 then give the year, 5-6 the month and
                            // 8-9 the day, passed as separate string extras.
                            String orderDate = order.getString("order_date").substring(0, 10);
                            boolean complete = order.getBoolean("complete");

                            String day = orderDate.substring(8, 10);
                            String month = orderDate.substring(5, 7);
                            String year = orderDate.substring(0, 4);

                            JSONArray orderLines = order.getJSONArray("order_lines");

                            double amount = 0;
                            for (int i = 0; i < orderLines.length(); i++){
                                String amountLine = orderLines.getJSONObject(i).getString("amount");
                                amount = amount + Double.parseDouble(amountLine);
                            }

                            intent.putExtra("year", year);
                            intent.putExtra("month", month);
                            intent.putExtra("day", day);

                            intent.putExtra("orderNumber", order.getString("order_number"));

                            intent.putExtra("tvOrderProdName", serviceModel.getProductName());
                            intent.putExtra("tvOrderPlanName", serviceModel.getProductPlanName());
                            intent.putExtra("tvOrderStatus", order.getString("status"));
                            intent.putExtra("tvOrderAmount", String.valueOf(amount));
                            intent.putExtra("complete", order.getBoolean("complete"));
                            intent.putExtra("hideOrderName", "YES");
                            intent.putExtra("isGOTSIM", serviceModel.isGOTSIM());
                            intent.putExtra("hasSpendLimit", serviceModel.isHasSpendLimit());

                            intent.putExtra("order", order.toString());

                            HashMap<String, String> params = new HashMap<>();
                            params.put("email", encryptedPreferences.getString("email", ""));
                            params.put("button_name", "Open Order:  " + serviceModel.getProductPlanName());
                            AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);

                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only hands off to the controller, which receives the Firestore instance for its check. The
     * checkout post itself is makeActualPayment below.
     */
    private void makePayment() {
        //check if they can make payment
        MainActivityController.checkCanMakeArrearsPayment(appCompatActivity, db);
    }

    /**
     * Public entry point that shows the loader and posts the stored arrear_amount and
     * arrear_billNo to the checkout endpoint. If arrear_billNo is still null, JSONObject.put
     * removes the invoiceId key rather than sending a null value.
     */
    public void makeActualPayment(){
        ProgressBar loadingView = (ProgressBar) findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);

        JSONObject postData = new JSONObject();
        try {
            postData.put("amount", arrear_amount);
            postData.put("invoiceId", arrear_billNo);

            ConnectionsHelper.POST(appCompatActivity, postData, new ConnectionsHelper.VolleyCallbackPOST() {
                @Override
                public void onSuccess(JSONObject response, VolleyError error) {
                    // Whatever the outcome, both spinners stop and the arrears panel is shown
                    // again.
                    swipeView.setRefreshing(false);
                    loadingView.setVisibility(View.GONE);

                    LinearLayout arrearsView = (LinearLayout) findViewById(R.id.arrearsView);
                    arrearsView.setVisibility(View.VISIBLE);

                    if (response != null) {
                        try {
                            // Only a non-empty checkout value continues. PAYMENT_FROM and
                            // payment_type record where the payment began, then PaymentActivity
                            // receives the checkout value. A response without it ends with no
                            // message.
                            if (response.has("checkout") && !response.getString("checkout").equalsIgnoreCase("")) {
                                String checkout = response.getString("checkout");

                                //set payment from in globals
                                Globals.PAYMENT_FROM = "MAIN";

                                Intent intent = new Intent(appCompatActivity, PaymentActivity.class);
                                intent.putExtra("headingText", "make payment");
                                intent.putExtra("needsCard", true);
                                intent.putExtra("checkout", checkout);
                                intent.putExtra("paymentSub", "get your account back up to date by making the required payment.");
                                encryptedPreferences.edit().putString("payment_type", "arrears").apply();
                                startActivity(intent);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null response shows the helper's error text for the VolleyError in a
                        // long Snackbar.
                        String errorMessage = ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                        Snackbar snackbar = Snackbar.make(tvFirstName, errorMessage, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }
            },
            "https://api.provider.example/bss/pg/payments/checkout", new HashMap<String, String>(), encryptedPreferences);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first; only a second back press leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer item starts its screen and finishes this one, so back from there does not
        // return here. menuHome restarts the dashboard as a new instance, and sign-out does
        // nothing in this method. Returning true marks the item as selected.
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
        } else if (id == R.id.menueRica) {
            Intent intent = new Intent(this, RicaActivity.class);
            startActivity(intent);
            finish();
        }

        return true;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Removing updates on the first fix makes each GPS request deliver a single location.
        locationManager.removeUpdates(this);

        currentLocation = location;
        // Kept in the field for the timeout check and the analytics reports, and in Globals for
        // code outside this class.
        Globals.location = location;

        if (location != null){
            getWeather(location);
        }
    }

    private void getWeather(Location location) {
        //do weather API call here
        String weatherRequest = "http://api.openweathermap.org/data/2.5/weather?units=metric&lat=" + location.getLatitude() + "&lon=" + location.getLongitude() + "&appid=OPENWEATHERMAP_APP_ID_PLACEHOLDER";

        ConnectionsHelper.GETWithTimeout(appCompatActivity, weatherRequest, new ConnectionsHelper.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                // A null result shows the location message and hides the place name, leaving the
                // weather view in its previous state.
                if (result != null){
                    try {
                        JSONObject jsonResponse = new JSONObject(result);

                        LinearLayout weatherView = (LinearLayout) findViewById(R.id.weatherView);
                        weatherView.setVisibility(View.VISIBLE);

                        // getJSONArray throws on a missing key instead of returning null, so a
                        // response without weather or main lands in the catch and hides the place
                        // name. With temp 21.6 and a first description of clear sky the text reads
                        // 22℃ - clear sky; an empty weather array drops the description part.
                        if (jsonResponse.getJSONArray("weather") != null && jsonResponse.getJSONArray("weather").length() > 0){
                            LinearLayout weatherLayoutView = (LinearLayout) findViewById(R.id.weatherView);
                            weatherLayoutView.setVisibility(View.VISIBLE);

                            TextView tempText = (TextView) findViewById(R.id.tempText);
                            tempText.setText(String.format("%.0f", Double.parseDouble(jsonResponse.getJSONObject("main").getString("temp"))) + "℃" + " - " + jsonResponse.getJSONArray("weather").getJSONObject(0).getString("description"));
                        } else {
                            LinearLayout weatherLayoutView = (LinearLayout) findViewById(R.id.weatherView);
                            weatherLayoutView.setVisibility(View.VISIBLE);

                            TextView tempText = (TextView) findViewById(R.id.tempText);
                            tempText.setText(String.format("%.0f", Double.parseDouble(jsonResponse.getJSONObject("main").getString("temp"))) + "℃");
                        }

                        LinearLayout weatherLayoutView = (LinearLayout) findViewById(R.id.weatherView);
                        weatherLayoutView.setVisibility(View.VISIBLE);

                        TextView placeName = (TextView) findViewById(R.id.placeName);
                        // A response without name throws here after the temperature is already
                        // shown, and the catch then hides the place name.
                        placeName.setText(jsonResponse.getString("name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TextView placeName = (TextView) findViewById(R.id.placeName);
                        placeName.setVisibility(View.GONE);
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(tvFirstName, "Unable to get your location at this time.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    TextView placeName = (TextView) findViewById(R.id.placeName);
                    placeName.setVisibility(View.GONE);
                }
            }
        }, new HashMap<String, String>(), encryptedPreferences, 5000);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onResume() {
        // Runs after onCreate and on every return to this screen, so the profile, account status,
        // service list and SIM check reload each time.
        super.onResume();

        reloadData();
    }

    public void reloadData() {
        // SIM globals are cleared before each load; checkRainNetwork sets them again only when the
        // network check answers with a subscriber number.
        Globals.SIM_IS_IN_DEVICE = false;
        Globals.MSISDN_IN_DEVICE = "";

        // token is read again on every resume or refresh, so a sign-in made meanwhile counts.
        token = encryptedPreferences.getString("token", "");
        if (!token.isEmpty()) {
            //get user profile here
            ProgressBar loadingView = (ProgressBar) findViewById(R.id.loadingView);
            loadingView.setVisibility(View.VISIBLE);
            getUserProfileNew();
        } else {
            // With no stored token the login screen is started on top, without finishing this one,
            // so returning resumes here and runs the check again.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void checkRainNetwork() {
        //check if rain network
        ConnectionsHelper.GETWithTimeout(appCompatActivity, getResources().getString(R.string.check_network_link), new ConnectionsHelper.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                if (result != null && !result.equalsIgnoreCase("[]") && !result.equalsIgnoreCase("")) {
                    //rain network
                    try {
                        JSONObject networkJSON = new JSONObject(result);
                        // A body without msisdn throws before SIM_IS_IN_DEVICE is set, leaving the
                        // globals as reloadData cleared them and skipping the view update and
                        // reporting.
                        Globals.MSISDN_IN_DEVICE = networkJSON.getString("msisdn");
                        Globals.SIM_IS_IN_DEVICE = true;

                        // Shows the SIM marker on the row whose service reference matches the
                        // number just read.
                        updateViewWithSim();

                        //send to firebase, current tower details
                        if (!loggedTowerDataToFB){
                            loggedTowerDataToFB = true;

                            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            // With Wi-Fi on, the report uses Wi-Fi frequency, SSID and RSSI and
                            // leaves rsrp and rsrq empty, with site_name filled later by the
                            // subscriber lookup. With Wi-Fi off, cell details are collected
                            // instead, after asking for phone-state permission with request code
                            // 97 when needed.
                            if (wifiManager.isWifiEnabled()){
                                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                                int linkSpeed = connectionInfo.getFrequency();

                                HashMap<String, String> params = new HashMap<>();

                                if (currentLocation != null){
                                    params.put("latitude", currentLocation.getLatitude() + "");
                                    params.put("longitude", currentLocation.getLongitude() + "");
                                } else {
                                    params.put("latitude", "");
                                    params.put("longitude", "");
                                }

                                params.put("rsrp", "");
                                params.put("rsrq", "");
                                params.put("device_wifi_frequency", connectionInfo.getFrequency() + "");
                                params.put("device_wifi_name", connectionInfo.getSSID() + "");
                                params.put("device_wifi_rssi", connectionInfo.getRssi() + "");
                                params.put("site_name", "");
                                params.put("device_manufacturer", android.os.Build.MANUFACTURER);
                                params.put("device_model", android.os.Build.MODEL);

                                params.put("device_android_version", android.os.Build.VERSION.RELEASE + "");

                                params.put("email", encryptedPreferences.getString("email", ""));

                                getCurrentTowerForMSISDN(Globals.MSISDN_IN_DEVICE, params);
                            } else {
                                if (ActivityCompat.checkSelfPermission(appCompatActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(appCompatActivity, new String[]{ Manifest.permission.READ_PHONE_STATE }, 97);
                                    // Returns early; onRequestPermissionsResult case 97 continues
                                    // with getCellInfoForAnalytics once the user answers.
                                    return;
                                } else {
                                    getCellInfoForAnalytics();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //not rain network
                    Globals.SIM_IS_IN_DEVICE = false;
                    Globals.MSISDN_IN_DEVICE = "";
                }
            }
        },
        new HashMap<String, String>(), encryptedPreferences, 3000);
    }

    private void updateViewWithSim() {
        if (serviceList != null && serviceList.size() > 0){
            for (int i = 0; i < serviceList.size(); i++){
                // Only rows that currently have a bound view holder are updated. Rows not laid out
                // return null and keep whatever marker they were bound with.
                RecyclerView.ViewHolder viewHolder = recycler_view.findViewHolderForAdapterPosition(i);

                if (viewHolder != null) {
                    ServiceModel model = serviceList.get(i);
                    // Case-insensitive match between the row's service reference and the number
                    // from the network check; every other visible row has its marker hidden.
                    if (model.getServiceReference() != null && model.getServiceReference().equalsIgnoreCase(Globals.MSISDN_IN_DEVICE)){
                        viewHolder.itemView.findViewById(R.id.simImage).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.itemView.findViewById(R.id.simImage).setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // With no services yet, it retries every 1000 ms until the list holds at least one
            // entry.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateViewWithSim();
                }
            }, 1000);
        }
    }

    /**
     * Looks up the subscriber state for the number, takes site_name from active5g when present,
     * otherwise from active4g, otherwise empty, then logs the android_device event with the Wi-Fi
     * parameters. A null result logs nothing, and a parse error is only printed.
     */
    private void getCurrentTowerForMSISDN(String MSISDN, HashMap<String, String> params) {
        ConnectionsHelperIDM.GET(appCompatActivity, "https://api.provider.example/bss/idm/state/subscriber/" + MSISDN, new ConnectionsHelperIDM.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                if (result != null){
                    try {

                        JSONObject jsonResponse = new JSONObject(result);

                        String siteName = "";
                        if (jsonResponse.has("active5g")){
                            siteName = jsonResponse.getJSONObject("active5g").getString("wbssitename");
                        } else if (jsonResponse.has("active4g")){
                            siteName = jsonResponse.getJSONObject("active4g").getString("wbssitename");
                        }

                        params.put("site_name", siteName + "");

                        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "android_device", params);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HashMap<String, String>(), encryptedPreferences);
    }

    /**
     * Posts the profile email to the status endpoint and drives the arrears panel, the three
     * payment buttons and the arrear fields from the answer; any other state, a parse failure or a
     * null response hides the panel.
     */
    private void checkAccountStatus() {
        JSONObject postData = new JSONObject();
        try {
            // userObject must already hold the profile's user, which getUserProfileNew assigns
            // just before calling this. A missing email throws before any request is sent.
            postData.put("email", userObject.getString("email"));

            ConnectionsHelperIDM.POST(appCompatActivity, postData, new ConnectionsHelperIDM.VolleyCallbackPOST() {
                @Override
                public void onSuccess(JSONObject response, VolleyError error) {
                    if (response != null) {
                        try {
                            if (response.has("accountState") && (response.getString("accountState").equalsIgnoreCase("OVERDUE") || response.getString("accountState").equalsIgnoreCase("PTP"))){
                                LinearLayout arrearsView = (LinearLayout) findViewById(R.id.arrearsView);
                                arrearsView.setVisibility(View.VISIBLE);

                                TextView tvArrearsAmount = (TextView) findViewById(R.id.tvArrearsAmount);
                                // The amount is formatted to two decimals after R, for example
                                // 350.5 becomes R350.50, in both the panel text and the inline
                                // text.
                                tvArrearsAmount.setText(String.format("Your account is in arrears by R%.2f. To get back online please pay now", response.getDouble("amount")));

                                TextView arrearsText = (TextView) findViewById(R.id.arrearsText);
                                arrearsText.setVisibility(View.VISIBLE);
                                arrearsText.setText(String.format("Your account is in arrears by R%.2f. To get back online please pay now", response.getDouble("amount")));

                                // The clickable and coloured spans cover the last 7 characters of
                                // the text, which is pay now at the end of the message; for a
                                // 60-character text that is indexes 53 to 60. Tapping it behaves
                                // exactly like the make-payment button.
                                SpannableString spannable = new SpannableString(((TextView) findViewById(R.id.arrearsText)).getText().toString());

                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        makePayment();
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("email", encryptedPreferences.getString("email", ""));
                                        params.put("button_name", "Make Payment - Arrears");
                                        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
                                    }
                                };
                                spannable.setSpan(clickableSpan, ((TextView) findViewById(R.id.arrearsText)).getText().length() - 7, ((TextView) findViewById(R.id.arrearsText)).getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentLight)), ((TextView) findViewById(R.id.arrearsText)).getText().length() - 7, ((TextView) findViewById(R.id.arrearsText)).getText().length(), 0);

                                ((TextView) arrearsText).setText(spannable);
                                ((TextView) arrearsText).setMovementMethod(LinkMovementMethod.getInstance());

                                // Stored after the panel is filled; a missing invoiceId throws
                                // here, and the catch then hides the panel and clears
                                // arrear_status.
                                arrear_amount = response.getDouble("amount");
                                arrear_status = response.getString("accountState");
                                arrear_billNo = response.getString("invoiceId");

                                Button btnMakePayment = (Button) findViewById(R.id.btnMakePayment);
                                btnMakePayment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //SHOW PAYMENT OPTIONS
                                        makePayment();
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("email", encryptedPreferences.getString("email", ""));
                                        params.put("button_name", "Make Payment - Arrears");
                                        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
                                    }
                                });

                                // Pay later is hidden for PTP or for a tenure below 2. The next
                                // check runs afterwards and can show it again: OVERDUE with tenure
                                // 1 and a payPromiseDate hides it here and shows it below. When
                                // neither check applies, the button keeps its previous visibility.
                                if (response.getString("accountState").equalsIgnoreCase("PTP") || response.getInt("tenure") < 2){
                                    Button btnPayLater = (Button) findViewById(R.id.btnPayLater);
                                    btnPayLater.setVisibility(View.GONE);

                                    TextView orText = (TextView) findViewById(R.id.orText);
                                    orText.setVisibility(View.GONE);
                                }

                                String accountStatus = response.getString("accountState");
                                String billingState = response.getString("billingState");
                                int tenure = response.getInt("tenure");

                                // An unset promise date arrives as the text null, so that string
                                // is compared explicitly alongside has.
                                if (response.has("payPromiseDate") && !response.getString("payPromiseDate").equalsIgnoreCase("null") && accountStatus.equalsIgnoreCase("OVERDUE")){
                                    Button btnPayLater = (Button) findViewById(R.id.btnPayLater);
                                    btnPayLater.setVisibility(View.VISIBLE);

                                    TextView orText = (TextView) findViewById(R.id.orText);
                                    orText.setVisibility(View.VISIBLE);
                                }

                                // One-element array so the anonymous listener can store a result
                                // that the pay-later click reads later. If the click comes before
                                // Firestore answers, or the document has no config, the value is
                                // null and showPayLaterDialog shows the generic error.
                                String[] configJSONString = {null};
                                // Debuggable builds read the debug collection and document,
                                // release builds the prod ones.
                                boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                                db.collection(isDebug ? "configs-debug/functions/arrears-payment" : "configs-prod/functions/arrears-payment").document(isDebug ? "GJidmDzObMcb2PdSTmW7" : "EJntDFWWDvSHcrWTX0k9").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                                    @Override
                                    public void onSuccess(DocumentSnapshot document) {
                                        configJSONString[0] = (String) document.get("config");
                                    }
                                });
                                Button btnPayLater = (Button) findViewById(R.id.btnPayLater);
                                btnPayLater.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LinearLayout arrearsView = (LinearLayout) findViewById(R.id.arrearsView);
                                        arrearsView.setVisibility(View.GONE);

                                        // Body for the later status post: action ptp plus the
                                        // profile email. The panel is hidden before the dialog
                                        // opens.
                                        JSONObject postData = new JSONObject();
                                        try {
                                            postData.put("action", "ptp");
                                            postData.put("email", userObject.getString("email"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("email", encryptedPreferences.getString("email", ""));
                                        params.put("button_name", "Pay Later - Arrears");
                                        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);

                                        showPayLaterDialog(configJSONString[0], postData);
                                    }
                                });

                                Button btnCancelPayment = (Button) findViewById(R.id.btnCancelPayment);
                                btnCancelPayment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Cancelling only hides the panel and logs the tap; the
                                        // arrear fields stay set, so service taps still ask for
                                        // payment.
                                        LinearLayout arrearsView = (LinearLayout) findViewById(R.id.arrearsView);
                                        arrearsView.setVisibility(View.GONE);

                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("email", encryptedPreferences.getString("email", ""));
                                        params.put("button_name", "Cancel Payment - Arrears");
                                        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);
                                    }
                                });

                            } else {
                                LinearLayout arrearsView = (LinearLayout) findViewById(R.id.arrearsView);
                                arrearsView.setVisibility(View.GONE);
                                TextView arrearsText = (TextView) findViewById(R.id.arrearsText);
                                arrearsText.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            LinearLayout arrearsView = (LinearLayout) findViewById(R.id.arrearsView);
                            arrearsView.setVisibility(View.GONE);
                            TextView arrearsText = (TextView) findViewById(R.id.arrearsText);
                            arrearsText.setVisibility(View.GONE);

                            // Clearing the status lets service taps open normally again until the
                            // next status check.
                            arrear_status = null;
                        }
                    } else {
                        LinearLayout arrearsView = (LinearLayout) findViewById(R.id.arrearsView);
                        arrearsView.setVisibility(View.GONE);
                        TextView arrearsText = (TextView) findViewById(R.id.arrearsText);
                        arrearsText.setVisibility(View.GONE);

                        arrear_status = null;
                    }
                }
            }, "https://api.provider.example/bss/idm/account/getstatus", new HashMap<String, String>(), encryptedPreferences);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the Firestore config and uses its PAY_LATER_TO value with the current month from
     * DateHelper in both the message and the confirm button; on confirm it posts postData to the
     * status endpoint. Invalid JSON or a missing key only prints the exception, so no dialog
     * appears; a null config shows the generic error Snackbar.
     */
    private void showPayLaterDialog(String JSONEncString, JSONObject postData) {
        if (JSONEncString != null){
            JSONObject jsonEnc = null;
            try {
                jsonEnc = new JSONObject(JSONEncString);

                new MaterialAlertDialogBuilder(appCompatActivity)
                .setTitle(null)
                .setMessage("To stay connected, you'll need to commit to pay by " + jsonEnc.getString("PAY_LATER_TO") + " " + DateHelper.getCurrentMonth())
                .setPositiveButton("commit to pay by " + jsonEnc.getString("PAY_LATER_TO") + " " + DateHelper.getCurrentMonth(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProgressBar loadingView = (ProgressBar) findViewById(R.id.loadingView);
                        loadingView.setVisibility(View.VISIBLE);

                        ConnectionsHelperIDM.POST(appCompatActivity, postData, new ConnectionsHelperIDM.VolleyCallbackPOST() {
                            @Override
                            public void onSuccess(JSONObject response, VolleyError error) {
                                // The loader and panel hide and the tap is logged for any outcome.
                                // Success shows a confirmation and reloads the profile, which runs
                                // checkAccountStatus again so the panel reflects the new state.
                                loadingView.setVisibility(View.GONE);
                                LinearLayout arrearsView = (LinearLayout) findViewById(R.id.arrearsView);
                                arrearsView.setVisibility(View.GONE);

                                HashMap<String, String> params = new HashMap<>();
                                params.put("email", encryptedPreferences.getString("email", ""));
                                params.put("button_name", "Commit To Pay Later - Arrears");
                                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", params);

                                if (response != null) {
                                    DialogsHelper.showGeneralMessageDialog(appCompatActivity, "Thank you!", "Your request has been submitted.");

                                    getUserProfileNew();
                                } else {
                                    String errorMessage = ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                                    Snackbar snackbar = Snackbar.make(tvFirstName, errorMessage, Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                        }, "https://api.provider.example/bss/idm/account/status", new HashMap<String, String>(), encryptedPreferences);
                    }
                }).setNegativeButton("Back", new DialogInterface.OnClickListener() {
                    // Back has no action of its own; the dialog closes itself when either button
                    // is pressed.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Snackbar.make(recycler_view, getString(R.string.global_error), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void getUserProfileNew() {
        ConnectionsHelper.GET(appCompatActivity, "https://api.provider.example/profile", new ConnectionsHelper.VolleyCallbackGET() {
            @Override
            public void onSuccess(String result, VolleyError error) {
                if (result != null){
                    try {
                        // A new list on every successful response; the older list object is no
                        // longer held by this field.
                        serviceList = new ArrayList<>();

                        JSONObject jsonObject = new JSONObject(result);
                        userObject = jsonObject.getJSONObject("user");

                        // Started before services and orders are read; it runs asynchronously and
                        // uses only userObject.
                        checkAccountStatus();

                        // Missing services or orders throws JSONException, skipping user info, the
                        // service mapping and the network check.
                        services = userObject.getJSONArray("services");
                        orders = userObject.getJSONArray("orders");

                        // Broad catch so a failure here still lets checkRainNetwork run; an
                        // exception in setUserInfo also skips setServices.
                        try {
                            setUserInfo();
                            setServices();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //CHECK IF IS RAIN NETWORK
                        checkRainNetwork();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // On a null result the spinners stop here and the error text goes to a
                    // Snackbar anchored on the list.
                    swipeView.setRefreshing(false);
                    final ProgressBar loadingView = (ProgressBar) findViewById(R.id.loadingView);
                    loadingView.setVisibility(View.GONE);

                    String errorMessage = ConnectionsHelper.getErrorMessage(error, appCompatActivity);
                    Snackbar snackbar = Snackbar.make(recycler_view, errorMessage, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        }, new HashMap<String, String>(), encryptedPreferences);
    }

    /**
     * Both branches request fine location with code 99 and return false, so the answer arrives in
     * onRequestPermissionsResult. With permission already granted it starts updates and returns
     * true.
     */
    public boolean checkLocationPermission(){
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);
            }
            return false;
        } else {
            // Permission has already been granted
            getLoctionUpdates();
            return true;
        }
    }

    private void getLoctionUpdates() {
        // Provider checks default to false when the query throws, so a failing GPS check is
        // treated as GPS off.
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        // With GPS off no updates are requested. The dialog only offers the location settings
        // screen, and Back hides the place name.
        if (!gpsEnabled){
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(appCompatActivity);
            dialog.setMessage("It looks like your GPS is turned off, we need this enabled for you to be able to use our optimiser, turn on your GPS?");
            dialog.setPositiveButton("TURN ON GPS", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });
            dialog.setNegativeButton("Back", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    TextView placeName = (TextView) findViewById(R.id.placeName);
                    placeName.setVisibility(View.GONE);
                }
            });
            dialog.show();
            return;
        }

        // GPS updates no sooner than 400 ms apart and only after at least 1 metre of movement,
        // delivered to onLocationChanged on this activity.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 400, 1, this);

        //handle timeout
        Handler myHandler = new Handler();
        // After Constants.LocationRequestTimeout, if no fix has arrived, GPS updates stop and the
        // fused provider's last known location is used; a null last location shows the location
        // message. A fix that arrived earlier has already stopped updates in onLocationChanged.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentLocation == null) {
                    locationManager.removeUpdates(appCompatActivity);

                    FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(appCompatActivity);
                    fusedLocationClient.getLastLocation().addOnSuccessListener(appCompatActivity, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                //use last location to get weather
                                currentLocation = location;
                                Globals.location = location;

                                if (location != null){
                                    getWeather(location);
                                }
                            } else {
                                Snackbar snackbar = Snackbar.make(tvFirstName, "Unable to get your location at this time.", Snackbar.LENGTH_LONG);
                                snackbar.show();
                                TextView placeName = (TextView) findViewById(R.id.placeName);
                                placeName.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }, Constants.LocationRequestTimeout);
    }

    //receives location permission result from the user prompt
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // 99 is fine location from checkLocationPermission and 97 is phone state from
        // checkRainNetwork. 97 always continues, because getCellInfoForAnalytics repeats its own
        // permission checks. Code 98, used for coarse location, has no case here.
        switch (requestCode) {
            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Re-checked so that updates start only with a confirmed grant, not just a
                    // non-empty result array.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        getLoctionUpdates();
                    }
                }
                break;
            }
            case 97: {
                //set phone state permission result
                getCellInfoForAnalytics();
                break;
            }
        }
    }

    private void getCellInfoForAnalytics() {
        final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        List<SubscriptionInfo> simSlotsJP = new ArrayList<>();

        JSONArray towers = new JSONArray();

        // Active subscriptions are copied in slot order on API 22 and above; below that the list
        // stays empty. A missing phone-state permission returns before anything is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            List<SubscriptionInfo> simSlots = SubscriptionManager.from(getApplicationContext()).getActiveSubscriptionInfoList();
            for (int x = 0; x < simSlots.size(); x++) {
                simSlotsJP.add(simSlots.get(x));
            }
        }

        // Cell info is read only on API 23 and above; without coarse location it requests code 98
        // and returns without reading cells.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // cell info needs location permission
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //ask for permission
                ActivityCompat.requestPermissions(appCompatActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 98);
                return;
            }

            try {
                JSONArray jsonArray = new JSONArray();
                List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
                if (cellInfos != null) {
                    // sim slot matched against the next registered cell
                    int simIndex = 0;
                    for (int i = 0; i < cellInfos.size(); i++) {
                        JSONObject jsonObject = new JSONObject();

                        // Only registered cells are considered; unregistered ones just get
                        // isConnected false and are not added to the output array.
                        if (cellInfos.get(i).isRegistered()) {
                            try {
                                jsonObject.put("isConnected", cellInfos.get(i).isRegistered());

                                SubscriptionInfo simInfo = simSlotsJP.get(simIndex);
                                // The next subscription is kept when its carrier name contains the
                                // target substring or the SIM check already matched, unless it
                                // also contains one of the four other listed names. A skipped slot
                                // advances simIndex and the cell is dropped.
                                if (simInfo.getCarrierName().toString().toLowerCase().contains("rain") || Globals.SIM_IS_IN_DEVICE) {
                                    if (simInfo.getCarrierName().toString().toLowerCase().contains("mtn") || simInfo.getCarrierName().toString().toLowerCase().contains("voda") || simInfo.getCarrierName().toString().toLowerCase().contains("cellc") || simInfo.getCarrierName().toString().toLowerCase().contains("telkom")) {
                                        simIndex++;
                                        continue;
                                    } else {
                                        if (!simInfo.getCarrierName().toString().trim().equalsIgnoreCase(""))
                                            jsonObject.put("carrierName", simInfo.getCarrierName());
                                        else
                                            jsonObject.put("carrierName", simInfo.getCarrierName());
                                    }
                                } else {
                                    simIndex++;
                                    continue;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                continue;
                            }

                            if (cellInfos.get(i) instanceof CellInfoGsm) {
                                CellInfoGsm gsm = (CellInfoGsm) cellInfos.get(i);

                                String dbm = String.valueOf(gsm.getCellSignalStrength().getDbm());
                                String cid = String.valueOf(gsm.getCellIdentity().getCid());
                                // The eNB value is the cell id shifted right by 8 bits, dropping
                                // the low byte: cid 25601 gives 100. GSM entries carry 0 for rsrp,
                                // rsrq and snr.
                                int enb = gsm.getCellIdentity().getCid() >> 8;
                                String enbs = String.valueOf(enb);

                                String rsrp = "" + String.valueOf(0);
                                String rsrq = "" + String.valueOf(0);
                                String snr = "" + String.valueOf(0);

                                String mcc = "" + gsm.getCellIdentity().getMcc();
                                String plmn = "" + gsm.getCellIdentity().getMnc();

                                try {
                                    jsonObject.put("enb", enbs);
                                    jsonObject.put("plmn1", plmn);
                                    jsonObject.put("plmn", mcc);
                                    jsonObject.put("snr", snr);
                                    jsonObject.put("rsrq", rsrq);
                                    jsonObject.put("rsrp", rsrp);
                                    jsonObject.put("strength", dbm);
                                    jsonObject.put("cid", cid);
                                    jsonArray.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (cellInfos.get(i) instanceof CellInfoLte) {
                                CellInfoLte lte = (CellInfoLte) cellInfos.get(i);

                                CellSignalStrengthLte cellSignalStrengthLte = lte.getCellSignalStrength();
                                String dbm = String.valueOf(cellSignalStrengthLte.getDbm());
                                String unavailable = "Unavailable";

                                String cqi = "";
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // On API 26 and above unavailable readings become the word
                                    // Unavailable; below that the values are empty strings. For
                                    // example a CellInfo.UNAVAILABLE rsrp yields Unavailable,
                                    // while -95 yields -95.
                                    cqi = (cellSignalStrengthLte.getRsrp() == CellInfo.UNAVAILABLE) ? unavailable : String.valueOf(cellSignalStrengthLte.getCqi());
                                }

                                try {
                                    // LTE ci shifted right by 8 gives the eNB value; for example
                                    // ci 25601 gives 100, and the lookup chain later skips 0.
                                    int enb = lte.getCellIdentity().getCi() >> 8;

                                    String enbs = "";
                                    enbs = String.valueOf(enb);

                                    String rsrp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? (cellSignalStrengthLte.getRsrp() == CellInfo.UNAVAILABLE) ? unavailable : String.valueOf(cellSignalStrengthLte.getRsrp()) : "";
                                    String rsrq = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? (cellSignalStrengthLte.getRsrq() == CellInfo.UNAVAILABLE) ? unavailable : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? String.valueOf(cellSignalStrengthLte.getRsrq()) : "" : "";
                                    String snr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? (cellSignalStrengthLte.getRssnr() == CellInfo.UNAVAILABLE) ? unavailable : String.valueOf(cellSignalStrengthLte.getRssnr()) : "";

                                    String plmn = null;
                                    String mcc = null;

                                    // Network codes are read only on API 28 and above; before that
                                    // both stay null, and JSONObject.put with null leaves those
                                    // keys out.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                                        plmn = "" + lte.getCellIdentity().getMccString();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                                        mcc = "" + lte.getCellIdentity().getMncString();

                                    jsonObject.put("enb", enbs);
                                    jsonObject.put("plmn1", mcc);
                                    jsonObject.put("plmn", plmn);
                                    jsonObject.put("snr", snr);
                                    jsonObject.put("rsrq", rsrq);
                                    jsonObject.put("rsrp", rsrp);
                                    jsonObject.put("strength", dbm);
                                    // For LTE entries the cid key carries the cqi text computed
                                    // above.
                                    jsonObject.put("cid", cqi);
                                    jsonObject.put("isConnected", cellInfos.get(i).isRegistered());
                                    jsonObject.put("enb", enbs);

                                    jsonArray.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // check for 5G (NR) cells
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfos.get(i) instanceof CellInfoNr) {
                                        CellInfoNr cellInfoNr = (CellInfoNr) cellInfos.get(i);
                                        CellSignalStrengthNr cellSignalStrengthNr = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                                        String dbm = String.valueOf(cellSignalStrengthNr.getDbm());
                                        CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();

                                        // The long NCI is shifted right by 8 first and then
                                        // narrowed to int.
                                        int enb = (int) (cellIdentityNr.getNci() >> 8);

                                        String rsrp = String.valueOf(cellSignalStrengthNr.getCsiRsrp());
                                        String rsrq = String.valueOf(cellSignalStrengthNr.getCsiRsrq());
                                        String snr = String.valueOf(cellSignalStrengthNr.getCsiSinr());
                                        String plmn = "" + ((CellIdentityNr) ((CellInfoNr) cellInfos.get(i)).getCellIdentity()).getMccString();
                                        String mcc = "" + ((CellIdentityNr) ((CellInfoNr) cellInfos.get(i)).getCellIdentity()).getMncString();

                                        jsonObject.put("plmn1", mcc);
                                        jsonObject.put("plmn", plmn);
                                        jsonObject.put("snr", snr);
                                        jsonObject.put("rsrq", rsrq);
                                        jsonObject.put("rsrp", rsrp);

                                        jsonObject.put("strength", dbm);
                                        jsonObject.put("cid", cellIdentityNr);
                                        jsonObject.put("enb", String.valueOf(enb));
                                        jsonArray.put(jsonObject);
                                    } else {
                                        Log.d("", "");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // simIndex moves to the next subscription after every kept registered
                            // cell, whether or not its type produced an entry.
                            simIndex++;
                        } else {
                            try {
                                jsonObject.put("isConnected", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // look up tower details for each eNodeB
                    getTowerForEnb(0, jsonArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //recursive method for timeout of individual tower gets
    private void getTowerForEnb(int i, JSONArray jsonArray) {

        // Walks the array one entry at a time, starting each step only from the previous request's
        // callback, so at most one lookup is in flight. With enb values 0, -1, 100 the 0 entry is
        // dropped, -1 is kept without a lookup, 100 is looked up with a 7000 ms timeout and kept
        // whether or not a tower came back, and index 3 then reaches the logging branch.
        if (i < jsonArray.length()) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (!jsonObject.getString("enb").equalsIgnoreCase("0") && !jsonObject.getString("enb").equalsIgnoreCase("-1")) {
                    ConnectionsHelperIDM.GETWithTimeout(appCompatActivity, "https://api.provider.example/bss/idm/state/findbyenodeb/" + jsonObject.getString("enb"), new ConnectionsHelperIDM.VolleyCallbackGET() {
                        @Override
                        public void onSuccess(String result, VolleyError error) {
                            if (result != null) {
                                try {
                                    JSONArray towerArray = new JSONArray(result);

                                    if (towerArray.length() > 0) {
                                        JSONObject tower = towerArray.getJSONObject(0);
                                        // A found tower is attached only when the entry has none
                                        // yet, and only the first array element is used.
                                        if (!jsonObject.has("tower"))
                                            jsonObject.put("tower", tower);
                                        towers.put(jsonObject);
                                    } else {
                                        towers.put(jsonObject);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    towers.put(jsonObject);
                                }
                            } else {
                                towers.put(jsonObject);
                            }

                            getTowerForEnb(i + 1, jsonArray);
                        }
                    }, new HashMap<String, String>(), encryptedPreferences, 7000);
                } else {
                    if (jsonObject.getString("enb").equalsIgnoreCase("-1")) {
                        towers.put(jsonObject);
                        getTowerForEnb(i + 1, jsonArray);
                    } else {
                        getTowerForEnb(i + 1, jsonArray);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // One android_device event per collected entry, with empty Wi-Fi fields and site_name
            // taken from the attached tower when present. Because towers keeps its entries,
            // everything collected so far on this instance is logged.
            for(int x = 0; x < towers.length(); x++){
                try {
                    JSONObject towerInfo = towers.getJSONObject(x);

                    HashMap<String, String> params = new HashMap<>();
                    // getString throws when rsrp or rsrq is absent, skipping just that entry's
                    // event.
                    params.put("rsrp", towerInfo.getString("rsrp"));
                    params.put("rsrq", towerInfo.getString("rsrq"));

                    params.put("site_name", "");
                    if (towerInfo.has("tower")){
                        params.put("site_name", towerInfo.getJSONObject("tower").getString("wbs_site_name"));
                    }

                    if (currentLocation != null){
                        params.put("latitude", currentLocation.getLatitude() + "");
                        params.put("longitude", currentLocation.getLongitude() + "");
                    } else {
                        params.put("latitude", "");
                        params.put("longitude", "");
                    }

                    params.put("device_manufacturer", android.os.Build.MANUFACTURER);
                    params.put("device_model", android.os.Build.MODEL);

                    params.put("device_android_version", android.os.Build.VERSION.RELEASE + "");

                    params.put("device_wifi_frequency", "");
                    params.put("device_wifi_name", "");
                    params.put("device_wifi_rssi", "");

                    params.put("email", encryptedPreferences.getString("email", ""));

                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "android_device", params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setUserInfo() {
        try {
            // getString throws when first_name or last_name is missing, so nothing below runs
            // unless both are present.
            String firstName = userObject.getString("first_name");
            String lastName = userObject.getString("last_name");

            Globals.USER = userObject;

            if (userObject.has("first_name")){
                Globals.USER = userObject;
                Globals.EMAIL = userObject.getString("email");

                // The greeting uses only the first name, for example Hi Sam, and the drawer header
                // is built after Globals.USER is set.
                tvFirstName.setText("Hi " + firstName);

                MenuHelper.SetupMenuHeader(appCompatActivity);
            }

            // Only a user object that includes a token key is persisted, wrapped as {"user": ...}
            // under userprofile, replacing any earlier value.
            if (userObject.has("token")) {
                EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();
                editor.putString("userprofile", new JSONObject().put("user", userObject).toString());
                editor.apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setServices() {
        PackageManager m = getPackageManager();
        String s = getPackageName();
        PackageInfo p = null;
        try {
            p = m.getPackageInfo(s, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // addListenerForSingleValueEvent fires once with current data. Each reload reads again.
        database.getReference("products-prod").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String json;
                // Gson turns the snapshot value, a tree of maps and lists, into JSON text for the
                // helper. A missing node or a cancelled read passes null, so the helper's mapping
                // step still runs.
                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                    json = dataSnapshot.getValue().toString();

                    Gson gson = new Gson();
                    json = gson.toJson(dataSnapshot.getValue());

                    mainActivityHelper.doProductToServiceMapping(json);
                } else
                    mainActivityHelper.doProductToServiceMapping(null);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w("", " ");
                mainActivityHelper.doProductToServiceMapping(null);
            }
        });
    }
}
