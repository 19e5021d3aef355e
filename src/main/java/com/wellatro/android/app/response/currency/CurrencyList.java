/*
 * Wraps a list of currencies and can return a new list that leaves out a chosen set of codes.
 */
package com.wellatro.android.app.response.currency;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CurrencyList {

    private List<Currency> items;

    public List<Currency> getItems() {
        return items;
    }

    /**
     * Builds a fresh list in the original order and drops each currency whose code is in the set.
     * For example, items BRL, USD, EUR with {"USD"} give BRL, EUR. Both items and the set must be
     * non-null, or the loop throws.
     */
    public List<Currency> getCurrenciesExcluding(Set<String> excludedCurrencies) {
        List<Currency> currencies = new ArrayList<>();
        for(Currency currency : items){
            if(!excludedCurrencies.contains(currency.getCode())){
                currencies.add(currency);
            }
        }
        return currencies;
    }
}
