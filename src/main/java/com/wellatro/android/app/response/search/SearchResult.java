/*
 * Holds one hotel in a search response, with its prices, reward counts, night and room counts,
 * ranking, featured flag and optional sponsored listing. Prices come as separate Price objects:
 * lowest average, its taxes and fees, the total, total taxes and fees, and the total in USD.
 * isBComAffiliateResult reads the hotel's branding and its package-private affiliate flag to
 * decide whether the result came through the booking affiliate.
 */
package com.wellatro.android.app.response.search;

import com.google.gson.annotations.SerializedName;
import com.wellatro.android.app.response.Links;

public class SearchResult {

    private Price lowestAveragePrice;
    private Price lowestAverageTaxesAndFees;
    private Price totalPrice;
    private Price totalTaxesAndFees;
    private Price totalPriceUSD;
    private Hotel hotel;
    private boolean featured;
    private int rewards;
    private int numberOfNights;
    private int numberOfRooms;
    private int ranking;
    private int originalRewards;
    private int promotionRewards;
    private SponsoredListing sponsoredListing;
    /**
     * The JSON key "_links" is mapped onto this field.
     */
    @SerializedName("_links")
    private Links links;

    public Price getLowestAveragePrice() {
        return lowestAveragePrice;
    }

    public Price getLowestAverageTaxesAndFees() {
        return lowestAverageTaxesAndFees;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public boolean isFeatured() {
        return featured;
    }

    public Links getLinks() {
        return links;
    }

    public Price getTotalPrice() {
        return totalPrice;
    }

    public Price getTotalTaxesAndFees() {
        return totalTaxesAndFees;
    }

    public int getRewards() {
        return rewards;
    }

    public int getNumberOfNights() {
        return numberOfNights;
    }

    public int getNumberOfRooms() {
        return numberOfRooms;
    }

    public int getRanking() {
        return ranking;
    }

    public int getOriginalRewards() {
        return originalRewards;
    }

    public int getPromotionRewards() {
        return promotionRewards;
    }

    public SponsoredListing getSponsoredListing() {
        return sponsoredListing;
    }

    /**
     * Returns false when the branding is null. Otherwise it returns true only when the branding
     * equals "BOOKING" exactly and the hotel's affiliate flag is set; for example, branding
     * "booking" gives false. hotel must be non-null, since its getter is called first.
     */
    public boolean isBComAffiliateResult(){
        String hotelBranding = hotel.getBranding();
        if (hotelBranding == null) {
            return false;
        }
        return hotelBranding.equals("BOOKING") && hotel.isAffiliateResult();
    }

    public Price getTotalPriceUSD() {
        return totalPriceUSD;
    }
}
