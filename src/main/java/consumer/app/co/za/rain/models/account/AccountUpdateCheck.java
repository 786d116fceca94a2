/*
 * Holds a JSON verdict on whether an account update is allowed, with a title and message to show.
 */
package consumer.app.co.za.rain.models.account;

import com.google.gson.annotations.SerializedName;

public class AccountUpdateCheck {

    /**
     * Gson leaves this false when the key is absent, which reads as a refusal.
     */
    @SerializedName("canUpdate")
    public boolean canUpdate;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;
}
