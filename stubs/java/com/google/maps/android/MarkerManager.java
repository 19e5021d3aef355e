/*
 * Stand-in for com.google.maps.android.MarkerManager (android-maps-utils 0.6.2, which works on
 * play-services-maps: see com.google.android.gms.maps.GoogleMap here). Markers are added through
 * collections; as the map's InfoWindowAdapter and OnMarkerClickListener it hands each marker's
 * info window and clicks to the adapter and listener of the collection that holds it.
 */
package com.google.maps.android;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Info window clicks and marker drags are not routed to collections here, unlike the library's
 * MarkerManager, which also acts as the map's info window click and marker drag listener.
 */
public class MarkerManager implements GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerClickListener {
    private final GoogleMap map;
    private final Map<Marker, Collection> collections = new HashMap<>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
    }

    public Collection newCollection() {
        return new Collection();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Collection collection = collections.get(marker);
        return collection == null || collection.infoWindowAdapter == null ? null
                : collection.infoWindowAdapter.getInfoWindow(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        Collection collection = collections.get(marker);
        return collection == null || collection.infoWindowAdapter == null ? null
                : collection.infoWindowAdapter.getInfoContents(marker);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Collection collection = collections.get(marker);
        return collection != null && collection.markerClickListener != null
                && collection.markerClickListener.onMarkerClick(marker);
    }

    public class Collection {
        private final List<Marker> markers = new ArrayList<>();
        private GoogleMap.InfoWindowAdapter infoWindowAdapter;
        private GoogleMap.OnMarkerClickListener markerClickListener;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            markers.add(marker);
            collections.put(marker, this);
            return marker;
        }

        public void clear() {
            for (Marker marker : markers) {
                marker.remove();
                collections.remove(marker);
            }
            markers.clear();
        }

        public void setOnInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
            infoWindowAdapter = adapter;
        }

        public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
            markerClickListener = listener;
        }
    }
}
