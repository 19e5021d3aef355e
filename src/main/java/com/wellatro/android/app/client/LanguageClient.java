package com.wellatro.android.app.client;

import com.wellatro.android.app.response.Languages;

import retrofit2.http.GET;

import rx.Observable;

/**
 * HTTP client for getting language information
 * URL: HTTP GET /rest/wellatro/languages
 */
public interface LanguageClient {

    /**
     * Sends no language or source parameters, unlike the place and hotel calls.
     */
    @GET("/rest/wellatro/languages")
    Observable<Languages> getSupportedLanguages();
}
