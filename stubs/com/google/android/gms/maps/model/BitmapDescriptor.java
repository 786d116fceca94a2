// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps): a marker's image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    /** Read by the stand-in map, which shows it as the marker. */
    public final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
