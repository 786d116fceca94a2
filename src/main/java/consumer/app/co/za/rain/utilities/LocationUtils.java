/*
 * Location helpers: a haversine distance in kilometres between two points, and registration of an
 * activity for updates from the GPS and network providers.
 */
package consumer.app.co.za.rain.utilities;

import android.annotation.SuppressLint;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.appcompat.app.AppCompatActivity;

public class LocationUtils {

    /**
     * Mean Earth radius, so every result of distance() is in kilometres.
     */
    private static final double EARTH_RADIUS_KM = 6371;

    /**
     * Great-circle (haversine) distance in kilometres between two points given in degrees.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // For example, from 0,0 to 1,0: dLat = 0.017453 rad, so a = sin²(0.0087266) ≈ 7.615e-5.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Continuing the example, 2·atan2(√a, √(1−a)) ≈ 0.017453, and 6371 times that is about
        // 111.19 km per degree of latitude.
        return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Requests updates from every enabled provider; the activity must be a LocationListener and
     * hold the location permission.
     */
    @SuppressLint("MissingPermission")
    public static void enableLocationListener(LocationManager locationManager, AppCompatActivity appCompatActivity) {
        // GPS first, then network. A disabled provider is skipped, so with both off nothing is
        // registered and no error is raised.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // A minimum time of 0 and a distance of 0 ask for every update the provider
                // produces.
                locationManager.requestLocationUpdates(provider, 0, 0, (LocationListener) appCompatActivity);
            }
        }
    }
}
