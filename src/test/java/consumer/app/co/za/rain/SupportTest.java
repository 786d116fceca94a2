/*
 * Tests the support screen, opened from a signed-in dashboard, against a replacement server whose
 * store records each ticket posted. The topic buttons open a bottom sheet that shows one contact
 * view, and submitting the sheet or the panel on the screen posts a ticket whose subject, message
 * and address are then checked. If the profile lacks a field, an error is shown and nothing is
 * sent. The coverage button either requests two permissions one after another and then opens the
 * optimiser, or, for the arrears account, opens the network sheet without any request. FAQ groups
 * from the server fill three expandable lists whose links open the web view. The sheet and ticket
 * helpers read the newest entry, so they must be called after the action that creates it.
 */
package consumer.app.co.za.rain;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import consumer.app.co.za.rain.activities.LoginActivity;
import consumer.app.co.za.rain.activities.OptimiserNewActivity;
import consumer.app.co.za.rain.activities.SupportActivity;
import consumer.app.co.za.rain.activities.WebViewActivity;
import consumer.app.co.za.rain.sheets.AskRainSheet;
import consumer.app.co.za.rain.utilities.Globals;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * This runs before each test, so a connectivity receiver registered by a screen gets the
     * broadcast as soon as it registers.
     */
    @Before
    public void setUp() {
        // The system keeps the last connectivity change as a sticky broadcast; a new receiver gets it at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Opens "support" from the side menu of the dashboard the signed-in login screen starts. */
    private static SupportActivity openSupport(LoginActivity login) {
        MainActivity main = TestSupport.startNext(login, MainActivity.class);
        // The support entry is the tvSupport view on the dashboard, not a menu item.
        main.findViewById(R.id.tvSupport).performClick();
        return TestSupport.startNext(main, SupportActivity.class);
    }

    private static AskRainSheet sheet(AppCompatActivity a) {
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        // The newest fragment is taken to be the sheet just opened; any other fragment on top
        // would fail the cast.
        return (AskRainSheet) fragments.get(fragments.size() - 1);
    }

    private static JsonObject lastTicket() {
        List<JsonObject> tickets = ReplacementServer.store().tickets();
        // The newest ticket is read, so this fails with an index error when the store is empty.
        return tickets.get(tickets.size() - 1);
    }

    @Test
    public void askRainByTopicSendsATicketForThatTopic() {
        SupportActivity support = openSupport(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD));
        // Each row pairs a topic button with the only contact view expected to show for it in the
        // sheet; reasons below follow the same order.
        int[][] topics = {{R.id.onBoarding, R.id.onboardingContactView}, {R.id.ricaBtn, R.id.ricaContactView}, {R.id.billingBtn, R.id.billContactView}};
        String[] reasons = {"Android-Onboarding", "Android-RICA", "Android-Billing"};
        for (int i = 0; i < topics.length; i++) {
            support.findViewById(topics[i][0]).performClick();
            TestSupport.idle(300);
            AskRainSheet sheet = sheet(support);
            // The network contact view stays hidden for all three topics, and exactly one of the
            // other three is visible.
            for (int view : new int[]{R.id.onboardingContactView, R.id.ricaContactView, R.id.billContactView, R.id.networkContactView}) {
                assertEquals(view == topics[i][1] ? View.VISIBLE : View.GONE, sheet.getDialog().findViewById(view).getVisibility());
            }
            ((EditText) sheet.getDialog().findViewById(R.id.commentsText)).setText("question " + i);
            sheet.getDialog().findViewById(R.id.submitButton).performClick();
            TestSupport.idle();
            assertEquals("Request sent, we will be in touch with shortly", ShadowToast.getTextOfLatestToast());
            JsonObject ticket = lastTicket();
            assertEquals("Thandi Mokoena", ticket.get("name").getAsString());
            assertEquals("0821234567", ticket.get("referenceId").getAsString());
            // The subject is the reason, a space and the phone number; for the RICA topic this
            // gives "Android-RICA 0821234567".
            assertEquals(reasons[i] + " 0821234567", ticket.get("subject").getAsString());
            assertEquals("question " + i, ticket.getAsJsonObject("body").get("message").getAsString());
        }
        // One ticket per topic and no more: three topics give 3.
        assertEquals(3, ReplacementServer.store().tickets().size());
    }

    @Test
    public void askRainSaysWhenTheProfileLacksAFieldAndSendsNothing() {
        SupportActivity support = openSupport(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD));
        // The phone field is removed after sign-in, so the sheet opens normally and only
        // submitting meets the gap.
        Globals.USER.remove("phone");
        support.findViewById(R.id.billingBtn).performClick();
        TestSupport.idle(300);
        // The root view of the dialog is used because the snackbar is added inside the sheet's own
        // window.
        View dialog = sheet(support).getDialog().findViewById(R.id.submitButton).getRootView();
        dialog.findViewById(R.id.submitButton).performClick();
        TestSupport.idle();
        assertEquals("Oops! Something went wrong, please try again", ((TextView) dialog.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // The loading view is hidden again after the failure.
        assertEquals(View.GONE, dialog.findViewById(R.id.loadingView).getVisibility());
        assertEquals(0, ReplacementServer.store().tickets().size());
    }

    @Test
    public void coverageOpensTheOptimiserForTheServiceOnTheNetwork() {
        SupportActivity support = openSupport(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD));
        TestSupport.idle();
        assertEquals("For all coverage and network queries, run diagnostics and log a ticket here.", ((TextView) support.findViewById(R.id.tvNetworkDesc)).getText().toString());
        support.findViewById(R.id.coverageBtn).performClick();
        // The phone-state request with code 97 comes first, and the location request with code 99
        // is made only after it is granted; the optimiser starts after both.
        grant(support, 97, Manifest.permission.READ_PHONE_STATE);
        grant(support, 99, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent next = shadowOf(support).getNextStartedActivity();
        assertEquals(OptimiserNewActivity.class.getName(), next.getComponent().getClassName());
        // The optimiser gets the number and SIM id of the signed-in account's service as extras.
        assertEquals("27720001111", next.getStringExtra("msisdn"));
        assertEquals("8927000000000012345", next.getStringExtra("iccid"));
    }

    @Test
    public void coverageOffersTheNetworkSheetWhenTheNetworkIsNoneOfTheUsersServices() {
        LoginActivity login = TestSupport.signIn(TestSupport.ARREARS_EMAIL, TestSupport.ARREARS_PASSWORD);
        // For this account, proceed is tapped on the login screen before the dashboard it starts
        // is read.
        login.findViewById(R.id.proceedBtn).performClick();
        TestSupport.idle();
        SupportActivity support = openSupport(login);
        // For this account the description has no diagnostics wording.
        assertEquals("For all coverage and network queries.", ((TextView) support.findViewById(R.id.tvNetworkDesc)).getText().toString());
        support.findViewById(R.id.coverageBtn).performClick();
        TestSupport.idle(300);
        assertEquals(View.VISIBLE, sheet(support).getDialog().findViewById(R.id.networkContactView).getVisibility());
        // No permission is asked on this path.
        assertNull(shadowOf(support).getLastRequestedPermission());
    }

    @Test
    public void supportPanelSendsTheMessageUnderTheLastTopic() {
        SupportActivity support = openSupport(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD));
        support.findViewById(R.id.ricaBtn).performClick();
        TestSupport.idle(300);
        // Dismissing the sheet leaves the support panel on the screen itself, which still uses the
        // RICA topic chosen last.
        sheet(support).dismiss();
        ((EditText) support.findViewById(R.id.commentsText)).setText("my SIM is not active");
        support.findViewById(R.id.submitButton).performClick();
        TestSupport.idle();
        // Here the snackbar is in the activity's decor view, not in a dialog.
        TextView bar = support.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Request sent, we will be in touch with shortly", bar.getText().toString());
        JsonObject ticket = lastTicket();
        assertEquals("Android-RICA 0821234567", ticket.get("subject").getAsString());
        // A ticket from the panel also carries the profile address in its body.
        assertEquals("5 Geelbos Street, Noordwyk, Midrand, 1685", ticket.getAsJsonObject("body").get("address").getAsString());
        assertEquals("my SIM is not active", ticket.getAsJsonObject("body").get("message").getAsString());
    }

    @Test
    public void faqGroupsFromTheServerShowTheirHeadingIconAndQuestionsAndALinkOpens() {
        SupportActivity support = openSupport(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD));
        TestSupport.idle();
        String[] headings = {"orders, deliveries, and RICA", "network questions", "billing and payments"};
        int[][] groups = {{R.id.headingDeliveries, R.id.IconDeliveries, R.id.expandableDeliveriesListView},
                {R.id.headingNetwork, R.id.IconNetwork, R.id.expandableNetworkListView}, {R.id.headingBilling, R.id.IconBilling, R.id.expandableBillingListView}};
        for (int i = 0; i < groups.length; i++) {
            assertEquals(headings[i], ((TextView) support.findViewById(groups[i][0])).getText().toString());
            assertNotNull(((ImageView) support.findViewById(groups[i][1])).getDrawable());
            // Each group gets two entries from the server.
            assertEquals(2, ((ExpandableListView) support.findViewById(groups[i][2])).getExpandableListAdapter().getGroupCount());
        }
        ExpandableListView network = support.findViewById(R.id.expandableNetworkListView);
        // Passing a null convertView makes the adapter build a new view for group 1, the second
        // network question.
        View question = network.getExpandableListAdapter().getGroupView(1, true, null, network);
        assertEquals("where can I see my usage?", ((TextView) question.findViewById(R.id.listNetworkTitle)).getText().toString());
        // Child 0 of that question holds the button that opens its link.
        network.getExpandableListAdapter().getChildView(1, 0, true, null, network).findViewById(R.id.btnNetwork).performClick();
        Intent link = shadowOf(support).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://www.provider.example/my-rain", link.getStringExtra("url"));
    }

    /** Grants the permission the screen asked for last, as the system dialog would. */
    private static void grant(Activity a, int code, String permission) {
        // Only the last request is checked, so this must be called after each request and in the
        // order the screen makes them.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        assertEquals(permission, request.requestedPermissions[0]);
        // Robolectric does not send the result by itself, so the permission is granted in the
        // shadow application and the callback is called directly with PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        a.onRequestPermissionsResult(code, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
    }
}
