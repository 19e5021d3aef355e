/*
 * Holds one page of reward accounts plus its pagination data; Gson fills the package-private
 * fields by reflection, and the setters let code replace them.
 */
package com.wellatro.android.app.response;

import java.util.List;

public class RewardAccountsResponse {
    Page pagination;
    List<RewardAccount> items;

    public Page getPagination() {
        return pagination;
    }

    public void setPagination(Page pagination) {
        this.pagination = pagination;
    }

    public List<RewardAccount> getItems() {
        return items;
    }

    public void setItems(List<RewardAccount> items) {
        this.items = items;
    }
}
