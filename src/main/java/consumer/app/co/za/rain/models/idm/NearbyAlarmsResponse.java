/*
 * Reads the summary key as a list of integers.
 */
package consumer.app.co.za.rain.models.idm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearbyAlarmsResponse {

    /**
     * If the key is absent, this stays null.
     */
    @SerializedName("summary")
    public List<Integer> summary;
}
