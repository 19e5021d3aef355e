package com.wellatro.android.app.response;

import java.io.Serializable;

/**
 * A fee on a room. payment tells when it is paid, e.g. INCLUDED_IN_BOOKING; amount is a decimal
 * number kept as text so it converts to BigDecimal exactly.
 */
public class Fee implements Serializable {
    private String payment;
    private String amount;

    public String getPayment() {
        return payment;
    }

    public String getAmount() {
        return amount;
    }
}
