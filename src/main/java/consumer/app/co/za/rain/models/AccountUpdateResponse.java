/*
 * Gson target for a profile update reply; toString re-serialises it, giving {} when user is
 * absent.
 */
package consumer.app.co.za.rain.models;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a profile update, holding the updated user.
 */
public class AccountUpdateResponse {

    @SerializedName("user")
    public JsonObject user;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
