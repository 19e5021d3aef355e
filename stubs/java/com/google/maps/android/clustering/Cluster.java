/*
 * Stand-in for com.google.maps.android.clustering.Cluster (android-maps-utils 0.6.2, see
 * MarkerManager.java): items close together at the current zoom.
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
