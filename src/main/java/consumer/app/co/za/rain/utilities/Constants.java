/*
 * Shared thresholds and a flag. Being static final primitives, they are copied into calling
 * classes at compile time, so a changed value needs those classes recompiled.
 */
package consumer.app.co.za.rain.utilities;

public class Constants {
    // Wi-Fi RSSI (dBm) at or below which the signal counts as too weak to test.
    public static final int RSSI_LIMIT = -70;
    // Cellular signal (dBm) that must be exceeded to count as a good signal.
    public static final int SIGNAL_STRENGTH_LIMIT = -110;
    // Milliseconds to wait for a location fix before falling back to the last known location.
    public static final long LocationRequestTimeout = 5000;
    public static final boolean GO_SUPPORT_ROUTE = true;
}
