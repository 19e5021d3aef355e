/*
 * Retrofit interface for hotel search: a fixed-path search with guest, date and place filters,
 * plus room lists or a single room fetched from caller-supplied URLs with the same source, placeId
 * and language values.
 */
package com.wellatro.android.app.client;

import com.wellatro.android.app.response.Room;
import com.wellatro.android.app.response.search.SearchResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * HTTP client for interacting with searching for hotels
 * URLs: HTTP GET /rest/wellatro/search &{@link #getRoom}
 */
public interface SearchClient {

    /**
     * checkIn, checkOut and placeId are sent without further encoding, so callers pre-encode them;
     * the int counts are always sent, while a null string filter such as promotion or currency is
     * dropped from the query.
     */
    @GET("/rest/wellatro/search")
    Observable<SearchResponse> search(
            @Query("numberOfAdults") int numberOfAdults,
            @Query(value = "checkIn", encoded = true) String checkInDate,
            @Query(value = "checkOut", encoded = true) String checkOutDate,
            @Query(value = "placeId", encoded = true) String placeId,
            @Query("source") String source,
            @Query("program") String program,
            @Query("numberOfRooms") int numberOfRooms,
            @Query("currency") String currency,
            @Query("promotion") String promotion,
            @Query("includeAffiliateResults") String includeAffiliatedHotels);

    /**
     * boostAllRooms is a string, so the caller chooses its exact text; passing null leaves it out.
     */
    @GET
    Observable<List<Room>> searchRooms(@Url String nextUrl,
                                       @Query("boostAllRooms") String boostAllRooms,
                                       @Query("source") String source,
                                       @Query(value = "placeId", encoded = true) String placeId,
                                       @Query("language") String language);

    @GET
    Observable<Room> getRoom(@Url String nextUrl,
                             @Query("source") String source,
                             @Query(value = "placeId", encoded = true) String placeId,
                             @Query("language") String language);
}
