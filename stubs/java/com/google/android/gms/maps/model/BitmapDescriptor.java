/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps, see
 * GoogleMap.java): the image of a marker.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The stand-in's own: the map draws this.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
