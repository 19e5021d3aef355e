/*
 * Pairs an affiliate's label with the reward terms for that affiliate, and exposes both through
 * getters only.
 */
package com.wellatro.android.app.response.search;

public class AffiliateData {

    private String affiliateLabel;
    private AffiliateReward affiliateReward;

    public String getAffiliateLabel() {
        return affiliateLabel;
    }

    public AffiliateReward getAffiliateReward() {
        return affiliateReward;
    }
}
