/*
 * Orders search results by ranking, highest first: a left ranking of 5 against 3 returns -1, so 5
 * sorts ahead, and equal rankings return 0.
 */
package com.wellatro.android.app.util.comparator;

import com.wellatro.android.app.response.search.SearchResult;

import java.util.Comparator;

public class RankingComparator implements Comparator<SearchResult> {

    @Override
    public int compare(SearchResult lhs, SearchResult rhs) {
        int status = 0;
        if(lhs.getRanking() > rhs.getRanking()) {
            status = -1;
        } else if(lhs.getRanking() == rhs.getRanking()) {
            status = 0;
        } else {
            status = 1;
        }
        return status;
    }
}
