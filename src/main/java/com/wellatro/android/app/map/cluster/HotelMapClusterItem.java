package com.wellatro.android.app.map.cluster;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.wellatro.android.app.response.search.SearchResult;

/**
 * A hotel on the results map: its position, and the search result it stands for. The marker's
 * title and snippet are the hotel's name and first address line, so the search result must be set
 * before the item is clustered.
 */
public class HotelMapClusterItem implements ClusterItem {
    private final LatLng position;
    private SearchResult searchResult;

    public HotelMapClusterItem(double lat, double lng) {
        position = new LatLng(lat, lng);
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return searchResult.getHotel().getName();
    }

    @Override
    public String getSnippet() {
        return searchResult.getHotel().getAddress().getLine1();
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
    }
}
