/*
 * Describes one neighbouring tower as fifteen JSON string fields, and NetworkDiagnosticsRequest
 * carries a list of these under neighbor_towers.
 */
package consumer.app.co.za.rain.models.deviceInfo;

import com.google.gson.annotations.SerializedName;

public class NeighborTower {

    /**
     * Every value is kept as a String, so readings travel as text and any comparison or arithmetic
     * needs parsing first. A key missing from the JSON leaves its field null rather than zero.
     */
    @SerializedName("asu")
    public String asu;

    @SerializedName("band")
    public String band;

    @SerializedName("eci")
    public String eci;

    @SerializedName("enb")
    public String enb;

    @SerializedName("lcid")
    public String lcid;

    @SerializedName("mcc")
    public String mcc;

    @SerializedName("mnc")
    public String mnc;

    @SerializedName("nid")
    public String nid;

    @SerializedName("pci")
    public String pci;

    @SerializedName("power")
    public String power;

    @SerializedName("rsrp")
    public String rsrp;

    @SerializedName("rsrq")
    public String rsrq;

    @SerializedName("rssnr")
    public String rssnr;

    @SerializedName("rxlev")
    public String rxlev;

    @SerializedName("tac")
    public String tac;
}
