package com.wellatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The stand-in backend called directly, as another device would: set-up steps and checks outside the app. */
public final class Backend {

    private Backend() {
    }

    /** Signs in; the session cookie the server sets, as the app stores it ("SESSION=..."). */
    public static String signIn(String username, String password) {
        HttpURLConnection connection = send("POST", "rest/wellatro/session",
                "{\"username\":\"" + username + "\",\"password\":\"" + password + "\",\"rememberMe\":true}", null);
        assertEquals(200, status(connection));
        // the JDK's server sends the header name as "Set-cookie"
        for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
            if (connection.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
                HttpCookie cookie = HttpCookie.parse(connection.getHeaderField(i)).get(0);
                if (cookie.getName().equals("SESSION")) {
                    return cookie.getName() + "=" + cookie.getValue();
                }
            }
        }
        throw new AssertionError("no session cookie");
    }

    /** Registers a new user; the user as the server answers it. */
    public static JsonObject register(String firstName, String lastName, String email, String password) {
        HttpURLConnection connection = send("POST", "rest/wellatro/users", "{\"firstName\":\"" + firstName + "\",\"lastName\":\""
                + lastName + "\",\"username\":\"" + email + "\",\"password\":\"" + password + "\",\"confirmPassword\":\"" + password + "\"}", null);
        assertEquals(200, status(connection));
        return json(connection).getAsJsonObject();
    }

    /** A call that must succeed, to a path of the server or a link it gave; the JSON it answers, or null for none. */
    public static JsonElement call(String method, String path, String json, String cookie) {
        HttpURLConnection connection = send(method, path, json, cookie);
        assertTrue(method + " " + path + " answered " + status(connection), status(connection) < 300);
        return json(connection);
    }

    /** The status the server answers a call without a body with. */
    public static int status(String method, String path, String cookie) {
        return status(send(method, path, null, cookie));
    }

    private static HttpURLConnection send(String method, String path, String json, String cookie) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(path.startsWith("http") ? path
                    : TestWellatroApp.server().baseUrl() + path).openConnection();
            connection.setRequestMethod(method);
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            return connection;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static int status(HttpURLConnection connection) {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonElement json(HttpURLConnection connection) {
        try {
            String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return body.isEmpty() ? null : JsonParser.parseString(body);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
