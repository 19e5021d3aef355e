/*
 * Orders search results by straight-line distance from a fixed origin, nearest first, using
 * Android's Location.distanceBetween to get each hotel's distance in metres.
 */
package com.wellatro.android.app.util.comparator;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.wellatro.android.app.response.search.SearchResult;

import java.util.Comparator;

public class DistanceComparator implements Comparator<SearchResult> {

    LatLng origin;

    public DistanceComparator(LatLng origin) {
        this.origin = origin;
    }
    @Override
    public int compare(SearchResult lhs, SearchResult rhs) {
        double lhsLat = lhs.getHotel().getAddress().getLatitude();
        double lhsLng = lhs.getHotel().getAddress().getLongitude();

        double rhsLat = rhs.getHotel().getAddress().getLatitude();
        double rhsLng = rhs.getHotel().getAddress().getLongitude();

        float results1[] = new float[1];
        float results2[] = new float[1];
        // Both distances are recomputed on every comparison, so a sort makes two calculations per
        // compare call; only results[0], the distance, is filled.
        Location.distanceBetween(origin.latitude, origin.longitude, lhsLat, lhsLng, results1);
        Location.distanceBetween(origin.latitude, origin.longitude, rhsLat, rhsLng, results2);
        return Float.compare(results1[0], results2[0]);
    }
}
