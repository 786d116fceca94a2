/*
 * Builds every HTTP call of the app on one lazily created Volley queue. The public verb methods
 * read the stored token and hand off to string() for text replies or json() for JSON bodies. Both
 * merge the headers, rewrite the URL through apiUrl and pass the request to add(), which creates
 * and starts the shared queue on first use. ConnectionsHelperIDM reuses string() and json() with
 * its own token. Failures reach callers as the VolleyError, which getErrorMessage turns into text.
 */
package consumer.app.co.za.rain.connections;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import consumer.app.co.za.rain.R;

/**
 * Volley requests on one shared queue. Each request gives exactly one callback on the main thread:
 * the result, or null and the VolleyError. Sends "Authorization: <prefs token>" when there is one.
 */
public class ConnectionsHelper {

    private static final String TAG = "ConnectionsHelper";
    /**
     * Static, so one queue and its disk cache serve all callers for the life of the process; only
     * add() touches it, and it holds the class lock while doing so.
     */
    private static RequestQueue requestQueue;

    public interface VolleyCallbackGET {
        void onSuccess(String result, VolleyError error);
    }

    public interface VolleyCallbackPOST {
        void onSuccess(JSONObject result, VolleyError error);
    }

    public interface VolleyCallbackPATCH {
        void onSuccess(JSONObject result, VolleyError error);
    }

    public interface VolleyCallbackDELETE {
        void onSuccess(String result, VolleyError error);
    }

    /**
     * The common shape of the public callback types, so string() and json() accept any of them as
     * a method reference.
     */
    interface Reply<T> {
        void onSuccess(T result, VolleyError error);
    }

    public static void GET(Context context, String url, VolleyCallbackGET callback, Map<String, String> headers, EncryptedPreferences encryptedPreferences) {
        string(context, Request.Method.GET, url, headers, auth(encryptedPreferences), 0, callback::onSuccess);
    }

    /**
     * timeoutMs bounds a single attempt with no retries; see add().
     */
    public static void GETWithTimeout(Context context, String url, VolleyCallbackGET callback, Map<String, String> headers, EncryptedPreferences encryptedPreferences, int timeoutMs) {
        string(context, Request.Method.GET, url, headers, auth(encryptedPreferences), timeoutMs, callback::onSuccess);
    }

    public static void POST(Context context, JSONObject body, VolleyCallbackPOST callback, String url, Map<String, String> headers, EncryptedPreferences encryptedPreferences) {
        json(context, Request.Method.POST, url, body, headers, auth(encryptedPreferences), callback::onSuccess);
    }

    public static void PATCH(Context context, JSONObject body, VolleyCallbackPATCH callback, String url, Map<String, String> headers, EncryptedPreferences encryptedPreferences) {
        json(context, Request.Method.PATCH, url, body, headers, auth(encryptedPreferences), callback::onSuccess);
    }

    public static void DELETE(Context context, String url, VolleyCallbackDELETE callback, Map<String, String> headers, EncryptedPreferences encryptedPreferences) {
        string(context, Request.Method.DELETE, url, headers, auth(encryptedPreferences), 0, callback::onSuccess);
    }

    /**
     * The server's message (JSON "message", else "error", else the raw body), or the generic
     * connection message when there is no response at all.
     */
    public static String getErrorMessage(VolleyError error, Context context) {
        // Starts as the generic text, which is kept when there is no response body, as with a
        // timeout or no network.
        String message = context.getString(R.string.global_connection_error);
        if (error != null && error.networkResponse != null && error.networkResponse.data != null
                && error.networkResponse.data.length > 0) {
            // The body is decoded as UTF-8 whatever charset the response named.
            message = new String(error.networkResponse.data, StandardCharsets.UTF_8);
            try {
                JSONObject json = new JSONObject(message);
                // "message" wins over "error" when both are present; a JSON body with neither key
                // stays raw.
                if (json.has("message")) {
                    message = json.getString("message");
                } else if (json.has("error")) {
                    message = json.getString("error");
                }
            } catch (JSONException e) {
                // not JSON: the raw body is the message
            }
        }
        // Logs on every call, including the generic case, together with the error's stack trace.
        Log.e(TAG, "Request failed: " + message, error);
        return message;
    }

    /**
     * With the system property api.host (e.g. http://127.0.0.1:8089) set, the URL's scheme, host
     * and port are replaced by it; path and query are kept.
     */
    public static String apiUrl(String url) {
        String host = System.getProperty("api.host");
        // Spaces are encoded first, whether or not a host override is set; no other characters are
        // encoded.
        url = url.replace(" ", "%20");
        if (host == null || host.isEmpty()) {
            return url;
        }
        // The pattern takes the scheme and everything up to the first '/', '?' or '#'. Trailing
        // slashes are trimmed from the host, so a host ending in '/' followed by a path starting
        // with '/' gives one slash. quoteReplacement keeps any '$' or '\' in the host literal. A
        // URL without a scheme is returned unchanged.
        return url.replaceFirst("^\\w+://[^/?#]*", Matcher.quoteReplacement(host.replaceAll("/+$", "")));
    }

    static void string(Context context, int method, String url, Map<String, String> headers, String auth, int timeoutMs, Reply<String> reply) {
        // Headers are merged once, before the request exists, so getHeaders returns the same map
        // on every retry.
        Map<String, String> allHeaders = merge(headers, auth);
        add(context, new StringRequest(method, apiUrl(url), result -> reply.onSuccess(result, null), error -> reply.onSuccess(null, error)) {
            @Override
            public Map<String, String> getHeaders() {
                return allHeaders;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Decodes with the Content-Type charset, falling back to UTF-8 rather than
                // Volley's ISO-8859-1 default when no charset is named.
                Charset charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                // Cache headers are parsed as usual, so the disk cache behaves normally.
                return Response.success(new String(response.data, charset), HttpHeaderParser.parseCacheHeaders(response));
            }
        }, timeoutMs);
    }

    static void json(Context context, int method, String url, JSONObject body, Map<String, String> headers, String auth, Reply<JSONObject> reply) {
        Map<String, String> allHeaders = merge(headers, auth);
        // Checked on each PATCH. When the platform connection refuses PATCH, the call goes out as
        // POST and the override header names the intended method.
        if (method == Request.Method.PATCH && !patchSupported()) {
            method = Request.Method.POST;
            allHeaders.put("X-HTTP-Method-Override", "PATCH");
        }
        add(context, new JsonObjectRequest(method, apiUrl(url), body, result -> reply.onSuccess(result, null), error -> reply.onSuccess(null, error)) {
            @Override
            public Map<String, String> getHeaders() {
                return allHeaders;
            }
        }, 0);
    }

    private static String auth(EncryptedPreferences encryptedPreferences) {
        // The empty default makes merge() send no Authorization header.
        return encryptedPreferences.getString("token", "");
    }

    private static Map<String, String> merge(Map<String, String> headers, String auth) {
        // A new map on each call, so the override header that json() adds never touches the
        // caller's map.
        Map<String, String> allHeaders = new HashMap<>();
        // Authorization is put first, so an Authorization entry in the caller's headers replaces
        // the token.
        if (auth != null && !auth.isEmpty()) {
            allHeaders.put("Authorization", auth);
        }
        if (headers != null) {
            allHeaders.putAll(headers);
        }
        return allHeaders;
    }

    // The JDK's HttpURLConnection (used off-device) refuses PATCH; Android's accepts it.
    private static boolean patchSupported() {
        try {
            ((HttpURLConnection) new URL("http://localhost/").openConnection()).setRequestMethod("PATCH");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static synchronized void add(Context context, Request<?> request, int timeoutMs) {
        if (timeoutMs > 0) {
            // A positive timeoutMs replaces Volley's default policy with one attempt of that
            // length and no retries, e.g. 5000 gives a single 5 s try; 0 keeps the default policy.
            request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        if (requestQueue == null) {
            // Volley.newRequestQueue, minus its pre-Gingerbread HttpClient branch (no org.apache.http off-device)
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            // start() launches the cache and network dispatcher threads; it runs only once,
            // because the queue is then kept.
            requestQueue.start();
        }
        requestQueue.add(request);
    }
}
