/*
 * Top-level response wrapper whose data key is parsed into RouterData.
 */
package consumer.app.co.za.rain.models.deviceInfo;

import com.google.gson.annotations.SerializedName;

public class RouterFromAPI {

    @SerializedName("data")
    public RouterData data;
}
