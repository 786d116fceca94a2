/*
 * Gson maps the reply's success key into one field; toString turns it back into JSON, giving {}
 * when success is absent.
 */
package consumer.app.co.za.rain.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Password reset reply; success holds "password reset email sent" when the mail went out.
 */
public class ForgotPasswordResponse {

    @SerializedName("success")
    public String success;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
