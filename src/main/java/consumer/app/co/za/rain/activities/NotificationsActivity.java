/*
 * Shows the stored notification list newest first, drops entries dated more than a day from now,
 * and lets the user open one into a detail panel or delete one after confirming with a snackbar.
 * The list is read from the "notifications" key of the encrypted preferences as a JSON array of
 * objects with date, title and body fields. onCreate builds one filtered JSONArray and hands that
 * same instance to the adapter, the click listener and longClickForDelete, so click positions are
 * used directly as indexes into it. A confirmed delete writes that array back to the key, which
 * also stores the day-old removals.
 */
package consumer.app.co.za.rain.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.adapters.NotificationsAdapter;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;
import consumer.app.co.za.rain.utilities.DateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsActivity extends AppCompatActivity {

    /**
     * Holds this same activity, so the anonymous listeners can use it as the context and as the
     * root for view lookups.
     */
    private NotificationsActivity appCompatActivity;
    /**
     * Opened in onCreate; it supplies the notification list and the email attached to analytics
     * events.
     */
    private EncryptedPreferences encryptedPreferences;

    /**
     * Kept as a field so that longClickForDelete can hand the changed array back to the adapter
     * and refresh the list.
     */
    private NotificationsAdapter adapter;

    private NotificationsAdapter.RecyclerViewClickListener listener;
    private NotificationsAdapter.RecyclerViewOnLongClickListener longClickListener;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        appCompatActivity = this;
        // Built before the menu setup, which receives it, and before the notification list is read
        // from it.
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        MenuHelper.SetupMenu(appCompatActivity,encryptedPreferences);
        MenuHelper.SetupMenuHeader(appCompatActivity);
        MenuHelper.setBarText(appCompatActivity, "my notifications");

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AnalyticsHelper.LogCustomEvent(mFirebaseAnalytics, "open_screen", "screen_name","My Notifications");

        ((BottomNavigationView) findViewById(R.id.navigationBottom)).setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Only the home item finishes the activity; returning false for every item means
                // the tapped item is not shown as selected.
                if(item.getItemId() == R.id.home){
                    finish();
                }
                return false;
            }
        });
        try {
            // A missing key falls back to "[]", which gives an empty list and an empty adapter.
            // Every element must be a JSON object, or getJSONObject throws and the rest of the
            // setup is skipped.
            final JSONArray notifications = new JSONArray(encryptedPreferences.getString("notifications","[]"));
            JSONArray items = new JSONArray();

            List<JSONObject> listNotifications = new ArrayList<JSONObject>();
            for (int i = 0; i < notifications.length(); i++) {
                listNotifications.add(notifications.getJSONObject(i));
            }
            // Sorts newest first because the comparator compares b's date against a's: for dates
            // on the 2nd and the 5th, the 5th comes first. A missing date makes getString throw,
            // and that pair is then treated as equal.
            Collections.sort(listNotifications, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    try {
                        if(a.getString("date")!=null && b.getString("date")!=null) {
                            Date isDate1 = DateHelper.getDateFromString(b.getString("date"));
                            Date isDate2 = DateHelper.getDateFromString(a.getString("date"));
                            return (isDate1).compareTo(isDate2);
                        }
                        return 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            });
            // Copies the sorted list into a fresh array; the source length used as the bound
            // equals the list size.
            for (int i=0;i<notifications.length();i++){
                items.put(listNotifications.get(i));
            }
            //Delete old notifications (> 1 day)
            for (int i=0;i<items.length();i++){
                String date = items.getJSONObject(i).getString("date");
                Date isDate1 = new Date();
                Date isDate2 = DateHelper.getDateFromString(date);
                // Math.abs makes a date more than a day in the future count as old too. 86,400,000
                // ms is 24 h, so an entry 25 h old is removed and one 23 h old stays.
                long diff =Math.abs(isDate1.getTime() - isDate2.getTime());
                if(diff > (1000 * 60 * 60 * 24)){
                    // This changes only the in-memory array; the stored key keeps these entries
                    // until a confirmed delete writes the array back.
                    items.remove(i);
                    // Removal shifts later elements left by one, so stepping back re-checks the
                    // element now at index i instead of skipping it.
                    i--;
                }
            }

            ((ImageView)findViewById(R.id.closeNotification)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the tap with the stored email, then hides the detail panel; tapping the
                    // panel itself, below, hides it the same way.
                    HashMap<String, String> eventAttributes = new HashMap<>();
                    eventAttributes.put("email",encryptedPreferences.getString("email",""));
                    eventAttributes.put("button_name","Notification - Close Notification");
                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",eventAttributes);
                    ((LinearLayout)findViewById(R.id.notificationView)).setVisibility(View.GONE);
                }
            });
            ((LinearLayout)findViewById(R.id.notificationView)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LinearLayout)findViewById(R.id.notificationView)).setVisibility(View.GONE);
                    HashMap<String, String> eventAttributes = new HashMap<>();
                    eventAttributes.put("email",encryptedPreferences.getString("email",""));
                    eventAttributes.put("button_name","Notification - Close Notification View");
                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",eventAttributes);
                }
            });

            ((RecyclerView) findViewById(R.id.recycler_view)).setLayoutManager(new LinearLayoutManager(this));

            // The adapter gets the filtered, sorted array itself, so the positions it reports
            // match indexes in items.
            adapter = new NotificationsAdapter(items, appCompatActivity);

            ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(adapter);

            listener = new NotificationsAdapter.RecyclerViewClickListener() {
                @Override
                public void onClick(View v, int position) {

                    try {
                        // An out-of-range position makes getJSONObject throw JSONException, which
                        // only prints the trace and leaves the panel as it was.
                        JSONObject notification = items.getJSONObject(position);
                        ((LinearLayout)appCompatActivity.findViewById(R.id.notificationView)).setVisibility(View.VISIBLE);
                        ((TextView)appCompatActivity.findViewById(R.id.notifTitle)).setText(notification.getString("title"));
                        ((TextView)appCompatActivity.findViewById(R.id.notifBody)).setText(notification.getString("body"));
                        HashMap<String, String> eventAttributes = new HashMap<>();
                        eventAttributes.put("email",encryptedPreferences.getString("email",""));
                        eventAttributes.put("button_name","Open Notification");
                        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",eventAttributes);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            };

            longClickListener = new NotificationsAdapter.RecyclerViewOnLongClickListener() {
                        // Returning true marks the long press as handled; the entry is removed
                        // only when the snackbar action in longClickForDelete is pressed.
                        public boolean onLongClick(int position) {
                        longClickForDelete(items,position);
                        HashMap<String, String> eventAttributes = new HashMap<>();
                        eventAttributes.put("button_name","Open Notification Delete");
                        eventAttributes.put("screen","My Notifications");
                        AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"long_clicked_button",eventAttributes);
                        return true;
                        }
                    };

            // Both listeners are created after the adapter and then handed to it, so they exist
            // only when all the parsing above succeeded.
            adapter.setListener(listener);
            adapter.setLongClickListener(longClickListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a snackbar that names the title. Only its "delete" action removes index pos from
     * items, refreshes the adapter and stores the remaining array under "notifications"; if the
     * snackbar times out, the entry stays. The snackbar is anchored on the R.id.listView view, so
     * that view must exist in this layout.
     */
    public void longClickForDelete(final JSONArray items,final int pos) {
        try {
            JSONObject notification = items.getJSONObject(pos);

            // Snackbar to confirm delete
            Snackbar.make(((ListView) findViewById(R.id.listView)), "Delete notification \"" + notification.getString("title") + "\"?", Snackbar.LENGTH_LONG).setAction("delete", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                    // pos was captured at the long press, so this removes whatever
                                    // sits at that index when the action is tapped.
                                    items.remove(pos);
                                    adapter.setItems(items);
                                    adapter.notifyDataSetChanged();
                                    // Writing the whole array back also stores the earlier day-old
                                    // removals, because items no longer holds them.
                                    encryptedPreferences.edit().putString("notifications",items.toString()).apply();
                                HashMap<String, String> eventAttributes = new HashMap<>();
                                eventAttributes.put("email",encryptedPreferences.getString("email",""));
                                eventAttributes.put("button_name","Delete Notification");
                                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",eventAttributes);
                        }
                    }).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
