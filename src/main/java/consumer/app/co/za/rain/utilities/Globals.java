/*
 * Mutable static fields with no synchronisation. Unset references are null and booleans false,
 * except OptimiserStringForSupport, which starts empty.
 */
package consumer.app.co.za.rain.utilities;

import android.location.Location;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App-wide state shared between screens for the lifetime of the process.
 */
public class Globals {
    /**
     * AskRainSheet reads phone, first_name, last_name, email and addresses from this object, so it
     * must be set before that sheet submits.
     */
    public static JSONObject USER;
    public static JSONArray PRODUCTS;
    public static Location location;
    public static String EMAIL;
    public static String MSISDN_IN_DEVICE;
    public static String MSISDN_IN_ROUTER;
    public static String PAID_ORDER_NUMBER;
    public static String PAYMENT_FROM;
    public static String selectedServiceId;
    public static String OptimiserStringForSupport = "";
    public static boolean IS_GOTSIM_ORDER;
    public static boolean SIM_IS_IN_DEVICE;
    public static boolean isCancelAllowed;
    public static boolean isCancelledService;
    public static boolean isDownloading;
    public static boolean shouldReopenService;
}
