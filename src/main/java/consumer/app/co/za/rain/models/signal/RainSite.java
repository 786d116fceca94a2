/*
 * Gson model of a nearby-sites feature. The nested classes are static, so Gson can build them
 * without an enclosing RainSite instance.
 */
package consumer.app.co.za.rain.models.signal;

import java.util.List;

/**
 * One GeoJSON feature of the nearby-sites answer: coordinates are [longitude, latitude].
 */
public class RainSite {

    public Geometry geometry;

    public Properties properties;

    public static class Geometry {
        /**
         * Size and order come straight from the reply. Nothing here checks that there are two
         * entries.
         */
        public List<Double> coordinates;
    }

    public static class Properties {
        public String name;
        public String tech;
    }
}
