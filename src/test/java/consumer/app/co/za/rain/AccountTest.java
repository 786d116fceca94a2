/*
 * Robolectric tests that drive the account screen against a local replacement server. The server's
 * in-memory store seeds the user data and is read back to prove what the app saved. Each test
 * signs in through TestSupport and reaches the account screen from the dashboard's support tab. It
 * then acts through views and asserts on view text, started intents, toasts, dialogs or store
 * contents. Invoice counts depend on today's date, so they are derived from the seeded bill ages
 * rather than fixed. One test briefly points the api.host system property at a socket that never
 * answers.
 */
package consumer.app.co.za.rain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FirebaseStore;
import com.google.gson.JsonObject;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import consumer.app.co.za.rain.activities.AccountActivity;
import consumer.app.co.za.rain.activities.InvoicePdfActivity;
import consumer.app.co.za.rain.activities.LoginActivity;
import consumer.app.co.za.rain.activities.PaymentActivity;
import consumer.app.co.za.rain.models.AccountInvoice;
import consumer.app.co.za.rain.models.PaymentHistory;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule
     * instance. Its url() is used to restore api.host.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Goes login, then dashboard, then account screen: selecting the support tab in the bottom bar
     * is what starts AccountActivity. startNext yields the activity of the named class started by
     * the previous one.
     */
    private AccountActivity openAccount() {
        LoginActivity login = TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
        MainActivity main = TestSupport.startNext(login, MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigationBottom)).setSelectedItemId(R.id.navigation_support);
        return TestSupport.startNext(main, AccountActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Reads from the server's store, not the screen, so assertions on it show what was actually
     * saved.
     */
    private static String storedFirstName() {
        return ReplacementServer.store().user(TestSupport.EMAIL).get("first_name").getAsString();
    }

    /**
     * Idles after the click so the update request and its callback finish before the assertions
     * run.
     */
    private static void save(Activity a) {
        a.findViewById(R.id.tvSavePersonalInfo).performClick();
        TestSupport.idle();
    }

    @Test
    public void editDetailsIsStoredAndShownOnTheNextLoad() {
        AccountActivity account = openAccount();
        assertEquals("Thandi", text(account, R.id.txtFirstName));
        assertEquals("0821234567", text(account, R.id.txtPhoneNo));
        type(account, R.id.txtFirstName, "Thandiwe");
        save(account);
        assertEquals("Account updated Successfully", LoginTest.snackbar(account));
        assertEquals("Thandiwe", storedFirstName());
        // A freshly built AccountActivity loads the profile again. The new name can only appear if
        // it came from saved data rather than from the edited field.
        AccountActivity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TestSupport.idle();
        assertEquals("Thandiwe", text(again, R.id.txtFirstName));
    }

    @Test
    public void editDetailsRefusesMistakesClosedGateAndTakenEmail() {
        AccountActivity account = openAccount();
        // An empty first name fails field validation before any request. The store check after the
        // phone case shows nothing was saved.
        type(account, R.id.txtFirstName, "");
        save(account);
        assertEquals("Please enter your firstName", ((EditText) account.findViewById(R.id.txtFirstName)).getError().toString());
        type(account, R.id.txtFirstName, "Thandiwe");
        // Nine digits break the ten-digit rule.
        type(account, R.id.txtPhoneNo, "082123456");
        save(account);
        assertEquals("Phone number must be 10 digits", ((EditText) account.findViewById(R.id.txtPhoneNo)).getError().toString());
        assertEquals("Thandi", storedFirstName());

        type(account, R.id.txtPhoneNo, "0821234567");
        // Using the arrears user's email makes the server refuse the update as a taken address.
        type(account, R.id.txtEmailProfile, TestSupport.ARREARS_EMAIL);
        save(account);
        assertEquals("A user with this email already exists", LoginTest.snackbar(account));
        assertEquals("Thandi", storedFirstName());

        // Writing canUpdate false to the account-update config closes the gate. Saving then shows
        // an alert titled from the config, and the store keeps the old name.
        Map<String, Object> closed = new HashMap<>();
        closed.put("canUpdate", false);
        closed.put("title", "account updates are paused");
        closed.put("message", "try later");
        FirebaseStore.set("configs-prod/functions/account-update/UQotumkTDCTuBLm0EKHt", closed);
        // The email is set back to the user's own, so only the closed gate can block this save.
        type(account, R.id.txtEmailProfile, TestSupport.EMAIL);
        save(account);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("account updates are paused", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Thandi", storedFirstName());
    }

    @Test
    public void changeCardOpensPaymentForARegisterCheckout() {
        AccountActivity account = openAccount();
        assertEquals("411111******1111", text(account, R.id.tvCardNumber));
        assertEquals("T Mokoena", text(account, R.id.tvCardHolderName));
        account.findViewById(R.id.tvChangePaymentDetails).performClick();
        TestSupport.idle();
        Intent pay = shadowOf(account).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen receives the checkout the server created last. The payment_type
        // preference, read with the same encryption password, records account_update as the
        // reason.
        assertEquals(ReplacementServer.store().latestCheckout(), pay.getStringExtra("checkout"));
        assertTrue(pay.getBooleanExtra("needsCard", false));
        assertEquals("account_update", new EncryptedPreferences.Builder(account)
                .withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build().getString("payment_type", ""));
    }

    /** How many of the seeded bills (15, 45 and 75 days old) fall in the month. */
    private static int billsIn(YearMonth month) {
        int n = 0;
        for (int days : new int[]{15, 45, 75}) {
            // A month can hold two bills or none, because consecutive bill ages are 30 days apart
            // and a 31-day month can contain both ends. This is why the tests count bills per
            // month instead of assuming one.
            n += YearMonth.from(LocalDate.now().minusDays(days)).equals(month) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void invoicesOfAPickedMonthOpenAsPdf() throws Exception {
        AccountActivity account = openAccount();
        ListView list = account.findViewById(R.id.listViewInvoices);
        // The list opens on last month's invoices, and the year label starts at last month's year.
        assertEquals(billsIn(YearMonth.now().minusMonths(1)), list.getAdapter().getCount());
        assertEquals(String.valueOf(YearMonth.now().minusMonths(1).getYear()), text(account, R.id.txtYear));
        LocalDate billed = LocalDate.now().minusDays(75);
        // Steps the year with the arrows until it matches the year of the 75-day-old bill. Right
        // moves forward, left moves back.
        while (Integer.parseInt(text(account, R.id.txtYear)) != billed.getYear()) {
            account.findViewById(Integer.parseInt(text(account, R.id.txtYear)) < billed.getYear() ? R.id.imgRightArrow : R.id.imgLeftArrow).performClick();
        }
        // Month buttons are matched by their US short names, such as "Jan". A button is clicked
        // only when its label equals that text exactly.
        String label = billed.getMonth().getDisplayName(TextStyle.SHORT, Locale.US);
        for (int id : new int[]{R.id.txtJan, R.id.txtFeb, R.id.txtMar, R.id.txtApr, R.id.txtMay, R.id.txtJune, R.id.txtJul, R.id.txtAug, R.id.txtSep, R.id.txtOct, R.id.txtNov, R.id.txtdec}) {
            if (text(account, id).equals(label)) {
                account.findViewById(id).performClick();
            }
        }
        int shown = billsIn(YearMonth.from(billed));
        assertEquals(shown, list.getAdapter().getCount());
        // The picked month's last row is expected to be INV-10001, the bill whose row is clicked
        // below.
        assertEquals("INV-10001", ((AccountInvoice) list.getAdapter().getItem(shown - 1)).getBillNumber());
        shadowOf(list).performItemClick(shown - 1);
        InvoicePdfActivity pdf = TestSupport.startNext(account, InvoicePdfActivity.class);
        // Clicking the row must save the PDF under RainInvoices in the files directory, named by
        // bill number. Reading it as ISO-8859-1 lets the binary header compare as the text "%PDF".
        File saved = new File(pdf.getFilesDir(), "RainInvoices/INV-10001.pdf");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // The PDF is offered through a chooser that wraps a view intent on a FileProvider content
        // URI, and the PDF screen then finishes itself.
        Intent chooser = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://consumer.app.co.za.rain.fileprovider/invoices/INV-10001.pdf"), view.getData());
        assertTrue(pdf.isFinishing());
        // An unknown bill number sends the user to LoginActivity instead of showing a PDF.
        Intent unknown = new Intent(account, InvoicePdfActivity.class).putExtra("bill_number", "INV-99999");
        InvoicePdfActivity refused = Robolectric.buildActivity(InvoicePdfActivity.class, unknown).setup().get();
        TestSupport.idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invoiceWithoutATokenOnlySignsInAndOnAStalledNetworkNeitherBlocksNorStaysSilent() throws Exception {
        // Without signing in there is no token, so the PDF screen only starts LoginActivity. The
        // second null check proves nothing else was started.
        Intent bill = new Intent(RuntimeEnvironment.getApplication(), InvoicePdfActivity.class).putExtra("bill_number", "INV-10001");
        InvoicePdfActivity signedOut = Robolectric.buildActivity(InvoicePdfActivity.class, bill).setup().get();
        TestSupport.idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(signedOut).getNextStartedActivity());

        TestSupport.dropStarted(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD));
        InvoicePdfActivity pdf;
        // The socket is bound with a backlog of 1 but never accepts. Connections can open, yet no
        // response ever comes back, imitating a stalled network.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("api.host", "http://127.0.0.1:" + stalled.getLocalPort());
            long start = System.currentTimeMillis();
            pdf = Robolectric.buildActivity(InvoicePdfActivity.class, bill).setup().get();
            // Building the activity must return within 5 seconds, so the download cannot block the
            // main thread while waiting on the stalled socket.
            assertTrue(System.currentTimeMillis() - start < 5000);
        } finally {
            // Restored in finally, so a failing assertion does not leave later requests pointed at
            // the dead port.
            System.setProperty("api.host", server.url());
        }
        TestSupport.idle();
        // The stalled request ends in the connection-error toast and starts no other screen.
        assertEquals(pdf.getString(R.string.global_connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pdf).getNextStartedActivity());
    }

    @Test
    public void paymentHistoryShowsTheFiveNewest() {
        JsonObject user = ReplacementServer.store().user(TestSupport.EMAIL);
        // Adds card payments 100, 5 and 130 days old to the seeded payments. The list then holds
        // five rows, newest first. The 100-day payment is fifth, so the 130-day one falls off.
        for (int days : new int[]{100, 5, 130}) {
            JsonObject p = new JsonObject();
            p.addProperty("billDate", LocalDate.now().minusDays(days).toString());
            p.addProperty("billNumber", "P-" + days);
            p.addProperty("billType", "CARD");
            p.addProperty("billAmount", "10.00");
            user.getAsJsonArray("payments").add(p);
        }
        AccountActivity account = openAccount();
        ListView list = account.findViewById(R.id.paymenthistory_list);
        assertEquals(5, list.getAdapter().getCount());
        PaymentHistory newest = (PaymentHistory) list.getAdapter().getItem(0);
        assertEquals("10.00", newest.getBillAmount());
        // The second-newest row carries the "no bill type available" fallback text.
        assertEquals("no bill type available", ((PaymentHistory) list.getAdapter().getItem(1)).getBillType());
        PaymentHistory last = (PaymentHistory) list.getAdapter().getItem(4);
        // Dates are shown in dd MMM yyyy form.
        assertEquals(DateTimeFormatter.ofPattern("dd MMM yyyy").format(LocalDate.now().minusDays(100)), last.getBillDate());
    }
}
