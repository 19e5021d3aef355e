/*
 * Pairs a hotel's Summary with its list of Review objects; both are filled from JSON and exposed
 * through getters only.
 */
package com.wellatro.android.app.response.search;

import java.io.Serializable;
import java.util.List;

/**
 * A hotel's review summary and its reviews.
 */
public class Reviews implements Serializable {
    private Summary summary;
    private List<Review> reviews;

    public Summary getSummary() {
        return summary;
    }

    public List<Review> getReviews() {
        return reviews;
    }
}
