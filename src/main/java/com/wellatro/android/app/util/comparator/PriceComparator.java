/*
 * Orders search results by the amount of their lowest average price, cheapest first; Float.compare
 * places NaN after every number and -0.0 before 0.0.
 */
package com.wellatro.android.app.util.comparator;

import com.wellatro.android.app.response.search.SearchResult;

import java.util.Comparator;

public class PriceComparator implements Comparator<SearchResult> {

    public PriceComparator() {
    }

    @Override
    public int compare(SearchResult lhs, SearchResult rhs) {
        float lhsPrice = lhs.getLowestAveragePrice().getAmount();
        float rhsPrice = rhs.getLowestAveragePrice().getAmount();

        return Float.compare(lhsPrice, rhsPrice);
    }

}
