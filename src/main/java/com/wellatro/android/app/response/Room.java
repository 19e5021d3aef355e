/*
 * Describes one bookable room offer, with price totals, fees, refund terms, nights, supplements
 * and reward amounts, filled by Gson from JSON. Most fields are read-only. Only rewards,
 * originalRewards and boosted have setters, so code can adjust reward values after parsing.
 * isRefundable and isBoostedRoom derive flags from refundability and boosted.
 */
package com.wellatro.android.app.response;

import com.google.gson.annotations.SerializedName;
import com.wellatro.android.app.response.search.Price;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Room implements Serializable {
    /**
     * Compared against refundability, ignoring case, in isRefundable.
     */
    public static final String REFUND_TYPE_REFUNDABLE = "REFUNDABLE";


    private static final long serialVersionUID = -1136251597283673424L;

    private String id;
    private String cancellationPolicy;
    private Date fullyRefundableBy;
    /**
     * Filled from the JSON key "_links".
     */
    @SerializedName("_links")
    private Links links;
    private List<Fee> fees;
    private String description;
    private String refundability;
    private Price totalPrice;
    private Price totalTaxesAndFees;
    private int numberOfNights;
    private int promotionRewards;
    private int numberOfRooms;
    private int rewards;
    private int originalRewards;
    private List<Supplement> supplements;
    private PayLater payLater;

    /**
     * Starts at 0, meaning not boosted, unless JSON or setBoosted supplies another value.
     */
    private int boosted = 0;

    public String getId() {
        return id;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public Date getFullyRefundableBy() {
        return fullyRefundableBy;
    }

    public Links getLinks() {
        return links;
    }

    public List<Fee> getFees() {
        return fees;
    }

    public String getDescription() {
        return description;
    }

    public String getRefundability() {
        return refundability;
    }

    public Price getTotalPrice() {
        return totalPrice;
    }

    public Price getTotalTaxesAndFees() {
        return totalTaxesAndFees;
    }

    public int getNumberOfNights() {
        return numberOfNights;
    }

    public int getPromotionRewards() {
        return promotionRewards;
    }

    public int getNumberOfRooms() {
        return numberOfRooms;
    }

    public int getBoosted() {
        return boosted;
    }

    public void setBoosted(int boosted) {
        this.boosted = boosted;
    }

    public int getOriginalRewards() {
        return originalRewards;
    }

    /**
     * Only rewards, originalRewards and boosted can be changed after parsing; they are not linked,
     * so updating one leaves the others as they were.
     */
    public void setOriginalRewards(int originalRewards) {
        this.originalRewards = originalRewards;
    }

    public int getRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    /**
     * Any positive value counts: 1 or 500 gives true, while 0 and negatives give false.
     */
    public boolean isBoostedRoom() {
        return boosted > 0;
    }

    /**
     * refundability must be non-null, or this throws NullPointerException; "refundable" and
     * "REFUNDABLE" both return true, and any other text returns false.
     */
    public boolean isRefundable() {
        return refundability.equalsIgnoreCase(REFUND_TYPE_REFUNDABLE);
    }

    public PayLater getPayLater() {
        return payLater;
    }

    public List<Supplement> getSupplements() {
        return supplements;
    }
}
