/*
 * Android Filter that keeps the search results meeting a minimum star rating and an inclusive
 * price range, by passing each result through a list of small predicates. Call setConstraints
 * before filter(); the constraint text is ignored. The predicates read the bounds from the outer
 * instance's fields.
 */
package com.wellatro.android.app.util;

import android.widget.Filter;

import com.wellatro.android.app.adapter.ResultsAdapter;
import com.wellatro.android.app.response.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the search results by star rating and price range.
 */
public class ResultsFilter extends Filter {

    private int maxPrice;
    /**
     * All three bounds are zero until setConstraints runs. With maxPrice at 0, only results priced
     * at 0 or less would pass.
     */
    private int minPrice;
    private int minStars;
    private List<SearchResult> filteredResults = null;
    ResultsAdapter resultsAdapter;
    private List<SearchResult> searchResults;
    private List<SearchResultsFilter> filters;

    public ResultsFilter(ResultsAdapter resultsAdapter) {
        this.resultsAdapter = resultsAdapter;
        // Keeps the list reference taken from the adapter's response at construction and filters
        // that list on every run.
        this.searchResults = resultsAdapter.getSearchResponse().getResults();
        filters = new ArrayList<>();
        filters.add(new StarsFilter());
        filters.add(new PriceFilter());
    }

    /**
     * @param constraint - ignored
     * @return a Filter.FilterResults object
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        filteredResults = new ArrayList<>();

        for (SearchResult searchResult : searchResults) {
            // a result is kept only if it passes every filter
            boolean result = true;
            // Stars are checked first, then price, and the loop stops at the first predicate that
            // rejects.
            for (SearchResultsFilter filter : filters) {
                if (!filter.filter(searchResult)) {
                    result = false;
                    break;
                }
            }
            if (result) {
                filteredResults.add(searchResult);
            }
        }

        FilterResults results = new FilterResults();
        results.values = filteredResults;
        results.count = filteredResults.size();

        return results;
    }

    /**
     * For example, (50, 200, 3) keeps a 4-star hotel at 120 but drops a 3-star hotel at 250.
     */
    public void setConstraints(int min, int max, int stars) {
        this.minPrice = min;
        this.maxPrice = max;
        this.minStars = stars;
    }

    /**
     * Returns the list from the most recent performFiltering, or null before the first run.
     */
    public List<SearchResult> getFilteredResults() {
        return filteredResults;
    }

    /**
     * method that passes the list of filtered results back to the adapter
     */
    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        resultsAdapter.setResultList((List<SearchResult>) filterResults.values);
    }

    /**
     * one of the filters on the results.
     */
    private class PriceFilter implements SearchResultsFilter {

        public boolean filter(SearchResult searchResult) {
            boolean result = false;

            // Both ends are inclusive, so a price exactly equal to minPrice or maxPrice passes.
            if (searchResult.getLowestAveragePrice().getAmount() >= minPrice && searchResult.getLowestAveragePrice().getAmount() <= maxPrice) {
                result = true;
            }

            return result;
        }
    }

    private class StarsFilter implements SearchResultsFilter {

        public boolean filter(SearchResult searchResult) {
            boolean result = false;

            // A hotel whose star count equals minStars is kept.
            if (searchResult.getHotel().getStars() >= minStars) {
                result = true;
            }

            return result;
        }
    }

    /**
     * Returns true to keep the result.
     */
    interface SearchResultsFilter {
        boolean filter(SearchResult searchResult);
    }
}
