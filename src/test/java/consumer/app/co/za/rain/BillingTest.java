/*
 * Robolectric tests for the billing screen, opened from the main screen's navigation drawer after
 * signing in. Each test picks a tab (SIMs by default, then data or invoices), idles the looper and
 * reads RecyclerView rows or text fields. Together they check the service list, the usage totals,
 * and how a bill's PDF is saved and handed to a viewer.
 */
package consumer.app.co.za.rain;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import consumer.app.co.za.rain.activities.BillingActivity;
import consumer.app.co.za.rain.activities.LoginActivity;
import consumer.app.co.za.rain.activities.ServiceDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private BillingActivity openBilling() {
        LoginActivity login = TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
        MainActivity main = TestSupport.startNext(login, MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menuBilling, 0);
        return TestSupport.startNext(main, BillingActivity.class);
    }

    /**
     * Works only for rows already laid out: findViewHolderForAdapterPosition returns null for an
     * unbound position, which would throw a NullPointerException here.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void simsTabListsServicesAndOpensOne() {
        BillingActivity billing = openBilling();
        // The next bill date is the first day of next month, written with the full month name.
        assertEquals(LocalDate.now().with(TemporalAdjusters.firstDayOfNextMonth()).format(DateTimeFormatter.ofPattern("dd MMMM yyyy")),
                ((TextView) billing.findViewById(R.id.BillingNextBillindate)).getText().toString());
        RecyclerView sims = billing.findViewById(R.id.recycler_view_sims);
        assertEquals(2, sims.getAdapter().getItemCount());
        assertEquals("my phone", rowText(sims, 0, R.id.tvSimName));
        assertEquals("154.2", rowText(sims, 1, R.id.tvSpend));
        sims.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(billing).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("svc-2001", detail.getStringExtra("serviceId"));
        assertEquals("pay as you use", detail.getStringExtra("productName"));
        // availableSpend travels as an int, and productImage as Base64 text whose decoded content
        // holds >4G<.
        assertEquals(5, detail.getIntExtra("availableSpend", 0));
        assertTrue(new String(Base64.decode(detail.getStringExtra("productImage"), Base64.DEFAULT)).contains(">4G<"));
    }

    @Test
    public void dataTabTotalsTheUsage() {
        BillingActivity billing = openBilling();
        billing.findViewById(R.id.btnDATA).performClick();
        TestSupport.idle();
        // The total is peak plus off-peak, 100.2 + 56 = 156.2; a whole number loses its decimal,
        // as 56GB shows.
        assertEquals("156.2GB", ((TextView) billing.findViewById(R.id.tvDataUsedTotalValue)).getText().toString());
        assertEquals("100.2GB", ((TextView) billing.findViewById(R.id.tvPeakValue)).getText().toString());
        assertEquals("56GB", ((TextView) billing.findViewById(R.id.tvOffPeakValue)).getText().toString());
    }

    @Test
    public void invoicesTabOpensABillsPdf() throws Exception {
        BillingActivity billing = openBilling();
        billing.findViewById(R.id.btnInvoices).performClick();
        TestSupport.idle();
        RecyclerView invoices = billing.findViewById(R.id.recycler_view_invoices);
        assertEquals(3, invoices.getAdapter().getItemCount());
        assertEquals("INV-10002", rowText(invoices, 1, R.id.tvBillNumber));
        invoices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The PDF is checked right after the click, with no idle between. Billing opens it itself
        // with a plain ACTION_VIEW of the content URI and the PDF MIME type, with no chooser.
        assertTrue(new String(Files.readAllBytes(new File(billing.getFilesDir(), "RainInvoices/INV-10002.pdf").toPath()), "ISO-8859-1").startsWith("%PDF"));
        Intent view = shadowOf(billing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("content://consumer.app.co.za.rain.fileprovider/invoices/INV-10002.pdf"), view.getData());
        assertEquals("application/pdf", view.getType());
    }
}
