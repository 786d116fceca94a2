package consumer.app.co.za.rain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.activities.LoginActivity;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void signInKeepsTheTokensAndOpensTheDashboard() {
        LoginActivity login = TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
        EncryptedPreferences prefs = new EncryptedPreferences.Builder(login)
                .withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        assertFalse(prefs.getString("token", "").isEmpty());
        assertFalse(prefs.getString("idm_token", "").isEmpty());
        MainActivity main = TestSupport.startNext(login, MainActivity.class);
        assertEquals(TestSupport.EMAIL, prefs.getString("email", ""));
    }
}
