/*
 * Holds one page of reward programs plus pagination; the setter takes an ArrayList, while the
 * getter returns the List interface.
 */
package com.wellatro.android.app.response;

import java.util.ArrayList;
import java.util.List;

public class RewardProgramResponse {
    Page pagination;
    List<RewardProgram> items;

    public Page getPagination() {
        return pagination;
    }

    public void setPagination(Page pagination) {
        this.pagination = pagination;
    }

    public List<RewardProgram> getItems() {
        return items;
    }

    public void setItems(ArrayList<RewardProgram> items) {
        this.items = items;
    }
}
