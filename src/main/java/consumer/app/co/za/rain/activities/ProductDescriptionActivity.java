/*
 * Shows a product's name and description from the launching intent inside a screen that has a
 * navigation drawer and a bottom navigation bar. During creation it opens the login screen when no
 * token is stored, without finishing itself. The buy button logs an analytics event and reads the
 * product id. Drawer items open the app's other screens and finish this one; sign-out calls the
 * logout API through Retrofit and, on a "logged out" reply, clears the encrypted preferences and
 * opens login.
 */
package consumer.app.co.za.rain.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.models.LogoutResponse;
import consumer.app.co.za.rain.services.ApiClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDescriptionActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private EncryptedPreferences encryptedPreferences;
    private Intent intentget;
    private BottomNavigationView navigation;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppCompatActivity appCompatActivity;
    private ImageView drawerlogout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Log tag used by the logout failure handler.
     */
    private String PRODUCT_DESCRIPTION_ACTIVITY_TAG = "ProductDescriptionActivity";
    private TextView tvProductDetailName, tvProductDetailDescription;
    private Button btnProductDetailBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_description);

        appCompatActivity = ProductDescriptionActivity.this;
        // Called right after setContentView because it needs the drawer layout and toolbar from
        // that layout, and appCompatActivity must already be set, since it is passed to the
        // toggle.
        setDrawer();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        tvProductDetailName = findViewById(R.id.tvProductDetailName);
        tvProductDetailDescription = findViewById(R.id.tvProductDetailDescription);
        btnProductDetailBuy = findViewById(R.id.btnProductDetailBuy);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigation = findViewById(R.id.navigationBottom);

        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();

        // Returning false tells the bottom bar not to mark the tapped item as selected; the item
        // id is read but no action is taken.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                item.getItemId();
                return false;
            }
        });
        String token = encryptedPreferences.getString("token", "");
        // An empty token starts the login screen, but this activity stays on the back stack and
        // keeps setting up below.
        if (token.isEmpty()) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
        }

        intentget = getIntent();
        // Missing extras give null, and TextView shows null text as empty.
        String productname = intentget.getStringExtra("productName");
        String productdescription = intentget.getStringExtra("productDescription");
        tvProductDetailName.setText(productname);
        tvProductDetailDescription.setText(productdescription);


        btnProductDetailBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs a clicked_button event with the stored email, the same way PaymentActivity
                // does for its submit button.
                HashMap<String, String> param = new HashMap<>();
                param.put("email", encryptedPreferences.getString("email", ""));
                param.put("button_name", "Product Description - Product Detail Buy");
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics, "clicked_button", param);


                String productId = intentget.getStringExtra("productId");
            }
        });

    }

    /**
     * Static helper that shows a long toast centred on screen; it uses no instance state, so any
     * context can be passed.
     */
    public static void displayMessage(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The toggle ties the toolbar's navigation icon to the drawer, and syncState makes the icon
     * match the drawer's current open state.
     */
    private void setDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        Toolbar drawerToolbar = findViewById(R.id.toolbar);
        actionBarDrawerToggle = new ActionBarDrawerToggle(appCompatActivity, drawerLayout, drawerToolbar, R.string.openDrawer, R.string.closeDrawer);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Success needs HTTP 200 and a body whose toString text parses as JSON containing both msg and
     * token keys. Only msg equal to "logged out" clears the preferences, opens login and finishes;
     * every other case shows a toast and leaves the session as it is.
     */
    private void Logout(String token) {
        Call<LogoutResponse> logoutCall = ApiClient.getApiService().logout(token);
        logoutCall.enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    // This depends on LogoutResponse.toString returning JSON text; if it does not,
                    // JSONException is printed and nothing else happens.
                    String logoutBean = response.body().toString();
                    try {
                        JSONObject json = new JSONObject(logoutBean);

                        if (json.has("msg") && json.has("token")) {
                            String msg = json.getString("msg");
                            if (msg.equals("logged out")) {
                                EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();
                                // clear removes every stored key, including token and email, so
                                // screens opened afterwards read an empty token.
                                editor.clear();
                                editor.apply();
                                Intent LoginIntent = new Intent(ProductDescriptionActivity.this, LoginActivity.class);
                                startActivity(LoginIntent);
                                finish();
                                Toast.makeText(ProductDescriptionActivity.this, "Logging out", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ProductDescriptionActivity.this, "Ops!! Failed to Logout", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ProductDescriptionActivity.this, "Logout response does not have a message", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(ProductDescriptionActivity.this, "Ops!! something went wrong Logout is not complete", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                // Network or conversion failures land here: the message is shown as a toast and
                // logged.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                // A null message is logged as the text "null".
                Log.e(PRODUCT_DESCRIPTION_ACTIVITY_TAG, String.valueOf(t.getMessage()));
            }
        });
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each screen entry starts its activity and finishes this one, so product pages do not
        // pile up on the back stack; true is returned for every id, including unmatched ones.
        switch (item.getItemId()) {

            case R.id.menuHome:
                startActivity(new Intent(ProductDescriptionActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.menuAccount:
                startActivity(new Intent(ProductDescriptionActivity.this, AccountActivity.class));
                finish();
                break;
            case R.id.menuBilling:
                startActivity(new Intent(ProductDescriptionActivity.this, BillingActivity.class));
                finish();
                break;
            case R.id.menuShop:
                startActivity(new Intent(ProductDescriptionActivity.this, ShopActivity.class));
                finish();
                break;
            case R.id.menuOrders:
                startActivity(new Intent(ProductDescriptionActivity.this, OrdersActivity.class));
                finish();
                break;
            case R.id.menuCart:
                startActivity(new Intent(ProductDescriptionActivity.this, CartActivity.class));
                finish();
                break;
            case R.id.menuActivateSim:
                startActivity(new Intent(ProductDescriptionActivity.this, ActivateSimActivity.class));
                finish();
                break;
            case R.id.menuSupport:
                startActivity(new Intent(ProductDescriptionActivity.this, SupportActivity.class));
                finish();
                break;
            case R.id.menuSignout:
                //Signout Call
                String token = encryptedPreferences.getString("token", "");
                // Sign-out does not finish this screen itself; only a successful logout reply
                // does.
                if (!token.isEmpty()) {
                    Logout(token);
                } else
                    Toast.makeText(ProductDescriptionActivity.this, "Invalid token", Toast.LENGTH_LONG).show();
                break;
            case R.id.menueRica:
                startActivity(new Intent(ProductDescriptionActivity.this, RicaActivity.class));
                finish();
                break;
        }
        return true;
    }
}
