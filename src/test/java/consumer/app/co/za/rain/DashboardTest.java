/*
 * Robolectric tests for the main dashboard, run against the local replacement server and
 * FirebaseStore documents. The tests overwrite those documents to change product lists and feature
 * gates. dashboard() signs in, accepts the terms when they show, enables location and feeds a GPS
 * fix so the weather and place load, then returns the MainActivity. row() flattens a recycler row
 * into one pipe-separated string, so a whole service or order row is checked in a single
 * assertion. The tests cover listing and refresh, partial-mapping errors, onboarding, navigation,
 * arrears payment, pay-later promises and opening orders.
 */
package consumer.app.co.za.rain;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseStore;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import consumer.app.co.za.rain.activities.AccountActivity;
import consumer.app.co.za.rain.activities.BillingActivity;
import consumer.app.co.za.rain.activities.LoginActivity;
import consumer.app.co.za.rain.activities.NotificationsActivity;
import consumer.app.co.za.rain.activities.OrderDetailActivity;
import consumer.app.co.za.rain.activities.OrdersActivity;
import consumer.app.co.za.rain.activities.PaymentActivity;
import consumer.app.co.za.rain.activities.ShopActivity;
import consumer.app.co.za.rain.activities.SupportActivity;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * FirebaseStore document whose canPay flag decides whether an arrears payment may go ahead.
     * Tests flip it between clicks.
     */
    private static final String PAY_GATE = "configs-prod/functions/arrears-payment/EJntDFWWDvSHcrWTX0k9";

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** Signs in (accepting the terms when asked) with location on, and gives the dashboard a GPS fix near Midrand. */
    static MainActivity dashboard(String email, String password) {
        // Permission and an enabled GPS provider are set before sign-in, so they are in place when
        // MainActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LoginActivity login = TestSupport.signIn(email, password);
        // When the terms view is showing, proceed must be clicked before login moves on to
        // MainActivity.
        if (login.findViewById(R.id.tcsAndCsView).getVisibility() == View.VISIBLE) {
            login.findViewById(R.id.proceedBtn).performClick();
            TestSupport.idle();
        }
        MainActivity main = TestSupport.startNext(login, MainActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-25.99);
        fix.setLongitude(28.12);
        // The fix is delivered only after MainActivity exists. Idling afterwards lets the weather
        // and place lookups finish.
        shadowOf(location).simulateLocation(fix);
        TestSupport.idle();
        return main;
    }


    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Order rows and service rows share one layout, and a visible orderView marks an order. An
     * order row reports plan, order number and status. A service row reports name, plan, balance,
     * peak and total usage, and whether the SIM and status icons show.
     */
    private static String row(View r) {
        if (r.findViewById(R.id.orderView).getVisibility() == View.VISIBLE) {
            return text(r, R.id.tvSimPlanOrder) + " | " + text(r, R.id.tvOrderNumber) + " | " + text(r, R.id.tvOrderStatus);
        }
        return text(r, R.id.tvProductName) + " | " + text(r, R.id.tvSimPlan) + " | " + text(r, R.id.tvServiceBalance) + " | "
                + text(r, R.id.peakUsed) + " | " + text(r, R.id.tvTotalUsed) + " | sim " + (r.findViewById(R.id.simImage).getVisibility() == View.VISIBLE)
                + " | active " + (r.findViewById(R.id.statusImage).getVisibility() == View.VISIBLE);
    }

    @Test
    public void dashboardShowsTheUsersServicesAndOpenOrders() throws Exception {
        // Services index 1 is the router. An IMEI is added to its network object in the store
        // before sign-in.
        JsonObject router = ReplacementServer.store().user(TestSupport.EMAIL).getAsJsonArray("services").get(1).getAsJsonObject();
        router.getAsJsonObject("network").addProperty("imei", "860730040011223");
        MainActivity main = dashboard(TestSupport.EMAIL, TestSupport.PASSWORD);
        assertEquals("Hi Thandi", text(main, R.id.tvFirstName));
        assertEquals(new SimpleDateFormat("EEEE").format(new Date()), text(main, R.id.tvDayWeek));
        assertEquals(new SimpleDateFormat("dd/MM").format(new Date()), text(main, R.id.tvDate));
        assertEquals("25℃ - clear sky", text(main, R.id.tempText));
        assertEquals("Midrand", text(main, R.id.placeName));
        // Four rows: the two services, then the two open orders.
        List<View> rows = TestSupport.rows(main, R.id.recycler_view);
        assertEquals(4, rows.size());
        assertEquals("my phone | pay as you use | 5.00 gigs | 1.50 gigs | 2.00 gigs | sim true | active true", row(rows.get(0)));
        // The router's balance is empty, which leaves two spaces between its separators.
        assertEquals("home router | unlimited 4G |  | 98.70 gigs | 154.20 gigs | sim false | active true", row(rows.get(1)));
        assertEquals("unlimited 5G | order number: 100302 | payment not completed", row(rows.get(2)));
        assertEquals("pay as you use | order number: 100303 | queued for rica", row(rows.get(3)));
        // Robolectric reports -1 when a drawable was not created from a resource. The phone's
        // image is loaded otherwise, while the router's comes from a drawable resource.
        assertEquals(-1, shadowOf(((ImageView) rows.get(0).findViewById(R.id.serviceImage)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.new_fiveg_pro, shadowOf(((ImageView) rows.get(1).findViewById(R.id.serviceImage)).getDrawable()).getCreatedFromResId());
        // The profile is also cached in preferences under userprofile.
        JSONObject cached = new JSONObject(LoginTest.prefs(main).getString("userprofile", "{}"));
        assertEquals("Thandi", cached.getJSONObject("user").getString("first_name"));

        // After renaming the router in the store, the swipe listener is taken from the private
        // mListener field by reflection and called directly, as a swipe would.
        router.addProperty("name", "study router");
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(main.findViewById(R.id.swipeView))).onRefresh();
        TestSupport.idle();
        rows = TestSupport.rows(main, R.id.recycler_view);
        assertEquals(4, rows.size());
        assertEquals("study router", text(rows.get(1), R.id.tvProductName));

        // Rewriting products-prod with its own content fires the products listener again. The list
        // must still hold four rows, not duplicates.
        FirebaseStore.set("products-prod", FirebaseStore.get("products-prod"));
        TestSupport.idle();
        assertEquals(4, TestSupport.rows(main, R.id.recycler_view).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void productsWithoutConfigStillListAndA5GRowShowsItsGigLimit() {
        // The first product becomes category 5G and the second loses its config. The casts are
        // unchecked because FirebaseStore hands back plain maps.
        Map<String, Object> products = FirebaseStore.get("products-prod");
        List<Map<String, Object>> list = (List<Map<String, Object>>) products.get("products");
        list.get(0).put("category", "5G");
        list.get(1).remove("config");
        FirebaseStore.set("products-prod", products);
        JsonObject phone = ReplacementServer.store().user(TestSupport.EMAIL).getAsJsonArray("services").get(0).getAsJsonObject();
        // With these limits, 1000 and 500, the 5G phone row shows "10.00GB of 20.00GB".
        phone.addProperty("spend_limit", "1000");
        phone.addProperty("spend_limit_available", "500");
        MainActivity main = dashboard(TestSupport.EMAIL, TestSupport.PASSWORD);
        List<View> rows = TestSupport.rows(main, R.id.recycler_view);
        assertEquals(4, rows.size());
        assertFalse(shown(main, R.id.loadingView));
        assertEquals("10.00GB of 20.00GB", text(rows.get(0), R.id.tvTotalUsed));
        assertEquals("home router", text(rows.get(1), R.id.tvProductName));
    }

    @Test
    public void aServiceMissingAFieldStopsTheSpinnerAndListsWhatWasMapped() {
        // Removing peak_usage from the router breaks its mapping. Only the phone row, mapped
        // before it, is listed. The spinner and refresh indicator stop, and an error snackbar
        // shows.
        ReplacementServer.store().user(TestSupport.EMAIL).getAsJsonArray("services").get(1).getAsJsonObject().remove("peak_usage");
        MainActivity main = dashboard(TestSupport.EMAIL, TestSupport.PASSWORD);
        List<View> rows = TestSupport.rows(main, R.id.recycler_view);
        assertEquals(1, rows.size());
        assertEquals("my phone", text(rows.get(0), R.id.tvProductName));
        assertFalse(shown(main, R.id.loadingView));
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipeView)).isRefreshing());
        assertEquals(main.getString(R.string.global_error), LoginTest.snackbar(main));
    }

    /**
     * The latest dialog is cast to the AndroidX AlertDialog so its buttons and views can be
     * reached.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        return text(dialog().getWindow().getDecorView(), id);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void onboardingShowsOnTheFirstRunOnly() {
        MainActivity main = dashboard(TestSupport.EMAIL, TestSupport.PASSWORD);
        // On first run the intro pager covers the screen and the bottom bar is hidden.
        assertTrue(shown(main, R.id.introView));
        assertFalse(shown(main, R.id.navigationBottom));
        ViewPager pager = main.findViewById(R.id.introPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The intro has three pages. Its label reads "next" on the last page and "skip" on the
        // first.
        pager.setCurrentItem(2, false);
        assertEquals("next", text(main, R.id.skipIntroText));
        pager.setCurrentItem(0, false);
        assertEquals("skip", text(main, R.id.skipIntroText));
        main.findViewById(R.id.skipIntroText).performClick();
        assertFalse(shown(main, R.id.introView));
        assertTrue(shown(main, R.id.navigationBottom));
        // A new MainActivity no longer shows the intro, so the skip was remembered.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(shown(again, R.id.introView));
    }

    @Test
    public void menusAndTheBottomBarReachTheirScreens() {
        MainActivity main = dashboard(TestSupport.EMAIL, TestSupport.PASSWORD);
        // Started intents are cleared first, so each getNextStartedActivity below sees only the
        // click just made.
        TestSupport.dropStarted(main);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        int[] items = {R.id.menuHome, R.id.menuAccount, R.id.menuBilling, R.id.menuShop, R.id.menuOrders};
        Class<?>[] screens = {MainActivity.class, AccountActivity.class, BillingActivity.class, ShopActivity.class, OrdersActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Sign out and tvDashboard, further down, start nothing from main.
        menu.performIdentifierAction(R.id.menuSignout, 0);
        assertNull(shadowOf(main).getNextStartedActivity());

        int[] texts = {R.id.tvAccount, R.id.btnAccount, R.id.tvOrders, R.id.tvNotifications, R.id.tvSupport};
        Class<?>[] textScreens = {AccountActivity.class, AccountActivity.class, OrdersActivity.class, NotificationsActivity.class, SupportActivity.class};
        for (int i = 0; i < texts.length; i++) {
            main.findViewById(texts[i]).performClick();
            assertEquals(textScreens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.tvDashboard).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        BottomNavigationView bottom = main.findViewById(R.id.navigationBottom);
        // The activate tab opens orders, the support tab opens the account screen, and the
        // services tab stays on the dashboard.
        bottom.setSelectedItemId(R.id.navigation_activate);
        TestSupport.startNext(main, OrdersActivity.class);
        bottom.setSelectedItemId(R.id.navigation_support);
        TestSupport.startNext(main, AccountActivity.class);
        bottom.setSelectedItemId(R.id.navigation_services);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void arrearsBannerStopsServicesAndPayNowPassesTheGate() {
        MainActivity main = dashboard(TestSupport.ARREARS_EMAIL, TestSupport.ARREARS_PASSWORD);
        // The arrears account shows the banner with its R479.00 amount and a pay-later button.
        assertTrue(shown(main, R.id.arrearsView));
        assertEquals("Your account is in arrears by R479.00. To get back online please pay now", text(main, R.id.tvArrearsAmount));
        assertTrue(shown(main, R.id.btnPayLater));
        TestSupport.dropStarted(main);
        // Tapping a service while in arrears is refused with an overdue snackbar, and no screen
        // starts.
        TestSupport.rows(main, R.id.recycler_view).get(0).performClick();
        TestSupport.idle(300);
        assertEquals("Your account overdue by R479.00", LoginTest.snackbar(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        // With canPay false, pay now shows the gate's alert and starts nothing. With canPay true,
        // it opens PaymentActivity with the newest checkout and stores payment_type "arrears".
        Map<String, Object> gate = FirebaseStore.get(PAY_GATE);
        gate.put("canPay", false);
        FirebaseStore.set(PAY_GATE, gate);
        main.findViewById(R.id.btnMakePayment).performClick();
        TestSupport.idle();
        assertEquals("payments are paused", dialogText(androidx.appcompat.R.id.alertTitle));
        assertNull(shadowOf(main).getNextStartedActivity());

        gate.put("canPay", true);
        FirebaseStore.set(PAY_GATE, gate);
        main.findViewById(R.id.btnMakePayment).performClick();
        TestSupport.idle();
        Intent payment = shadowOf(main).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(ReplacementServer.store().latestCheckout(), payment.getStringExtra("checkout"));
        assertEquals("arrears", LoginTest.prefs(main).getString("payment_type", ""));
    }

    @Test
    public void payLaterRecordsThePromiseAndCancelHidesTheBanner() {
        MainActivity main = dashboard(TestSupport.ARREARS_EMAIL, TestSupport.ARREARS_PASSWORD);
        // Cancel hides the banner. reloadData is called before the pay-later step.
        main.findViewById(R.id.btnCancelPayment).performClick();
        assertFalse(shown(main, R.id.arrearsView));

        main.reloadData();
        TestSupport.idle();
        main.findViewById(R.id.btnPayLater).performClick();
        TestSupport.idle();
        String month = new SimpleDateFormat("MMMM").format(new Date());
        // The promised date is the 25th of the current month, as named by the device clock.
        assertEquals("To stay connected, you'll need to commit to pay by 25th " + month, dialogText(android.R.id.message));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("Your request has been submitted.", dialogText(android.R.id.message));
        // Confirming sets the account state to PTP with a non-null pay_promise_date in the store,
        // and the pay-later button is hidden afterwards.
        JsonObject account = ReplacementServer.store().user(TestSupport.ARREARS_EMAIL).getAsJsonObject("account");
        assertEquals("PTP", account.get("state").getAsString());
        assertFalse(account.get("pay_promise_date").isJsonNull());
        assertFalse(shown(main, R.id.btnPayLater));
    }

    @Test
    public void pendingOrderRowOpensTheOrder() {
        MainActivity main = dashboard(TestSupport.EMAIL, TestSupport.PASSWORD);
        TestSupport.dropStarted(main);
        // Row index 2 is the first open order, 100302. Its detail screen receives the order amount
        // as the string "479.0".
        TestSupport.rows(main, R.id.recycler_view).get(2).performClick();
        OrderDetailActivity order = TestSupport.startNext(main, OrderDetailActivity.class);
        assertEquals("order number: 100302", text(order, R.id.tvOrderNumber));
        assertEquals("479.0", order.getIntent().getStringExtra("tvOrderAmount"));
    }
}
