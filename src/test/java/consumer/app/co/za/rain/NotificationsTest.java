package consumer.app.co.za.rain;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R.id;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import consumer.app.co.za.rain.activities.NotificationsActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** A stored push notification as the app keeps it: title, body and "dd MMM yyyy HH:mm" date, hours ago. */
    private static JSONObject notification(String title, int hoursAgo) throws Exception {
        String date = new SimpleDateFormat("dd MMM yyyy HH:mm").format(new Date(System.currentTimeMillis() - hoursAgo * 3600_000L));
        return new JSONObject().put("title", title).put("body", title + " body").put("date", date);
    }

    private static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    private static String text(View root, int viewId) {
        return ((TextView) root.findViewById(viewId)).getText().toString();
    }

    @Test
    public void notificationsOfTheLastDayListNewestFirstOpenAndDelete() throws Exception {
        MainActivity main = TestSupport.startNext(TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD), MainActivity.class);
        EncryptedPreferences prefs = new EncryptedPreferences.Builder(RuntimeEnvironment.getApplication()).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        JSONArray stored = new JSONArray().put(notification("older", 5)).put(notification("stale", 30)).put(notification("newest", 1));
        prefs.edit().putString("notifications", stored.toString()).apply();

        main.findViewById(R.id.tvNotifications).performClick();
        NotificationsActivity screen = TestSupport.startNext(main, NotificationsActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("newest", text(row(list, 0), R.id.fcmTitle));
        assertEquals("older", text(row(list, 1), R.id.fcmTitle));

        row(list, 1).performClick();
        View panel = screen.findViewById(R.id.notificationView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("older", text(panel, R.id.notifTitle));
        assertEquals("older body", text(panel, R.id.notifBody));
        screen.findViewById(R.id.closeNotification).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        row(list, 0).performLongClick();
        TestSupport.idle(300);
        View bar = screen.getWindow().getDecorView().findViewById(id.snackbar_text);
        assertEquals("Delete notification \"newest\"?", ((TextView) bar).getText().toString());
        ((View) bar.getParent()).findViewById(id.snackbar_action).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("older", text(row(list, 0), R.id.fcmTitle));
        JSONArray left = new JSONArray(prefs.getString("notifications", ""));
        assertEquals(1, left.length());
        assertEquals("older", left.getJSONObject(0).getString("title"));
    }
}
