/*
 * Holds one page of regions: the pagination details plus the Region items, both read through
 * getters.
 */
package com.wellatro.android.app.response.search;

import com.wellatro.android.app.response.Page;

import java.util.List;

public class RegionList {
    private Page pagination;
    private List<Region> items;

    public Page getPagination() {
        return pagination;
    }

    public List<Region> getItems() {
        return items;
    }
}
