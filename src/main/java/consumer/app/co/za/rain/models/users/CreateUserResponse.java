/*
 * Gson model of the user-creation reply, holding the new token and the user id.
 */
package consumer.app.co.za.rain.models.users;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to creating a user; callers parse toString() as JSON for token and id_user.
 */
public class CreateUserResponse {

    @SerializedName("token")
    public String token;

    @SerializedName("id_user")
    public String id_user;

    @Override
    public String toString() {
        // Serialises with a fresh Gson each call. A null token or id_user is left out of the JSON.
        return new Gson().toJson(this);
    }
}
