/*
 * Static hook taking the main screen with total and available usage figures.
 */
package consumer.app.co.za.rain.helpers.chartHelpers;

import consumer.app.co.za.rain.MainActivity;

public class MainActivityChartHelper {

    public static void setUsageChart(MainActivity main, double total, double available) {
    }
}
