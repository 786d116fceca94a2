/*
 * Prepares each test and drives the login-to-dashboard chain. The Server rule creates the
 * manifest's Firebase provider, resets the Firebase store, empties FileProvider's static root
 * cache and starts a ReplacementServer whose url goes into the api.host system property;
 * afterwards it stops the server and clears the property. Tests chain signIn, which builds
 * LoginActivity and submits its form, into startNext, which takes the intent the previous activity
 * recorded and builds the target from it. Between steps, idle alternates looper passes with short
 * sleeps so that answers produced on other threads get delivered; views read before enough idling
 * show stale state.
 */
package consumer.app.co.za.rain;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseStore;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import consumer.app.co.za.rain.activities.LoginActivity;
import replacement.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the replacement server for a test, signs in through the login screen, and runs the main looper. */
public final class TestSupport {

    /**
     * The tests expect EMAIL's user to be Thandi Mokoena with reference 0821234567; the ARREARS
     * pair signs in a user who gets a proceedBtn step after sign-in.
     */
    public static final String EMAIL = "thandi@example.com";
    public static final String PASSWORD = "Passw0rd!";
    public static final String ARREARS_EMAIL = "sipho@example.com";
    public static final String ARREARS_PASSWORD = "Arrears#1";

    private TestSupport() {
    }

    /** Does the host's part at the app's start: a device creates the manifest's providers before the app runs; Robolectric leaves that to its caller. */
    public static void createProviders() {
        // Creates the provider under that authority and runs its onCreate, as the device would
        // before the app's own code.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "consumer.app.co.za.rain.firebaseinitprovider");
    }

    /** A rule: a fresh server and Firebase store for each test, with api.host pointed at the server. */
    public static final class Server extends ExternalResource {

        /**
         * Set in before() and read by after() and url(); calling url() before before() has run
         * fails with a NullPointerException.
         */
        private ReplacementServer server;

        @Override
        protected void before() {
            createProviders();
            FirebaseStore.reset();
            // FileProvider caches its roots statically: they would keep the files dir of an earlier test.
            try {
                // Reads the private field by name; if it is missing or inaccessible, the
                // IllegalStateException fails every test's setup.
                Field roots = FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((Map<?, ?>) roots.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // The address handed to the app is whatever url() reports for this run, never a fixed
            // one.
            server = ReplacementServer.start(0);
            System.setProperty("api.host", server.url());
        }

        @Override
        protected void after() {
            server.stop();
            // The property is global to the JVM, so it is cleared for any later code.
            System.clearProperty("api.host");
        }

        public String url() {
            return server.url();
        }
    }

    /** Idles the main looper for about the given time, so answers arriving from other threads are delivered. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // A do-while makes at least one pass even for 0 ms. With 300 ms that is about 15 passes of
        // idle and a 20 ms sleep, plus the final idle below for work posted during the last sleep.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again for the caller, and the final idle is skipped.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle() {
        idle(1500);
    }

    /** The rows a list of the activity shows, laid out on a tall screen so that all of them are bound. */
    public static List<View> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Exact 1080 by 9000 px specs make the list lay out every row that fits in 9000 px; rows
        // beyond that stay unbound and are missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Launches the launcher activity and signs in with the given user through its form. */
    public static LoginActivity signIn(String email, String password) {
        return signIn(null, email, password);
    }

    /** Launches the launcher activity with the given intent (null: as the launcher does) and signs in through its form. */
    public static LoginActivity signIn(Intent launch, String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // The first 300 ms lets the screen's start-up work finish before the form is filled.
        idle(300);
        ((EditText) login.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnsignIn).performClick();
        idle();
        return login;
    }

    /** Drops the starts recorded so far (e.g. the dashboard's permission requests), so the next one is the test's own. */
    public static void dropStarted(Activity from) {
        Intent next;
        do {
            next = Shadows.shadowOf(from).getNextStartedActivity();
        } while (next != null);
    }

    /** The activity the given one started last (permission requests skipped), created and resumed. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next;
        do {
            // Intents with no component, such as permission requests, are consumed and skipped.
            // The first one with a component decides, and a mismatch is not put back.
            next = Shadows.shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        // Built from the recorded intent so its extras reach the new activity, then idled 1.5 s so
        // its own loads finish.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }
}
