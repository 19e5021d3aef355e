package com.wellatro.android.app.client;

import com.wellatro.android.app.response.GenericContent;

import retrofit2.http.GET;

import rx.Observable;

/**
 * HTTP client for getting generic content such as terms & conditions and privacy policy information
 * URL: HTTP GET /rest/wellatro/configuration
 */
public interface GenericClient {
    /**
     * Both calls use sub-paths of configuration and return the same GenericContent shape.
     */
    @GET("/rest/wellatro/configuration/terms")
    Observable<GenericContent> getTC();

    @GET("/rest/wellatro/configuration/privacy")
    Observable<GenericContent> getPrivacy();
}
