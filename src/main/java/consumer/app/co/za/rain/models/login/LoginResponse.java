/*
 * Gson model holding only the token from the login reply.
 */
package consumer.app.co.za.rain.models.login;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Login reply; callers parse toString() as JSON to read the token.
 */
public class LoginResponse {

    @SerializedName("token")
    public String token;

    @Override
    public String toString() {
        // Builds a new Gson on every call. A null token is omitted by default, so the result is
        // then "{}".
        return new Gson().toJson(this);
    }
}
