/*
 * Sends the same GET and POST requests as ConnectionsHelper, with callbacks of the same shape, but
 * authorises with the stored idm_token instead of the token.
 */
package consumer.app.co.za.rain.connections;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import org.json.JSONObject;

import java.util.Map;

/**
 * Same requests as ConnectionsHelper, but sends "Authorization: Bearer <prefs idm_token>".
 */
public class ConnectionsHelperIDM {

    public interface VolleyCallbackGET {
        void onSuccess(String result, VolleyError error);
    }

    public interface VolleyCallbackPOST {
        void onSuccess(JSONObject result, VolleyError error);
    }

    public static void GET(Context context, String url, VolleyCallbackGET callback, Map<String, String> headers, EncryptedPreferences encryptedPreferences) {
        // Shares ConnectionsHelper's queue, header merge and URL rewriting; only the Authorization
        // value differs.
        ConnectionsHelper.string(context, Request.Method.GET, url, headers, auth(encryptedPreferences), 0, callback::onSuccess);
    }

    public static void GETWithTimeout(Context context, String url, VolleyCallbackGET callback, Map<String, String> headers, EncryptedPreferences encryptedPreferences, int timeoutMs) {
        ConnectionsHelper.string(context, Request.Method.GET, url, headers, auth(encryptedPreferences), timeoutMs, callback::onSuccess);
    }

    public static void POST(Context context, JSONObject body, VolleyCallbackPOST callback, String url, Map<String, String> headers, EncryptedPreferences encryptedPreferences) {
        ConnectionsHelper.json(context, Request.Method.POST, url, body, headers, auth(encryptedPreferences), callback::onSuccess);
    }

    private static String auth(EncryptedPreferences encryptedPreferences) {
        String token = encryptedPreferences.getString("idm_token", "");
        // An empty idm_token gives "", so no Authorization header is sent; otherwise token abc
        // becomes "Bearer abc". An Authorization entry in the caller's headers still overrides it.
        return token.isEmpty() ? "" : "Bearer " + token;
    }
}
