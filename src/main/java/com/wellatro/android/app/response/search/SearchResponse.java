/*
 * Holds the response to a hotel search: its id, resolved place, dates, reward program, room count,
 * results list, promotion, affiliate data and links.
 * hasAffiliateDataAndSearchResultIsBComAffiliate combines this response's affiliate data with one
 * result's own affiliate check from SearchResult.
 */
package com.wellatro.android.app.response.search;

import com.google.gson.annotations.SerializedName;
import com.wellatro.android.app.response.Links;
import com.wellatro.android.app.response.Promotion;
import com.wellatro.android.app.response.RewardProgram;

import java.util.Date;
import java.util.List;

public class SearchResponse {

    private String id;
    private PlaceSuggestion placeResult;
    private Date checkInDate;
    private Date checkOutDate;
    private RewardProgram rewardProgram;
    private int rooms;
    private List<SearchResult> results;
    private Promotion promotion;
    private AffiliateData affiliateData;
    /**
     * The JSON key "_links" is mapped onto this field.
     */
    @SerializedName("_links")
    private Links links;

    public PlaceSuggestion getPlaceResult() {
        return placeResult;
    }

    public String getId() {
        return id;
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    public RewardProgram getRewardProgram() {
        return rewardProgram;
    }

    public int getRooms() {
        return rooms;
    }

    public List<SearchResult> getResults() {
        return results;
    }

    public Links getLinks() {
        return links;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public AffiliateData getAffiliateData() {return affiliateData;}

    /**
     * Returns true only when the result is a BOOKING-branded affiliate result and this response
     * carries affiliate data. The result check runs first, so result and its hotel must both be
     * non-null even when no affiliate data is present.
     */
    public boolean hasAffiliateDataAndSearchResultIsBComAffiliate(SearchResult result){
        return result.isBComAffiliateResult() && getAffiliateData() != null;
    }
}
