/*
 * Retrofit interface that reads the currency list and the server's default currency.
 */
package com.wellatro.android.app.client;

import com.wellatro.android.app.response.currency.Currency;
import com.wellatro.android.app.response.currency.CurrencyList;

import retrofit2.http.GET;

import rx.Observable;

public interface CurrencyClient {
    /**
     * The page size of 1000 is fixed in the path, and callers pass no paging values.
     */
    @GET("/rest/wellatro/currencies?max=1000")
    Observable<CurrencyList> getAvailableCurrencies();

    @GET("/rest/wellatro/defaultCurrency")
    Observable<Currency> getDefaultCurrency();

}
