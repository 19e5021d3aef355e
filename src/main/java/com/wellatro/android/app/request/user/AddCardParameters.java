/*
 * Holds the details of a payment card to be added: expiry month and year, an order id, a nonce
 * token, a currency code, a card type, the last four digits and a primary flag. Objects are made
 * only through the nested Builder. Its build() passes the builder to the private constructor,
 * which copies each builder field through a private setter. After that, nothing outside the class
 * can change the object. Only the nonce token and the last four digits have public getters.
 */
package com.wellatro.android.app.request.user;

public class AddCardParameters {
    private int expirationMonth;
    private int expirationYear;
    private String orderId;
    private String nonceToken;
    private String currencyCode;
    private String cardType;
    private String lastFourDigits;
    private boolean isPrimary;

    /**
     * Private, so Builder.build() is the only way in. Values are copied out of the builder, so
     * later builder calls leave an already built object unchanged.
     */
    private AddCardParameters(Builder builder) {
        setExpirationMonth(builder.expirationMonth);
        setExpirationYear(builder.expirationYear);
        setOrderId(builder.orderId);
        setNonceToken(builder.nonceToken);
        setCurrencyCode(builder.currencyCode);
        setCardType(builder.cardType);
        setLastFourDigits(builder.lastFourDigits);
        // The builder's primaryCard value is stored here as isPrimary.
        setPrimary(builder.primaryCard);
    }

    private void setExpirationMonth(int expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    private void setExpirationYear(int expirationYear) {
        this.expirationYear = expirationYear;
    }

    private void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private void setNonceToken(String nonceToken) {
        this.nonceToken = nonceToken;
    }

    private void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    private void setCardType(String cardType) {
        this.cardType = cardType;
    }

    private void setLastFourDigits(String lastFourDigits) {
        this.lastFourDigits = lastFourDigits;
    }

    private void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    public String getNonceToken() {
        return nonceToken;
    }
    public String getLastFourDigits() {
        return lastFourDigits;
    }

    /**
     * Fields left unset keep Java defaults: 0 for month and year, false for primaryCard, and null
     * for every string. Each setter returns this builder so calls can chain, and no setter checks
     * its value.
     */
    public static final class Builder {
        private int expirationMonth;
        private int expirationYear;
        private String orderId;
        private String nonceToken;
        private String currencyCode;
        private String cardType;
        private String lastFourDigits;
        private boolean primaryCard;

        public Builder() {
        }

        public Builder expirationMonth(int val) {
            expirationMonth = val;
            return this;
        }

        public Builder expirationYear(int val) {
            expirationYear = val;
            return this;
        }

        public Builder orderId(String val) {
            orderId = val;
            return this;
        }

        public Builder nonceToken(String val) {
            nonceToken = val;
            return this;
        }

        public Builder currencyCode(String val) {
            currencyCode = val;
            return this;
        }

        public Builder cardType(String val) {
            cardType = val;
            return this;
        }

        public Builder lastFourDigits(String val) {
            lastFourDigits = val;
            return this;
        }

        public Builder primaryCard(boolean val) {
            primaryCard = val;
            return this;
        }

        /**
         * Does no validation. A builder can be reused, and each call makes a fresh object from the
         * builder's current values.
         */
        public AddCardParameters build() {
            return new AddCardParameters(this);
        }
    }
}
