/*
 * Maps a JSON router description with three string keys: deviceName, type and image.
 */
package consumer.app.co.za.rain.models.deviceInfo;

import com.google.gson.annotations.SerializedName;

public class Router {

    @SerializedName("deviceName")
    public String deviceName;

    @SerializedName("type")
    public String type;

    @SerializedName("image")
    public String image;

}
