package com.wellatro.android.app.interceptor.response;

import com.wellatro.android.app.bus.AuthExpiredEvent;
import com.squareup.otto.Bus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Reports an expired sign-in: a 401 to a request that carried the session cookie. A 401 without
 * it (a wrong password at sign-in, or a launch with no stored session) is left to the caller.
 */
public class FailedAuthenticationInterceptor implements Interceptor {

    private final Bus bus;

    public FailedAuthenticationInterceptor(Bus bus) {
        this.bus = bus;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 401 && sentSessionCookie(response)) {
            bus.post(new AuthExpiredEvent());
        }
        return response;
    }

    /**
     * The cookie jar adds its cookies below the application interceptors, so the request as sent
     * is the network response's.
     */
    private static boolean sentSessionCookie(Response response) {
        Response sent = response.networkResponse() != null ? response.networkResponse() : response;
        String cookies = sent.request().header("Cookie");
        return cookies != null && ("; " + cookies).contains("; " + CookieInterceptor.SESSION_COOKIE + "=");
    }
}
