/*
 * Holds one currency entry: its code, symbol, locale, whether it is the default and whether prices
 * are all-inclusive, plus the credit card types it accepts. The class has only getters, so none of
 * these values can be changed after the object is built.
 */
package com.wellatro.android.app.response.currency;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Currency {

    /**
     * Code constants that callers can compare against the value returned by getCode().
     */
    public static final String BRL_CODE = "BRL";
    public static final String USD_CODE = "USD";

    private String code;
    private String symbol;
    /**
     * The JSON key is "default", which is a Java keyword, so the field takes another name and
     * SerializedName maps it back to that key.
     */
    @SerializedName("default")
    private boolean defaultCurrency;
    private boolean allInclusivePricing;
    private String locale;
    private List<String> supportedCreditCardTypes;

    public String getCode() {
        return code;
    }

    public String getSymbol() {
        return symbol;
    }

    public boolean isDefaultCurrency() {
        return defaultCurrency;
    }

    public boolean isAllInclusivePricing() {
        return allInclusivePricing;
    }

    public String getLocale() {
        return locale;
    }

    public List<String> getSupportedCreditCardTypes() {
        return supportedCreditCardTypes;
    }
}
