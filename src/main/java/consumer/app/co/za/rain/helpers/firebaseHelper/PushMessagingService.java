/*
 * Handles each incoming push in two steps. It first appends the message to the stored
 * "notifications" JSON array in encrypted preferences. It then posts a system notification whose
 * PendingIntent carries the title and body as extras to the login screen. Messages without a
 * notification payload are skipped entirely. The stored list and the shown notification come from
 * the same title and body.
 */
package consumer.app.co.za.rain.helpers.firebaseHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the app's push messages. Each one is added to the "notifications" list that "my
 * notifications" shows, and posted as a system notification whose tap opens sign-in with the
 * message, which MainActivity then shows in its banner.
 */
public class PushMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "notifications";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages are neither stored nor shown.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String title = remoteMessage.getNotification().getTitle();
        String body = remoteMessage.getNotification().getBody();

        // Stored in the "dd MMM yyyy HH:mm" form that NotificationsActivity sorts and ages by.
        EncryptedPreferences encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        try {
            // The "[]" default lets the first message start a new array; new entries go at the
            // end, so the stored list is in arrival order.
            JSONArray notifications = new JSONArray(encryptedPreferences.getString("notifications", "[]"));
            JSONObject notification = new JSONObject();
            notification.put("title", title);
            notification.put("body", body);
            // The date comes from the server's sent time, not the time of receipt.
            notification.put("date", new SimpleDateFormat("dd MMM yyyy HH:mm").format(new Date(remoteMessage.getSentTime())));
            notifications.put(notification);
            // apply() writes in the background, so the whole array is rewritten on each message.
            encryptedPreferences.edit().putString("notifications", notifications.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent signIn = new Intent(this, LoginActivity.class);
        // NEW_TASK is needed to start an activity from a service; CLEAR_TOP reuses a running
        // LoginActivity instead of stacking another.
        signIn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        signIn.putExtra("fcmTitle", title);
        signIn.putExtra("fcmBody", body);
        // The low 32 bits of the sent time serve as both request code and notification id, so each
        // message gets its own PendingIntent with its own extras instead of FLAG_UPDATE_CURRENT
        // overwriting an earlier one's.
        int id = (int) remoteMessage.getSentTime();
        PendingIntent open = PendingIntent.getActivity(this, id, signIn, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Registered on every message; creating a channel that already exists does not add a
        // second one.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "notifications", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.rain_sim)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(open)
                .build());
    }
}
