/*
 * Retrofit interface for one hotel's details, images and reviews, each fetched from a
 * caller-supplied URL with the source tag as a query value.
 */
package com.wellatro.android.app.client;

import com.wellatro.android.app.response.search.Hotel;
import com.wellatro.android.app.response.search.ImageList;
import com.wellatro.android.app.response.search.Reviews;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface HotelClient {
    /**
     * placeId is sent without further URL encoding, so the caller must pass it already encoded.
     */
    @GET
    Observable<Hotel> getHotelDetails(@Url String providerName,
                                      @Query("source") String source,
                                      @Query(value = "placeId", encoded = true) String placeId,
                                      @Query("language") String lang);

    @GET
    Observable<ImageList> getHotelImages(@Url String providerName,
                                         @Query("source") String source);


    /**
     * Retrofit leaves out any query parameter whose value is null, so source or language may be
     * omitted from the request.
     */
    @GET
    Observable<Reviews> getHotelRatingDetails(@Url String providerName,
                                              @Query("source") String source,
                                              @Query("language") String language);


}
