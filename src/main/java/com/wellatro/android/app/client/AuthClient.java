/*
 * Retrofit interface for the session resource: the same path handles log-in with a request body,
 * re-authentication from a stored cookie, and log-out.
 */
package com.wellatro.android.app.client;

import com.wellatro.android.app.request.AuthRequest;
import com.wellatro.android.app.response.AuthResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * HTTP client for using create and cancel sessions calls
 * URL: HTTP GET/POST/DELETE /rest/wellatro/session
 */
public interface AuthClient {

    @POST("/rest/wellatro/session")
    Observable<AuthResponse> authenticate(@Body AuthRequest authRequest);

    /**
     * The whole Cookie header value is sent exactly as passed, so the caller must supply it fully
     * formatted.
     */
    @GET("/rest/wellatro/session")
    Observable<AuthResponse> authenticateWithToken(@Header("Cookie") String session);

    @DELETE("/rest/wellatro/session")
    Observable<Void> logOut();

}
