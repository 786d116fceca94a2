/*
 * Gson model of the connected site. Latitude and longitude map by field name, and the site name
 * accepts two key spellings.
 */
package consumer.app.co.za.rain.models.signal;

import com.google.gson.annotations.SerializedName;

/**
 * The site the device is connected to; coordinates are decimal degrees as text.
 */
public class ConnectedTower {

    public String latitude;

    public String longitude;

    /**
     * Reads "wbs_site_name" or "wbssitename". If both appear, Gson keeps the one read last.
     */
    @SerializedName(value = "wbs_site_name", alternate = {"wbssitename"})
    public String wbs_site_name;
}
