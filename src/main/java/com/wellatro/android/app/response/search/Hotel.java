/*
 * Describes a hotel in search results: its id, text, main image, address, star and rating values,
 * check-in and check-out text, and branding. It also keeps a list of outbound affiliates.
 * bComOutboundAffiliateURL walks that list to find the affiliate whose slug is "booking".
 * isAffiliateResult is package-private; SearchResult reads it together with the branding to decide
 * whether a result is a booking affiliate one.
 */
package com.wellatro.android.app.response.search;

import com.google.gson.annotations.SerializedName;
import com.wellatro.android.app.response.Links;
import com.wellatro.android.app.response.OutboundAffiliate;

import java.util.List;

public class Hotel {

    private long id;
    private List<Amenity> amenities;
    private String description;
    private Image mainImage;
    private String name;
    private String neighborhoodName;
    private String phoneNumber;
    private Address address;
    private float stars;
    private float rating;
    private String checkInText;
    private String checkOutText;
    private String branding;
    private List<OutboundAffiliate> affiliates;
    private boolean affiliateResult;
    /**
     * The JSON key "_links" is mapped onto this field.
     */
    @SerializedName("_links")
    private Links links;

    public long getId() {
        return id;
    }

    public List<Amenity> getAmenities() {
        return amenities;
    }

    public String getDescription() {
        return description;
    }

    public Image getMainImage() {
        return mainImage;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getNeighborhoodName() {
        return neighborhoodName;
    }

    public Address getAddress() {
        return address;
    }

    public float getStars() {
        return stars;
    }

    public float getRating() {
        return rating;
    }

    public String getCheckInText() {
        return checkInText;
    }

    public String getCheckOutText() {
        return checkOutText;
    }

    public Links getLinks() {
        return links;
    }

    public String getBranding() {
      return branding;
    }

    /**
     * This is the only setter on Hotel. SearchResult.isBComAffiliateResult compares this value
     * against "BOOKING".
     */
    public void setBranding(String branding) {
      this.branding = branding;
    }

    /**
     * Package-private, so only classes in this package, such as SearchResult, can read the flag.
     */
    boolean isAffiliateResult(){
        return affiliateResult;
    }

    /**
     * Returns the URL of the first affiliate whose slug is exactly "booking" (case-sensitive). It
     * returns null when the list is null or when no slug matches. Because the literal comes first
     * in equals, an affiliate with a null slug is skipped instead of throwing.
     */
    public String bComOutboundAffiliateURL(){
        if (affiliates == null)
            return null;
        for (OutboundAffiliate affiliate : affiliates)
        {
            if ("booking".equals(affiliate.getSlug()))
            {
                return affiliate.getUrl();
            }
        }
        // No booking.com affiliate found.
        return null;
    }
}
