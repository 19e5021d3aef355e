/*
 * Models a loyalty account tied to a reward program, with the holder's name, pending and earned
 * miles, account numbers and flags for default, editable and removable. Instances come from Gson,
 * through the public no-argument constructor and field reflection, or from the nested Builder. The
 * Builder's route copies eleven values through the setters but never links. toString joins the
 * displayed account number and the name of the linked RewardProgram into one label.
 */
package com.wellatro.android.app.response;

import com.google.gson.annotations.SerializedName;

public class RewardAccount {

    private String id;
    private String firstName;
    private String lastName;
    private int pendingMiles;
    private int earnedMiles;
    private String accountNumber;
    private String displayedAccountNumber;
    private boolean isDefault;
    private boolean isEditable;
    private boolean isRemovable;
    /**
     * Protected rather than private, so subclasses and classes in this package can read it
     * directly without getRewardProgram.
     */
    protected RewardProgram rewardProgram;
    @SerializedName("_links")
    private Links links;

    /**
     * Used only by Builder.build(); links is not part of the builder and stays null until setLinks
     * is called.
     */
    private RewardAccount(Builder rewardAccountBuilder) {
        setId(rewardAccountBuilder.id);
        setFirstName(rewardAccountBuilder.firstName);
        setLastName(rewardAccountBuilder.lastName);
        setPendingMiles(rewardAccountBuilder.pendingMiles);
        setEarnedMiles(rewardAccountBuilder.earnedMiles);
        setAccountNumber(rewardAccountBuilder.accountNumber);
        setDisplayedAccountNumber(rewardAccountBuilder.displayedAccountNumber);
        setDefault(rewardAccountBuilder.isDefault);
        setEditable(rewardAccountBuilder.isEditable);
        setRemovable(rewardAccountBuilder.isRemovable);
        setRewardProgram(rewardAccountBuilder.rewardProgram);
    }

    /**
     * Leaves every field at its Java default: null strings, 0 miles, false flags.
     */
    public RewardAccount() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getPendingMiles() {
        return pendingMiles;
    }

    public void setPendingMiles(int pendingMiles) {
        this.pendingMiles = pendingMiles;
    }

    public int getEarnedMiles() {
        return earnedMiles;
    }

    public void setEarnedMiles(int earnedMiles) {
        this.earnedMiles = earnedMiles;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getDisplayedAccountNumber() {
        return displayedAccountNumber;
    }

    public void setDisplayedAccountNumber(String displayedAccountNumber) {
        this.displayedAccountNumber = displayedAccountNumber;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean defaultAccount) {
        isDefault = defaultAccount;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public boolean isRemovable() {
        return isRemovable;
    }

    public void setRemovable(boolean removable) {
        isRemovable = removable;
    }

    public RewardProgram getRewardProgram() {
        return rewardProgram;
    }

    public void setRewardProgram(RewardProgram rewardProgram) {
        this.rewardProgram = rewardProgram;
    }

    public Links getLinks() {
        return links;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    /**
     * Builds a label from up to two parts: with displayedAccountNumber "1234" and a program named
     * "Gold" it returns "1234 Gold". The raw accountNumber is never used here.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        //append account number
        if(displayedAccountNumber != null && !displayedAccountNumber.trim().isEmpty()) {
            // Reached only when the displayed number has a non-whitespace character; "  " or null
            // skips both the number and its trailing space, so the label is the program name
            // alone.
            stringBuilder.append(displayedAccountNumber);
            // The space is appended even when no program follows, so an account with "1234" and no
            // program yields "1234 " with a trailing space.
            stringBuilder.append(" ");
        }

        //append rewards program name
        if(rewardProgram != null)
            stringBuilder.append(rewardProgram.getName());

        // Returns "" when both parts are missing; if the program exists but getName returns null,
        // StringBuilder appends the text "null".
        return stringBuilder.toString();
    }

    /**
     * Mirrors the account fields except links; each method stores one value and returns this for
     * chaining, and unset values keep Java defaults.
     */
    public static final class Builder {
        private String id;
        private String firstName;
        private String lastName;
        private int pendingMiles;
        private int earnedMiles;
        private String accountNumber;
        private String displayedAccountNumber;
        private boolean isDefault;
        private boolean isEditable;
        private boolean isRemovable;
        private RewardProgram rewardProgram;

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder firstName(String val) {
            firstName = val;
            return this;
        }

        public Builder lastName(String val) {
            lastName = val;
            return this;
        }

        public Builder pendingMiles(int val) {
            pendingMiles = val;
            return this;
        }

        public Builder earnedMiles(int val) {
            earnedMiles = val;
            return this;
        }

        public Builder accountNumber(String val) {
            accountNumber = val;
            return this;
        }

        public Builder displayedAccountNumber(String val) {
            displayedAccountNumber = val;
            return this;
        }

        public Builder isDefault(boolean val) {
            isDefault = val;
            return this;
        }

        public Builder isEditable(boolean val) {
            isEditable = val;
            return this;
        }

        public Builder isRemovable(boolean val) {
            isRemovable = val;
            return this;
        }

        public Builder rewardProgram(RewardProgram val) {
            rewardProgram = val;
            return this;
        }

        /**
         * Each call makes a new RewardAccount from the builder's current values.
         */
        public RewardAccount build() {
            return new RewardAccount(this);
        }
    }
}
