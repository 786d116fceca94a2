/*
 * Geographic helpers on Google Maps types: a bounding box around a point, and ordering RainSite
 * records by distance from a position.
 */
package consumer.app.co.za.rain.helpers;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

import consumer.app.co.za.rain.models.signal.RainSite;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocationHelper {
    /**
     * computeOffset takes metres and a heading in degrees clockwise from north, so a radiusInKm of
     * 1.5 gives four points 1500 m from center. The builder returns the smallest bounds holding
     * all four.
     */
    public static LatLngBounds toBounds(LatLng center, double radiusInKm) {
        LatLng northeast = SphericalUtil.computeOffset(center, radiusInKm * 1000, 45);
        LatLng southwest = SphericalUtil.computeOffset(center, radiusInKm * 1000, 225);
        LatLng northwest = SphericalUtil.computeOffset(center, radiusInKm * 1000, 315);
        LatLng southeast = SphericalUtil.computeOffset(center, radiusInKm * 1000, 90);
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        b.include(northeast);
        b.include(southeast);
        b.include(southwest);
        b.include(northwest);
        return b.build();
    }

    /**
     * Sorts the given list in place, nearest first, and returns the same list object.
     */
    public static List<RainSite> sortRainSites(List<RainSite> rainSites, double lat, double lon) {
        Collections.sort(rainSites, new Comparator<RainSite>() {
            @Override
            public int compare(RainSite o1, RainSite o2) {
                Float distance1 = 0f;
                Float distance2 = 0f;

                float[] distance = new float[3];
                // Coordinates index 1 is used as latitude and index 0 as longitude, so the stored
                // order is longitude first. distanceBetween writes the distance in metres to
                // element 0. It is recomputed on every comparison, so a site 1 km away sorts
                // before one 3 km away.
                Location.distanceBetween(lat, lon,
                        o1.geometry.coordinates.get(1), o1.geometry.coordinates.get(0), distance);
                distance1 = distance[0];

                float[] distance2a = new float[3];
                Location.distanceBetween(lat, lon,
                        o2.geometry.coordinates.get(1), o2.geometry.coordinates.get(0), distance2a);
                distance2 = distance2a[0];

                return distance1.compareTo(distance2);
            }
        });
        return rainSites;
    }
}
