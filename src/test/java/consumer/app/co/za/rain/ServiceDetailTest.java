/*
 * Tests ServiceDetailActivity, which is opened by tapping a row on the dashboard, against the
 * replacement server and the FirebaseStore documents. Some tests first change a document, such as
 * the cancellation gate or the product catalogue. They do this by reading its map with
 * FirebaseStore.get, editing it and writing it back with set, before the screen opens. Each test
 * then taps controls on the screen. It checks the snackbar or dialog text and what the server
 * stored in the user's services or its ticket list. Helpers from DashboardTest, LoginTest and
 * TestSupport build the dashboard, read dialogs and snackbars, and run pending work.
 */
package consumer.app.co.za.rain;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.firestore.FirebaseStore;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import consumer.app.co.za.rain.activities.InvoicePdfActivity;
import consumer.app.co.za.rain.activities.OptimiseMapActivity;
import consumer.app.co.za.rain.activities.ServiceDetailActivity;
import replacement.ReplacementServer;

import static consumer.app.co.za.rain.DashboardTest.dialog;
import static consumer.app.co.za.rain.DashboardTest.dialogText;
import static consumer.app.co.za.rain.DashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceDetailTest {

    /**
     * Path of the document whose canCancel field the cancellation test switches off and on.
     */
    private static final String CANCEL_GATE = "configs-prod/functions/cancelations/fmpTmiRnKZjnAWPAG3o8";

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** Taps the given dashboard row and opens the service screen it starts. */
    private static ServiceDetailActivity open(MainActivity main, int row) {
        // Clears activities that were already started, so startNext returns the one this tap
        // starts.
        TestSupport.dropStarted(main);
        TestSupport.rows(main, R.id.recycler_view).get(row).performClick();
        return TestSupport.startNext(main, ServiceDetailActivity.class);
    }

    static ServiceDetailActivity openPhone() {
        // Row 0 of the default user's dashboard is the phone service.
        return open(DashboardTest.dashboard(TestSupport.EMAIL, TestSupport.PASSWORD), 0);
    }

    private static JsonObject service(String email, int i) {
        // Reads the service record straight from the server's store, to check what a screen action
        // saved.
        return ReplacementServer.store().user(email).getAsJsonArray("services").get(i).getAsJsonObject();
    }

    private static String click(ServiceDetailActivity detail, int id) {
        detail.findViewById(id).performClick();
        TestSupport.idle();
        // Returns the snackbar text after the click's work has run.
        return LoginTest.snackbar(detail);
    }

    private static JsonObject lastTicket() {
        List<JsonObject> tickets = ReplacementServer.store().tickets();
        // Returns null when no ticket exists; otherwise returns the ticket stored most recently.
        return tickets.isEmpty() ? null : tickets.get(tickets.size() - 1);
    }

    /** Expands the first plan of the plan list and taps its upgrade/downgrade button. */
    private static String choosePlan(ServiceDetailActivity detail) {
        ExpandableListView plans = detail.findViewById(R.id.expandableListView);
        plans.expandGroup(0);
        // The list is never attached to a window, so it is measured and laid out by hand to create
        // its child views. Child 0 is the expanded group header and child 1 is the first plan row.
        plans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        plans.layout(0, 0, 1080, 4000);
        Button button = plans.getChildAt(1).findViewById(R.id.upgradeDowngradeButton);
        String label = button.getText().toString();
        button.performClick();
        // Lets the work that the click starts run before the caller reads the dialog or the
        // snackbar.
        TestSupport.idle(300);
        return label;
    }

    private static void confirm() {
        // Confirms the latest alert dialog with its positive button.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    @Test
    public void serviceDetailShowsTheServiceAndChangesItsGigLimit() {
        ServiceDetailActivity detail = openPhone();
        assertEquals("my phone", text(detail, R.id.tvServiceName));
        assertEquals("pay as you use", text(detail, R.id.tvProductName));
        assertEquals("27720001111", text(detail, R.id.tvRainMobileNo));
        assertEquals("8927000000000012345", text(detail, R.id.tvRainIccidNo));
        assertEquals("356789104512345", text(detail, R.id.tvRainImeiNo));
        assertEquals("2.00 gigs used", text(detail, R.id.tvUsageText));
        assertEquals("R50", text(detail, R.id.tvBillAmount));
        assertEquals("5GB R250", text(detail, R.id.tvGigLimit) + " " + text(detail, R.id.tvGigPrice));

        // Each add raises the limit by one gig and the price by R50, so 5GB R250 becomes 6GB R300.
        detail.findViewById(R.id.btnAdd).performClick();
        assertEquals("6GB R300", text(detail, R.id.tvGigLimit) + " " + text(detail, R.id.tvGigPrice));
        assertEquals("Successfully updated gig Limit.", click(detail, R.id.btnServiceConfirmGigLimit));
        // Confirming saves the new price on the server as the service's spend_limit.
        assertEquals("300", service(TestSupport.EMAIL, 0).get("spend_limit").getAsString());
        // Ten minus taps from 6GB would go far below 1GB, but the limit stops at 1GB R50.
        for (int i = 0; i < 10; i++) {
            detail.findViewById(R.id.btnminus).performClick();
        }
        assertEquals("1GB R50", text(detail, R.id.tvGigLimit) + " " + text(detail, R.id.tvGigPrice));
    }

    @Test
    public void cancellingPassesTheGateAndCanBeRetracted() {
        ServiceDetailActivity detail = openPhone();
        Map<String, Object> gate = FirebaseStore.get(CANCEL_GATE);
        // With canCancel false, the cancel tap shows a "paused" dialog and schedules nothing.
        gate.put("canCancel", false);
        FirebaseStore.set(CANCEL_GATE, gate);
        click(detail, R.id.btnServiceCancel);
        assertEquals("cancellations are paused", dialogText(androidx.appcompat.R.id.alertTitle));
        assertTrue(service(TestSupport.EMAIL, 0).get("scheduled_action").isJsonNull());

        gate.put("canCancel", true);
        FirebaseStore.set(CANCEL_GATE, gate);
        String token = LoginTest.prefs(detail).getString("token", "");
        // A stale token makes the cancel request fail, and the cancel view stays visible. The real
        // token is restored afterwards.
        LoginTest.prefs(detail).edit().putString("token", "stale-token").apply();
        assertEquals("Failed to cancel the service.", click(detail, R.id.btnServiceCancel));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancelView).getVisibility());
        LoginTest.prefs(detail).edit().putString("token", token).apply();
        assertEquals("Successfully cancelled a service.", click(detail, R.id.btnServiceCancel));
        // A successful cancel stores a scheduled action of type Cancellation and swaps the cancel
        // view for the retract view.
        assertEquals("Cancellation", service(TestSupport.EMAIL, 0).getAsJsonObject("scheduled_action").get("action_type").getAsString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.retractView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cancelView).getVisibility());

        // Retracting clears the scheduled action and brings back the cancel view.
        assertEquals("Successfully retracted service cancellation.", click(detail, R.id.btnServiceRetractCancel));
        assertTrue(service(TestSupport.EMAIL, 0).get("scheduled_action").isJsonNull());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancelView).getVisibility());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void planChangesReachTheServerOnceOrSendATicket() {
        Map<String, Object> products = FirebaseStore.get("products-prod");
        Map<String, Object> phone = ((List<Map<String, Object>>) products.get("products")).get(0);
        ((Map<String, Object>) phone.get("config")).put("migrate", Map.of("value", "prod-4g-router", "schedule", "immediately"));
        // Gives the first catalogue product a migrate target that is scheduled immediately. That
        // lets the phone's plan change be sent straight to the server.
        FirebaseStore.set("products-prod", products);
        MainActivity main = DashboardTest.dashboard(TestSupport.EMAIL, TestSupport.PASSWORD);

        ServiceDetailActivity detail = open(main, 0);
        assertEquals("upgrade", choosePlan(detail));
        assertEquals("Upgrade", dialogText(androidx.appcompat.R.id.alertTitle));
        confirm();
        assertEquals("Request sent.", LoginTest.snackbar(detail));
        // The confirmed upgrade is stored as the service's scheduled_action with the new product
        // id.
        assertEquals("prod-4g-router", service(TestSupport.EMAIL, 0).getAsJsonObject("scheduled_action").get("new_product").getAsString());
        // A second request on the same service is checked only by a fragment of its snackbar text.
        choosePlan(detail);
        confirm();
        assertTrue(LoginTest.snackbar(detail).contains("96825"));

        // The second service has no migrate config, so its plan change is raised as a support
        // ticket.
        detail = open(main, 1);
        choosePlan(detail);
        assertEquals("Request upgrade", dialogText(androidx.appcompat.R.id.alertTitle));
        confirm();
        // The ticket subject joins a fixed request label and the service's number.
        assertEquals("Android-UpgradeTo5GPremium 27720002222", lastTicket().get("subject").getAsString());
        assertEquals("Request sent, we will be in touch with shortly", LoginTest.snackbar(detail));
        // Once a ticket has been sent, choosing a plan again is refused at once without a dialog,
        // which leaves exactly one ticket.
        choosePlan(detail);
        assertEquals("You have already sent a migration request for this service.", LoginTest.snackbar(detail));
        assertEquals(1, ReplacementServer.store().tickets().size());

        // Sets the arrears user's account state to ACTIVE so that user's service can change plan.
        // For its first service the offer is a downgrade.
        ReplacementServer.store().user(TestSupport.ARREARS_EMAIL).getAsJsonObject("account").addProperty("state", "ACTIVE");
        detail = open(DashboardTest.dashboard(TestSupport.ARREARS_EMAIL, TestSupport.ARREARS_PASSWORD), 0);
        assertEquals("downgrade", choosePlan(detail));
        confirm();
        assertEquals("Android-DowngradeTOUOP 27720003333", lastTicket().get("subject").getAsString());
        assertEquals("Request for 4G migration.", lastTicket().getAsJsonObject("body").get("message").getAsString());
    }

    @Test
    public void simSwapAndBillingHelpSendTickets() {
        ServiceDetailActivity detail = openPhone();
        detail.findViewById(R.id.btnSIMSwap).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btnSubmitSimSwap).performClick();
        // Submitting with an empty address sets an error on the field and sends no ticket.
        assertEquals("Please enter a delivery address", ((EditText) form.findViewById(R.id.txtdeliveryAddress)).getError().toString());
        ((EditText) form.findViewById(R.id.txtdeliveryAddress)).setText("5 Geelbos Street, Noordwyk");
        form.findViewById(R.id.btnSubmitSimSwap).performClick();
        TestSupport.idle();
        assertEquals("Android-SIMSwap 27720001111", lastTicket().get("subject").getAsString());
        assertTrue(lastTicket().getAsJsonObject("body").get("message").getAsString().contains("5 Geelbos Street, Noordwyk"));
        // A successful submit sends a SIM swap ticket that contains the address, then dismisses
        // the form.
        assertFalse(form.isShowing());

        detail.findViewById(R.id.btnContactBillSupport).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.commentsText)).setText("why was I billed twice?");
        sheet.findViewById(R.id.submitButton).performClick();
        TestSupport.idle();
        assertEquals("Android-Billing 27720001111", lastTicket().get("subject").getAsString());
        // The billing ticket's message is exactly what the user typed.
        assertEquals("why was I billed twice?", lastTicket().getAsJsonObject("body").get("message").getAsString());
        assertEquals("Request sent, we will be in touch with shortly", LoginTest.snackbar(detail));
    }

    @Test
    public void invoicesSheetListsTheBillsNewestFirstAndOpensOne() {
        ServiceDetailActivity detail = openPhone();
        TestSupport.dropStarted(detail);
        detail.findViewById(R.id.tvInvoices).performClick();
        TestSupport.idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The sheet lists three bills, and row 0 is the newest one.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        InvoicePdfActivity pdf = TestSupport.startNext(detail, InvoicePdfActivity.class);
        assertEquals("INV-10003", pdf.getIntent().getStringExtra("bill_number"));
    }

    @Test
    public void renamingNeedsANameAndOptimiseOpensTheMapForTheNumber() {
        ServiceDetailActivity detail = openPhone();
        EditText name = detail.findViewById(R.id.tvServiceName);
        // A name that is only a space is rejected like an empty one, and the server keeps the old
        // name.
        name.setText(" ");
        click(detail, R.id.editNameBtn);
        assertEquals("Please enter a friendly name for this service", name.getError().toString());
        assertEquals("my phone", service(TestSupport.EMAIL, 0).get("name").getAsString());
        name.setText("work phone");
        assertEquals("Successfully updated service name", click(detail, R.id.editNameBtn));
        assertEquals("work phone", service(TestSupport.EMAIL, 0).get("name").getAsString());

        TestSupport.dropStarted(detail);
        detail.findViewById(R.id.optimiseButton).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(OptimiseMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen receives the service's number as the "msisdn" extra.
        assertEquals("27720001111", map.getStringExtra("msisdn"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void unlimitedOffPeakIsDroppedFromTheServiceValueAdds() {
        Map<String, Object> products = FirebaseStore.get("products-prod");
        List<Map<String, Object>> list = (List<Map<String, Object>>) products.get("products");
        // Makes product 1 offer the prod-uop add-on and adds prod-uop to the catalogue. Service 1
        // then gets that add-on, so the off-peak controls are shown.
        list.get(1).put("addons", List.of(Map.of("id", "prod-uop", "name", "unlimitedOffPeak")));
        list.add(Map.of("id", "prod-uop", "name", "unlimited off-peak", "category", "4G", "config", Map.of()));
        FirebaseStore.set("products-prod", products);
        JsonObject uop = new JsonObject();
        uop.addProperty("id", "prod-uop");
        service(TestSupport.EMAIL, 1).getAsJsonArray("addons").add(uop);

        ServiceDetailActivity detail = open(DashboardTest.dashboard(TestSupport.EMAIL, TestSupport.PASSWORD), 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.setPeakLimitView).getVisibility());
        // Turning off-peak off asks for a downgrade. Confirming removes the add-on from the server
        // record and shows the end-of-month notice.
        click(detail, R.id.oPeakSwitch);
        assertEquals("Downgrade", dialogText(androidx.appcompat.R.id.alertTitle));
        confirm();
        assertEquals(0, service(TestSupport.EMAIL, 1).getAsJsonArray("addons").size());
        assertEquals("Downgrade confirmed, changes will take effect at the end of the month.", text(detail, R.id.tvMigrateSchedule));
    }
}
