/*
 * Robolectric tests for the orders list and the order detail screen, run against a server store
 * that the tests read and change through ReplacementServer.store(). The store's signed-in user has
 * seeded orders, and some tests edit them before a screen loads. openOrders reaches the list the
 * way a user does, signing in and then tapping the dashboard's bottom bar. detail builds the
 * detail screen straight from intent extras, and settled lets that screen's delayed work and
 * requests finish. The dialog helpers always act on the most recently shown AlertDialog, and
 * tearDown clears the static payment state that some tests set.
 */
package consumer.app.co.za.rain;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FirebaseStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.braintreepayments.cardform.view.CardForm;
import com.oppwa.mobile.connect.service.ConnectService;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import consumer.app.co.za.rain.activities.LoginActivity;
import consumer.app.co.za.rain.activities.OrderDetailActivity;
import consumer.app.co.za.rain.activities.OrdersActivity;
import consumer.app.co.za.rain.activities.PaymentActivity;
import consumer.app.co.za.rain.utilities.Globals;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own rule
     * instance.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void setUp() {
    }

    @After
    public void tearDown() {
        // PAYMENT_FROM is static and outlives the test, and the orders list reacts to it (see
        // afterPayingTheOrderItOpensAtOnce), so it is cleared here to keep one test's payment from
        // opening a detail screen in the next test.
        Globals.PAYMENT_FROM = null;
        // Only completePaymentRegistersACheckoutAndOpensThePayment turns this on; turning it off
        // here keeps later payments from being answered as paid.
        ConnectService.setAnswerPaid(false);
    }

    /** Signs in and opens "my orders" from the dashboard's bottom bar. */
    private static OrdersActivity openOrders(String email) {
        // The login screen starts the dashboard, and startNext turns that started intent into the
        // MainActivity used here.
        MainActivity main = TestSupport.startNext(TestSupport.signIn(email, TestSupport.PASSWORD), MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigationBottom)).setSelectedItemId(R.id.navigation_activate);
        OrdersActivity orders = TestSupport.startNext(main, OrdersActivity.class);
        // Gives the list's order request time to come back before callers count the rows.
        TestSupport.idle(1000);
        return orders;
    }

    /** Signed in, without opening the dashboard the login starts. */
    private static void signedIn() {
        // The dashboard that the login starts is dropped, so later startNext or browsed calls on
        // other screens do not see it.
        TestSupport.dropStarted(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD));
    }


    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String row(View row) {
        // Joins number, plan, status and amount with single spaces, e.g. "100302 5G home router
        // payment not completed R479", which is the form the list assertions compare.
        return text(row, R.id.orderNumber) + " " + text(row, R.id.tvOrderPlanName) + " " + text(row, R.id.tvOrderStatus) + " " + text(row, R.id.tvOrderAmount);
    }

    /** Taps the row of the given order and opens the detail screen it starts. */
    private static OrderDetailActivity openOrder(OrdersActivity orders, String number) {
        // The loop keeps going after a match and clicks every row with that number, so callers
        // filter the list first when a number could appear more than once.
        for (View r : TestSupport.rows(orders, R.id.recycler_view)) {
            if (text(r, R.id.orderNumber).equals(number)) {
                r.performClick();
            }
        }
        return settled(TestSupport.startNext(orders, OrderDetailActivity.class));
    }

    /** The detail screen started with the extras the orders list gives an order. */
    private static OrderDetailActivity detail(String id, String number, String status, boolean gotSim, String amount) {
        // "complete" is true only for the status "delivered". "order" carries just the id as JSON,
        // e.g. {"id":"ord-3002"}. The screen loads the rest from the server, which is why removing
        // deliveryAddress from the store changes what it shows.
        Intent intent = new Intent().putExtra("orderNumber", number).putExtra("tvOrderStatus", status).putExtra("isGOTSIM", gotSim)
                .putExtra("tvOrderAmount", amount).putExtra("complete", status.equals("delivered")).putExtra("order", "{\"id\":\"" + id + "\"}");
        return settled(Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get());
    }

    /** Lets the screen's 500 ms delayed button labels and its requests run. */
    private static OrderDetailActivity settled(OrderDetailActivity detail) {
        // 600 ms on the main looper runs the button labels posted with a 500 ms delay. The idle
        // that follows lets the requests those labels trigger complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.idle(700);
        return detail;
    }

    /** The page the screen sent to the browser last (earlier starts, e.g. permission requests, are skipped). */
    private static String browsed(Activity activity) {
        String page = null;
        // Drains the whole started-activity queue and keeps the data of the last ACTION_VIEW
        // intent, so null means no page was opened. Because the queue is emptied, a later call
        // sees only newer starts.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            page = Intent.ACTION_VIEW.equals(next.getAction()) ? next.getDataString() : page;
        }
        return page;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        // The idle after the click lets the work the button starts, such as requests and browser
        // launches, run before the caller checks the result.
        dialog().getButton(button).performClick();
        TestSupport.idle();
    }

    private static String dialogTitle() {
        // The title is read through appcompat's alertTitle view in the dialog's window, because
        // the helper only has the dialog and not its builder.
        return text(dialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }

    @Test
    public void ordersOfTheLast90DaysCanBeSearchedAndOpened() {
        OrdersActivity orders = openOrders(TestSupport.EMAIL);
        List<String> shown = new ArrayList<>();
        for (View r : TestSupport.rows(orders, R.id.recycler_view)) {
            shown.add(row(r));
        }
        // Store indexes 1 and 2 hold 100302 and 100303. The order at index 0 is not among the
        // rows.
        assertEquals("[100302 5G home router payment not completed R479, 100303 pay as you use queued for rica R1]", shown.toString());

        TextView search = orders.findViewById(R.id.searchOrders);
        // Each pair is a query and the number of rows it should leave. "5g HOME" and "Queued" show
        // that matching ignores case, and "1003" matches both order numbers as a substring. The
        // query is used as the assertion message.
        String[][] searches = {{"100303", "1"}, {"5g HOME", "1"}, {"Queued", "1"}, {"1003", "2"}, {"nothing", "0"}};
        for (String[] s : searches) {
            search.setText(s[0]);
            assertEquals(s[0], Integer.parseInt(s[1]), TestSupport.rows(orders, R.id.recycler_view).size());
        }
        // "rica" leaves only 100303 in the list, so openOrder clicks exactly one row.
        search.setText("rica");
        OrderDetailActivity detail = openOrder(orders, "100303");
        assertEquals("order number: 100303", text(detail.getWindow().getDecorView(), R.id.tvOrderNumber));
        assertEquals("queued for rica", text(detail.getWindow().getDecorView(), R.id.tvOrderStatus));
        assertEquals("pay as you use", text(detail.getWindow().getDecorView(), R.id.tvOrderPlan));
    }

    @Test
    public void ordersSharingAProductShowTheirOwnAmounts() {
        // orders 100302 and 100303 each get a 4G router line, at R100 and R200
        JsonArray stored = ReplacementServer.store().user(TestSupport.EMAIL).getAsJsonArray("orders");
        for (int i = 1; i <= 2; i++) {
            JsonArray lines = stored.get(i).getAsJsonObject().getAsJsonArray("order_lines");
            // The line is deep-copied, so changing the copy's product_id and amount leaves the
            // order's first line as it was.
            JsonObject line = lines.get(0).getAsJsonObject().deepCopy();
            line.addProperty("product_id", "prod-4g-router");
            // i = 1 gives "100.00" on 100302, and i = 2 gives "200.00" on 100303.
            line.addProperty("amount", i + "00.00");
            lines.add(line);
        }
        List<String> shown = new ArrayList<>();
        for (View r : TestSupport.rows(openOrders(TestSupport.EMAIL), R.id.recycler_view)) {
            ViewGroup products = r.findViewById(R.id.productsLayout);
            for (int i = 0; i < products.getChildCount(); i++) {
                // Each order line is one child of productsLayout. The expected list shows that
                // each row prints its own line's price for the shared product, R100.00 and
                // R200.00, not the same amount twice.
                shown.add(text(r, R.id.orderNumberMulti) + " " + text(products.getChildAt(i), R.id.productName) + " " + text(products.getChildAt(i), R.id.tvProductPrice));
            }
        }
        assertEquals("[100302 5G home router R479.00, 100302 unlimited 4G R100.00, 100303 pay as you use R1.00, 100303 unlimited 4G R200.00]", shown.toString());
    }

    @Test
    public void withoutATokenLoginOpensOnceAndTheOrdersLoadAfterSigningIn() {
        // No one is signed in, and setup runs create, start and resume. The screen must still
        // start LoginActivity exactly once over all of them.
        ActivityController<OrdersActivity> controller = Robolectric.buildActivity(OrdersActivity.class).setup();
        int logins = 0;
        for (Intent next; (next = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            logins += LoginActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, logins);
        TestSupport.dropStarted(TestSupport.startNext(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD), MainActivity.class));
        // After signing in, pause and resume make the screen load again, this time with a token,
        // so both orders appear and no second login is started.
        controller.pause().resume();
        TestSupport.idle(1000);
        assertEquals(2, TestSupport.rows(controller.get(), R.id.recycler_view).size());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void afterPayingTheOrderItOpensAtOnce() {
        // These values mark a just-paid order, 100303. The list should open its detail screen
        // without a tap and clear PAYMENT_FROM.
        Globals.PAYMENT_FROM = "ORDER";
        Globals.PAID_ORDER_NUMBER = "100303";
        OrdersActivity orders = openOrders(TestSupport.EMAIL);
        assertEquals("100303", TestSupport.startNext(orders, OrderDetailActivity.class).getIntent().getStringExtra("orderNumber"));
        assertNull(Globals.PAYMENT_FROM);
    }

    @Test
    public void statusStepsAndDeliveryAddress() {
        OrderDetailActivity unpaid = openOrder(openOrders(TestSupport.EMAIL), "100302");
        View v = unpaid.getWindow().getDecorView();
        assertEquals("Awaiting payment", text(v, R.id.firstText));
        assertEquals("5 Geelbos Street\nNoordwyk\nMidrand\nGauteng\n1685", text(v, R.id.tvAddress));
        // The button label includes the order amount, R479.
        assertEquals("complete order (R479)", text(v, R.id.orderBtn));
        assertEquals(View.VISIBLE, v.findViewById(R.id.cancelorderBtn).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.editorderBtn).getVisibility());

        // The status text alone decides the steps: "order processed" gives two, "queued for
        // delivery" gives three plus the track button, and "delivered" shows completeView.
        v = detail("ord-3003", "100303", "order processed", false, "1").getWindow().getDecorView();
        assertEquals("Payment processed Awaiting RICA", text(v, R.id.firstText) + " " + text(v, R.id.secondText));
        v = detail("ord-3002", "100302", "queued for delivery", false, "479").getWindow().getDecorView();
        assertEquals("Payment processed Preparing your order Delivered", text(v, R.id.firstText) + " " + text(v, R.id.secondText) + " " + text(v, R.id.thirdText));
        assertEquals("change delivery address track delivery", text(v, R.id.orderBtn) + " " + text(v, R.id.trackorderBtn));
        v = detail("ord-3002", "100302", "order cancelled", false, "479").getWindow().getDecorView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.cancelledView).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.orderStatusLayout).getVisibility());
        v = detail("ord-3001", "100301", "delivered", false, "250").getWindow().getDecorView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.completeView).getVisibility());

        // Store index 1 is order 100302. Without its deliveryAddress the detail screen hides the
        // whole delivery section.
        ReplacementServer.store().user(TestSupport.EMAIL).getAsJsonArray("orders").get(1).getAsJsonObject().remove("deliveryAddress");
        v = detail("ord-3002", "100302", "payment not completed", false, "479").getWindow().getDecorView();
        assertEquals(View.GONE, v.findViewById(R.id.deliveryLayout).getVisibility());
    }

    @Test
    public void ricaNowOpensTheLinkFromTheWhitelistThenFromTheStatus() {
        String email = "thandi+rica@example.com";
        // The stored user's email is replaced, so signing in with the new address still reaches
        // the same seeded orders.
        ReplacementServer.store().user(TestSupport.EMAIL).addProperty("email", email);
        OrderDetailActivity detail = openOrder(openOrders(email), "100303");
        View v = detail.getWindow().getDecorView();
        assertEquals(View.GONE, v.findViewById(R.id.deliveryLayout).getVisibility());
        assertEquals("RICA now", text(v, R.id.orderBtn));
        assertEquals(View.VISIBLE, v.findViewById(R.id.orderBtn).getVisibility());
        v.findViewById(R.id.orderBtn).performClick();
        TestSupport.idle();
        String link = browsed(detail);
        // "" + link turns a missing page into the text "null", so the message and the check can
        // still be evaluated.
        assertTrue("" + link, ("" + link).startsWith("https://rica.provider.example/verify/"));

        // A new screen built from the same intent must open the same page as the first click did.
        detail = settled(Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().get());
        detail.findViewById(R.id.orderBtn).performClick();
        assertEquals(link, browsed(detail));
    }

    @Test
    public void trackOrChangeDeliveryOffersTheCouriers() {
        // Signing in without opening the dashboard gives the directly built detail screen a token
        // for its requests.
        signedIn();
        OrderDetailActivity detail = detail("ord-3002", "100302", "queued for delivery", false, "479");
        detail.findViewById(R.id.trackorderBtn).performClick();
        assertEquals("track delivery?", dialogTitle());
        // The positive answer opens one courier page. On the change-address dialog below, the
        // negative answer opens the other one.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://tr.ram.co.za/", browsed(detail));
        detail.findViewById(R.id.orderBtn).performClick();
        assertEquals("Want to change delivery address?", dialogTitle());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("https://www.ccdcouriers.co.za/", browsed(detail));
    }

    @Test
    public void completePaymentRegistersACheckoutAndOpensThePayment() {
        // a SIM order: once paid, the payment screen opens its RICA link
        ReplacementServer.store().user(TestSupport.EMAIL).getAsJsonArray("orders").get(1).getAsJsonObject()
                .getAsJsonArray("order_lines").get(0).getAsJsonObject().addProperty("product_id", "prod-4g-phone");
        OrderDetailActivity detail = openOrder(openOrders(TestSupport.EMAIL), "100302");
        detail.findViewById(R.id.orderBtn).performClick();
        TestSupport.idle(300);
        // The bottom sheet is the only fragment on the screen. Continue stays disabled until the
        // agree box is ticked.
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().getFragments().get(0);
        View continueBtn = sheet.getDialog().findViewById(R.id.btnContinue);
        assertFalse(continueBtn.isEnabled());
        sheet.getDialog().findViewById(R.id.agreeBox).performClick();
        continueBtn.performClick();
        TestSupport.idle();
        // Robolectric binds a service only if it is registered. This registration must happen
        // before PaymentActivity is created, because that screen binds ConnectService.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ConnectService.class), new ConnectService().onBind(null));
        PaymentActivity pay = TestSupport.startNext(detail, PaymentActivity.class);
        assertEquals("make payment", text(pay.getWindow().getDecorView(), R.id.headingText));
        Intent payment = pay.getIntent();
        // The payment screen must carry the checkout that the server registered most recently,
        // along with the token of the saved card.
        assertEquals(ReplacementServer.store().latestCheckout(), payment.getStringExtra("checkout"));
        assertEquals("8ac7a4a1-card-1001", payment.getStringExtra("token"));
        assertEquals("ORDER", Globals.PAYMENT_FROM);
        // The detail screen also records the payment type in encrypted preferences, under the same
        // password the preferences are read with here.
        assertEquals("order", new EncryptedPreferences.Builder(detail).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build().getString("payment_type", ""));

        CardForm form = pay.findViewById(R.id.card_form);
        form.getCardEditText().setText("4111111111111111");
        form.getExpirationDateEditText().setText("1230");
        form.getCvvEditText().setText("123");
        form.getCardholderNameEditText().setText("T Mokoena");
        // The service and the store are both set to answer paid, so the submit completes, finishes
        // the screen and opens the RICA page.
        ConnectService.setAnswerPaid(true);
        ReplacementServer.store().markPaid(payment.getStringExtra("checkout"));
        pay.findViewById(R.id.submitButton).performClick();
        TestSupport.idle();
        assertTrue(pay.isFinishing());
        assertTrue(("" + browsed(pay)).startsWith("https://rica.provider.example/verify/"));
    }

    @Test
    public void aClosedPaymentGateShowsItsMessage() {
        // A gate with canPay false is stored under both config paths, so payment is closed
        // whichever one the build reads.
        Map<String, Object> gate = new HashMap<>();
        gate.put("canPay", false);
        gate.put("title", "order payments are paused");
        gate.put("message", "try later");
        FirebaseStore.set("configs-debug/functions/order-payment/g8BH8SYh5l3izroKaNVq", gate);
        FirebaseStore.set("configs-prod/functions/order-payment/bF7AMt9XJP6SDnKklKjg", gate);
        signedIn();
        OrderDetailActivity detail = detail("ord-3002", "100302", "payment not completed", false, "479");
        detail.findViewById(R.id.orderBtn).performClick();
        TestSupport.idle(300);
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().getFragments().get(0);
        sheet.getDialog().findViewById(R.id.agreeBox).performClick();
        sheet.getDialog().findViewById(R.id.btnContinue).performClick();
        TestSupport.idle();
        assertEquals("order payments are paused", dialogTitle());
        // The gate's title is shown as a dialog, and the payment screen never starts.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void cancelAnUnpaidOrderAndEditIt() {
        OrdersActivity orders = openOrders(TestSupport.EMAIL);
        OrderDetailActivity detail = openOrder(orders, "100302");
        detail.findViewById(R.id.editorderBtn).performClick();
        // Edit sends the user to the web login with "/orders" as the encoded return address.
        assertEquals("https://www.telco.example/login?returnUrl=%2Forders", browsed(detail));
        detail.findViewById(R.id.cancelorderBtn).performClick();
        assertEquals("Would you like to cancel order 100302", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        // After a confirmed cancel, the detail screen finishes and starts the list again, which
        // must show the new status.
        orders = TestSupport.startNext(detail, OrdersActivity.class);
        TestSupport.idle(1000);
        assertEquals("100302 5G home router order cancelled R479", row(TestSupport.rows(orders, R.id.recycler_view).get(0)));

        // the server refuses to cancel it again: the screen stays
        OrderDetailActivity stale = detail("ord-3002", "100302", "payment not completed", false, "479");
        // This screen still shows the order as unpaid. The store already has it cancelled, so the
        // server refuses, and the screen must stay open.
        stale.findViewById(R.id.cancelorderBtn).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(stale.isFinishing());
    }
}
