/*
 * Gson model of the reply asked for before an order is paid. Title and message stay null when the
 * reply omits them.
 */
package consumer.app.co.za.rain.models.orders;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the order-payment check; only an explicit canPay false blocks payment.
 */
public class OrderPaymentCheck {

    /**
     * Gson creates the object through the implicit no-arg constructor, so this initialiser runs
     * first and only a present key overwrites it.
     */
    @SerializedName("canPay")
    public boolean canPay = true;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;
}
