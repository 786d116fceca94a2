/*
 * Holds a reply decoded by Gson, with JSON keys response, type and total filling the three public
 * fields directly.
 */
package consumer.app.co.za.rain.models;

import com.google.gson.annotations.SerializedName;

import consumer.app.co.za.rain.services.devops.coverage.CoverageTotal;

public class CoverageResponse {

    @SerializedName("response")
    public int response;
    @SerializedName("type")
    public String type;
    @SerializedName("total")
    public CoverageTotal total;
}
