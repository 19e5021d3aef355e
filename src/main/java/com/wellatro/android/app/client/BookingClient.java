/*
 * Retrofit interface that posts a booking request to a caller-supplied URL and returns the
 * resulting bookings.
 */
package com.wellatro.android.app.client;

import com.wellatro.android.app.request.book.BookRequest;
import com.wellatro.android.app.response.search.BookingResponseList;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface BookingClient {

    @POST
    Observable<BookingResponseList> bookRoom(@Url String url, @Body BookRequest request);

}
