/*
 * Holds one area of a review summary: the area's name, its score as a number and as a word, and a
 * count. Each field maps to the JSON key of the same name.
 */
package com.wellatro.android.app.response.search;

import com.google.gson.annotations.SerializedName;

public class Component {

    @SerializedName("reviewArea")
    private String reviewArea;

    /**
     * The score and count use boxed types, so a missing value stays null instead of becoming zero.
     * Callers should check for null before unboxing.
     */
    @SerializedName("reviewScore")
    private Float reviewScore;

    @SerializedName("reviewScoreWord")
    private String reviewScoreWord;

    @SerializedName("count")
    private Integer count;

    public String getReviewArea() {
        return reviewArea;
    }

    public void setReviewArea(String reviewArea) {
        this.reviewArea = reviewArea;
    }

    public Float getReviewScore() {
        return reviewScore;
    }

    public void setReviewScore(Float reviewScore) {
        this.reviewScore = reviewScore;
    }

    public String getReviewScoreWord() {
        return reviewScoreWord;
    }

    public void setReviewScoreWord(String reviewScoreWord) {
        this.reviewScoreWord = reviewScoreWord;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
