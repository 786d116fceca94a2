package consumer.app.co.za.rain.models.login;

import com.google.gson.annotations.SerializedName;

/**
 * Holds email and password in private fields with no setters.
 */
public class LoginRequestData {

    /**
     * Only reflection, such as Gson's, can read or fill these fields.
     */
    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;


}
