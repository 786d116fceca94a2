/*
 * Sends coordinates and enodebid as JSON numbers.
 */
package consumer.app.co.za.rain.models.idm;

import com.google.gson.annotations.SerializedName;

public class RsrpForTowerRequest {

    @SerializedName("lat")
    public double lat;

    /**
     * The key is lon here, while NearbyAlarmsRequest uses lng.
     */
    @SerializedName("lon")
    public double lon;

    @SerializedName("enodebid")
    public int enodebid;
}
