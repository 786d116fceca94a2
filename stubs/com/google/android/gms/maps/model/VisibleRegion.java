// Stand-in for com.google.android.gms.maps.model.VisibleRegion (play-services-maps): the part of the world the map shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    /**
     * Only the bounds; the library's VisibleRegion also gives the four corner points.
     */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
