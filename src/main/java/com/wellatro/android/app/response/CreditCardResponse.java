package com.wellatro.android.app.response;

import java.util.List;

/**
 * One page of the user's saved cards.
 */
public class CreditCardResponse {
    private List<CreditCard> items;

    public List<CreditCard> getItems() {
        return items;
    }
}
