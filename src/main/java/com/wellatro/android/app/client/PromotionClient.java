package com.wellatro.android.app.client;

import com.wellatro.android.app.response.Promotion;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * HTTP Client for getting promotion information
 * URL: HTTP GET /rest/wellatro/promotions
 */
public interface PromotionClient {
    /**
     * The code is URL-encoded before it is placed into the path.
     */
    @GET("/rest/wellatro/promotions/{code}")
    Observable<Promotion> getPromotionByCode(@Path("code") String code);
}
