/*
 * Holds a JSON verdict on whether arrears can be paid, with a title and message to show.
 */
package consumer.app.co.za.rain.models.account;

import com.google.gson.annotations.SerializedName;

public class ArrearsPaymentCheck {

    /**
     * A missing canPay key leaves this false, the same as an explicit refusal.
     */
    @SerializedName("canPay")
    public boolean canPay;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;
}
