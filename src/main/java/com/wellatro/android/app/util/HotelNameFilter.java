package com.wellatro.android.app.util;

import android.widget.Filter;

import com.wellatro.android.app.adapter.ResultsAdapter;
import com.wellatro.android.app.response.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows the user to filter the results returned by our search based on the Name of the hotel
 */
public class HotelNameFilter extends Filter {

    private ResultsAdapter adapter;
    private List<SearchResult> filterHotelList;
    private List<SearchResult> hotelList;

    /**
     * hotelList is kept by reference, and one filterHotelList is reused on every run.
     */
    public HotelNameFilter(List<SearchResult> hotelList, ResultsAdapter adapter) {
        this.adapter = adapter;
        this.hotelList = hotelList;
        this.filterHotelList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The cleared list is the same object already handed to the adapter, so its contents
        // change before publishResults runs.
        filterHotelList.clear();
        final FilterResults results = new FilterResults();

        //uses the typed characters to determine if a hotel should be removed from the list
        for (SearchResult searchResult : hotelList) {
            // Only the hotel name is lowercased, so the constraint must already be lowercase to
            // match. A null constraint throws.
            if (searchResult.getHotel().getName().toLowerCase().contains(constraint)) {
                filterHotelList.add(searchResult);
            }
        }

        results.values = filterHotelList;
        results.count = filterHotelList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Publishes the shared list directly and ignores the results argument.
        adapter.setResultList(filterHotelList);
        adapter.notifyDataSetChanged();
    }
}
