/*
 * Stand-in for com.google.maps.android.clustering.ClusterManager (android-maps-utils 0.6.2, see
 * MarkerManager.java). It keeps the items, groups them into clusters at the camera's zoom and
 * hands the clusters to its renderer; as the map's camera idle and marker click listener it
 * clusters again when the camera settles and passes clicks on to the renderer's collections.
 */
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    private static final int CLUSTER_DP = 100;

    private final GoogleMap map;
    private final float density;
    private final MarkerManager markerManager;
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;
    private final List<T> items = new ArrayList<>();
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        density = context.getResources().getDisplayMetrics().density;
        markerManager = new MarkerManager(map);
        clusterMarkers = markerManager.newCollection();
        markers = markerManager.newCollection();
        renderer = new DefaultClusterRenderer<>(context, map, this);
        renderer.onAdd();
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    public MarkerManager.Collection getClusterMarkerCollection() {
        return clusterMarkers;
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer.onRemove();
        this.renderer = renderer;
        renderer.onAdd();
        renderer.setOnClusterClickListener(clusterClickListener);
        renderer.setOnClusterItemClickListener(clusterItemClickListener);
        cluster();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
        renderer.setOnClusterClickListener(listener);
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
        renderer.setOnClusterItemClickListener(listener);
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Each item not yet in a cluster starts one, with every other such item in the square of 100dp
     * around it at the current zoom.
     */
    public void cluster() {
        // Clustering runs at once on the calling thread here, unlike the library, which clusters
        // on a background task and renders afterwards.
        CameraPosition camera = map.getCameraPosition();
        double reach = CLUSTER_DP * density / 2 * 360 / (256 * Math.pow(2, camera.zoom));
        Set<T> clustered = new HashSet<>();
        Set<StaticCluster<T>> clusters = new HashSet<>();
        for (T item : items) {
            if (clustered.contains(item)) {
                continue;
            }
            StaticCluster<T> cluster = new StaticCluster<>();
            // Items are grouped in a flat square of degrees, first come first served; the
            // library's default algorithm measures in projected map coordinates and moves an item
            // to a closer cluster.
            for (T other : items) {
                if (!clustered.contains(other)
                        && Math.abs(other.getPosition().latitude - item.getPosition().latitude) <= reach
                        && Math.abs(other.getPosition().longitude - item.getPosition().longitude) <= reach) {
                    cluster.items.add(other);
                    clustered.add(other);
                }
            }
            clusters.add(cluster);
        }
        renderer.onClustersChanged(clusters);
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return markerManager.onMarkerClick(marker);
    }

    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items = new ArrayList<>();

        /**
         * The middle of the items.
         */
        @Override
        public LatLng getPosition() {
            // The cluster sits at the mean of its items here; the library's default algorithm
            // places a cluster at the item that started it.
            double latitude = 0;
            double longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            return new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
