/*
 * Tests the shop list and product detail screens, opening the shop from the side menu on the
 * dashboard. The Events shadow replaces FirebaseAnalytics.logEvent, so the test can read the
 * events the screens log. The analytics package is instrumented so that the shadow takes effect.
 * With the server up, the list shows the server's products followed by four fixed offers. With
 * api.host pointed at a closed port, only the fixed offers show.
 */
package consumer.app.co.za.rain;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;


import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import consumer.app.co.za.rain.activities.ProductDescriptionActivity;
import consumer.app.co.za.rain.activities.ShopActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopTest.Events.class, instrumentedPackages = "com.google.firebase.analytics")
public class ShopTest {

    /** Records the analytics events the screens log. */
    @Implements(FirebaseAnalytics.class)
    public static class Events {
        /**
         * Static and shared by all tests, so the first test clears it just before the step it
         * checks.
         */
        static final List<String> logged = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Records the event name and its button_name parameter, joined by a space.
            logged.add(name + " " + params.getString("button_name"));
        }
    }

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** Signs in and opens the shop from the dashboard's side menu; a dead host makes the product request fail. */
    private static ShopActivity openShop(boolean serverDown) {
        // Signs in before the host is changed, so the sign-in still reaches the working server.
        MainActivity main = TestSupport.startNext(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD), MainActivity.class);
        if (serverDown) {
            // Nothing listens on port 1 of the loopback address, so the shop's product request
            // fails.
            System.setProperty("api.host", "http://127.0.0.1:1");
        }
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menuShop, 0);
        return TestSupport.startNext(main, ShopActivity.class);
    }


    private static List<String> names(ShopActivity shop) {
        List<String> names = new ArrayList<>();
        for (View r : TestSupport.rows(shop, R.id.recycler_view_products)) {
            names.add(((TextView) r.findViewById(R.id.tvProductName)).getText().toString());
        }
        return names;
    }

    @Test
    public void shopShowsTheProductsAndOpensOne() {
        ShopActivity shop = openShop(false);
        assertEquals("[4G phone SIM, 4G home router, 5G home router, got your 4G SIM?, get your 4G SIM delivered now, "
                + "add a 4G SIM while you shop online, pick up a 4G SIM today]", names(shop).toString());

        TestSupport.dropStarted(shop);
        // Row 5 is a fixed offer, and tapping it starts no activity.
        TestSupport.rows(shop, R.id.recycler_view_products).get(5).performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());
        TestSupport.rows(shop, R.id.recycler_view_products).get(0).performClick();
        assertEquals("4G phone SIM", ((TextView) TestSupport.startNext(shop, ProductDescriptionActivity.class).findViewById(R.id.tvProductDetailName)).getText().toString());
        TestSupport.rows(shop, R.id.recycler_view_products).get(1).performClick();
        ProductDescriptionActivity product = TestSupport.startNext(shop, ProductDescriptionActivity.class);
        assertEquals("4G home router", ((TextView) product.findViewById(R.id.tvProductDetailName)).getText().toString());
        assertEquals("Unlimited 4G data at home on a month-to-month plan.", ((TextView) product.findViewById(R.id.tvProductDetailDescription)).getText().toString());
        // Clears earlier events so only the buy tap's event is compared.
        Events.logged.clear();
        product.findViewById(R.id.btnProductDetailBuy).performClick();
        assertEquals("[clicked_button Product Description - Product Detail Buy]", Events.logged.toString());
    }

    @Test
    public void withoutTheServerOnlyTheFixedOffersShow() {
        ShopActivity shop = openShop(true);
        // Only the four fixed offers are listed when the product request fails.
        assertEquals("[got your 4G SIM?, get your 4G SIM delivered now, add a 4G SIM while you shop online, pick up a 4G SIM today]", names(shop).toString());
        TestSupport.dropStarted(shop);
        // In this list, row 1 is a fixed offer and starts nothing.
        TestSupport.rows(shop, R.id.recycler_view_products).get(1).performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());
    }
}
