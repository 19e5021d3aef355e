package com.wellatro.android.app.interceptor;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Names the app, its version and the Android release in the User-Agent of every request, and adds
 * HTTP Basic auth when the environment settings hold both a username and a password.
 */
public class RequestInterceptor implements Interceptor {

    private final String userAgent;
    private final String authorization;

    public RequestInterceptor(boolean isRelease, String appVersion, String androidVersion,
                              String basicAuthUsername, String basicAuthPassword) {
        userAgent = "Wellatro/" + appVersion + (isRelease ? "" : "-debug") + " (Android " + androidVersion + ")";
        boolean hasCredentials = basicAuthUsername != null && !basicAuthUsername.isEmpty()
                && basicAuthPassword != null && !basicAuthPassword.isEmpty();
        authorization = hasCredentials ? Credentials.basic(basicAuthUsername, basicAuthPassword) : null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder().header("User-Agent", userAgent);
        if (authorization != null) {
            builder.header("Authorization", authorization);
        }
        return chain.proceed(builder.build());
    }
}
