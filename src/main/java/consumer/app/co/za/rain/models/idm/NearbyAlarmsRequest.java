/*
 * Sends a position as JSON numbers under the keys lat and lng.
 */
package consumer.app.co.za.rain.models.idm;

import com.google.gson.annotations.SerializedName;

public class NearbyAlarmsRequest {

    /**
     * Unset primitives serialize as 0.0, not omitted.
     */
    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;
}
