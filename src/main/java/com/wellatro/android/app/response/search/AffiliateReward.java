/*
 * Gives an affiliate's numeric id and its reward rate per dollar as a double.
 */
package com.wellatro.android.app.response.search;

public class AffiliateReward {

    private int affiliateId;
    private double rewardsPerDollar;

    public int getAffiliateId() {
        return affiliateId;
    }

    public double getRewardsPerDollar() {
        return rewardsPerDollar;
    }

}
