// Stand-in for com.google.android.gms.maps.model.MarkerOptions (play-services-maps): what a marker is made from.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private String title;
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        // A null position is simply stored here, while the real MarkerOptions throws
        // IllegalArgumentException for a null position.
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Null for the default marker. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
