/*
 * Holds the attributes object nested inside RouterData, the innermost level of the RouterFromAPI
 * to RouterData to RouterAttributes chain.
 */
package consumer.app.co.za.rain.models.deviceInfo;

import com.google.gson.annotations.SerializedName;

public class RouterAttributes {

    @SerializedName("siteName")
    public String siteName;

    @SerializedName("siteId")
    public String siteId;

    @SerializedName("wbsSiteId")
    public String wbsSiteId;

    @SerializedName("wbsSiteName")
    public String wbsSiteName;

    /**
     * Coordinates, rsrp and enodebid are strings here, while RsrpForTowerRequest holds lat, lon
     * and enodebid as numbers, so moving values across means parsing them first.
     */
    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("rsrp")
    public String rsrp;

    @SerializedName("enodebid")
    public String enodebid;
}
