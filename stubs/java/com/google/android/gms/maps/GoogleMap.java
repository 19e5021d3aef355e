/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps 17, which draws through
 * Google Play services on the device, so under Robolectric its map never gets ready). This map
 * keeps the markers, camera and listeners the app gives it and shows the markers as views on a
 * plain surface (see MapSurface): tapping a marker goes to the marker click listener and, unless
 * that consumes it, shows the marker's info window from the InfoWindowAdapter; tapping the info
 * window goes to the info window click listener. Camera moves take effect at once and are
 * followed by onCameraIdle on the main thread. Positions are laid out flat: at zoom z a degree
 * is 256 * 2^z / 360 pixels.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    static final int TILE_SIZE = 256;
    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;

    private final MapSurface surface;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraIdleListener cameraIdleListener;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    GoogleMap(MapSurface surface) {
        this.surface = surface;
        surface.setMap(this);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, surface);
        surface.add(marker, options.getIcon());
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update.apply(surface.width(), surface.height());
        surface.requestLayout();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    void markerClicked(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    void infoWindowClicked(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    InfoWindowAdapter infoWindowAdapter() {
        return infoWindowAdapter;
    }

    /**
     * Where a point is on a surface of the given size, in pixels from its top left.
     */
    int[] toScreen(LatLng point, int width, int height) {
        double pixelsPerDegree = TILE_SIZE * Math.pow(2, camera.zoom) / 360;
        return new int[] {
                (int) Math.round(width / 2.0 + (point.longitude - camera.target.longitude) * pixelsPerDegree),
                (int) Math.round(height / 2.0 - (point.latitude - camera.target.latitude) * pixelsPerDegree)};
    }
}
