/*
 * Exercises several small screens with Robolectric and checks what each one starts, shows or
 * loads. The services screen sends a user who is not signed in to the login screen. After sign-in,
 * side menu items on the dashboard open their screens, and the toolbar back arrow finishes a
 * screen. The exceptions screen shows the text it is given. The web view screen loads a non-empty
 * URL with JavaScript on, and does nothing for an empty one.
 */
package consumer.app.co.za.rain;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import consumer.app.co.za.rain.activities.ActivateSimActivity;
import consumer.app.co.za.rain.activities.CartActivity;
import consumer.app.co.za.rain.activities.ExceptionsActivity;
import consumer.app.co.za.rain.activities.LoginActivity;
import consumer.app.co.za.rain.activities.OptimiseActivity;
import consumer.app.co.za.rain.activities.RicaActivity;
import consumer.app.co.za.rain.activities.ServicesActivity;
import consumer.app.co.za.rain.activities.SupportActivity;
import consumer.app.co.za.rain.activities.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    /**
     * JUnit applies a rule only from a public field, and it wraps each test method.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** Picks a side menu item on the dashboard and opens the screen it starts. */
    private static <T extends Activity> T fromMenu(MainActivity main, int item, Class<T> type) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // This must run after the menu action, because the screen returned is the one that action
        // just started from the dashboard.
        return TestSupport.startNext(main, type);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // listeners exist before the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the toolbar's back arrow. */
    private static void back(Activity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The navigation button has no id of its own, so every ImageButton child of the toolbar is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void smallScreensOpenAndShowWhatTheyAreGiven() {
        ServicesActivity services = start(ServicesActivity.class, new Intent());
        // Nobody is signed in at this point, so the services screen starts the login screen
        // instead of showing itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(services).getNextStartedActivity().getComponent().getClassName());

        // The sign-in helper returns the login screen, and the dashboard is the activity that
        // screen starts next.
        MainActivity main = TestSupport.startNext(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD), MainActivity.class);
        // These menu items are only checked to start their screens; the item ids are used as the
        // layout names them.
        fromMenu(main, R.id.menuCart, CartActivity.class);
        fromMenu(main, R.id.menueRica, RicaActivity.class);
        fromMenu(main, R.id.menuSupport, SupportActivity.class);
        ActivateSimActivity sim = fromMenu(main, R.id.menuActivateSim, ActivateSimActivity.class);
        // The activate-SIM screen shows "my account" in its toolbar title.
        assertEquals("my account", ((TextView) sim.findViewById(R.id.toolTitle)).getText().toString());
        back(sim);
        assertTrue(sim.isFinishing());

        TestSupport.dropStarted(main);
        services = start(ServicesActivity.class, new Intent());
        // After sign-in the services screen starts nothing, unlike the first time it was opened
        // above.
        assertNull(shadowOf(services).getNextStartedActivity());
        OptimiseActivity optimise = start(OptimiseActivity.class, new Intent());
        back(optimise);
        assertTrue(optimise.isFinishing());
        // The text arrives in the "string" extra and appears unchanged in the view.
        ExceptionsActivity exceptions = start(ExceptionsActivity.class, new Intent().putExtra("string", "something went wrong"));
        assertEquals("something went wrong", ((TextView) exceptions.findViewById(R.id.exceptionsActivity)).getText().toString());

        WebView web = start(WebViewActivity.class, new Intent().putExtra("url", "https://www.provider.example/faq")).findViewById(R.id.webview);
        assertEquals("https://www.provider.example/faq", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // With an empty "url" extra, no page is loaded and JavaScript stays off.
        web = start(WebViewActivity.class, new Intent().putExtra("url", "")).findViewById(R.id.webview);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().getJavaScriptEnabled());
    }
}
