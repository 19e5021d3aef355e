/*
 * Holds aggregated review data: an average score, a review count and a list of per-area Component
 * entries. Each field is mapped to its named JSON key. The score and count are boxed and may be
 * null.
 */
package com.wellatro.android.app.response.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Summary {

    @SerializedName("averageReview")
    private Float averageReview;

    @SerializedName("numberReviews")
    private Integer numberReviews;

    @SerializedName("components")
    private List<Component> components;

    /**
     * Starts components as an empty list, so a newly built Summary returns an empty list rather
     * than null from getComponents(). setComponents(null) can still replace it with null.
     */
    public Summary(){
        components = new ArrayList<>();
    }

    public Float getAverageReview() {
        return averageReview;
    }

    public void setAverageReview(Float averageReview) {
        this.averageReview = averageReview;
    }

    public Integer getNumberReviews() {
        return numberReviews;
    }

    public void setNumberReviews(Integer numberReviews) {
        this.numberReviews = numberReviews;
    }

    public List<Component> getComponents() {
        return components;
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }
}
