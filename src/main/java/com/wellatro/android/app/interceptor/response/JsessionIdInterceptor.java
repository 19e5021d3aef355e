/*
 * Lets the request run, then scans the response's Set-Cookie headers and posts the JSESSIONID
 * value on the bus, passing the response on unchanged.
 */
package com.wellatro.android.app.interceptor.response;

import com.wellatro.android.app.bus.JsessionEvent;
import com.squareup.otto.Bus;

import java.io.IOException;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Reports the JSESSIONID value each time a response sets it.
 */
public class JsessionIdInterceptor implements Interceptor {

    private static final String JSESSIONID = "JSESSIONID";

    private final Bus bus;

    public JsessionIdInterceptor(Bus bus) {
        this.bus = bus;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Cookies are parsed against the request URL; one event is posted per matching cookie, so
        // none when it is absent and two if it is set twice.
        for (Cookie cookie : Cookie.parseAll(response.request().url(), response.headers())) {
            if (JSESSIONID.equals(cookie.name())) {
                bus.post(new JsessionEvent(cookie.value()));
            }
        }
        return response;
    }
}
