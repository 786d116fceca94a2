/*
 * Registers this device's Firebase instance-ID token with a remote identity service. checkForToken
 * starts an asynchronous token request. When that request completes, the callback builds a JSON
 * body with one characteristic and the email read from encrypted preferences, then posts it
 * through ConnectionsHelperIDM. The characteristic's name is the app's package prefix plus the
 * device's ANDROID_ID, and its value is the token. The same preferences instance supplies the
 * email and later stores the token under "fcmToken" when the POST callback fires.
 */
package consumer.app.co.za.rain.helpers.firebaseHelper;

import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.connections.ConnectionsHelper;
import consumer.app.co.za.rain.connections.ConnectionsHelperIDM;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseHelper {
    public static void checkForToken(AppCompatActivity context){
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // On failure the warning is logged with an empty tag and the method ends, so
                // nothing is sent or stored.
                if (!task.isSuccessful()) {
                    Log.w("", "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                final String token = task.getResult().getToken();

                final EncryptedPreferences encryptedPreferences = new EncryptedPreferences.Builder(context).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();

                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                JSONObject valuePair = new JSONObject();
                try {
                    // Device id "abc123" gives the name "consumer.app.co.za.rain.abc123", so there
                    // is one characteristic per device; a JSONException is only printed, so the
                    // body may go out with fields missing.
                    valuePair.put("name", "consumer.app.co.za.rain." + deviceId);
                    valuePair.put("value", token);
                    valuePair.put("valueType", "String");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray array = new JSONArray();
                array.put(valuePair);

                JSONObject body = new JSONObject();
                try {
                    body.put("characteristics", array);
                    // An email that was never stored is sent as an empty string.
                    body.put("emailAddress", encryptedPreferences.getString("email", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ConnectionsHelperIDM.POST(context, body, new ConnectionsHelperIDM.VolleyCallbackPOST() {
                    @Override
                    public void onSuccess(JSONObject result, VolleyError volleyError) {
                        // The token is stored whenever onSuccess is invoked, even when result is
                        // null, in which case the error message is also shown.
                        EncryptedPreferences.EncryptedEditor editor = encryptedPreferences.edit();
                        editor.putString("fcmToken", token);
                        editor.apply();

                        if(result == null) {
                            ConnectionsHelper.getErrorMessage(volleyError, context);
                        }
                    }
                }, "https://api.example/bss/idm/characteristic", new HashMap<String, String>(), encryptedPreferences);
            }
        });
    }
}
