/*
 * Static checks of the device's connectivity: whether the mobile network is connected, which
 * subscription is the default for data, whether google.com can be reached by DNS lookup or by
 * ping, and a text label for a TelephonyManager SIM state. The two reachability checks wait on the
 * network before returning.
 */
package consumer.app.co.za.rain.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class MobileConnectionHelper {

    public static boolean isMobileConnected(AppCompatActivity activity){
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Devices without a mobile radio have no mobile network info
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns a subscription ID, or INVALID_SUBSCRIPTION_ID when neither route yields one. The
     * value from the reflective call is returned as it comes.
     */
    public static int getDefaultDataSubscriptionId(SubscriptionManager inst) {
        // Check android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0 gives us this method so just return value
            int defaultDataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
            if (defaultDataSubId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                return defaultDataSubId;
            } // If ID is invalid, continue to Fallback on hack method
        }

        // Hack method for android versions below 7.0 or if above method returned invalid ID. WARNING: requires hidden API
        try {
            // Looks up the runtime class of inst by name, then calls its public no-argument
            // getDefaultDataSubId reflectively. Each failure is printed and falls through to the
            // invalid ID.
            Class<?> SubManClass = Class.forName(inst.getClass().getName());
            try {
                Method getDefDataSubIdMethod = SubManClass.getMethod("getDefaultDataSubId");
                try {
                    int defaultId = (int) getDefDataSubIdMethod.invoke(inst);
                    return defaultId;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Return invalid ID after all checks fail
        return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }

    /**
     * Resolves the host name by DNS. It returns true whenever resolution succeeds and false on
     * UnknownHostException.
     */
    public static boolean isInternetAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("www.google.com");
            return !ipAddr.equals("");
        } catch (UnknownHostException e) {
            Log.d("","");
            return false;
        }
    }

    /**
     * Runs the system ping with a single echo request and blocks until it exits. Exit status 0
     * gives true; any other status gives false. Throws IOException if the process cannot start,
     * and InterruptedException if the wait is interrupted.
     */
    public static boolean isConnected() throws InterruptedException, IOException {
        String command = "ping -c 1 google.com";
        return (Runtime.getRuntime().exec (command).waitFor() == 0);
    }

    /**
     * Maps five SIM state constants to labels. Any other int, including other defined states,
     * gives "UNKNOWN".
     */
    public static String getSIMState(int state) {
        switch (state) {
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return "NETWORK LOCKED";
            case TelephonyManager.SIM_STATE_READY:
                return "READY";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                return "PIN REQUIRED";
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return "PUK REQUIRED";
            case TelephonyManager.SIM_STATE_ABSENT:
                return "SIM ABSENT";
        }
        return "UNKNOWN";
    }
}
