package com.wellatro.android.app.response;

import java.util.List;

/**
 * One page of the user's rewards.
 */
public class RewardsResponse {
    private List<Reward> items;

    public List<Reward> getItems() {
        return items;
    }
}
