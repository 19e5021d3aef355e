/*
 * Builds the AuthClient through ApiModule's generated factories, as the app wires it, and points
 * it at an in-process HttpServer that fakes the session endpoint. Each request's headers are kept
 * for checking. The test object is registered on an Otto bus, so every AuthEvent, JsessionEvent
 * and AuthExpiredEvent the interceptors post lands in one list in posting order. The tests compare
 * that list with the expected run of JSESSIONID values, SESSION tokens and "expired" markers.
 */
package com.wellatro.android.app.interceptor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wellatro.android.app.bus.AuthEvent;
import com.wellatro.android.app.bus.AuthExpiredEvent;
import com.wellatro.android.app.bus.JsessionEvent;
import com.wellatro.android.app.client.AuthClient;
import com.wellatro.android.app.di.module.ApiModule;
import com.wellatro.android.app.di.module.ApiModule_GsonFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesAuthClientFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesOkHttpClientFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesRetrofitFactory;
import com.wellatro.android.app.request.AuthRequest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.HttpException;

/**
 * The API client as ApiModule builds it, against a small session endpoint: the request headers,
 * and the events the interceptors post for sign-in, a wrong password and an expired session.
 */
public class InterceptorsTest {

    /**
     * Sent back as the JSESSIONID cookie on every response, so each request, whether it succeeds
     * or gets a 401, is expected to post one JsessionEvent with this value.
     */
    private static final String JSESSIONID = "0123456789ABCDEF0123456789ABCDEF";

    private HttpServer server;
    private Headers lastHeaders;
    /**
     * The SESSION value a GET must carry to succeed; a test sets it to "gone" to make the server
     * reject a session the client still holds.
     */
    private String liveSession = "abc123";
    /**
     * ThreadEnforcer.ANY lets the interceptors post from the thread OkHttp runs on without Otto
     * rejecting it for not being the main thread.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY);
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // Port 0 asks the system for a free port; client() reads the bound one back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest/wellatro/session", this::session);
        server.start();
        bus.register(this);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Each value is recorded in posting order; AuthExpiredEvent carries nothing checked, so it
     * records the marker "expired".
     */
    @Subscribe public void on(AuthEvent event) { events.add(event.getRmAuthToken()); }
    @Subscribe public void on(JsessionEvent event) { events.add(event.getjSessionId()); }
    @Subscribe public void on(AuthExpiredEvent event) { events.add("expired"); }

    /** POST signs in with password "right"; GET answers to the live SESSION cookie. */
    private void session(HttpExchange exchange) throws IOException {
        lastHeaders = exchange.getRequestHeaders();
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        // String.valueOf turns a missing Cookie header into "null", so the contains check below
        // simply fails instead of throwing.
        String cookie = String.valueOf(lastHeaders.getFirst("Cookie"));
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + JSESSIONID + "; Path=/");
        // POST is the password sign-in and succeeds only for password "right"; any other method is
        // the token check and succeeds only if the cookie carries SESSION=<liveSession>.
        boolean ok = exchange.getRequestMethod().equals("POST")
                ? body.contains("\"password\":\"right\"")
                : cookie.contains("SESSION=" + liveSession);
        if (ok) {
            // Only a success sets SESSION=abc123, which the tests expect to come back as an
            // AuthEvent.
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=abc123; Path=/; HttpOnly");
        }
        byte[] json = "{\"username\":\"jane@x.com\"}".getBytes(UTF_8);
        // A length of -1 sends no body, so a 401 comes back empty.
        exchange.sendResponseHeaders(ok ? 200 : 401, ok ? json.length : -1);
        if (ok) exchange.getResponseBody().write(json);
        exchange.close();
    }

    private AuthClient client(String user, String password) {
        // The two version strings end up in the User-Agent checked below; a null user and password
        // leave the Authorization header out.
        ApiModule module = new ApiModule("http://127.0.0.1:" + server.getAddress().getPort() + "/",
                true, "2.1.1", "14", user, password);
        OkHttpClient okHttp = ApiModule_ProvidesOkHttpClientFactory.providesOkHttpClient(module, bus);
        return ApiModule_ProvidesAuthClientFactory.providesAuthClient(module,
                ApiModule_ProvidesRetrofitFactory.providesRetrofit(module, ApiModule_GsonFactory.gson(module), okHttp));
    }

    private static void assertUnauthorized(rx.Observable<?> call) {
        try {
            // Retrofit's RxJava adapter surfaces a non-2xx response as HttpException from first();
            // any other exception escapes the catch and fails the test.
            call.toBlocking().first();
            fail("expected 401");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }

    @Test
    public void sendsAppHeadersAndBasicAuthOnlyWhenSet() {
        client(null, null).authenticate(new AuthRequest("jane@x.com", "right")).toBlocking().first();
        assertEquals("Wellatro/2.1.1 (Android 14)", lastHeaders.getFirst("User-Agent"));
        assertNull(lastHeaders.getFirst("Authorization"));

        client("qa", "secret").authenticate(new AuthRequest("jane@x.com", "right")).toBlocking().first();
        assertEquals(Credentials.basic("qa", "secret"), lastHeaders.getFirst("Authorization"));
    }

    @Test
    public void signInReportsTheSessionWhichRestoresOnTheNextLaunch() {
        client(null, null).authenticate(new AuthRequest("jane@x.com", "right")).toBlocking().first();
        // A successful sign-in posts the JSESSIONID first and then the SESSION cookie as the auth
        // token.
        assertEquals(List.of(JSESSIONID, "SESSION=abc123"), events);

        // A new process has an empty cookie jar; LoadingPresenter sends the stored token.
        assertEquals("jane@x.com", client(null, null).authenticateWithToken("SESSION=abc123")
                .toBlocking().first().getUsername());
    }

    @Test
    public void wrongPasswordOrNoSessionIsA401WithoutSignOut() {
        AuthClient client = client(null, null);
        assertUnauthorized(client.authenticate(new AuthRequest("jane@x.com", "wrong")));
        // A null token sends no SESSION cookie, so the GET fails; neither call was made while
        // signed in, so the list holds two JSESSIONID events and no "expired".
        assertUnauthorized(client.authenticateWithToken(null));
        assertEquals(List.of(JSESSIONID, JSESSIONID), events);
    }

    @Test
    public void a401ToASignedInCallSignsOut() {
        AuthClient client = client(null, null);
        client.authenticate(new AuthRequest("jane@x.com", "right")).toBlocking().first();
        // The client still sends SESSION=abc123 but the server now wants "gone", so its next GET
        // gets a 401 as an expired session would.
        liveSession = "gone";
        assertUnauthorized(client.authenticateWithToken(null));
        assertEquals("expired", events.get(events.size() - 1));

        events.clear();
        // A fresh client whose stored token is refused counts as signed in too, so it posts the
        // JSESSIONID and then "expired".
        assertUnauthorized(client(null, null).authenticateWithToken("SESSION=abc123"));
        assertEquals(List.of(JSESSIONID, "expired"), events);
    }
}
