// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps): the handle of a marker the map shows.
package com.google.android.gms.maps.model;

/**
 * Not tied to any shown marker; the library's Marker can move, hide or remove its marker.
 */
public final class Marker {

    public Marker() {
    }
}
