/*
 * Describes a reward program, with its display name, logo, units, reward range, color and feature
 * flags, read by Gson from JSON or built through the nested Builder. It is Serializable, and every
 * instance field is a primitive, a String or the Serializable RewardProgramLinks. Two checks
 * identify special programs: isAmexMemberRewards compares the id, while isSystemCreated looks up
 * the slug in a static list. getPrimaryColor falls back to an app resource, so it needs the
 * application context.
 */
package com.wellatro.android.app.response;

import com.google.gson.annotations.SerializedName;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;

import java.io.Serializable;
import java.util.Arrays;

public class RewardProgram implements Serializable {
    /**
     * Kept fixed so that instances serialized earlier still deserialize after compatible field
     * changes; changing the value makes old serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2423214197203155081L;
    private String id;
    private String logo;
    private String accountName;
    private String exampleAccountNumber;
    private String name;
    private String unitsLong;
    private String unitsShort;
    private String slug;
    private boolean allowRaf;
    private boolean disabled;
    private String primaryColor;
    private int minReward;
    private int maxReward;
    private boolean allowMeta;
    private String hideAccountNumber;
    /**
     * Read from the "_links" key and typed as the subclass, so Gson also fills the landingPage
     * link.
     */
    @SerializedName("_links")
    private RewardProgramLinks links;
    /**
     * Not part of the Builder; only Gson or setTopReward set it, and built instances start with
     * false.
     */
    private boolean topReward;
    private boolean giftCardRewardProgram;
    // Slugs of reward programs treated as system created
    private static final String[] SYSTEM_CREATED_LOYALTY_ACCOUNT_SLUGS = {"amex"};

    /**
     * Copies all seventeen builder values through the setters; topReward has no builder
     * counterpart and stays false.
     */
    private RewardProgram(RewardProgram.Builder rewardProgramBuilder) {
        setId(rewardProgramBuilder.id);
        setLogo(rewardProgramBuilder.logo);
        setAccountName(rewardProgramBuilder.accountName);
        setExampleAccountNumber(rewardProgramBuilder.exampleAccountNumber);
        setName(rewardProgramBuilder.name);
        setUnitsLong(rewardProgramBuilder.unitsLong);
        setUnitsShort(rewardProgramBuilder.unitsShort);
        setSlug(rewardProgramBuilder.slug);
        setAllowRaf(rewardProgramBuilder.allowRaf);
        setDisabled(rewardProgramBuilder.disabled);
        setPrimaryColor(rewardProgramBuilder.primaryColor);
        setMinReward(rewardProgramBuilder.minReward);
        setMaxReward(rewardProgramBuilder.maxReward);
        setAllowMeta(rewardProgramBuilder.allowMeta);
        setHideAccountNumber(rewardProgramBuilder.hideAccountNumber);
        setLinks(rewardProgramBuilder.links);
        setGiftCardRewardProgram(rewardProgramBuilder.giftCardRewardProgram);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getExampleAccountNumber() {
        return exampleAccountNumber;
    }

    public void setExampleAccountNumber(String exampleAccountNumber) {
        this.exampleAccountNumber = exampleAccountNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitsLong() {
        return unitsLong;
    }

    public void setUnitsLong(String unitsLong) {
        this.unitsLong = unitsLong;
    }

    public String getUnitsShort() {
        return unitsShort;
    }

    public void setUnitsShort(String unitsShort) {
        this.unitsShort = unitsShort;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public boolean isAllowRaf() {
        return allowRaf;
    }

    public void setAllowRaf(boolean allowRaf) {
        this.allowRaf = allowRaf;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Whenever the stored value lacks "#", this reads the resource through
     * WellatroApp.getAppContext(), so the application context must be available at that point.
     */
    public String getPrimaryColor() {
        // Only values containing "#" are returned as stored; null or anything else returns the
        // brand color as text, so this never returns null. Example: "#FF0000" is returned,
        // "FF0000" is replaced.
        return (primaryColor != null && primaryColor.contains("#")) ? primaryColor : WellatroApp.getAppContext().getString(R.color.rm_brand);
    }

    /**
     * Stores any text, including null or values without "#"; the check happens only when reading,
     * in getPrimaryColor.
     */
    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getMinReward() {
        return minReward;
    }

    public void setMinReward(int minReward) {
        this.minReward = minReward;
    }

    public int getMaxReward() {
        return maxReward;
    }

    public void setMaxReward(int maxReward) {
        this.maxReward = maxReward;
    }

    public boolean isAllowMeta() {
        return allowMeta;
    }

    public void setAllowMeta(boolean allowMeta) {
        this.allowMeta = allowMeta;
    }

    public String getHideAccountNumber() {
        return hideAccountNumber;
    }

    public void setHideAccountNumber(String hideAccountNumber) {
        this.hideAccountNumber = hideAccountNumber;
    }

    /**
     * Declared as Links although the field and setter use RewardProgramLinks, so a caller that
     * needs getLandingPage must cast the result; any non-null value set through setLinks is that
     * subclass.
     */
    public Links getLinks() {
        return links;
    }

    public void setLinks(RewardProgramLinks links) {
        this.links = links;
    }

    /**
     * Returns just the name, which is null when none was set or read.
     */
    @Override
    public String toString() {
        return name;
    }

    public boolean isTopReward() {
        return topReward;
    }

    public void setTopReward(boolean topReward) {
        this.topReward = topReward;
    }

    public boolean isGiftCardRewardProgram() {
        return this.giftCardRewardProgram;
    }

    public void setGiftCardRewardProgram(boolean giftCardRewardProgram) {
        this.giftCardRewardProgram = giftCardRewardProgram;
    }

    /**
     * Matches the id ignoring case, so "amex", "AMEX" and "Amex" all return true; a null id
     * returns false because equalsIgnoreCase(null) is false.
     */
    public boolean isAmexMemberRewards() {
        return "amex".equalsIgnoreCase(this.id);
    }

    /**
     * Checks the slug, not the id, with case-sensitive equals: "amex" returns true, "AMEX" returns
     * false, and a null slug returns false because the list holds no null.
     */
    public boolean isSystemCreated() {
        return Arrays.asList(SYSTEM_CREATED_LOYALTY_ACCOUNT_SLUGS).contains(slug);
    }

    /**
     * Each method stores one value and returns this for chaining; there is no method for
     * topReward, and unset values keep Java defaults.
     */
    public static final class Builder {
        private String id;
        private String logo;
        private String accountName;
        private String exampleAccountNumber;
        private String name;
        private String unitsLong;
        private String unitsShort;
        private String slug;
        private boolean allowRaf;
        private boolean disabled;
        private String primaryColor;
        private int minReward;
        private int maxReward;
        private boolean allowMeta;
        private String hideAccountNumber;
        private RewardProgramLinks links;
        private boolean giftCardRewardProgram;

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder logo(String val) {
            logo = val;
            return this;
        }

        public Builder accountName(String val) {
            accountName = val;
            return this;
        }

        public Builder exampleAccountNumber(String val) {
            exampleAccountNumber = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder unitsLong(String val) {
            unitsLong = val;
            return this;
        }

        public Builder unitsShort(String val) {
            unitsShort = val;
            return this;
        }

        public Builder slug(String val) {
            slug = val;
            return this;
        }

        public Builder allowRaf(boolean val) {
            allowRaf = val;
            return this;
        }

        public Builder disabled(boolean val) {
            disabled = val;
            return this;
        }

        public Builder primaryColor(String val) {
            primaryColor = val;
            return this;
        }

        public Builder minReward(int val) {
            minReward = val;
            return this;
        }

        public Builder maxReward(int val) {
            maxReward = val;
            return this;
        }

        public Builder allowMeta(boolean val) {
            allowMeta = val;
            return this;
        }

        public Builder hideAccountNumber(String val) {
            hideAccountNumber = val;
            return this;
        }

        public Builder links(RewardProgramLinks val) {
            links = val;
            return this;
        }

        public Builder giftCardRewardProgram(boolean val) {
            giftCardRewardProgram = val;
            return this;
        }

        /**
         * Each call makes a new RewardProgram from the builder's current values, so the builder
         * can be reused.
         */
        public RewardProgram build() {
            return new RewardProgram(this);
        }
    }
}
