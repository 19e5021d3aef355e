/*
 * Models a promotion as sent by the API: descriptive text and HTML, a validity window, eligibility
 * and reward-program references, reward amounts and flags. Unlike the response types that only
 * expose getters, 18 of its 19 fields also have setters, so code can build or adjust a promotion
 * after parsing; only blurb is read-only. A Gson reader fills fields by name, and the _links key
 * by annotation.
 */
package com.wellatro.android.app.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Represents the promotion properties on the Promotion API object
 */
public class Promotion {
    private String name;
    private String code;
    private String blurb;
    /**
     * Start and end form the promotion's date window; the setters store the given Date reference,
     * so later changes to that Date object show through here.
     */
    private Date startDate;
    private Date endDate;
    private String termsAndConditions;
    private String expirationHeadlineHtml;
    private String learnMoreHtml;

    private Eligibility eligibility;
    /**
     * The alternative program is held as a plain string next to the typed rewardProgram; nothing
     * here ties the two together or checks which one is set.
     */
    private String alternativeRewardProgram;
    private RewardProgram rewardProgram;
    private String alternativeRewardCustomField;
    /**
     * Primitive flags default to false when the JSON omits them, so an absent value reads the same
     * as an explicit false.
     */
    private boolean requiresPromotionCode;
    private String rewardAmountValueDescription;
    /**
     * Boxed Floats keep a missing amount as null instead of 0; unboxing a null, as in float f =
     * getAmountBonusReward(), throws NullPointerException.
     */
    private Float amountBonusReward;
    private Float amountMinimumReward;
    private boolean firstPurchaseOnly;
    private String imageUrl;
    /**
     * Maps the HAL _links JSON object onto the Links type, whose getters expose the known
     * relations.
     */
    @SerializedName("_links")
    private Links links;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getBlurb() {
        return blurb;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getLearnMoreHtml() {
        return learnMoreHtml;
    }

    public void setLearnMoreHtml(String learnMoreHtml) {
        this.learnMoreHtml = learnMoreHtml;
    }

    public String getExpirationHeadlineHtml() {
        return expirationHeadlineHtml;
    }

    public void setExpirationHeadlineHtml(String expirationHeadlineHtml) {
        this.expirationHeadlineHtml = expirationHeadlineHtml;
    }

    public RewardProgram getRewardProgram() {
        return rewardProgram;
    }

    public void setRewardProgram(RewardProgram rewardProgram) {
        this.rewardProgram = rewardProgram;
    }

    public String getAlternativeRewardProgram() {
        return alternativeRewardProgram;
    }

    public void setAlternativeRewardProgram(String alternativeRewardProgram) {
        this.alternativeRewardProgram = alternativeRewardProgram;
    }

    public String getAlternativeRewardCustomField() {
        return alternativeRewardCustomField;
    }

    public void setAlternativeRewardCustomField(String alternativeRewardCustomField) {
        this.alternativeRewardCustomField = alternativeRewardCustomField;
    }

    public boolean isRequiresPromotionCode() {
        return requiresPromotionCode;
    }

    public void setRequiresPromotionCode(boolean requiresPromotionCode) {
        this.requiresPromotionCode = requiresPromotionCode;
    }

    public String getRewardAmountValueDescription() {
        return rewardAmountValueDescription;
    }

    public void setRewardAmountValueDescription(String rewardAmountValueDescription) {
        this.rewardAmountValueDescription = rewardAmountValueDescription;
    }

    public boolean isFirstPurchaseOnly() {
        return firstPurchaseOnly;
    }

    public void setFirstPurchaseOnly(boolean firstPurchaseOnly) {
        this.firstPurchaseOnly = firstPurchaseOnly;
    }

    public Float getAmountBonusReward() {
        return amountBonusReward;
    }

    /**
     * Passing null clears the bonus amount, and the getter then returns null.
     */
    public void setAmountBonusReward(Float amountBonusReward) {
        this.amountBonusReward = amountBonusReward;
    }

    public Float getAmountMinimumReward() {
        return amountMinimumReward;
    }

    public void setAmountMinimumReward(Float amountMinimumReward) {
        this.amountMinimumReward = amountMinimumReward;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Eligibility getEligibility() {
        return eligibility;
    }

    public void setEligibility(Eligibility eligibility) {
        this.eligibility = eligibility;
    }

    public Links getLinks() {
        return links;
    }

    public void setLinks(Links links) {
        this.links = links;
    }
}
