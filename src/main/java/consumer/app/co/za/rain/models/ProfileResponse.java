/*
 * Gson reply model that keeps the profile's "user" object undecoded as a JsonObject tree.
 */
package consumer.app.co.za.rain.models;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Profile reply; the user object is kept as raw JSON and read back through toString().
 */
public class ProfileResponse {

    @SerializedName("user")
    public JsonObject user;

    @Override
    public String toString() {
        // A fresh Gson serialises the whole object, so the output has the form {"user":{...}}. A
        // null user is dropped by Gson's default, leaving "{}".
        return new Gson().toJson(this);
    }
}
