/*
 * Drives the login screen end to end against the test server rule: sign-in with good, missing and
 * wrong credentials, the terms panel some accounts must accept, remember-me and the password eye,
 * the panel for new customers, and the maintenance and old-version gates read from the
 * FirebaseStore test double. The static helpers read the encrypted preferences, the snackbar and
 * started intents, and the other test classes reuse prefs and snackbar. Each test builds fresh
 * activities, so state carries over only through preferences and the server's store.
 */
package consumer.app.co.za.rain;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.firebase.firestore.FirebaseStore;
import com.google.gson.JsonElement;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import java.util.HashMap;
import java.util.Map;

import consumer.app.co.za.rain.activities.LoginActivity;
import consumer.app.co.za.rain.activities.MaintenanceActivity;
import consumer.app.co.za.rain.activities.OldVersionActivity;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The release gate document: the app is not debuggable under Robolectric. */
    private static final String GATE = "maintenance/03CxqbOkQuHgo3Hj1g0e";

    /**
     * Runs the test server for each test and resets its store, so accounts and records start
     * fresh.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Opens the same encrypted preferences the app writes, with a fixed password, so tests can
     * read and overwrite its token, email, push token and notification list.
     */
    static EncryptedPreferences prefs(Activity activity) {
        return new EncryptedPreferences.Builder(activity).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
    }

    /**
     * Looks the snackbar text up from the decor view, and returns null when no snackbar is showing
     * rather than failing.
     */
    static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Takes the next started intent, so each call uses up one, and checks it is a VIEW of the URL
     * held in the given string resource.
     */
    private static void assertBrowser(Activity activity, int url) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(activity.getString(url), next.getDataString());
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void signInKeepsTheTokensAndOpensTheDashboard() {
        // A successful sign-in must leave both the API token and the idm token in the preferences.
        LoginActivity login = TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
        EncryptedPreferences prefs = prefs(login);
        assertFalse(prefs.getString("token", "").isEmpty());
        assertFalse(prefs.getString("idm_token", "").isEmpty());
        // The dashboard must be the next screen started; the email is checked after it opens.
        MainActivity main = TestSupport.startNext(login, MainActivity.class);
        assertEquals(TestSupport.EMAIL, prefs.getString("email", ""));
    }

    @Test
    public void signInRefusesMissingOrWrongCredentials() {
        // Blank fields are caught on the device with a toast before any request; the email is
        // checked before the password.
        TestSupport.signIn("", TestSupport.PASSWORD);
        assertEquals("Please enter your email.", ShadowToast.getTextOfLatestToast());
        TestSupport.signIn(TestSupport.EMAIL, "");
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
        // A rejected password shows a snackbar instead, stores no token and starts no screen.
        LoginActivity login = TestSupport.signIn(TestSupport.EMAIL, "wrong-password");
        assertEquals("Incorrect email or password entered", snackbar(login));
        assertEquals("", prefs(login).getString("token", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void termsMustBeAcceptedBeforeTheDashboard() {
        // This account has terms to accept, so sign-in shows the terms panel and holds back the
        // dashboard.
        LoginActivity login = TestSupport.signIn(TestSupport.ARREARS_EMAIL, TestSupport.ARREARS_PASSWORD);
        assertTrue(shown(login, R.id.tcsAndCsView));
        assertNull(shadowOf(login).getNextStartedActivity());

        // The terms text carries a clickable span; clicking the first one directly opens the
        // mobile terms URL in the browser.
        TextView terms = login.findViewById(R.id.tcsAndCsText);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertBrowser(login, R.string.tcs_and_cs_link_mobile);

        // Proceeding records the acceptance on the server, where the first entry's product is
        // "Terms", and only then opens the dashboard.
        login.findViewById(R.id.proceedBtn).performClick();
        TestSupport.idle();
        JsonElement accepted = ReplacementServer.store().user(TestSupport.ARREARS_EMAIL).getAsJsonArray("acceptances").get(0);
        assertEquals("Terms", accepted.getAsJsonObject().get("product").getAsString());
        TestSupport.startNext(login, MainActivity.class);
    }

    @Test
    public void rememberMeRefillsTheFormAndThePasswordCanBeShown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtEmail)).setText(TestSupport.EMAIL);
        EditText password = login.findViewById(R.id.txtPassword);
        password.setText(TestSupport.PASSWORD);
        ImageView eye = login.findViewById(R.id.passwordImage);
        // The first tap removes the password mask and swaps to the hide icon; a second tap puts
        // the mask and the eye icon back.
        eye.performClick();
        assertNull(password.getTransformationMethod());
        assertEquals(R.drawable.ic_eye_hide, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.eye, shadowOf(eye.getDrawable()).getCreatedFromResId());
        // Remember-me is ticked before signing in, so the email and password are saved for the
        // next launch.
        login.findViewById(R.id.chkRememberme).performClick();
        login.findViewById(R.id.btnsignIn).performClick();
        TestSupport.idle();
        TestSupport.startNext(login, MainActivity.class);

        // A second launch refills both fields and leaves the box ticked.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(TestSupport.EMAIL, ((EditText) login.findViewById(R.id.txtEmail)).getText().toString());
        assertEquals(TestSupport.PASSWORD, ((EditText) login.findViewById(R.id.txtPassword)).getText().toString());
        CheckBox remember = login.findViewById(R.id.chkRememberme);
        assertTrue(remember.isChecked());
        // Unticking it on the refilled form forgets the saved details, so a third launch shows an
        // empty form and holds no token.
        remember.performClick();

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("", ((EditText) login.findViewById(R.id.txtEmail)).getText().toString());
        assertEquals("", prefs(login).getString("token", ""));
    }

    @Test
    public void newToTheNetworkPanelLinksToTheSite() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The "new to" link opens an overlay panel whose button sends the browser to the site link
        // and whose close button hides it again.
        login.findViewById(R.id.tvNewToRain).performClick();
        assertTrue(shown(login, R.id.newToRainView));
        login.findViewById(R.id.goToRainBtn).performClick();
        assertBrowser(login, R.string.rain_site);
        login.findViewById(R.id.closeNewToRain).performClick();
        assertFalse(shown(login, R.id.newToRainView));
    }

    @Test
    public void maintenanceAndOldVersionsAreStoppedAtTheDoor() {
        // Seeds the maintenance page the app reads; the message holds HTML, and the screen must
        // show it rendered without tags ("back at noon").
        Map<String, Object> page = new HashMap<>();
        page.put("title", "down for upgrades");
        page.put("message", "back at <b>noon</b>");
        FirebaseStore.set("configs-prod/pages/maintanence-page/PgmuBt3Xpx6mAhR8Tj1m", page);
        Map<String, Object> gate = new HashMap<>();
        gate.put("isInMaintenance", true);
        // Turning the gate on makes the login screen finish itself once the gate is read and hand
        // over to the maintenance screen.
        FirebaseStore.set(GATE, gate);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.idle(300);
        assertTrue(login.isFinishing());
        MaintenanceActivity maintenance = TestSupport.startNext(login, MaintenanceActivity.class);
        assertEquals("down for upgrades", ((TextView) maintenance.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("back at noon", ((TextView) maintenance.findViewById(R.id.tvMessage)).getText().toString());
        maintenance.findViewById(R.id.okButton).performClick();
        assertTrue(maintenance.isFinishing());

        // With maintenance off, the gate's version code of 21 must be above the running app's,
        // since the test expects the old-version screen.
        gate.put("isInMaintenance", false);
        gate.put("versionCode", 21);
        FirebaseStore.set(GATE, gate);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.idle(300);
        OldVersionActivity old = TestSupport.startNext(login, OldVersionActivity.class);
        // From here Robolectric refuses to start activities nothing resolves, as a device does,
        // and the OK button must still finish the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        old.findViewById(R.id.okButton).performClick();
        assertTrue(old.isFinishing());
    }
}
