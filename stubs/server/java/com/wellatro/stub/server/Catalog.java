// Stand-in of the app's backend for local runs and tests: the data set, and the prices, rewards and promotion eligibility computed from it.
package com.wellatro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.wellatro.stub.server.StubServer.obj;

/** The places, hotels, reward programs, currencies, promotions and texts of stub-server-data.json. */
final class Catalog {

    /** Price and reward factors of a room's boost variants 0 (none), 1 (boost) and 2 (ultra boost). */
    static final double[] BOOST_PRICE = {1.0, 1.08, 1.15};
    static final int[] BOOST_REWARDS = {1, 2, 3};
    static final double WEEKEND_SURCHARGE = 1.15;

    final JsonObject data;
    final Map<String, JsonObject> programs = new LinkedHashMap<>();
    final Map<String, JsonObject> currencies = new LinkedHashMap<>();
    final Map<String, JsonObject> places = new LinkedHashMap<>();
    final Map<Long, JsonObject> hotels = new LinkedHashMap<>();
    final Map<String, JsonObject> promotions = new LinkedHashMap<>();

    Catalog() {
        try (Reader reader = new InputStreamReader(Catalog.class.getResourceAsStream("/stub-server-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stub-server-data.json is not on the class path", e);
        }
        for (JsonElement e : data.getAsJsonArray("rewardPrograms")) {
            programs.put(StubServer.lower(e.getAsJsonObject().get("id").getAsString()), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("currencies")) {
            currencies.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("places")) {
            places.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("hotels")) {
            hotels.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            promotions.put(e.getAsJsonObject().get("code").getAsString().toUpperCase(Locale.US), e.getAsJsonObject());
        }
    }

    void seedUsers(Accounts accounts) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            accounts.createUser(u.get("username").getAsString(), u.get("password").getAsString(),
                    u.get("firstName").getAsString(), u.get("lastName").getAsString(), false);
        }
    }

    String text(String key) {
        return data.get(key).getAsString();
    }

    JsonObject program(String id) {
        return id == null ? null : programs.get(StubServer.lower(id));
    }

    String defaultProgramId() {
        return text("defaultRewardProgram");
    }

    /** The program as the app reads it (internal rate left out, logo made absolute); null if unknown. */
    JsonObject programJson(StubServer.Call call, String id) {
        JsonObject p = program(id);
        if (p == null) {
            return null;
        }
        JsonObject copy = p.deepCopy();
        copy.remove("rewardsPerDollar");
        copy.addProperty("logo", call.href(p.get("logo").getAsString()));
        return copy;
    }

    JsonObject currency(String code) {
        return code == null ? null : currencies.get(code.toUpperCase(Locale.US));
    }

    String defaultCurrencyCode() {
        for (JsonObject c : currencies.values()) {
            if (c.get("default").getAsBoolean()) {
                return c.get("code").getAsString();
            }
        }
        return "USD";
    }

    JsonObject currencyJson(String code) {
        JsonObject copy = currency(code).deepCopy();
        copy.remove("perUsd");
        return copy;
    }

    static double round2(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** {currency, symbol, amount} of a USD amount in the given currency. */
    Map<String, Object> price(double usd, String code) {
        JsonObject c = currency(code);
        return obj("currency", c.get("code").getAsString(), "symbol", c.get("symbol").getAsString(),
                "amount", round2(usd * c.get("perUsd").getAsDouble()));
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    String imageUrl(StubServer.Call call, String name) {
        return call.href("/images/" + name + "_w_704_h_368.png");
    }

    /** The hotel as the app reads it: address, main image, amenities, rating from its reviews, links. */
    Map<String, Object> hotelJson(StubServer.Call call, JsonObject h) {
        long id = h.get("id").getAsLong();
        List<Map<String, Object>> amenities = new ArrayList<>();
        for (JsonElement a : h.getAsJsonArray("amenities")) {
            amenities.add(obj("name", a.getAsString()));
        }
        String path = "/rest/wellatro/hotels/" + id;
        return obj("id", id, "name", h.get("name").getAsString(), "description", h.get("description").getAsString(),
                "neighborhoodName", h.get("neighborhoodName").getAsString(), "phoneNumber", h.get("phoneNumber").getAsString(),
                "stars", num(h, "stars"), "rating", averageScore(h), "checkInText", h.get("checkInText").getAsString(),
                "checkOutText", h.get("checkOutText").getAsString(), "branding", branding(h), "affiliateResult", h.has("affiliateUrl"),
                "affiliates", h.has("affiliateUrl") ? List.of(obj("slug", "booking", "url", h.get("affiliateUrl").getAsString())) : new ArrayList<>(),
                "amenities", amenities,
                "mainImage", obj("url", imageUrl(call, h.getAsJsonArray("images").get(0).getAsString())),
                "address", h.get("address"),
                "_links", obj("self", call.link(path), "images", call.link(path + "/images"), "reviews", call.link(path + "/reviews")));
    }

    Map<String, Object> imagesJson(StubServer.Call call, JsonObject h) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement name : h.getAsJsonArray("images")) {
            items.add(obj("url", imageUrl(call, name.getAsString())));
        }
        return obj("pagination", obj("offset", 0, "max", items.size(), "total", items.size()), "items", items);
    }

    static double averageScore(JsonObject h) {
        double sum = 0;
        JsonArray reviews = h.getAsJsonArray("reviews");
        for (JsonElement r : reviews) {
            sum += num(r.getAsJsonObject(), "score");
        }
        return reviews.size() == 0 ? 0 : Math.round(sum / reviews.size() * 10) / 10.0;
    }

    static String scoreWord(double score) {
        return score >= 9 ? "Superb" : score >= 8 ? "Very good" : score >= 7 ? "Good" : score >= 6 ? "Pleasant" : "Fair";
    }

    static String branding(JsonObject h) {
        return h.has("branding") ? h.get("branding").getAsString() : "WELLATRO";
    }

    /** Summary (average, count, per-area scores) and the reviews themselves; a BOOKING hotel's reviews link to this list. */
    Map<String, Object> reviewsJson(StubServer.Call call, JsonObject h) {
        JsonArray data = h.getAsJsonArray("reviews");
        List<Map<String, Object>> components = new ArrayList<>();
        for (Map.Entry<String, JsonElement> area : h.getAsJsonObject("reviewAreas").entrySet()) {
            double score = area.getValue().getAsDouble();
            components.add(obj("reviewArea", area.getKey(), "reviewScore", score, "reviewScoreWord", scoreWord(score), "count", data.size()));
        }
        List<Map<String, Object>> reviews = new ArrayList<>();
        for (JsonElement e : data) {
            JsonObject r = e.getAsJsonObject();
            double score = num(r, "score");
            reviews.add(obj("author", r.get("author"), "hotelId", h.get("id").getAsInt(), "score", score, "scoreWord", scoreWord(score),
                    "dateCreated", r.get("dateCreated").getAsString(), "headline", r.get("headline").getAsString(),
                    "pros", r.get("pros").getAsString(), "cons", r.get("cons").getAsString(), "goodReview", score >= 7,
                    "languageCode", "en", "reviewUrl", branding(h).equals("BOOKING") ? call.href("/rest/wellatro/hotels/" + h.get("id").getAsLong() + "/reviews") : null));
        }
        double average = averageScore(h);
        return obj("summary", obj("averageReview", average, "numberReviews", data.size(), "components", components), "reviews", reviews);
    }

    /** What one room variant costs and earns for a stay; amounts in USD, per room. */
    static final class Quote {
        int nights;
        double totalUsd;
        double taxesUsd;
        double feeUsd;
        int rewards;
        int originalRewards;
        int promotionRewards;
    }

    Quote quote(JsonObject hotel, JsonObject room, LocalDate checkIn, LocalDate checkOut, int rooms, String programId, int boost) {
        Quote q = new Quote();
        for (LocalDate night = checkIn; night.isBefore(checkOut); night = night.plusDays(1)) {
            boolean weekend = night.getDayOfWeek() == DayOfWeek.FRIDAY || night.getDayOfWeek() == DayOfWeek.SATURDAY;
            q.totalUsd += round2(num(room, "rate") * (weekend ? WEEKEND_SURCHARGE : 1) * BOOST_PRICE[boost]);
            q.nights++;
        }
        q.totalUsd = round2(q.totalUsd);
        q.taxesUsd = round2(q.totalUsd * num(hotel, "taxRate"));
        q.feeUsd = hotel.has("fee") ? round2(num(hotel.getAsJsonObject("fee"), "perNight") * q.nights) : 0;
        JsonObject program = program(programId);
        int earned = (int) Math.round(q.totalUsd * rooms * num(program, "rewardsPerDollar"));
        q.originalRewards = Math.max((int) num(program, "minReward"), Math.min((int) num(program, "maxReward"), earned));
        q.rewards = q.originalRewards * BOOST_REWARDS[boost];
        return q;
    }

    /**
     * Why a promotion does not apply: dates, first purchase, and for a stay its nights and
     * program. An empty list means it applies.
     */
    List<String> ineligibility(JsonObject promo, boolean hasBooked, Integer nights, String programId) {
        List<String> reasons = new ArrayList<>();
        LocalDate today = LocalDate.now();
        if (LocalDate.parse(promo.get("startDate").getAsString()).isAfter(today)) {
            reasons.add("NOT_LIVE");
        }
        if (LocalDate.parse(promo.get("endDate").getAsString()).isBefore(today)) {
            reasons.add("PROMOTION_CODE_HAS_ALREADY_EXPIRED");
        }
        if (promo.get("firstPurchaseOnly").getAsBoolean() && hasBooked) {
            reasons.add("NOT_FIRST_PURCHASE");
        }
        if (nights != null && nights < num(promo, "minimumNights")) {
            reasons.add("BELOW_MINIMUM_NIGHTS");
        }
        if (programId != null && promo.has("rewardProgram") && !promo.get("rewardProgram").getAsString().equalsIgnoreCase(programId)) {
            reasons.add("INCOMPATIBLE_REWARD_PROGRAM");
        }
        return reasons;
    }

    Map<String, Object> promotionJson(StubServer.Call call, JsonObject promo, List<String> reasons) {
        Map<String, Object> json = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : promo.entrySet()) {
            if (!e.getKey().equals("minimumNights") && !e.getKey().equals("rewardProgram")) {
                json.put(e.getKey(), e.getValue());
            }
        }
        if (promo.has("imageUrl")) {
            json.put("imageUrl", call.href(promo.get("imageUrl").getAsString()));
        }
        if (promo.has("rewardProgram")) {
            json.put("rewardProgram", programJson(call, promo.get("rewardProgram").getAsString()));
        }
        json.put("eligibility", obj("eligible", reasons.isEmpty(), "reasons", reasons));
        return json;
    }
}
