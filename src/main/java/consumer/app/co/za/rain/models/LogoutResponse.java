/*
 * Gson target for the logout reply's msg and token, written back out as JSON by toString.
 */
package consumer.app.co.za.rain.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * Logout reply; callers parse toString() as JSON and need both msg and token (Gson drops nulls).
 */
public class LogoutResponse {

    @SerializedName("msg")
    public String msg;

    @SerializedName("token")
    public String token;

    @Override
    public String toString() {
        // serializeNulls writes an absent value as null, so a reply without a token still yields a
        // "token":null key.
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }
}
