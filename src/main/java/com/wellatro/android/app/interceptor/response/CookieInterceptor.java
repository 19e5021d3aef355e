package com.wellatro.android.app.interceptor.response;

import com.wellatro.android.app.bus.AuthEvent;
import com.squareup.otto.Bus;

import java.io.IOException;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Reports the signed-in session cookie whenever the server sets it (sign-in, registration,
 * session restore). The event carries it as "SESSION=value", the form the Cookie header takes
 * when the session is restored on the next launch.
 */
public class CookieInterceptor implements Interceptor {

    /**
     * Name of the cookie that carries the signed-in session. JSESSIONID is the server's
     * per-device session and is reported by JsessionIdInterceptor.
     */
    static final String SESSION_COOKIE = "SESSION";

    private final Bus bus;

    public CookieInterceptor(Bus bus) {
        this.bus = bus;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        for (Cookie cookie : Cookie.parseAll(response.request().url(), response.headers())) {
            if (SESSION_COOKIE.equals(cookie.name())) {
                bus.post(new AuthEvent(cookie.name() + "=" + cookie.value()));
            }
        }
        return response;
    }
}
