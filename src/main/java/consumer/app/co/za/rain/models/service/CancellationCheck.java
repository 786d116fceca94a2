/*
 * Gson model of the reply asked for before a service is cancelled. Title and message stay null
 * when absent.
 */
package consumer.app.co.za.rain.models.service;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the cancellation check; only an explicit canCancel false blocks cancelling.
 */
public class CancellationCheck {

    /**
     * Gson runs the implicit no-arg constructor, so this default of true holds unless the reply
     * itself carries the key.
     */
    @SerializedName("canCancel")
    public boolean canCancel = true;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;
}
