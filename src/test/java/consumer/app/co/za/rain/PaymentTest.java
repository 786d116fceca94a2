/*
 * Tests the card payment screen and the payment result screen under Robolectric, against the
 * replacement server that the Server rule runs. Each test signs in and creates a checkout over
 * HTTP with the stored token. It then drives PaymentActivity or CheckPaymentResult while the
 * shared Store marks that checkout paid or failed. ConnectService's paid answer and the Globals
 * payment fields are static, so they outlive a single test. setUp therefore binds the service
 * before each test, and tearDown clears that state afterwards.
 */
package consumer.app.co.za.rain;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.braintreepayments.cardform.view.CardForm;
import com.oppwa.mobile.connect.service.ConnectService;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import consumer.app.co.za.rain.activities.AccountActivity;
import consumer.app.co.za.rain.activities.CheckPaymentResult;
import consumer.app.co.za.rain.activities.OrdersActivity;
import consumer.app.co.za.rain.activities.PaymentActivity;
import consumer.app.co.za.rain.utilities.Globals;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import replacement.ReplacementServer;
import replacement.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Serves the API at server.url(), which checkout() and the activities under test call.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    /**
     * Stays null until signIn() runs, so every test that calls checkout() must sign in first.
     */
    private EncryptedPreferences prefs;

    @Before
    public void setUp() {
        // Makes bindService for ConnectService connect to the binder of an in-process
        // ConnectService, so PaymentActivity has a service to submit the payment through.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ConnectService.class), new ConnectService().onBind(null));
    }

    @After
    public void tearDown() {
        // These are static, so without this reset a paid answer or a payment origin from one test
        // would carry into the next one in the same JVM.
        ConnectService.setAnswerPaid(false);
        Globals.PAYMENT_FROM = null;
        Globals.PAID_ORDER_NUMBER = null;
    }

    private void signIn() {
        // Wraps the preferences returned by the sign-in in an EncryptedPreferences reader, so that
        // getString("token") can read the token the sign-in stored.
        prefs = new EncryptedPreferences.Builder(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD))
                .withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
    }

    /** A checkout made the way the app's earlier step makes it (POST with the signed-in token). */
    private String checkout(String path, String body) throws Exception {
        // Sends the stored token as the Authorization header, or an empty header if no token is
        // stored.
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", prefs.getString("token", ""))
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // try-with-resources closes the response. A body without a string "checkout" field throws
        // JSONException and fails the test.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getString("checkout");
        }
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted, such as requests and callbacks, before the caller makes
        // any assertion.
        TestSupport.idle();
    }

    private PaymentActivity pay(Intent intent) {
        // setup() takes the activity through create, start and resume. The idle that follows lets
        // the service bind and any first request finish.
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        TestSupport.idle();
        return pay;
    }

    @Test
    public void payByCardShowsTheRefusalThenCompletes() throws Exception {
        signIn();
        // As AccountActivity's change card opens it
        PaymentActivity pay = pay(new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("headingText", "edit payment").putExtra("needsCard", true)
                .putExtra("checkout", checkout("/billing/checkout", "{\"type\":\"register\"}")));
        View submit = pay.findViewById(R.id.submitButton);
        CardForm form = pay.findViewById(R.id.card_form);
        // The submit button stays hidden until all four card fields are valid.
        assertEquals(View.GONE, submit.getVisibility());
        form.getCardEditText().setText("4111111111111111");
        form.getExpirationDateEditText().setText("1230");
        form.getCvvEditText().setText("123");
        form.getCardholderNameEditText().setText("T Mokoena");
        assertEquals(View.VISIBLE, submit.getVisibility());
        // A one-digit CVV makes the form invalid again, which hides submit. The next line restores
        // a valid CVV.
        form.getCvvEditText().setText("1");
        assertEquals(View.GONE, submit.getVisibility());
        form.getCvvEditText().setText("123");

        // The service still answers unpaid by default, so the first attempt only shows the
        // refusal.
        click(pay, R.id.submitButton);
        assertEquals("The payment was not made: no card was charged.", LoginTest.snackbar(pay));
        // Now the service reports paid, but the server has not marked the checkout paid, so the
        // status check keeps the screen open.
        ConnectService.setAnswerPaid(true);
        click(pay, R.id.submitButton);
        assertEquals("Payment not completed yet", LoginTest.snackbar(pay));
        assertFalse(pay.isFinishing());
        // Marks as paid the checkout the service last used. Only then does the third tap pass the
        // status check and finish the activity.
        ReplacementServer.store().markPaid(ConnectService.getLastCheckoutId());
        click(pay, R.id.submitButton);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payWithTheStoredCardTakesTheSamePath() throws Exception {
        signIn();
        String id = checkout("/billing/checkout", "{\"type\":\"register\"}");
        // With needsCard false, the screen pays with the stored card token read from the user's
        // payment_method record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("headingText", "make payment").putExtra("checkout", id).putExtra("needsCard", false)
                .putExtra("token", ReplacementServer.store().user(TestSupport.EMAIL).getAsJsonObject("payment_method").get("token").getAsString());
        PaymentActivity pay = pay(intent);
        assertEquals(View.GONE, pay.findViewById(R.id.card_form).getVisibility());
        // The service answer and the server record are both set to paid before the tap, so one tap
        // is enough to finish.
        ConnectService.setAnswerPaid(true);
        ReplacementServer.store().markPaid(id);
        click(pay, R.id.submitButton);
        // Shows that the service received the checkout id passed in the intent.
        assertEquals(id, ConnectService.getLastCheckoutId());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aFailedStatusCheckOrAnUnboundServiceKeepsTheScreen() {
        signIn();
        // The server knows no checkout with this id, so the status check after a paid answer
        // fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("headingText", "make payment").putExtra("checkout", "NO-SUCH-CHECKOUT").putExtra("needsCard", false)
                .putExtra("token", ReplacementServer.store().user(TestSupport.EMAIL).getAsJsonObject("payment_method").get("token").getAsString());
        PaymentActivity pay = pay(intent);
        ConnectService.setAnswerPaid(true);
        click(pay, R.id.submitButton);
        // After the failure the loading view is hidden again and the activity stays open.
        assertEquals(View.GONE, pay.findViewById(R.id.loadingView).getVisibility());
        assertFalse(pay.isFinishing());

        // a tap before the payment service is bound
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(RuntimeEnvironment.getApplication(), ConnectService.class));
        // ConnectService has just been declared unbindable, so this fresh screen never gets a
        // bound service, and a tap must leave it open.
        pay = pay(intent);
        click(pay, R.id.submitButton);
        assertFalse(pay.isFinishing());
    }

    private CheckPaymentResult result(String checkoutId) {
        // A null id gives a VIEW intent with no data. The last check in the test expects that to
        // show the fail view.
        Intent intent = new Intent(Intent.ACTION_VIEW, checkoutId == null ? null : Uri.parse("rainconsumerapp://result?id=" + checkoutId));
        CheckPaymentResult screen = Robolectric.buildActivity(CheckPaymentResult.class, intent).setup().get();
        TestSupport.idle();
        return screen;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void paymentResultAsksTheServerPerPaymentType() throws Exception {
        signIn();
        Store store = ReplacementServer.store();
        // payment_type together with Globals.PAYMENT_FROM decides where the screen's back button
        // leads after a success.
        prefs.edit().putString("payment_type", "account_update").apply();
        Globals.PAYMENT_FROM = "ACCOUNT";
        String card = checkout("/billing/checkout", "{\"type\":\"register\"}");
        CheckPaymentResult screen = result(card);
        // The checkout is not yet paid, so the first status check shows no success.
        assertFalse(shown(screen, R.id.successView));
        store.markPaid(card);
        // Advances the main looper's clock by five seconds so the screen's delayed re-check runs
        // and sees the checkout now marked paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestSupport.idle();
        assertTrue(shown(screen, R.id.successView));
        click(screen, R.id.backButton1);
        // After an account update, the back button leads to AccountActivity.
        assertEquals(AccountActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        prefs.edit().putString("payment_type", "order").apply();
        Globals.PAYMENT_FROM = "ORDER";
        // The order number is handed to OrdersActivity as the "orderNumber" extra.
        Globals.PAID_ORDER_NUMBER = "100302";
        String order = checkout("/billing/checkout", "{\"type\":\"register_and_pay\",\"orderId\":\"ord-3002\",\"amount\":\"299.00\"}");
        // This time the checkout is marked paid before the screen opens, so the first check
        // already succeeds.
        store.markPaid(order);
        screen = result(order);
        assertTrue(shown(screen, R.id.successView));
        click(screen, R.id.backButton1);
        Intent orders = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("100302", orders.getStringExtra("orderNumber"));

        prefs.edit().putString("payment_type", "arrears").apply();
        Globals.PAYMENT_FROM = "MAIN";
        // Switches to a token issued for the arrears user, so the arrears checkout is created
        // against that account.
        prefs.edit().putString("token", store.issueToken(TestSupport.ARREARS_EMAIL)).apply();
        String arrears = checkout("/bss/pg/payments/checkout", "{\"amount\":\"479.00\",\"invoiceId\":\"INV-20002\"}");
        // A fresh arrears checkout that is neither paid nor failed shows the pending view.
        assertTrue(shown(result(arrears), R.id.pendingView));
        store.markFailed(arrears);
        screen = result(arrears);
        assertTrue(shown(screen, R.id.failView));
        click(screen, R.id.backButton2);
        // backButton2 on the fail view finishes the screen rather than starting another one.
        assertTrue(screen.isFinishing());
        // A second checkout for the same invoice can still succeed after the first one failed.
        String second = checkout("/bss/pg/payments/checkout", "{\"amount\":\"479.00\",\"invoiceId\":\"INV-20002\"}");
        store.markPaid(second);
        assertTrue(shown(result(second), R.id.successView));

        assertTrue(shown(result(null), R.id.failView));
    }
}
