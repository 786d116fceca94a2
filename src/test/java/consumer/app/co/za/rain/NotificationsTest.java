/*
 * Covers push notifications. push() hands a message to whichever service the manifest registers
 * for messaging events, as the push service would, and the tests then check the system
 * notification, the banner after signing in through its tap, the notifications list with its
 * one-day window, newest-first order, opening and deleting, and the push token sent to the server
 * at sign-in. The list lives in the encrypted preferences, so deletions are checked there too.
 */
package consumer.app.co.za.rain;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R.id;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import consumer.app.co.za.rain.activities.NotificationsActivity;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** Hands a push message, sent hours ago, to the service the manifest names for push events, as the push service would. */
    private static void push(String title, String body, int hoursAgo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The send time is now minus the hours in milliseconds; 5 hours gives 18,000,000 ms
        // earlier. The long literal keeps the product from overflowing int for large hour counts.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("title", title).putExtra("body", body).putExtra("sentTime", System.currentTimeMillis() - hoursAgo * 3600_000L);
        // The receiving service is found from the manifest by resolving the intent, so the test
        // follows whichever class is registered.
        String receiver = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        // Creating the service and starting it with the event delivers the message as a push
        // would; 0 and 1 are the flags and start id.
        Robolectric.buildService(Class.forName(receiver).asSubclass(Service.class), event).create().startCommand(0, 1);
    }

    private static String text(View root, int viewId) {
        return ((TextView) root.findViewById(viewId)).getText().toString();
    }

    @Test
    public void notificationsOfTheLastDayListNewestFirstOpenAndDelete() throws Exception {
        MainActivity main = TestSupport.startNext(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD), MainActivity.class);
        // The pushes and the list screen run under a German default locale, where dates and
        // numbers are formatted differently; finally restores the old locale so later tests are
        // unaffected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        NotificationsActivity screen;
        try {
            push("older", "older body", 5);
            push("stale", "stale body", 30);
            push("newest", "newest body", 1);

            main.findViewById(R.id.tvNotifications).performClick();
            screen = TestSupport.startNext(main, NotificationsActivity.class);
        } finally {
            Locale.setDefault(locale);
        }
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The 30-hour-old message falls outside the one-day window, so only two rows remain, the
        // 1-hour one before the 5-hour one.
        assertEquals(2, list.getAdapter().getItemCount());
        List<View> rows = TestSupport.rows(screen, R.id.recycler_view);
        assertEquals("newest", text(rows.get(0), R.id.fcmTitle));
        assertEquals("older", text(rows.get(1), R.id.fcmTitle));

        // Tapping a row opens a detail panel with its title and body, and the close button hides
        // it.
        rows.get(1).performClick();
        View panel = screen.findViewById(R.id.notificationView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("older", text(panel, R.id.notifTitle));
        assertEquals("older body", text(panel, R.id.notifBody));
        screen.findViewById(R.id.closeNotification).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // A long press asks, through a snackbar, whether to delete; idling lets the snackbar
        // appear before it is read.
        rows.get(0).performLongClick();
        TestSupport.idle(300);
        View bar = screen.getWindow().getDecorView().findViewById(id.snackbar_text);
        assertEquals("Delete notification \"newest\"?", ((TextView) bar).getText().toString());
        ((View) bar.getParent()).findViewById(id.snackbar_action).performClick();
        // Confirming the snackbar action removes the row from the adapter and from the list stored
        // in the preferences.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("older", text(TestSupport.rows(screen, R.id.recycler_view).get(0), R.id.fcmTitle));
        JSONArray left = new JSONArray(LoginTest.prefs(main).getString("notifications", ""));
        assertEquals(1, left.length());
        assertEquals("older", left.getJSONObject(0).getString("title"));
    }

    @Test
    public void pushMessageIsListedAndItsNotificationLeadsThroughSignInToTheBanner() throws Exception {
        // A fresh message posts a system notification; the intent it would open on tap is then
        // used to start sign-in.
        push("new bill", "your bill is ready", 0);
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("new bill", shadowOf(shown).getContentTitle().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // Signing in from the tap's intent must bring the message to the dashboard as a banner
        // with its title and body.
        MainActivity main = TestSupport.startNext(TestSupport.signIn(tap, TestSupport.EMAIL, TestSupport.PASSWORD), MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.notificationView).getVisibility());
        assertEquals("new bill", text(main.getWindow().getDecorView(), R.id.fcmTitle));
        assertEquals("your bill is ready", text(main.getWindow().getDecorView(), R.id.fcmBody));
        main.findViewById(R.id.closeNotification).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.notificationView).getVisibility());

        // The same message is also kept in the notifications list.
        main.findViewById(R.id.tvNotifications).performClick();
        NotificationsActivity screen = TestSupport.startNext(main, NotificationsActivity.class);
        View row = TestSupport.rows(screen, R.id.recycler_view).get(0);
        assertEquals("new bill", text(row, R.id.fcmTitle));
        assertEquals("your bill is ready", text(row, R.id.fcmBody));
    }

    @Test
    public void signInSendsTheDevicesPushTokenToTheServerAndKeepsIt() {
        MainActivity main = TestSupport.startNext(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD), MainActivity.class);
        // Sign-in stores the device's push token and sends it to the server as a characteristic of
        // the signed-in user.
        String token = LoginTest.prefs(main).getString("fcmToken", "");
        assertFalse(token.isEmpty());
        JsonObject sent = ReplacementServer.store().characteristics().get(0);
        assertEquals(ReplacementServer.store().user(TestSupport.EMAIL).get("id"), sent.get("user_id"));
        JsonObject characteristic = sent.getAsJsonArray("characteristics").get(0).getAsJsonObject();
        String deviceId = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The characteristic is named by the package name, a dot and the device's ANDROID_ID, and
        // its value is the stored token.
        assertEquals("consumer.app.co.za.rain." + deviceId, characteristic.get("name").getAsString());
        assertEquals(token, characteristic.get("value").getAsString());
    }
}
