/*
 * Returns the device maker and model strings reported by Android's Build class.
 */
package consumer.app.co.za.rain.utilities;

import android.os.Build;

public class DeviceUtils {

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
