/*
 * Gson model of the network check reply. The annotations repeat the field names, so the JSON keys
 * match them exactly.
 */
package consumer.app.co.za.rain.models.signal;

import com.google.gson.annotations.SerializedName;

/**
 * Network check reply: the device's private IP, its number and the device name.
 */
public class RainCheckResponse {

    @SerializedName("pvt_ip")
    public String pvt_ip;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("device_name")
    public String device_name;
}
