/*
 * Holds a payment reply read from JSON: order id, a registration id, type, last four digits,
 * expiry month and year, and a numeric response code.
 */
package com.wellatro.android.app.response;

public class VantivResponse {
    private String orderId;
    private int response;
    private String lastFour;
    private int expMonth;
    private int expYear;
    private String paypageRegistrationId;
    private String type;

    public int getExpMonth() {
        return expMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaypageRegistrationId() {
        return paypageRegistrationId;
    }

    public String getType() {
        return type;
    }

    public String getLastFour() {
        return this.lastFour;
    }

    /**
     * True only when the code is exactly 870; any other value, including 0 when the code is
     * absent, gives false.
     */
    public boolean getIsSuccessful() {
        return response == 870;
    }
}
