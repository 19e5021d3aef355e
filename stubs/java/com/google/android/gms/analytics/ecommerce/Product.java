/*
 * Stand-in for com.google.android.gms.analytics.ecommerce.Product (Google Analytics v4, not
 * served): a product of an ecommerce hit.
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {
    private final Map<String, String> fields = new HashMap<>();

    private Product put(String field, Object value) {
        fields.put(field, String.valueOf(value));
        return this;
    }

    public Product setId(String id) {
        return put("id", id);
    }

    public Product setName(String name) {
        return put("nm", name);
    }

    public Product setPrice(double price) {
        return put("pr", price);
    }

    public Product setVariant(String variant) {
        return put("va", variant);
    }

    public Product setQuantity(int quantity) {
        return put("qt", quantity);
    }

    public Product setCouponCode(String couponCode) {
        return put("cc", couponCode);
    }

    /**
     * This product's fields as hit parameters under the given prefix (e.g. "&pr1").
     */
    public Map<String, String> build(String prefix) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            params.put(prefix + field.getKey(), field.getValue());
        }
        return params;
    }
}
