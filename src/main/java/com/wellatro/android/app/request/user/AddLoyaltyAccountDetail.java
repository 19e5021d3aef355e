/*
 * Instances come only from the Builder, whose current values are copied in; fields left unset stay
 * null and nothing checks them. Being Serializable, an instance can travel in a Bundle or Intent
 * extra.
 */
package com.wellatro.android.app.request.user;

import java.io.Serializable;

/**
 * A loyalty account to add: the body of the add-account request, and the result the add screen
 * hands back to its caller.
 */
public class AddLoyaltyAccountDetail implements Serializable {
    private String firstName;
    private String lastName;
    private String accountNumber;
    /**
     * The reward program's id.
     */
    private String rewardProgram;

    /**
     * Copies the builder's values, so changing the builder after build does not touch this object,
     * and one builder can make several.
     */
    private AddLoyaltyAccountDetail(Builder builder) {
        firstName = builder.firstName;
        lastName = builder.lastName;
        accountNumber = builder.accountNumber;
        rewardProgram = builder.rewardProgram;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public static final class Builder {
        private String firstName;
        private String lastName;
        private String accountNumber;
        private String rewardProgram;

        public Builder firstName(String val) {
            firstName = val;
            return this;
        }

        public Builder lastName(String val) {
            lastName = val;
            return this;
        }

        public Builder accountNumber(String val) {
            accountNumber = val;
            return this;
        }

        public Builder rewardProgram(String val) {
            rewardProgram = val;
            return this;
        }

        /**
         * No validation here; an empty builder gives an object with all four fields null.
         */
        public AddLoyaltyAccountDetail build() {
            return new AddLoyaltyAccountDetail(this);
        }
    }
}
