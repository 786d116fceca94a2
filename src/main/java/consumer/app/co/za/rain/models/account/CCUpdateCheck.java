/*
 * Holds a JSON verdict on whether a card update is allowed, with a title and message to show.
 */
package consumer.app.co.za.rain.models.account;

import com.google.gson.annotations.SerializedName;

public class CCUpdateCheck {

    /**
     * Gson leaves this false when the key is absent, so a partial reply blocks the update.
     */
    @SerializedName("canUpdate")
    public boolean canUpdate;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;
}
