package com.wellatro.android.app.request.user;

/**
 * Body of a credit card update (PUT to the card's self link).
 */
public class CreditCardUpdateRequest {
    private boolean primaryCard;

    private CreditCardUpdateRequest(Builder builder) {
        primaryCard = builder.primaryCard;
    }

    public static final class Builder {
        private boolean primaryCard;

        public Builder primaryCard(boolean val) {
            primaryCard = val;
            return this;
        }

        public CreditCardUpdateRequest build() {
            return new CreditCardUpdateRequest(this);
        }
    }
}
