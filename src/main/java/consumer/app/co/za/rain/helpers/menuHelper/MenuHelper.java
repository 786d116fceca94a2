/*
 * Wires the shared navigation drawer and toolbar into any screen that calls it. SetupMenu attaches
 * a drawer toggle and a click handler to each menu entry. Each handler logs a "clicked_button"
 * analytics event with the stored email and a button name, then closes the drawer if already on
 * the target screen or else starts it. Logout asks for Snackbar confirmation, calls the logout API
 * through Retrofit and, depending on the outcome, clears encrypted preferences and restarts at
 * login. The remaining helpers set a tinted back arrow or toolbar title, and fill the header from
 * Globals.USER, retrying until it loads.
 */
package consumer.app.co.za.rain.helpers.menuHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.AccountActivity;
import consumer.app.co.za.rain.activities.LoginActivity;
import consumer.app.co.za.rain.activities.NotificationsActivity;
import consumer.app.co.za.rain.activities.OrdersActivity;
import consumer.app.co.za.rain.activities.SupportActivity;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.models.LogoutResponse;
import consumer.app.co.za.rain.services.ApiClient;
import consumer.app.co.za.rain.utilities.Globals;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuHelper {

    /**
     * Static and reassigned on each SetupMenu call; handlers read it at click time, so they use
     * the instance from the latest setup.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Must run after the layout is set: drawer_layout, toolbar and every menu view must exist,
     * since a missing id gives null and a NullPointerException when its listener is attached.
     */
    public static void SetupMenu(AppCompatActivity context, final EncryptedPreferences encryptedPreferences) {
        final DrawerLayout drawer = (DrawerLayout) context.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) context.findViewById(R.id.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(context, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer);

        drawer.addDrawerListener(toggle);
        // Brings the drawer indicator icon in line with the drawer's current open or closed state.
        toggle.syncState();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        final AppCompatActivity activity = context;
        ((TextView) context.findViewById(R.id.tvLogout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time rather than at setup time, so a token saved after SetupMenu
                // is still seen.
                final String token = encryptedPreferences.getString("token", "");
                HashMap<String, String> analytics = new HashMap();
                analytics.put("email", encryptedPreferences.getString("email", ""));
                analytics.put("button_name",  "Logout");
                // Logged before the token check, so clicks are recorded even when logout cannot
                // proceed.
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", analytics);

                // With no token no server call is made and nothing is cleared; only a toast
                // appears.
                if(!token.isEmpty()) {
                    TextView viewById = activity.findViewById(R.id.tvLogout);
                    // Logout runs only if the user taps the action before the long Snackbar times
                    // out; dismissing it does nothing.
                    Snackbar.make(viewById, "Are you sure?", Snackbar.LENGTH_LONG)
                            .setAction("logout", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HashMap<String, String> analytics = new HashMap();
                                    analytics.put("email", encryptedPreferences.getString("email", ""));
                                    analytics.put("button_name",  "Confirm Logout");
                                    AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", analytics);

                                    // Passes the token captured on the first click; it is not read
                                    // again.
                                    Logout(token, encryptedPreferences, activity);
                                }
                            }).show();
                } else {
                    Toast.makeText(activity, "Invalid token", Toast.LENGTH_LONG).show();
                }
            }
        });

        ((TextView) context.findViewById(R.id.tvDashboard)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> analytics = new HashMap();
                analytics.put("email", encryptedPreferences.getString("email", ""));
                analytics.put("button_name", "Dashboard");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", analytics);

                // Dashboard is the only entry that finishes the current screen; with CLEAR_TOP, if
                // a MainActivity is already in the task, every screen above it is closed instead
                // of a new one being stacked.
                if (activity instanceof MainActivity) {
                    drawer.closeDrawers();
                    return;
                }

                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        });

        ((TextView) context.findViewById(R.id.tvAccount)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> analytics = new HashMap();
                analytics.put("email", encryptedPreferences.getString("email", ""));
                analytics.put("button_name",  "My Account");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", analytics);

                // These entries push the target on top and keep the current screen in the back
                // stack; the drawer is closed afterwards so it is shut when the user comes back.
                if (activity instanceof AccountActivity) {
                    drawer.closeDrawers();
                    return;
                }

                Intent intent = new Intent(activity, AccountActivity.class);
                activity.startActivity(intent);
                drawer.closeDrawers();
            }
        });

        ((TextView) context.findViewById(R.id.tvOrders)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> analytics = new HashMap();
                analytics.put("email", encryptedPreferences.getString("email", ""));
                analytics.put("button_name", "My Orders");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", analytics);

                if (activity instanceof OrdersActivity) {
                    drawer.closeDrawers();
                    return;
                }

                Intent intent = new Intent(activity, OrdersActivity.class);
                activity.startActivity(intent);
                drawer.closeDrawers();
            }
        });

        ((TextView) context.findViewById(R.id.tvNotifications)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> analytics = new HashMap();
                analytics.put("email", encryptedPreferences.getString("email", ""));
                analytics.put("button_name",  "My Notifications");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", analytics);

                if (activity instanceof NotificationsActivity) {
                    drawer.closeDrawers();
                    return;
                }

                Intent intent = new Intent(activity, NotificationsActivity.class);
                activity.startActivity(intent);
                drawer.closeDrawers();
            }
        });

        ((TextView) context.findViewById(R.id.tvSupport)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> analytics = new HashMap();
                analytics.put("email", encryptedPreferences.getString("email", ""));
                analytics.put("button_name",  "Support");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", analytics);

                if (activity instanceof SupportActivity) {
                    drawer.closeDrawers();
                    return;
                }

                Intent intent = new Intent(activity, SupportActivity.class);
                activity.startActivity(intent);
                drawer.closeDrawers();
            }
        });

        ((Button) context.findViewById(R.id.btnAccount)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> analytics = new HashMap();
                analytics.put("email", encryptedPreferences.getString("email", ""));
                analytics.put("button_name",  "My Account");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", analytics);

                // This button repeats the My Account entry and logs the same button_name, so
                // analytics cannot tell the two apart.
                if (activity instanceof AccountActivity) {
                    drawer.closeDrawers();
                    return;
                }

                Intent intent = new Intent(activity, AccountActivity.class);
                activity.startActivity(intent);
                drawer.closeDrawers();
            }
        });
    }

    /**
     * Success needs HTTP 200 with a body whose msg is "logged out"; any other non-success response
     * still signs the user out locally, while a network failure leaves everything as it is.
     */
    private static void Logout(String token, EncryptedPreferences encryptedPreferences, AppCompatActivity context) {
        final AppCompatActivity activity = context;

        ApiClient.getApiService().logout(token).enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    // The body's toString text is parsed as JSON; if that fails, the JSONException
                    // is printed and the user stays on the current screen.
                    String body = response.body().toString();

                    try {
                        JSONObject result = new JSONObject(body);

                        // Both msg and token keys are required; a 200 lacking either, or carrying
                        // another msg, only shows a toast and keeps stored data.
                        if (result.has("msg") && result.has("token")) {
                            if (result.getString("msg").equals("logged out")) {
                                EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();

                                editor.clear();
                                editor.apply();

                                // Written after the wipe so didOnboarding survives as "yes" while
                                // every other stored value is removed.
                                editor.putString("didOnboarding", "yes").apply();

                                Intent intent = new Intent(activity, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the task, so Back cannot return
                                // to signed-in screens.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(intent);
                                activity.finish();
                            } else {
                                Toast.makeText(activity, "Oops! Failed to Logout", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "Logout response does not have a message", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Unlike the 200 path, this clears everything, including didOnboarding.
                    EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();
                    editor.clear();
                    editor.apply();

                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" for the log call.
                displayMessage(activity, t.getMessage());
                Log.e("LOG", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * No-op for null; requires a toolbar view, which becomes the support action bar with its title
     * hidden.
     */
    public static void setBackButton(final AppCompatActivity activity) {
        if (activity != null) {
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

            Drawable drawable;

            // Activity.getDrawable exists from API 21; older versions use the Resources method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = activity.getDrawable(R.drawable.abc_ic_ab_back_material);
            } else {
                drawable = activity.getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            }

            // Tints the arrow with colorAccent; SRC_ATOP keeps the icon's shape and replaces its
            // color.
            drawable.setColorFilter(activity.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

            activity.getSupportActionBar().setHomeAsUpIndicator(drawable);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Registered after setSupportActionBar so it is the toolbar's listener in effect;
            // tapping the arrow finishes this screen, returning to whatever is below it in the
            // back stack.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    /**
     * No-op for null; the title goes into the toolTitle view inside the toolbar, not the action
     * bar title, which setBackButton hides.
     */
    public static void setBarText(final AppCompatActivity activity, String title) {
        if (activity != null) {
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);

            TextView tvTitle = toolbar.findViewById(R.id.toolTitle);
            tvTitle.setText(title);
        }
    }

    /**
     * Long toast centered on screen, used here to show logout network errors.
     */
    private static void displayMessage(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void SetupMenuHeader(final AppCompatActivity context) {
        try {
            // Until Globals.USER has first_name, the method re-posts itself every 1000 ms with no
            // retry limit; Handler() binds to the calling thread's Looper, so this must be called
            // from a thread that has one, such as the main thread.
            if (Globals.USER != null && Globals.USER.has("first_name")) {
                ((TextView) context.findViewById(R.id.tvFullName)).setText(Globals.USER.getString("first_name") + " " + Globals.USER.getString("last_name"));
                ((TextView) context.findViewById(R.id.tvEmail)).setText(Globals.USER.getString("email"));
                ((TextView) context.findViewById(R.id.tvCellphone)).setText(Globals.USER.getString("phone"));
            } else {
                // User data not loaded yet; retry shortly
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SetupMenuHeader(context);
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            // A missing last_name, email or phone throws JSONException, printed here; the header
            // stays partly or wholly empty and no retry is scheduled.
            ex.printStackTrace();
        }
    }
}
