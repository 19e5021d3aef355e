/*
 * Holds one reward record, either read by Gson from JSON or assembled through the nested Builder.
 * The builder sets nine of the eleven fields and passes them through the public setters in the
 * private constructor. Referral and promotion are never set by the builder, so they stay null
 * until setReferral or setPromotion is called on the built object. Every field stays mutable after
 * construction, so any holder of a built Reward can still change it.
 */
package com.wellatro.android.app.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Reward {

    private String id;
    private Date dateCreated;
    private int amount;
    private RewardStatus status;
    private RewardAccount rewardAccount;
    private Reservation reservation;
    private Referral referral;
    private RewardProgram rewardProgram;
    private Promotion promotion;
    /**
     * Gson fills this field from the JSON key "_links" rather than "links"; the other fields use
     * their own names as keys.
     */
    @SerializedName("_links")
    private Links links;
    private RewardType type;

    /**
     * Copies each builder value through the matching setter rather than assigning fields directly;
     * referral and promotion are not among them.
     */
    private Reward(Builder rewardBuilder) {
        setId(rewardBuilder.id);
        setDateCreated(rewardBuilder.dateCreated);
        setAmount(rewardBuilder.amount);
        setRewardStatus(rewardBuilder.rewardStatus);
        setRewardAccount(rewardBuilder.rewardAccount);
        setReservation(rewardBuilder.reservation);
        setRewardProgram(rewardBuilder.rewardProgram);
        setType(rewardBuilder.type);
        setLinks(rewardBuilder.links);
    }

    public void setReferral(Referral referral) {
        this.referral = referral;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Links getLinks() {
        return this.links;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public RewardType getType() {
        return type;
    }

    public void setType(RewardType type) {
        this.type = type;
    }

    public RewardProgram getRewardProgram() {
        return rewardProgram;
    }

    public void setRewardProgram(RewardProgram rewardProgram) {
        this.rewardProgram = rewardProgram;
    }

    public Reservation getReservation() {
        return reservation;
    }

    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    public RewardStatus getRewardStatus() {
        return status;
    }

    public void setRewardStatus(RewardStatus status) {
        this.status = status;
    }

    public RewardAccount getRewardAccount() {
        return rewardAccount;
    }

    public void setRewardAccount(RewardAccount rewardAccount) {
        this.rewardAccount = rewardAccount;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Referral getReferral() {
        return referral;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    /**
     * Each method stores one value and returns this so calls can be chained; values never set keep
     * Java defaults, null for objects and 0 for amount.
     */
    public static final class Builder {
        private String id;
        private Date dateCreated;
        private int amount;
        private RewardStatus rewardStatus;
        private RewardAccount rewardAccount;
        private Reservation reservation;
        private RewardProgram rewardProgram;
        private Links links;
        private RewardType type;

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder dateCreated(Date val) {
            dateCreated = val;
            return this;
        }

        public Builder amount(int val) {
            amount = val;
            return this;
        }

        /**
         * Named status, while the builder field is rewardStatus; the constructor passes it to
         * setRewardStatus, which fills the Reward field status.
         */
        public Builder status(RewardStatus val) {
            rewardStatus = val;
            return this;
        }

        public Builder rewardAccount(RewardAccount val) {
            rewardAccount = val;
            return this;
        }

        public Builder reservation(Reservation val) {
            reservation = val;
            return this;
        }

        public Builder rewardProgram(RewardProgram val) {
            rewardProgram = val;
            return this;
        }

        public Builder type(RewardType val) {
            type = val;
            return this;
        }

        public Builder links(Links val) {
            links = val;
            return this;
        }

        /**
         * Creates a new Reward from the values held at that moment, so one builder can produce
         * several rewards, each of which can be changed on its own afterwards.
         */
        public Reward build() {
            return new Reward(this);
        }
    }
}
