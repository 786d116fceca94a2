/*
 * One JSON entry with id, type and a nested attributes object that is parsed into
 * RouterAttributes.
 */
package consumer.app.co.za.rain.models.deviceInfo;

import com.google.gson.annotations.SerializedName;

public class RouterData {

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    @SerializedName("attributes")
    public RouterAttributes attributes;
}
