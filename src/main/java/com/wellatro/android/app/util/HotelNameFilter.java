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
     * hotelList is kept by reference, and a new filterHotelList is built on every run.
     */
    public HotelNameFilter(List<SearchResult> hotelList, ResultsAdapter adapter) {
        this.adapter = adapter;
        this.hotelList = hotelList;
        this.filterHotelList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A new list is built on every run, so the list already handed to the adapter is not
        // changed here.
        filterHotelList = new ArrayList<>();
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
        // Publishes the list built by performFiltering from the results argument.
        adapter.setResultList((List<SearchResult>) results.values);
        adapter.notifyDataSetChanged();
    }
}
