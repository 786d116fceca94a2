/*
 * Nests the credentials from LoginRequestData under the JSON key auth.
 */
package consumer.app.co.za.rain.models.login;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("auth")
    private LoginRequestData auth;


}
