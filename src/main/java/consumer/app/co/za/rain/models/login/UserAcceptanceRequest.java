/*
 * Sends application, product and version as three JSON strings.
 */
package consumer.app.co.za.rain.models.login;

import com.google.gson.annotations.SerializedName;

public class UserAcceptanceRequest {

    /**
     * Under Gson's default settings, any field left null is omitted from the output.
     */
    @SerializedName("application")
    public String application;

    @SerializedName("product")
    public String product;

    @SerializedName("version")
    public String version;

}
