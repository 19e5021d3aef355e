// Stand-in of the app's backend for local runs and tests: the HTTP server, its routing, sessions and placeholder images.
package com.wellatro.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Serves the REST API of the app's client interfaces on 127.0.0.1 from in-memory state and the
 * data set in stub-server-data.json. Two cookies, as a servlet backend sets them: JSESSIONID for
 * the device, SESSION for a signed-in user (set on sign-in, registration and session restore).
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String SESSION = "SESSION";
    static final String JSESSIONID = "JSESSIONID";

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An HTTP error with the app's error body: a JSON array of {code, message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final List<Map<String, Object>> errors;

        Fail(int status, List<Map<String, Object>> errors) {
            super(status + " " + errors);
            this.status = status;
            this.errors = errors;
        }
    }

    static Fail fail(int status, String code, String message) {
        List<Map<String, Object>> errors = new ArrayList<>();
        errors.add(obj("code", code, "message", message));
        return new Fail(status, errors);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    /** One request: its path variables, query, body and session, and the response's status and cookies. */
    final class Call {
        final String method;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        final Headers requestHeaders;
        final String bodyText;
        final Headers responseHeaders;
        int status = 200;

        Call(HttpExchange exchange, String bodyText) {
            method = exchange.getRequestMethod();
            requestHeaders = exchange.getRequestHeaders();
            responseHeaders = exchange.getResponseHeaders();
            this.bodyText = bodyText;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
        }

        String var(String name) {
            return vars.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        int queryInt(String name, int fallback) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        JsonObject body() {
            if (bodyText.trim().isEmpty()) {
                return new JsonObject();
            }
            try {
                JsonElement element = JsonParser.parseString(bodyText);
                return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw fail(400, "request.invalid", "The request body is not JSON.");
            }
        }

        /** Absolute link on this server's base URL. */
        String href(String path) {
            return baseUrl.substring(0, baseUrl.length() - 1) + path;
        }

        Map<String, Object> link(String path) {
            return obj("href", href(path));
        }

        /** The values of every name=value pair of the Cookie headers. */
        List<String> cookieValues() {
            List<String> values = new ArrayList<>();
            List<String> headers = requestHeaders.get("Cookie");
            if (headers != null) {
                for (String header : headers) {
                    for (String pair : header.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            values.add(pair.substring(eq + 1).trim());
                        }
                    }
                }
            }
            return values;
        }

        /** The signed-in user's uuid, from a SESSION token in any cookie pair; null when signed out. */
        String signedInUuid() {
            for (String value : cookieValues()) {
                if (signedIn.containsKey(value)) {
                    return signedIn.get(value);
                }
            }
            return null;
        }

        String sessionToken() {
            for (String value : cookieValues()) {
                if (signedIn.containsKey(value)) {
                    return value;
                }
            }
            return null;
        }

        /** Signs the user in on this request's session (no new token when it has one) and sets the cookie. */
        void signIn(String uuid) {
            String token = sessionToken();
            if (token == null) {
                token = newToken();
            }
            signedIn.put(token, uuid);
            responseHeaders.add("Set-Cookie", SESSION + "=" + token + "; Path=/; Max-Age=31536000; HttpOnly");
        }

        void signOut() {
            for (String value : cookieValues()) {
                signedIn.remove(value);
            }
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> signedIn = new HashMap<>();
    private final Set<String> devices = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    final Catalog catalog;
    final Accounts accounts;
    final Bookings bookings;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        catalog = new Catalog();
        accounts = new Accounts(this);
        bookings = new Bookings(this);
        on("GET", "/images/{name}", this::image);
        accounts.register();
        bookings.register();
        catalog.seedUsers(accounts);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server on the given port, 0 for a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The base URL the app's environment host is set to, ending in "/". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in backend listening on " + stub.baseUrl());
        Thread.currentThread().join();
    }

    void on(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02X", b));
        }
        return token.toString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String bodyText = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Call call = new Call(exchange, bodyText);
            Object result;
            synchronized (this) {
                result = dispatch(call, path);
                if (!call.cookieValues().stream().anyMatch(devices::contains)) {
                    String device = newToken();
                    devices.add(device);
                    call.responseHeaders.add("Set-Cookie", JSESSIONID + "=" + device + "; Path=/; HttpOnly");
                }
            }
            if (result instanceof byte[]) {
                send(exchange, call.status, "image/png", (byte[]) result);
            } else if (result == null) {
                send(exchange, call.status == 200 ? 204 : call.status, null, null);
            } else {
                send(exchange, call.status, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail f) {
            send(exchange, f.status, "application/json; charset=utf-8", GSON.toJson(f.errors).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    GSON.toJson(fail(500, "server.error", String.valueOf(e)).errors).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(Call call, String path) throws Exception {
        boolean pathMatched = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (m.matches()) {
                pathMatched = true;
                if (route.method.equals(call.method)) {
                    for (int i = 0; i < route.names.size(); i++) {
                        call.vars.put(route.names.get(i), decode(m.group(i + 1)));
                    }
                    return route.handler.handle(call);
                }
            }
        }
        throw pathMatched ? fail(405, "method.notAllowed", call.method + " " + path)
                : fail(404, "notFound", "No such resource: " + path);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * A solid-colour PNG: the size from "_w_N" and "_h_N" in the name (the app swaps these for
     * thumbnails), the colour from a trailing "-RRGGBB" in upper-case hex (so that a word such as
     * "facade" is not read as one) or else from the name itself.
     */
    private Object image(Call call) throws IOException {
        String name = call.var("name");
        Matcher w = Pattern.compile("_w_(\\d+)").matcher(name);
        Matcher h = Pattern.compile("_h_(\\d+)").matcher(name);
        int width = w.find() ? Math.min(Integer.parseInt(w.group(1)), 1600) : 96;
        int height = h.find() ? Math.min(Integer.parseInt(h.group(1)), 1600) : 96;
        Matcher hex = Pattern.compile("-([0-9A-F]{6})(_|\\.|$)").matcher(name);
        String stem = name.replaceAll("_w_\\d+|_h_\\d+|\\.png$", "");
        Color color = hex.find() ? new Color(Integer.parseInt(hex.group(1), 16))
                : Color.getHSBColor((stem.hashCode() & 0xffff) / 65536f, 0.55f, 0.75f);
        BufferedImage picture = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
        int[] row = new int[picture.getWidth()];
        Arrays.fill(row, color.getRGB());
        for (int y = 0; y < picture.getHeight(); y++) {
            picture.setRGB(0, y, picture.getWidth(), 1, row, 0, picture.getWidth());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US);
    }
}
