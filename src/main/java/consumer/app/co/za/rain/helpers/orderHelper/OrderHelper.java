/*
 * Builds a URL query string of personal and address fields for an order from the logged-in user in
 * Globals.USER, using only the first stored address.
 */
package consumer.app.co.za.rain.helpers.orderHelper;

import android.net.Uri;

import consumer.app.co.za.rain.utilities.Globals;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHelper {

    /**
     * Returns "" when there is no user, no "addresses" array, an empty array, or any missing
     * field.
     */
    public static String buildWhiteListParams(String orderNumber) {
        String whiteList = "";
        try {
            if (Globals.USER != null && Globals.USER.has("addresses")) {
                JSONArray addresses = Globals.USER.getJSONArray("addresses");
                if (addresses.length() > 0) {
                    JSONObject info = addresses.getJSONObject(0);
                    // the address fields below are required; a missing one aborts the build
                    info.getString("street_number");
                    info.getString("street_name");
                    info.getString("suburb");
                    info.getString("city");
                    info.getString("province");
                    // Uri.encode turns spaces into %20, so street_number "12" and street_name
                    // "Main Rd" give "line1=12%20Main%20Rd".
                    whiteList = "line1=" + Uri.encode(info.getString("street_number") + " " + info.getString("street_name"));
                    whiteList += "&line2=" + Uri.encode(info.getString("suburb"));
                    whiteList += "&building_complex=";
                    whiteList += "&country=South Africa";
                    whiteList += "&email=" + Uri.encode(Globals.USER.getString("email"));
                    whiteList += "&first_name=" + Uri.encode(Globals.USER.getString("first_name"));
                    whiteList += "&id_number=" + Globals.USER.getString("id_number");
                    whiteList += "&last_name=" + Uri.encode(Globals.USER.getString("last_name"));
                    whiteList += "&mobile=" + Globals.USER.getString("phone");
                    whiteList += "&order_number=" + orderNumber;
                    whiteList += "&post_code=" + Uri.encode(info.getString("postal_code"));
                    whiteList += "&province=" + Uri.encode(info.getString("province"));
                    whiteList += "&method=SMS";
                    whiteList += "&sms_msisdn=" + Globals.USER.getString("phone");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Resetting here keeps a half-built string from being returned. For example, a missing
            // postal_code throws after line1 through mobile have already been appended.
            whiteList = "";
        }

        return whiteList;
    }

}
