/* Stands in for the operator's network systems (IDM state, alarms, RSRP, coverage, network check) and the weather service, over the store's sites. */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static replacement.Store.obj;
import static replacement.Store.str;

class Network {
    private static final double ALARM_RADIUS_KM = 10;
    private final Store store;

    Network(Store store) {
        this.store = store;
    }

    /** The service whose private IP is the caller's address, or [] when the caller is not on the network. */
    JsonElement check(String ip) {
        for (JsonObject u : store.users()) {
            for (JsonElement e : u.getAsJsonArray("services")) {
                JsonObject s = e.getAsJsonObject(), n = s.getAsJsonObject("network");
                if (n != null && str(n, "pvt_ip").equals(ip)) {
                    JsonObject r = obj("msisdn", str(s, "service_reference"));
                    r.addProperty("pvt_ip", ip);
                    r.addProperty("device_name", str(n, "device_name"));
                    return r;
                }
            }
        }
        return new JsonArray();
    }

    JsonObject subscriber(JsonObject u, String msisdn) {
        JsonObject n = store.ownService(u, "service_reference", msisdn).getAsJsonObject("network");
        JsonObject site = site(str(n, "enodeb"));
        double rsrp = rsrp(km(n.get("lat").getAsDouble(), n.get("lon").getAsDouble(), site));
        JsonObject active = obj("wbssitename", str(site, "name"));
        active.addProperty("cell", str(n, "cell"));
        active.addProperty("enodebid", str(site, "enodeb"));
        active.add("latitude", site.get("lat"));
        active.add("longitude", site.get("lon"));
        JsonObject m = new JsonObject(), last = new JsonObject(), extra = new JsonObject(), r = obj("imei", str(n, "imei"));
        m.addProperty("ltescrsrp", rsrp);
        m.addProperty("ltescrsrq", Math.round(Math.max(-20, Math.min(-3, -3 - (-60 - rsrp) / 6)) * 10) / 10.0);
        last.add("measurements", array(m));
        extra.add("last_measurements", array(last));
        r.addProperty("msisdn", msisdn);
        r.add(str(site, "tech").equalsIgnoreCase("5G") ? "active5g" : "active4g", active);
        r.add("additionalfields", extra);
        return r;
    }

    JsonArray cells(String enodeb) {
        JsonObject site = site(enodeb);
        JsonArray list = new JsonArray();
        for (JsonElement cell : site.getAsJsonArray("cells")) {
            JsonObject c = obj("wbs_site_name", str(site, "name"));
            c.add("cell_id", cell);
            c.add("enodebid", site.get("enodeb"));
            c.add("latitude", site.get("lat"));
            c.add("longitude", site.get("lon"));
            c.addProperty("tech", str(site, "tech"));
            list.add(c);
        }
        return list;
    }

    /** GeoJSON of the sites inside the box spanned by the two corners (in either order). */
    JsonObject square(JsonObject body) {
        double lat1 = num(body, "bottomLat"), lat2 = num(body, "topLat"), lon1 = num(body, "bottomLon"), lon2 = num(body, "topLon");
        JsonArray features = new JsonArray();
        for (JsonElement e : store.data.getAsJsonArray("sites")) {
            JsonObject s = e.getAsJsonObject();
            double lat = s.get("lat").getAsDouble(), lon = s.get("lon").getAsDouble();
            if (lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2) && lon >= Math.min(lon1, lon2) && lon <= Math.max(lon1, lon2)) {
                JsonObject geometry = obj("type", "Point"), properties = obj("name", str(s, "name")), f = obj("type", "Feature");
                geometry.add("coordinates", array(new JsonPrimitive(lon), new JsonPrimitive(lat)));
                properties.addProperty("tech", str(s, "tech"));
                properties.add("enodeb", s.get("enodeb"));
                f.add("geometry", geometry);
                f.add("properties", properties);
                features.add(f);
            }
        }
        JsonObject r = obj("type", "FeatureCollection");
        r.add("features", features);
        return r;
    }

    JsonObject nearbyAlarms(JsonObject body) {
        double lat = num(body, "lat"), lng = num(body, "lng");
        int critical = 0, major = 0;
        for (JsonElement e : store.data.getAsJsonArray("sites")) {
            JsonObject s = e.getAsJsonObject();
            if (km(lat, lng, s) <= ALARM_RADIUS_KM) {
                critical += s.get("critical").getAsInt();
                major += s.get("major").getAsInt();
            }
        }
        JsonObject r = new JsonObject();
        r.add("summary", array(new JsonPrimitive(critical + major), new JsonPrimitive(critical), new JsonPrimitive(major)));
        return r;
    }

    JsonObject siteState(JsonElement body) {
        if (body == null || !body.isJsonArray()) {
            throw new Store.Fail(400, "A list of site ids is expected");
        }
        JsonObject r = new JsonObject();
        for (JsonElement id : body.getAsJsonArray()) {
            for (JsonElement e : store.data.getAsJsonArray("sites")) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "id").equals(id.getAsString()) || str(s, "enodeb").equals(id.getAsString())) {
                    int c = s.get("critical").getAsInt(), m = s.get("major").getAsInt();
                    r.add(id.getAsString(), array(new JsonPrimitive(c + m), new JsonPrimitive(c), new JsonPrimitive(m)));
                }
            }
        }
        return r;
    }

    JsonPrimitive towerRsrp(JsonObject body) {
        return new JsonPrimitive(rsrp(km(num(body, "lat"), num(body, "lon"), site(str(body, "enodebid")))));
    }

    /** 200 when a site of that technology is in range (4G 10 km, 5G 3 km), else 404. */
    JsonObject coverage(double lat, double lon, String type) {
        if (!type.equalsIgnoreCase("4g") && !type.equalsIgnoreCase("5g")) {
            throw new Store.Fail(400, "type must be 4g or 5g");
        }
        double range = type.equalsIgnoreCase("5g") ? 3 : 10;
        int sites = 0;
        for (JsonElement e : store.data.getAsJsonArray("sites")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "tech").equalsIgnoreCase(type) && km(lat, lon, s) <= range) {
                sites++;
            }
        }
        JsonObject total = new JsonObject(), r = new JsonObject();
        total.addProperty("sites", sites);
        r.addProperty("response", sites > 0 ? 200 : 404);
        r.addProperty("type", type.toLowerCase());
        r.add("total", total);
        return r;
    }

    /** The weather of the nearest stored place. */
    JsonObject weather(double lat, double lon) {
        // Unlike OpenWeatherMap, which rejects a call without an appid and converts the
        // temperature by the units parameter (Kelvin by default), only lat and lon are read here
        // and the stored temp is returned unchanged.
        JsonObject best = null;
        for (JsonElement e : store.data.getAsJsonArray("weather")) {
            if (best == null || km(lat, lon, e.getAsJsonObject()) < km(lat, lon, best)) {
                best = e.getAsJsonObject();
            }
        }
        if (best == null) {
            throw new Store.Fail(404, "No weather data");
        }
        JsonObject coord = new JsonObject(), main = new JsonObject(), r = obj("name", str(best, "name"));
        coord.addProperty("lat", lat);
        coord.addProperty("lon", lon);
        main.add("temp", best.get("temp"));
        r.add("coord", coord);
        r.add("main", main);
        // Each weather entry gets only a description, while OpenWeatherMap's entries also have id,
        // main and icon.
        r.add("weather", array(obj("description", str(best, "description"))));
        return r;
    }

    private JsonObject site(String enodeb) {
        JsonObject s = Store.find(store.data.getAsJsonArray("sites"), "enodeb", enodeb);
        if (s == null) {
            throw new Store.Fail(404, "Site not found");
        }
        return s;
    }

    /** A simple path-loss curve: -60 dBm at 50 m, falling 30 dB per decade, within -140..-44. */
    private static double rsrp(double km) {
        double v = -60 - 30 * Math.log10(Math.max(km, 0.05) / 0.05);
        return Math.round(Math.max(-140, Math.min(-44, v)) * 10) / 10.0;
    }

    private static double km(double lat, double lon, JsonObject place) {
        double la = Math.toRadians(place.get("lat").getAsDouble() - lat), lo = Math.toRadians(place.get("lon").getAsDouble() - lon);
        double h = Math.pow(Math.sin(la / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(place.get("lat").getAsDouble())) * Math.pow(Math.sin(lo / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static double num(JsonObject body, String key) {
        try {
            return body.get(key).getAsDouble();
        } catch (RuntimeException e) {
            throw new Store.Fail(400, key + " must be a number");
        }
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement i : items) {
            a.add(i);
        }
        return a;
    }
}
