/*
 * Robolectric tests for the service management screen and the usage chart. manage() signs in, then
 * builds ManageActivity with the extras it reads for the phone SIM, including a tiny SVG sent as a
 * base64 data URI. phone() reads the same service back from the replacement server's store to
 * check what each action changed. click() presses a button, idles so the request completes, and
 * returns the latest toast, which is how most outcomes are asserted. The usage test builds
 * UsageActivity directly without signing in.
 */
package consumer.app.co.za.rain;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import consumer.app.co.za.rain.activities.ManageActivity;
import consumer.app.co.za.rain.activities.SupportActivity;
import consumer.app.co.za.rain.activities.UsageActivity;
import replacement.ReplacementServer;

import static consumer.app.co.za.rain.DashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private static JsonObject phone() {
        return ReplacementServer.store().user(TestSupport.EMAIL).getAsJsonArray("services").get(0).getAsJsonObject();
    }

    /** Signed in, then the manage screen for the phone SIM with the extras it reads. */
    private static ManageActivity manage() {
        // Signing in stores the token the management requests read from preferences, and the
        // login's started intents are dropped.
        TestSupport.dropStarted(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD));
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"8\" height=\"8\"/>";
        // spendLimitInitial 250 with tariff 50 is shown as "5GB R250": 250 / 50 = 5 gigs.
        Intent intent = new Intent().putExtra("serviceId", "svc-2001").putExtra("serviceName", "my phone").putExtra("productName", "pay as you use")
                .putExtra("serviceReference", "27720001111").putExtra("associated_resource", "8927000000000012345")
                .putExtra("spendLimitInitial", "250").putExtra("tariff", "50")
                .putExtra("productImage", "data:image/svg+xml;base64," + Base64.encodeToString(svg.getBytes(), Base64.NO_WRAP));
        ManageActivity manage = Robolectric.buildActivity(ManageActivity.class, intent).setup().get();
        TestSupport.idle();
        return manage;
    }

    /**
     * ShadowToast returns the latest toast from any earlier click if this click shows none.
     */
    private static String click(ManageActivity manage, int id) {
        manage.findViewById(id).performClick();
        TestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void manageChangesTheLimitCancelsRetractsAndRenames() {
        ManageActivity manage = manage();
        assertEquals("27720001111", text(manage, R.id.tvRainMobileNo));
        assertEquals("5GB R250", text(manage, R.id.tvGigLimit) + " " + text(manage, R.id.tvGigPrice));
        assertNotNull(((ImageView) manage.findViewById(R.id.serviceImage)).getDrawable());
        NumberPicker picker = manage.findViewById(R.id.gigLimitPicker);
        // Fires the picker's listener directly, moving from 5 to 8 gigs. At 50 per gig the price
        // becomes R400, which confirm then saves as spend_limit.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 5, 8);
        assertEquals("8GB R400", text(manage, R.id.tvGigLimit) + " " + text(manage, R.id.tvGigPrice));
        assertEquals("Successfully updated gig Limit.", click(manage, R.id.btnServiceConfirmGigLimit));
        assertEquals("400", phone().get("spend_limit").getAsString());

        String token = LoginTest.prefs(manage).getString("token", "");
        // A stale token makes cancel fail and leaves the cancel button visible. The real token is
        // restored before retrying.
        LoginTest.prefs(manage).edit().putString("token", "stale-token").apply();
        assertEquals("Failed to cancel service.", click(manage, R.id.btnServiceCancel));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.btnServiceCancel).getVisibility());
        LoginTest.prefs(manage).edit().putString("token", token).apply();
        assertEquals("Successfully cancelled a service.", click(manage, R.id.btnServiceCancel));
        assertEquals("Cancellation", phone().getAsJsonObject("scheduled_action").get("action_type").getAsString());
        // A second cancel is refused because a Cancellation is already scheduled.
        assertEquals("Already scheduled for cancellation.", click(manage, R.id.btnServiceCancel));
        // A reopened screen reads the scheduled action and offers retract instead of cancel.
        ManageActivity reopened = Robolectric.buildActivity(ManageActivity.class, manage.getIntent()).setup().get();
        TestSupport.idle();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.btnServiceRetractCancel).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.btnServiceCancel).getVisibility());
        // Retract is clicked on the first screen. The first retract succeeds, and the second gets
        // the no-response message.
        assertEquals("Successfully retracted service cancellation.", click(manage, R.id.btnServiceRetractCancel));
        assertEquals("No Response for retract service cancellation.", click(manage, R.id.btnServiceRetractCancel));

        EditText name = manage.findViewById(R.id.tvServiceName);
        // An empty name fails validation with a field error. The toast returned by click is
        // ignored here.
        name.setText("");
        click(manage, R.id.btnServiceUpdate);
        assertEquals("Please enter a friendly name for this service", name.getError().toString());
        name.setText("work phone");
        assertEquals("Successfully updated service name", click(manage, R.id.btnServiceUpdate));
        assertEquals("work phone", phone().get("name").getAsString());

        // Started intents are cleared so the menu check sees only the support screen.
        TestSupport.dropStarted(manage);
        ((NavigationView) manage.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menuSupport, 0);
        assertEquals(SupportActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usageShowsTheDailyChart() {
        UsageActivity usage = Robolectric.buildActivity(UsageActivity.class).setup().get();
        XAxis axis = ((BarChart) usage.findViewById(R.id.barchart)).getXAxis();
        assertEquals(XAxis.XAxisPosition.BOTTOM, axis.getPosition());
        // The x-axis formatter labels index 0 as day 1, so bar i stands for day i + 1; index 9
        // gives "10".
        assertEquals("1", axis.getValueFormatter().getFormattedValue(0));
        assertEquals("10", axis.getValueFormatter().getFormattedValue(9));
    }
}
