/*
 * Shows the shop screen: a grid of products fetched from the shop server, followed by four fixed
 * SIM entries, plus a drawer that opens the app's other screens and signs the user out. onCreate
 * builds the drawer and an empty grid. It then starts a ProductsResult task if a token is saved,
 * or opens the login screen if not. The task downloads and filters products on a background thread
 * and builds the click listener over its own list. onPostExecute then installs a fresh adapter
 * that carries that listener. The encrypted preferences built in onCreate are shared by the task,
 * the sign-out item and Logout, which clears them once the server confirms.
 */
package consumer.app.co.za.rain.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.MainActivity;
import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.adapters.ProductAdapter;
import consumer.app.co.za.rain.models.LogoutResponse;
import consumer.app.co.za.rain.models.ProductModel;
import consumer.app.co.za.rain.services.ApiClient;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity handles the drawer's item clicks itself; onCreate must have run before the task,
 * Logout or the sign-out item, since all of them read encryptedPreferences set there.
 */
public class ShopActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private String SHOP_ACTIVITY_TAG = "ShopActivity";

    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Assigned in onCreate before setDrawer, which hands it to the drawer toggle.
     */
    private AppCompatActivity appCompatActivity;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private BottomNavigationView navigation;

    private RecyclerView adapter_bundles;
    /**
     * Backs only the empty adapter built in onCreate; the task fills a separate list of its own.
     */
    private List<ProductModel> productList;
    /**
     * Replaced in onPostExecute by an adapter over the task's list.
     */
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private DividerItemDecoration dividerItemDecoration;
    private EncryptedPreferences encryptedPreferences;

    /**
     * Null until setOnClickListener runs inside the task, so the adapter built in onCreate
     * receives null and the one built in onPostExecute receives the real listener.
     */
    private ProductAdapter.RecyclerViewClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        // Must come before setDrawer, which reads this field.
        appCompatActivity = this;

        setDrawer();

        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        navigation = (BottomNavigationView) findViewById(R.id.navigationBottom);

        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        // The empty-string default means no saved token, which decides below between loading
        // products and opening the login screen.
        String token = encryptedPreferences.getString("token", "");

        adapter_bundles = (RecyclerView)findViewById(R.id.recycler_view_products);

        productList = new ArrayList<>();
        adapter = new ProductAdapter(getApplicationContext(), productList, listener);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        dividerItemDecoration =
                new DividerItemDecoration(adapter_bundles.getContext(),
                        linearLayoutManager.getOrientation());

        adapter_bundles.setHasFixedSize(true);
        adapter_bundles.setLayoutManager(linearLayoutManager);

        // Large and xlarge screens get two columns, other sizes one; either choice replaces the
        // linear manager set just above.
        if (isTablet(this)) {
            adapter_bundles.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            adapter_bundles.setLayoutManager(new GridLayoutManager(this, 1));
        }
        adapter_bundles.setAdapter(adapter);

        if (!token.isEmpty()) {
            // The fetch runs off the main thread; its result reaches the grid only in
            // onPostExecute.
            new ProductsResult((ProductAdapter) adapter).execute().toString();
        } else {
            // This activity is not finished, so it stays behind the login screen.
            startActivity(new Intent(this, LoginActivity.class));
        }

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener(){
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                menuItem.getItemId();
                // Returning false means the tapped bottom item is not shown as selected.
                return false;
            }
        });
    }

    /**
     * Takes no parameters and reports no progress; its productList field shadows the activity's
     * field of the same name, so every use inside the task refers to the task's own list.
     */
    private class ProductsResult extends AsyncTask<String, String, ArrayList<ProductModel>> {
        ArrayList<ProductModel> productList = new ArrayList<>();
        ProductAdapter productAdapter;
        Context aContext;

        public ProductsResult( ProductAdapter productAdapter) {
            this.productAdapter = productAdapter;
        }

        @Override
        protected ArrayList<ProductModel> doInBackground(String... params) {
            // Read again here, on the background thread, from the enclosing activity's
            // preferences.
            String token = encryptedPreferences.getString("token", "");
            Map<String, String> stringMap = new HashMap<>();

            // execute() blocks, which is acceptable only because doInBackground runs on a worker
            // thread.
            Call<JsonObject> products = ApiClient.getApiProductsServer("https://www.shop.example/").products(token);
            try {
                Response<JsonObject> response = products.execute();
                // isSuccessful accepts any 2xx code, but this also requires exactly 200, so a 204
                // is logged as missing products.
                if (response.isSuccessful() && response.code() == 200) {
                    JsonObject jsonObject = response.body();
                    try {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                        // A missing or non-array "products" key throws JSONException, caught
                        // below, and the result then holds only the four fixed entries.
                        JSONArray jsonArray = jsonObject1.getJSONArray("products");
                        if (!jsonObject1.isNull("products") && jsonArray != null && jsonArray.length() > 0) {

                            for(int i = 0; i < jsonArray.length(); i++) {

                                JSONObject product = jsonArray.getJSONObject(i);
                                ProductModel productModel = new ProductModel();

                                // Products lacking any of these five keys are skipped without a
                                // log. image, name and description are not checked, so a product
                                // missing one throws, ending the loop while keeping products
                                // already added.
                                if (product.has("activeFrom") && product.has("activeTo") && product.has("billingType") && product.has("id") && product.has("price")) {

                                    productModel.setProductimage(URLDecoder.decode("https://www.shop.example/"+ product.getString("image"), "UTF-8"));
                                    productModel.setProductName(product.getString("name"));
                                    productModel.setProductDescription(product.getString("description"));
                                    productModel.setProductPrice(product.getString("price"));
                                    productModel.setBillingType(product.getString("billingType"));
                                    productModel.setProductId(product.getString("id"));

                                    productList.add(productModel);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only logged; control still reaches the fixed entries
                        // below.
                        Log.e(SHOP_ACTIVITY_TAG, e.getMessage());
                    }
                } else {
                    Log.e(SHOP_ACTIVITY_TAG, "No products information");
                }
            } catch (IOException e) {
                // Network errors are logged and also fall through to the fixed entries.
                e.printStackTrace();
                Log.e(SHOP_ACTIVITY_TAG, String.valueOf(e.getMessage()));
            }
            // These four are appended after the server products, also when the request or parsing
            // failed; the click handler depends on them being the last four items.
            productList.add(new ProductModel("activate", "got your 4G SIM?", "0", "none", "activate", "get your unlimited data to go\nGrab a quick 4G"));
            productList.add(new ProductModel("mrd", "get your 4G SIM delivered now", "0", "none", "mrd", "get your unlimited data to go\nGrab a quick 4G"));
            productList.add(new ProductModel("takealot", "add a 4G SIM while you shop online", "0", "none", "takealot", "get your unlimited data to go\nGrab a quick 4G"));
            productList.add(new ProductModel("simtoday", "pick up a 4G SIM today", "0", "none", "simtoday", "get your unlimited data to go\nGrab a quick 4G"));

            // The listener is built here, before onPostExecute creates the adapter, so the new
            // adapter receives it.
            setOnClickListener(productList);
            return  productList;
        }


        @Override
        protected void onPostExecute(ArrayList<ProductModel> list) {
            super.onPostExecute(list);
            // productList here is the task's field, the same list passed in as list.
            adapter = new ProductAdapter(getApplicationContext(), productList, listener);
            adapter_bundles.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        /**
         * Maps a service status code to a label; codes are spaced by 100 from 0, and any other
         * value, such as 150, gives null.
         */
        private String checkStatus(int statusCode) {
            switch (statusCode) {
                case 0:
                    return "Active";
                case 100:
                    return "Pre-provisioned";
                case 200:
                    return "Deactivated";
                case 300:
                    return "Provisioning failed";
                case 400:
                    return "Suspended";
                case 500:
                    return "Cancelled";
                default:
                    return null;
            }
        }
    }

    /**
     * Sends the sign-out request asynchronously with the saved token as the authorization value;
     * the callbacks run on the main thread, as Retrofit does on Android, so they can show toasts
     * and start activities.
     */
    private void Logout(String authorization) {

        Call<LogoutResponse> logout = ApiClient.getApiService().logout(authorization);

        logout.enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                // Only an exact 200 with a body counts as a reply worth parsing.
                if (response.isSuccessful() && response.code() == 200) {
                    // The body's toString text is parsed as JSON and must hold both "msg" and
                    // "token" to be accepted.
                    String strResponse = response.body().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(strResponse);
                        if (jsonObject.has("msg") && jsonObject.has("token")) {
                            String message = jsonObject.getString("msg");
                            // Only the exact message "logged out" signs the user out; clear()
                            // wipes every stored preference, not just the token.
                            if (message.equals("logged out")) {
                                EncryptedPreferences.EncryptedEditor encryptedEditor = encryptedPreferences.edit();
                                encryptedEditor.clear();
                                encryptedEditor.apply();
                                Intent intent = new Intent(ShopActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // Finishing after starting the login screen keeps Back from
                                // returning to the shop.
                                finish();
                                Toast.makeText(ShopActivity.this, "Logging out", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ShopActivity.this, "Ops!! Failed to Logout", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ShopActivity.this , "Logout response does not have a message", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed, so the user sees no message in that
                        // case.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ShopActivity.this , "Ops!! something went wrong Logout is not complete", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                // Network failures show the throwable's message in a long toast and log it.
                Toast.makeText(getApplicationContext(),  t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e(SHOP_ACTIVITY_TAG, String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Masks the screen-size bits of screenLayout; small, normal and undefined sizes return false.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Static, so any context can show a long toast centred on the screen.
     */
    public static void displayMessage(Context context, String message) {
        Toast view = Toast.makeText(context, message, Toast.LENGTH_LONG);
        view.setGravity(Gravity.CENTER, 0, 0);
        view.show();
    }

    /**
     * The listener keeps the list it is given, and each click position indexes into that list.
     */
    private void   setOnClickListener (final ArrayList<ProductModel> product){

        listener =  new ProductAdapter.RecyclerViewClickListener()
        {
            @Override
            public void onClick(View v, int position)
            {
                Intent productIntent = new Intent(getApplicationContext(), ProductDescriptionActivity.class);
                // Example: with 3 server products the list has 7 items, so positions 3 to 6 give
                // "5", position 0 gives "0" and positions 1 and 2 give "1". With no server
                // products the size is 4, so even position 0 gives "5".
                ProductModel selected = product.get(position);
                Log.e("ProductAdapter", " selected  = " + String.valueOf(position));
                // Behaviour is chosen by list position, not by product id. Server products come
                // first and the four fixed entries follow, so the key is taken from the position
                // relative to the number of server products kept.
                switch (position >= product.size() - 4 ? "5" : (position == 0 ? "0" : "1")) {
                    case "0":
                        // name and description are the item's own values unless the first item's
                        // name matches exactly, in which case hard-coded text replaces them.
                        String name = selected.getProductName(), description = selected.getProductDescription() ;
                        if (selected.getProductName().equals("unlimited off-peak")) {
                             name = "19 hours\n unlimited off-peak";
                             description = "- 19 hours unlimited off-peak data every day\n- Off-peak (11pm - 6pm the next day)\n- R50 a gig during peak (6pm - 11pm)\n- Set your monthly peak spend gig limit\n- Use on any 4G enabled device\n- This service is a best effort service*\n\n*Speeds and streaming quality may vary due to Acme’s network management policy or network load.";
                        }
                        productIntent.putExtra("productName", name);
                        productIntent.putExtra("productDescription", description);
                        // The description screen receives name, description and id as string
                        // extras.
                        productIntent.putExtra("productId", selected.getProductId());
                        startActivity(productIntent);
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        productIntent.putExtra("productName", selected.getProductName());
                        productIntent.putExtra("productDescription", selected.getProductDescription());
                        productIntent.putExtra("productId", selected.getProductId());
                        startActivity(productIntent);
                        break;
                    // The four fixed entries do nothing on click.
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                        break;
                    default:
                        displayMessage(getApplicationContext(), "Unknown product selected.");
                        break;
                }
            }
        };
    }

//      Drawer
    private void  setDrawer(){
        // The toggle ties the toolbar's navigation icon to the drawer. syncState makes the icon
        // match the drawer's current open or closed state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(appCompatActivity, drawer,(Toolbar) findViewById(R.id.toolbar), R.string.openDrawer, R.string.closeDrawer);
        drawer.addDrawerListener(actionBarDrawerToggle);

        actionBarDrawerToggle.syncState();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Each navigation branch starts its screen and finishes this one. Choosing Shop opens a
        // new shop screen, which fetches products again.
        int id = menuItem.getItemId();

        if (id == R.id.menuHome) {
            startActivity(new Intent(ShopActivity.this, MainActivity.class));
            finish();
        } else if (id == R.id.menuAccount) {
            startActivity(new Intent(ShopActivity.this, AccountActivity.class));
            finish();
        } else if (id == R.id.menuBilling) {
            startActivity(new Intent(this, BillingActivity.class));
            finish();
        } else if (id == R.id.menuShop) {
            startActivity(new Intent(ShopActivity.this, ShopActivity.class));
            finish();
        } else if (id == R.id.menuOrders) {
            startActivity(new Intent(this, OrdersActivity.class));
            finish();
        } else if (id == R.id.menuCart) {
            startActivity(new Intent(ShopActivity.this, CartActivity.class));
            finish();
        } else if (id == R.id.menuActivateSim) {
            startActivity(new Intent(ShopActivity.this, ActivateSimActivity.class));
            finish();
        } else if (id == R.id.menuActivateSim) {
            startActivity(new Intent(ShopActivity.this, ActivateSimActivity.class));
            finish();
        } else if (id == R.id.menuSupport) {
            startActivity(new Intent(ShopActivity.this, SupportActivity.class));
            finish();
        } else if (id == R.id.menuSignout) {
            // Signing out does not finish the activity here; Logout does that only after the
            // server confirms.
            String token = encryptedPreferences.getString("token", "");
            if (!token.isEmpty()) {
                Logout(token);
            } else {
                Toast.makeText(ShopActivity.this, "Invalid token", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.menueRica) {
            startActivity(new Intent(this, RicaActivity.class));
            finish();
        }
        // Returns true for every item, so the tapped entry is shown as selected.
        return true;
    }
//    End Drawer


}
