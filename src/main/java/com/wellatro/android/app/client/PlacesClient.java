/*
 * Retrofit interface that returns place suggestions either near a coordinate or matching typed
 * text, both localised by language and tagged with a source.
 */
package com.wellatro.android.app.client;

import com.wellatro.android.app.response.search.PlaceSuggestion;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * HTTP Client for getting place information
 * URL: HTTP GET /rest/wellatro/places
 */
public interface PlacesClient {
    /**
     * Latitude and longitude are primitive doubles, so both are always sent.
     */
    @GET("/rest/wellatro/places/nearby")
    Observable<List<PlaceSuggestion>> getPlacesNearby(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("language") String lang, @Query("source") String source);

    @GET("/rest/wellatro/places")
    Observable<List<PlaceSuggestion>> getPlaceSuggestions(@Query("query") String query, @Query("language") String lang, @Query("source") String source);
}
