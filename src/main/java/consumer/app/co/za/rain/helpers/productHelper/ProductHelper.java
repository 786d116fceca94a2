/*
 * Finds the product in the shared Globals.PRODUCTS array that belongs to an addon. It compares the
 * addon's "id", ignoring case, first with each product's "basedId", and only if that finds
 * nothing, with each product's "id".
 */
package consumer.app.co.za.rain.helpers.productHelper;

import consumer.app.co.za.rain.utilities.Globals;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductHelper {
    /**
     * Returns null when Globals.PRODUCTS is null or neither pass matches. Neither loop breaks, so
     * when several products match, the last one in the array wins. A JSONException on one item is
     * printed and the scan moves on to the next item.
     */
    public static JSONObject getProductForAddon(JSONObject jsonObject){
        JSONObject productJSON = null;
        if(Globals.PRODUCTS != null) {
            for (int i = 0; i < Globals.PRODUCTS.length(); i++) {
                try {
                    JSONObject productItem = Globals.PRODUCTS.getJSONObject(i);
                    if(productItem.has("basedId")){
                        if (productItem.getString("basedId").equalsIgnoreCase(jsonObject.getString("id"))) {
                            productJSON = productItem;
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs only when the basedId pass found nothing, so a basedId match always takes
        // precedence over an id match.
        if(Globals.PRODUCTS != null && productJSON == null) {
            for (int i = 0; i < Globals.PRODUCTS.length(); i++) {
                try {
                    JSONObject productItem = Globals.PRODUCTS.getJSONObject(i);
                    if(productItem.has("id")) {
                        if (productItem.getString("id").equalsIgnoreCase(jsonObject.getString("id"))) {
                            productJSON = productItem;
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return productJSON;
    }
}
