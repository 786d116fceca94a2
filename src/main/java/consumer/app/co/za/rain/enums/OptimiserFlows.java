/*
 * Names the two optimiser flows: SIM_IN_DEVICE and WIFI_NO_SIM.
 */
package consumer.app.co.za.rain.enums;

public enum OptimiserFlows {
    SIM_IN_DEVICE, WIFI_NO_SIM
}
