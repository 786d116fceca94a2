// Stand-in for com.google.android.gms.maps.Projection (play-services-maps): what the map's camera shows on its view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    /**
     * Only the visible region is kept; the library's Projection also converts between screen
     * points and LatLngs.
     */
    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
