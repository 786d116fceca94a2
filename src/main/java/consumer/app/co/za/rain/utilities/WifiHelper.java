/*
 * Static wrappers over WifiManager and ConnectivityManager. They report whether Wi-Fi is on or
 * connected and read the current connection's RSSI, frequency and SSID.
 */
package consumer.app.co.za.rain.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WifiHelper {

    private static WifiManager getWifiManager(Context context) {
        // Going through the application context keeps the manager from being tied to a particular
        // Activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        // Returns false, rather than throwing, when the service is unavailable.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without Wi-Fi gets null here, which is reported as not connected.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static WifiInfo getWiFiInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    public static int getWifiRSSI(WifiInfo wifiInfo) {
        // RSSI in dBm. Compared with Constants.RSSI_LIMIT of -70, a reading of -75 is at or below
        // it and counts as too weak.
        return wifiInfo.getRssi();
    }

    public static int getWifiRSSI(Context context) {
        return getWifiRSSI(getWiFiInfo(context));
    }

    public static int getWiFiFreq(Context context) {
        // The connection's frequency, in MHz.
        return getWiFiInfo(context).getFrequency();
    }

    /**
     * The SSID without the double quotes Android wraps it in.
     */
    public static String getWiFiName(Context context) {
        // Every double quote is removed, so "\"HomeNet\"" becomes HomeNet, and any quote inside
        // the name goes too.
        return getWiFiInfo(context).getSSID().replace("\"", "");
    }

    public static void setWifiNameToTextView(AppCompatActivity appCompatActivity, TextView textView) {
        textView.setText(getWiFiName(appCompatActivity));
    }
}
