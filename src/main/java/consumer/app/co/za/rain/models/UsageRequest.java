/*
 * Request body sent through Gson: serviceid and billing_item as strings, billing_cycle as a JSON
 * number.
 */
package consumer.app.co.za.rain.models;

import com.google.gson.annotations.SerializedName;

public class UsageRequest{
    @SerializedName("serviceid")
    public String serviceid;
    @SerializedName("billing_cycle")
    public int billing_cycle;
    @SerializedName("billing_item")
    public String billing_item;
}
