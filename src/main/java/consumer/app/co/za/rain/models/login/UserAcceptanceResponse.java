/*
 * Reads only the id key from the reply.
 */
package consumer.app.co.za.rain.models.login;

import com.google.gson.annotations.SerializedName;

public class UserAcceptanceResponse {

    /**
     * Other keys in the reply are ignored when it is parsed.
     */
    @SerializedName("id")
    public String id;
}
