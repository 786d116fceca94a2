/*
 * Collects device, SIM, Wi-Fi, location and serving-cell readings into one JSON body, keyed by the
 * snake_case names in the annotations. Nearly every value is a String, so callers format numbers
 * themselves before assigning them. Neighbouring cells are nested as a list of NeighborTower
 * objects, and nearby sites as a plain list of strings. With Gson's default settings, any field
 * left null is left out of the output rather than sent as null.
 */
package consumer.app.co.za.rain.models.deviceInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NetworkDiagnosticsRequest {

    /**
     * This is the only Date field; its JSON form comes from how the Gson instance handles dates,
     * not from a preformatted string like the other fields.
     */
    @SerializedName("date")
    public Date date;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("email")
    public String email;

    @SerializedName("site_name")
    public String site_name;

    @SerializedName("cpu_arch")
    public String cpu_arch;

    @SerializedName("device_android_version")
    public String device_android_version;

    /**
     * critical_sites and major_sites are single strings, not arrays like nearby_sites, so several
     * sites must be packed into one value by the caller.
     */
    @SerializedName("critical_sites")
    public String critical_sites;

    @SerializedName("major_sites")
    public String major_sites;

    @SerializedName("used_ram")
    public String used_ram;

    @SerializedName("voice_network")
    public String voice_network;

    @SerializedName("data_network")
    public String data_network;

    @SerializedName("free_ram")
    public String free_ram;

    @SerializedName("battery_capacity")
    public String battery_capacity;

    @SerializedName("device_manufacturer")
    public String device_manufacturer;

    @SerializedName("total_ram")
    public String total_ram;

    @SerializedName("ram_threshold")
    public String ram_threshold;

    @SerializedName("battery_percentage")
    public String battery_percentage;

    @SerializedName("device_model")
    public String device_model;

    /**
     * The sim_1_ and sim_2_ fields form two parallel sets with matching suffixes; keep them in
     * step when adding or renaming a field in one set.
     */
    @SerializedName("sim_1_service_state")
    public String sim_1_service_state;

    @SerializedName("sim_1_state")
    public String sim_1_state;

    @SerializedName("sim_1_roaming")
    public String sim_1_roaming;

    @SerializedName("sim_1_operator")
    public String sim_1_operator;

    @SerializedName("sim_1_mcc")
    public String sim_1_mcc;

    @SerializedName("sim_2_service_state")
    public String sim_2_service_state;

    @SerializedName("sim_2_state")
    public String sim_2_state;

    @SerializedName("sim_2_roaming")
    public String sim_2_roaming;

    @SerializedName("sim_2_operator")
    public String sim_2_operator;

    @SerializedName("sim_2_mcc")
    public String sim_2_mcc;

    @SerializedName("ip")
    public String ip;

    @SerializedName("connection_check")
    public String connection_check;

    @SerializedName("address_of_test")
    public String address_of_test;

    @SerializedName("device_wifi_name")
    public String device_wifi_name;

    @SerializedName("device_wifi_rssi")
    public String device_wifi_rssi;

    @SerializedName("device_wifi_frequency")
    public String device_wifi_frequency;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("altitude")
    public String altitude;

    @SerializedName("max_speed")
    public String max_speed;

    @SerializedName("average_speed")
    public String average_speed;

    /**
     * The serving-cell fields from here reuse the NeighborTower key names except lcid, so the
     * top-level record and each neighbour entry can be compared key for key. earfcn, cell_id,
     * tower_rsrp and snr have no counterpart in NeighborTower.
     */
    @SerializedName("power")
    public String power;

    @SerializedName("pci")
    public String pci;

    @SerializedName("enb")
    public String enb;

    @SerializedName("nid")
    public String nid;

    @SerializedName("mnc")
    public String mnc;

    @SerializedName("mcc")
    public String mcc;

    @SerializedName("rxlev")
    public String rxlev;

    @SerializedName("rsrp")
    public String rsrp;

    @SerializedName("rsrq")
    public String rsrq;

    @SerializedName("band")
    public String band;

    @SerializedName("user_location")
    public String user_location;

    @SerializedName("earfcn")
    public String earfcn;

    @SerializedName("cell_id")
    public String cell_id;

    @SerializedName("rssnr")
    public String rssnr;

    @SerializedName("asu")
    public String asu;

    @SerializedName("eci")
    public String eci;

    @SerializedName("tower_rsrp")
    public String tower_rsrp;

    @SerializedName("connected_site")
    public String connected_site;

    /**
     * Sent as a JSON array of strings, unlike neighbor_towers, which becomes an array of objects.
     */
    @SerializedName("nearby_sites")
    public ArrayList<String> nearby_sites;

    @SerializedName("snr")
    public String snr;

    @SerializedName("tac")
    public String tac;

    /**
     * Each element is written with NeighborTower's own key names; a null list is omitted under
     * default Gson settings, while an empty list is sent as [].
     */
    @SerializedName("neighbor_towers")
    public List<NeighborTower> neighbor_towers;
}
