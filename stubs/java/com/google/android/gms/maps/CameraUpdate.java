/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps, see GoogleMap.java):
 * a move of the camera that fits a box into the map, less a padding on every side.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera on the box's centre, at the highest zoom at which the box fits.
     */
    CameraPosition apply(int width, int height) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double pixelsPerDegree = Math.min(Math.max(1, width - 2 * padding) / lngSpan,
                Math.max(1, height - 2 * padding) / latSpan);
        double zoom = Math.log(pixelsPerDegree * 360 / GoogleMap.TILE_SIZE) / Math.log(2);
        return new CameraPosition(bounds.getCenter(),
                (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom)));
    }
}
