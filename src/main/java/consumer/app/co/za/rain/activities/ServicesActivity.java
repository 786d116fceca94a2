/*
 * Shows a screen with a bottom navigation bar for a logged-in user, and sends the user to
 * LoginActivity when no token is stored. The logout method posts the stored token. When the server
 * confirms "logged out", it wipes every value in the encrypted preferences and returns to the
 * login screen.
 */
package consumer.app.co.za.rain.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.models.LogoutResponse;
import consumer.app.co.za.rain.services.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesActivity extends AppCompatActivity {
    private ImageView imgHome;
    private BottomNavigationView navigation;
    private EncryptedPreferences encryptedPreferences;
    private ImageView toolbarlogout;
    private String SERVICES_ACTIVITY_TAG = "ServicesActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        navigation = findViewById(R.id.navigationBottom);
        // Must be built with the same password as the other activities, or the stored token cannot
        // be read back.
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        String token = encryptedPreferences.getString("token","");
        // An empty token means no session. LoginActivity is started, but this activity is not
        // finished, so it stays on the back stack behind the login screen.
        if(token.isEmpty()){
            startActivity(new Intent(this, LoginActivity.class));
        }

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                item.getItemId();
                // Returning false tells BottomNavigationView not to show the tapped item as
                // selected.
                return false;
            }
        });

    }

    /**
     * Sends the token to the logout endpoint. Local data is cleared only after a 200 reply whose
     * JSON holds both "msg" and "token" and whose msg is exactly "logged out".
     */
    private void Logout(String token){

        Call<LogoutResponse> logoutResponseCall = ApiClient.getApiService().logout(token);
        logoutResponseCall.enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                String body;
                if(response.isSuccessful()){
                    // isSuccessful accepts any 2xx status, so codes like 204 reach this else
                    // branch and show the failure toast.
                    if(response.code() == 200) {
                      body = response.body().toString();
                        Log.e(SERVICES_ACTIVITY_TAG,"Logout Response body : "+body);
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // Both keys must be present, though only "msg" is read.
                            if(jsonObject.has("msg") && jsonObject.has("token")){
                                String msg = jsonObject.getString("msg");
                                if(msg.equals("logged out")){
                                    EncryptedPreferences.EncryptedEditor encryptedEditor = encryptedPreferences.edit();
                                    // clear removes every stored value, including the token, so
                                    // the next onCreate here sends the user to login.
                                    encryptedEditor.clear();
                                    encryptedEditor.apply();

                                    Intent intent = new Intent(ServicesActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    //Something went wrong - msg
                                    Toast.makeText(ServicesActivity.this,"Ops!! Failed to Logout", Toast.LENGTH_SHORT).show();
                                }
                            } else{
                                //Something went wrong
                                Toast.makeText(ServicesActivity.this,"Logout response does not have a message", Toast.LENGTH_SHORT).show();
                            }



                        } catch (JSONException e) {
                            // A body that does not parse as JSON is only printed; the user sees no
                            // message.
                            e.printStackTrace();
                        }

                    } else {
                        //Something went wrong
                        Toast.makeText(ServicesActivity.this,"Ops!! something went wrong Logout is not complete", Toast.LENGTH_SHORT).show();

                    }
                } else{
                    Toast.makeText(ServicesActivity.this,"Ops!! something went wrong Logout is not complete", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {

                // Called for network errors and unconvertible bodies; stored data is left
                // untouched, so the session stays on the device.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e(SERVICES_ACTIVITY_TAG,String.valueOf(t.getMessage()));
            }
        });

    }
}
