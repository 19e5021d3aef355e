/*
 * Holds one guest review of a hotel: author, hotel id, score and its word form, creation and
 * modification dates, headline, pros, cons, a good-review flag, language code and review link.
 * Each field is tied to the JSON key of the same name and has a plain getter and setter with no
 * checks. Numbers and the flag are boxed, so absent values stay null rather than turning into zero
 * or false.
 */
package com.wellatro.android.app.response.search;

import com.google.gson.annotations.SerializedName;

public class Review {

    @SerializedName("author")
    private Author author;

    @SerializedName("hotelId")
    private Integer hotelId;

    @SerializedName("score")
    private Float score;

    @SerializedName("scoreWord")
    private String scoreWord;

    /**
     * The creation date is kept as the raw string; no parsing happens here.
     */
    @SerializedName("dateCreated")
    private String dateCreated;

    /**
     * Typed as Object, so it holds whatever the JSON value was read as, or null. Callers must
     * check its runtime type before casting.
     */
    @SerializedName("dateModified")
    private Object dateModified;

    @SerializedName("headline")
    private String headline;

    @SerializedName("pros")
    private String pros;

    @SerializedName("cons")
    private String cons;

    /**
     * Boolean rather than boolean, so getGoodReview() may return null, and unboxing it directly
     * would then throw.
     */
    @SerializedName("goodReview")
    private Boolean goodReview;

    @SerializedName("languageCode")
    private String languageCode;

    @SerializedName("reviewUrl")
    private String reviewUrl;

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public Integer getHotelId() {
        return hotelId;
    }

    public void setHotelId(Integer hotelId) {
        this.hotelId = hotelId;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public String getScoreWord() {
        return scoreWord;
    }

    public void setScoreWord(String scoreWord) {
        this.scoreWord = scoreWord;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Object getDateModified() {
        return dateModified;
    }

    public void setDateModified(Object dateModified) {
        this.dateModified = dateModified;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getPros() {
        return pros;
    }

    public void setPros(String pros) {
        this.pros = pros;
    }

    public String getCons() {
        return cons;
    }

    public void setCons(String cons) {
        this.cons = cons;
    }

    public Boolean getGoodReview() {
        return goodReview;
    }

    public void setGoodReview(Boolean goodReview) {
        this.goodReview = goodReview;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

}
