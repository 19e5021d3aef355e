/*
 * Stand-in for com.google.android.gms.analytics.ecommerce.ProductAction (Google Analytics v4, not
 * served): what happened to the products of an ecommerce hit, e.g. a purchase.
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
    public static final String ACTION_PURCHASE = "purchase";

    private final Map<String, String> params = new HashMap<>();

    public ProductAction(String action) {
        params.put("&pa", action);
    }

    public ProductAction setTransactionId(String transactionId) {
        params.put("&ti", transactionId);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        params.put("&tr", String.valueOf(revenue));
        return this;
    }

    public ProductAction setTransactionCouponCode(String couponCode) {
        params.put("&tcc", couponCode);
        return this;
    }

    /**
     * The action's hit parameters.
     */
    public Map<String, String> build() {
        return new HashMap<>(params);
    }
}
