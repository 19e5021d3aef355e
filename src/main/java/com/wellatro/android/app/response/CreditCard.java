/*
 * Holds a saved card as Gson reads it from the API. The class has no setters, so its fields are
 * filled only by deserialization and read through getters. Serializable lets a whole card be put
 * into an Intent or Bundle.
 */
package com.wellatro.android.app.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A saved payment card. The number itself is never sent, only its last four digits.
 */
public class CreditCard implements Serializable {
    private String id;
    /**
     * VISA, MASTERCARD, DISCOVER or AMEX.
     */
    private String type;
    private String lastFour;
    private int expirationMonth;
    /**
     * Four digits.
     */
    private int expirationYear;
    private boolean primaryCard;
    private String taxId;
    private boolean taxIdRequired;
    /**
     * Maps the JSON key _links onto this field; the other fields use their own names as keys.
     */
    @SerializedName("_links")
    private Links links;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getLastFour() {
        return lastFour;
    }

    public int getExpirationMonth() {
        return expirationMonth;
    }

    public int getExpirationYear() {
        return expirationYear;
    }

    public boolean isPrimaryCard() {
        return primaryCard;
    }

    public String getTaxId() {
        return taxId;
    }

    public boolean isTaxIdRequired() {
        return taxIdRequired;
    }

    public Links getLinks() {
        return links;
    }
}
