/*
 * Robolectric tests that drive the sign-in, registration, forgotten-password and sign-out screens
 * against a ReplacementServer. Each test clicks real views, advances the looper with
 * TestSupport.idle so network callbacks finish, and follows screen changes with
 * TestSupport.startNext. Results are checked three ways: in the server's store, in the encrypted
 * preferences, and through toasts, field errors and snackbars.
 */
package consumer.app.co.za.rain;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;

import consumer.app.co.za.rain.activities.LoginActivity;
import consumer.app.co.za.rain.activities.RegisterActivity;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountAccessTest {

    /**
     * Every registration uses this address, so a lookup by it shows whether a create request
     * reached the server.
     */
    private static final String NEW_EMAIL = "lerato@example.com";

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Starts at the login screen and taps register. startNext confirms that the next started
     * activity is RegisterActivity and returns it.
     */
    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnRegister).performClick();
        return TestSupport.startNext(login, RegisterActivity.class);
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Fills every field with fixed values, letting only the ID, phone and password confirmation
     * vary. It idles after the click so any server call and its callback complete before the
     * caller asserts.
     */
    private static void register(RegisterActivity register, String idNo, String phone, String confirm) {
        field(register, R.id.txtFirstName).setText("Lerato");
        field(register, R.id.txtLastName).setText("Mokoena");
        field(register, R.id.txtIdNo).setText(idNo);
        field(register, R.id.txtCellphoneNo).setText(phone);
        field(register, R.id.txtEmail).setText(NEW_EMAIL);
        field(register, R.id.txtPassword).setText("N3w-pass");
        field(register, R.id.txtConfirmPassword).setText(confirm);
        register.findViewById(R.id.btnConfirmRegister).performClick();
        TestSupport.idle();
    }

    @Test
    public void registeringCreatesTheUserAndTheFirstOrderThenSignInWorks() {
        RegisterActivity register = openRegister();
        // A valid case: ID prefix 900101 reads as 1990, so the user is over 18, the phone has 10
        // digits, and the confirmation matches.
        register(register, "9001015009087", "0821234567", "N3w-pass");
        JsonObject user = ReplacementServer.store().user(NEW_EMAIL);
        assertEquals("9001015009087", user.get("id_number").getAsString());
        // Registration is expected to create exactly one order alongside the user.
        assertEquals(1, user.getAsJsonArray("orders").size());
        TestSupport.startNext(register, LoginActivity.class);

        LoginActivity login = TestSupport.signIn(NEW_EMAIL, "N3w-pass");
        // A successful sign-in must leave a non-empty token in preferences and show the terms
        // view.
        assertTrue(LoginTest.prefs(login).getString("token", "").length() > 0);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tcsAndCsView).getVisibility());
    }

    @Test
    public void registerMarksMismatchedPasswordsUnderageIdsAndShortPhones() {
        RegisterActivity register = openRegister();
        // A mismatched confirmation alone stops creation and raises a toast.
        register(register, "9001015009087", "0821234567", "other-pass");
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());
        assertNull(ReplacementServer.store().user(NEW_EMAIL));

        // Builds a YYMMDD of 1 January ten years back. Since 20YY is not after the current year,
        // CalculateAge keeps it in the 2000s and returns exactly 10.
        String minor = String.format("%02d0101", (LocalDate.now().getYear() - 10) % 100) + "5009087";
        // The 9-digit phone and the under-age ID are both flagged in the same attempt, so the two
        // field checks run together.
        register(register, minor, "082123456", "other-pass");
        assertEquals("You must be over 18 years or older to register.", field(register, R.id.txtIdNo).getError().toString());
        assertEquals("Your cellphone must be 10 digits", field(register, R.id.txtCellphoneNo).getError().toString());

        // With a valid ID and matching passwords, the short phone alone still prevents creation.
        register(register, "9001015009087", "082123456", "N3w-pass");
        assertNull(ReplacementServer.store().user(NEW_EMAIL));
        // In passport mode, "A12345678" is accepted. Parsing "A1" as a year would throw, so the
        // age check cannot apply there.
        register.findViewById(R.id.radPassport).performClick();
        register(register, "A12345678", "0821234567", "N3w-pass");
        assertEquals("A12345678", ReplacementServer.store().user(NEW_EMAIL).get("id_number").getAsString());
    }

    @Test
    public void forgottenPasswordSendsTheResetAndLeadsBackToSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgotPass).performClick();
        ForgotPassword forgot = TestSupport.startNext(login, ForgotPassword.class);
        // Surrounding spaces are expected to be tolerated, since the flow must still reach the
        // success screen.
        field(forgot, R.id.txtEmailForgotPassword).setText(" " + TestSupport.EMAIL + " ");
        forgot.findViewById(R.id.btnSubmitForgotPassword).performClick();
        TestSupport.idle();
        ForgotPasswordSuccess success = TestSupport.startNext(forgot, ForgotPasswordSuccess.class);
        success.findViewById(R.id.btnFPSuccessLogin).performClick();
        TestSupport.startNext(success, LoginActivity.class);
    }

    @Test
    public void forgottenPasswordRefusesMalformedAndUnknownEmails() {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        EditText email = field(forgot, R.id.txtEmailForgotPassword);
        // No server call is awaited before asserting, so a malformed address must be refused by
        // the screen itself.
        email.setText("thandi@example");
        forgot.findViewById(R.id.btnSubmitForgotPassword).performClick();
        assertEquals("Please enter a valid email address", email.getError().toString());
        assertEquals("Something is wrong with the email entered.", ShadowToast.getTextOfLatestToast());

        // A well-formed but unregistered address is refused by the server, and no next activity
        // starts.
        email.setText("nobody@example.com");
        forgot.findViewById(R.id.btnSubmitForgotPassword).performClick();
        TestSupport.idle();
        assertEquals("Oops! Password reset failed, user email is not registered", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void signOutEndsTheTokenAndKeepsOnlyOnboarding() throws Exception {
        // Signs in with the shared test account and follows the app on to MainActivity.
        MainActivity main = TestSupport.startNext(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD), MainActivity.class);
        EncryptedPreferences prefs = LoginTest.prefs(main);
        String token = prefs.getString("token", "");
        main.findViewById(R.id.tvLogout).performClick();
        // The longer idle gives the confirmation snackbar time to appear before its text is read.
        TestSupport.idle(300);
        assertEquals("Are you sure?", LoginTest.snackbar(main));
        // Tapping the snackbar's action confirms the sign-out.
        main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        TestSupport.idle();
        TestSupport.startNext(main, LoginActivity.class);
        // Token and email are cleared while the onboarding flag survives, so the user is not sent
        // through onboarding again.
        assertEquals("", prefs.getString("token", ""));
        assertEquals("", prefs.getString("email", ""));
        assertEquals("yes", prefs.getString("didOnboarding", ""));

        // A direct request with the old token must now get 401. This shows the server ended the
        // session, not just the app's local copy.
        HttpURLConnection profile = (HttpURLConnection) new URL(server.url() + "/profile").openConnection();
        profile.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(401, profile.getResponseCode());
    }
}
