// Stand-in of the app's backend for local runs and tests: places, hotel search, hotels, rooms, booking, reservations and rewards.
package com.wellatro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.wellatro.stub.server.Accounts.str;
import static com.wellatro.stub.server.StubServer.fail;
import static com.wellatro.stub.server.StubServer.obj;

final class Bookings {

    static final double SEARCH_RADIUS_KM = 30;
    static final double NEARBY_RADIUS_KM = 100;
    /** Free cancellation (and pay later) ends this many days before check-in. */
    static final int REFUNDABLE_DAYS = 2;

    /** A search as its room and book links carry it. */
    static final class Search {
        String id;
        JsonObject place;
        LocalDate checkIn;
        LocalDate checkOut;
        int adults;
        int rooms;
        String currency;
        String program;
        JsonObject promotion;
    }

    static final class Reservation {
        String code;
        String token;
        String userUuid;
        JsonObject hotel;
        JsonObject room;
        int boost;
        LocalDate checkIn;
        LocalDate checkOut;
        int rooms;
        int adults;
        String guestName;
        String phoneNumber;
        Map<String, Object> card;
        String currency;
        Catalog.Quote quote;
        boolean refundable;
        boolean cancelled;
        Instant created;
        final List<Reward> rewards = new ArrayList<>();
    }

    static final class Reward {
        String id;
        String type;
        int amount;
        String programId;
        String accountId;
        JsonObject promotion;
        Reservation reservation;
    }

    private final StubServer server;
    private final Catalog catalog;
    private final Map<String, Search> searches = new LinkedHashMap<>();
    private final List<Reservation> reservations = new ArrayList<>();
    private int nextId = 1;

    Bookings(StubServer server) {
        this.server = server;
        this.catalog = server.catalog;
    }

    void register() {
        server.on("GET", "/rest/wellatro/places", this::places);
        server.on("GET", "/rest/wellatro/places/nearby", this::nearby);
        server.on("GET", "/rest/wellatro/search", this::search);
        server.on("GET", "/rest/wellatro/hotels/{id}", call -> catalog.hotelJson(call, hotel(call.var("id"))));
        server.on("GET", "/rest/wellatro/hotels/{id}/images", call -> catalog.imagesJson(call, hotel(call.var("id"))));
        server.on("GET", "/rest/wellatro/hotels/{id}/reviews", call -> catalog.reviewsJson(call, hotel(call.var("id"))));
        server.on("GET", "/rest/wellatro/search/{sid}/hotels/{hid}/rooms", this::rooms);
        server.on("GET", "/rest/wellatro/search/{sid}/hotels/{hid}/rooms/{rid}", this::room);
        server.on("POST", "/rest/wellatro/search/{sid}/hotels/{hid}/rooms/{rid}/book", this::book);
        server.on("GET", "/rest/wellatro/users/{uuid}/reservations", this::reservations);
        server.on("GET", "/rest/wellatro/users/{uuid}/reservations/{code}", call -> reservationJson(call, reservation(call)));
        server.on("PUT", "/rest/wellatro/users/{uuid}/reservations/{code}", this::savePhone);
        server.on("POST", "/rest/wellatro/users/{uuid}/reservations/{code}/cancel", this::cancel);
        server.on("GET", "/rest/wellatro/users/{uuid}/rewards", this::rewards);
        server.on("GET", "/rest/wellatro/users/{uuid}/rewards/{id}", this::reward);
    }

    // --- places and hotels

    private Object places(StubServer.Call call) {
        String text = StubServer.lower(call.query("query")).trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : catalog.places.values()) {
            if (!text.isEmpty() && (StubServer.lower(p.get("name").getAsString()).contains(text)
                    || StubServer.lower(p.get("description").getAsString()).contains(text))) {
                found.add(p);
            }
        }
        return found;
    }

    private Object nearby(StubServer.Call call) {
        double lat = Double.parseDouble(call.query("latitude"));
        double lng = Double.parseDouble(call.query("longitude"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : catalog.places.values()) {
            if (distance(p, lat, lng) <= NEARBY_RADIUS_KM) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> distance(p, lat, lng)));
        return found;
    }

    private static double distance(JsonObject o, double lat, double lng) {
        return Catalog.distanceKm(o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble(), lat, lng);
    }

    private JsonObject hotel(String id) {
        JsonObject h = id.matches("\\d+") ? catalog.hotels.get(Long.parseLong(id)) : null;
        if (h == null) {
            throw fail(404, "notFound", "No such hotel.");
        }
        return h;
    }

    // --- search and rooms

    private Object search(StubServer.Call call) {
        Accounts.User user = server.accounts.signedIn(call);
        Search s = new Search();
        s.place = catalog.places.get(String.valueOf(call.query("placeId")));
        s.adults = call.queryInt("numberOfAdults", 0);
        s.rooms = call.queryInt("numberOfRooms", 0);
        s.currency = call.query("currency") != null ? call.query("currency") : server.accounts.currencyOf(user);
        s.program = call.query("program") != null ? call.query("program") : server.accounts.programOf(user);
        s.checkIn = date(call.query("checkIn"));
        s.checkOut = date(call.query("checkOut"));
        Accounts.Errors errors = new Accounts.Errors();
        errors.check(s.place != null, "search.invalid.place", "Choose a place from the list.");
        errors.check(s.checkIn != null && !s.checkIn.isBefore(LocalDate.now()), "search.invalid.dates", "Choose a check-in date from today on.");
        errors.check(s.checkIn == null || s.checkOut != null && s.checkOut.isAfter(s.checkIn)
                && s.checkOut.isBefore(s.checkIn.plusDays(31)), "search.invalid.dates", "Choose a check-out date 1 to 30 nights after check-in.");
        errors.check(s.rooms >= 1 && s.adults >= s.rooms, "numberOfRooms.invalid", "Each room needs at least one adult.");
        errors.check(catalog.currency(s.currency) != null, "currency.invalid", "Unknown currency.");
        errors.check(catalog.program(s.program) != null, "program.invalid", "Unknown reward program.");
        errors.throwIfAny();
        s.id = "s" + nextId++;
        s.currency = catalog.currency(s.currency).get("code").getAsString();
        s.program = catalog.program(s.program).get("id").getAsString();
        s.promotion = call.query("promotion") == null ? null : catalog.promotions.get(call.query("promotion").trim().toUpperCase(Locale.US));
        searches.put(s.id, s);
        List<Map<String, Object>> results = new ArrayList<>();
        boolean affiliates = "true".equals(call.query("includeAffiliateResults"));
        for (JsonObject h : catalog.hotels.values()) {
            JsonObject address = h.getAsJsonObject("address");
            if (h.has("affiliateUrl") && !affiliates || distance(s.place, address.get("latitude").getAsDouble(), address.get("longitude").getAsDouble()) > SEARCH_RADIUS_KM) {
                continue;
            }
            JsonObject cheapest = null;
            for (JsonElement r : h.getAsJsonArray("rooms")) {
                if (available(h, r.getAsJsonObject(), s.checkIn, s.checkOut) >= s.rooms
                        && (cheapest == null || Catalog.num(r.getAsJsonObject(), "rate") < Catalog.num(cheapest, "rate"))) {
                    cheapest = r.getAsJsonObject();
                }
            }
            if (cheapest != null) {
                Catalog.Quote q = quote(s, h, cheapest, 0, user);
                String rooms = "/rest/wellatro/search/" + s.id + "/hotels/" + h.get("id").getAsLong() + "/rooms";
                results.add(obj("hotel", catalog.hotelJson(call, h),
                        "lowestAveragePrice", catalog.price(q.totalUsd / q.nights, s.currency),
                        "lowestAverageTaxesAndFees", catalog.price((q.taxesUsd + included(h, q)) / q.nights, s.currency),
                        "totalPrice", catalog.price(q.totalUsd, s.currency),
                        "totalTaxesAndFees", catalog.price(q.taxesUsd + included(h, q), s.currency),
                        "totalPriceUSD", catalog.price(q.totalUsd, "USD"), "numberOfNights", q.nights, "numberOfRooms", s.rooms,
                        "rewards", q.rewards, "originalRewards", q.originalRewards, "promotionRewards", q.promotionRewards,
                        "ranking", h.get("ranking").getAsInt(), "featured", false, "_links", obj("rooms", call.link(rooms))));
            }
        }
        return obj("id", s.id, "placeResult", s.place, "checkInDate", s.checkIn.toString(), "checkOutDate", s.checkOut.toString(),
                "rooms", s.rooms, "rewardProgram", catalog.programJson(call, s.program),
                "promotion", s.promotion == null ? null : catalog.promotionJson(call, s.promotion, ineligibility(s, user)),
                "affiliateData", affiliates ? catalog.data.get("affiliateData") : null, "results", results);
    }

    private static LocalDate date(String mmddyyyy) {
        try {
            return LocalDate.parse(mmddyyyy, DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private List<String> ineligibility(Search s, Accounts.User user) {
        return catalog.ineligibility(s.promotion, user != null && hasBooked(user.uuid),
                (int) ChronoUnit.DAYS.between(s.checkIn, s.checkOut), s.program);
    }

    /** The quote with the promotion's bonus when the promotion applies to this stay and user. */
    private Catalog.Quote quote(Search s, JsonObject hotel, JsonObject room, int boost, Accounts.User user) {
        Catalog.Quote q = catalog.quote(hotel, room, s.checkIn, s.checkOut, s.rooms, s.program, boost);
        if (s.promotion != null && ineligibility(s, user).isEmpty()) {
            q.promotionRewards = (int) Catalog.num(s.promotion, "amountBonusReward");
        }
        return q;
    }

    private static double included(JsonObject hotel, Catalog.Quote q) {
        return hotel.has("fee") && hotel.getAsJsonObject("fee").get("payment").getAsString().equals("INCLUDED_IN_BOOKING") ? q.feeUsd : 0;
    }

    /** Rooms of this type left on the fullest night of the stay. */
    private int available(JsonObject hotel, JsonObject room, LocalDate checkIn, LocalDate checkOut) {
        int fullest = 0;
        for (LocalDate night = checkIn; night.isBefore(checkOut); night = night.plusDays(1)) {
            int taken = 0;
            for (Reservation r : reservations) {
                if (!r.cancelled && r.hotel == hotel && r.room == room && !night.isBefore(r.checkIn) && night.isBefore(r.checkOut)) {
                    taken += r.rooms;
                }
            }
            fullest = Math.max(fullest, taken);
        }
        return room.get("inventory").getAsInt() - fullest;
    }

    private Search searchOf(StubServer.Call call) {
        Search s = searches.get(call.var("sid"));
        if (s == null) {
            throw fail(404, "notFound", "No such search.");
        }
        return s;
    }

    private static LocalDate refundableBy(Search s) {
        return s.checkIn.minusDays(REFUNDABLE_DAYS);
    }

    private static boolean refundable(Search s, JsonObject room) {
        return room.get("refundable").getAsBoolean() && !refundableBy(s).isBefore(LocalDate.now());
    }

    /** A refundable room is paid on the last day of free cancellation, when that day is still to come. */
    private static LocalDate payLaterDate(Search s, JsonObject room) {
        return refundable(s, room) && refundableBy(s).isAfter(LocalDate.now()) ? refundableBy(s) : null;
    }

    static String timestamp(Instant instant) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC).format(instant);
    }

    Map<String, Object> roomJson(StubServer.Call call, Search s, JsonObject hotel, JsonObject room, int boost) {
        Catalog.Quote q = quote(s, hotel, room, boost, server.accounts.signedIn(call));
        boolean refundable = refundable(s, room);
        String path = "/rest/wellatro/search/" + s.id + "/hotels/" + hotel.get("id").getAsLong() + "/rooms/" + room.get("id").getAsString();
        List<Map<String, Object>> fees = new ArrayList<>();
        if (hotel.has("fee")) {
            fees.add(obj("payment", hotel.getAsJsonObject("fee").get("payment").getAsString(),
                    "amount", String.format(Locale.US, "%.2f", catalog.price(q.feeUsd, s.currency).get("amount"))));
        }
        return obj("id", room.get("id").getAsString(), "description", room.get("description").getAsString(),
                "cancellationPolicy", policy(refundable, refundableBy(s)), "refundability", refundable ? "REFUNDABLE" : "NON_REFUNDABLE",
                "fullyRefundableBy", refundable ? refundableBy(s).toString() : null, "numberOfNights", q.nights, "numberOfRooms", s.rooms,
                "totalPrice", catalog.price(q.totalUsd, s.currency), "totalTaxesAndFees", catalog.price(q.taxesUsd, s.currency),
                "fees", fees, "rewards", q.rewards, "originalRewards", q.originalRewards, "promotionRewards", q.promotionRewards,
                "boosted", boost, "supplements", room.get("supplements"),
                "payLater", payLaterDate(s, room) == null ? null : obj("payLaterDate", payLaterDate(s, room).toString()),
                "_links", obj("self", call.link(path + "?boost=" + boost), "bookV2", call.link(path + "/book?boost=" + boost)));
    }

    private static String policy(boolean refundable, LocalDate by) {
        return refundable ? "Free cancellation until " + by.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)) + "."
                : "This rate is non-refundable.";
    }

    private Object rooms(StubServer.Call call) {
        Search s = searchOf(call);
        JsonObject h = hotel(call.var("hid"));
        int variants = "true".equals(call.query("boostAllRooms")) && h.get("boost").getAsBoolean() ? Catalog.BOOST_PRICE.length : 1;
        List<Map<String, Object>> rooms = new ArrayList<>();
        // cheapest first: the app holds the first room against the price the results showed
        List<JsonElement> byRate = new ArrayList<>();
        h.getAsJsonArray("rooms").forEach(byRate::add);
        byRate.sort(Comparator.comparingDouble(r -> Catalog.num(r.getAsJsonObject(), "rate")));
        for (JsonElement r : byRate) {
            if (available(h, r.getAsJsonObject(), s.checkIn, s.checkOut) >= s.rooms) {
                for (int boost = 0; boost < variants; boost++) {
                    rooms.add(roomJson(call, s, h, r.getAsJsonObject(), boost));
                }
            }
        }
        if (rooms.isEmpty()) {
            throw fail(422, "room.not.available", "No rooms are left for these dates.");
        }
        return rooms;
    }

    private JsonObject roomOf(JsonObject hotel, String id) {
        for (JsonElement r : hotel.getAsJsonArray("rooms")) {
            if (r.getAsJsonObject().get("id").getAsString().equals(id)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    private int boost(StubServer.Call call, JsonObject hotel) {
        int boost = call.queryInt("boost", 0);
        return boost >= 0 && boost < Catalog.BOOST_PRICE.length && (boost == 0 || hotel.get("boost").getAsBoolean()) ? boost : -1;
    }

    private Object room(StubServer.Call call) {
        Search s = searchOf(call);
        JsonObject h = hotel(call.var("hid"));
        JsonObject room = roomOf(h, call.var("rid"));
        int boost = boost(call, h);
        if (room == null || boost < 0 || available(h, room, s.checkIn, s.checkOut) < s.rooms) {
            throw fail(422, "room.not.available", "This room is no longer available.");
        }
        return roomJson(call, s, h, room, boost);
    }

    // --- booking

    private Object book(StubServer.Call call) {
        Search s = searchOf(call);
        JsonObject h = hotel(call.var("hid"));
        JsonObject room = roomOf(h, call.var("rid"));
        Accounts.User user = server.accounts.signedIn(call);
        if (user == null) {
            throw fail(401, "unauthorized", "Please sign in.");
        }
        JsonObject b = call.body();
        int boost = boost(call, h);
        if (room == null || boost < 0 || available(h, room, s.checkIn, s.checkOut) < s.rooms) {
            throw fail(422, "booking.failure.roomNotAvailable", "This room is no longer available.");
        }
        Accounts.Errors errors = new Accounts.Errors();
        List<JsonObject> guests = new ArrayList<>();
        if (b.has("guestDetails") && b.get("guestDetails").isJsonArray()) {
            b.getAsJsonArray("guestDetails").forEach(g -> guests.add(g.getAsJsonObject()));
        }
        errors.check(!guests.isEmpty() && guests.stream().noneMatch(g -> str(g, "guestFirstName").trim().isEmpty()),
                "guestFirstName.required", "Enter the first name of each room's guest.");
        errors.check(guests.stream().noneMatch(g -> str(g, "guestLastName").trim().isEmpty()),
                "guestLastName.required", "Enter the last name of each room's guest.");
        errors.throwIfAny();
        boolean payLater = "payLater".equals(str(b, "paymentTerms"));
        Accounts.Card card = null;
        for (Accounts.Card c : user.cards) {
            if (c.id.equals(str(b, "creditCardId"))) {
                card = c;
            }
        }
        if (payLater ? payLaterDate(s, room) == null : card == null) {
            throw fail(422, "validator.invalid.creditCardId", "Choose a payment method.");
        }
        Catalog.Quote q = quote(s, h, room, boost, user);
        double perRoom = amount(q.totalUsd, s.currency) + amount(q.taxesUsd, s.currency) + amount(included(h, q), s.currency);
        if (b.has("expectedTotal") && Math.abs(b.get("expectedTotal").getAsDouble() - perRoom) > 0.011) {
            throw fail(422, "booking.failure.bookingDetailsChanged", "The price of this room has changed.");
        }
        if (b.has("expectedPromotionRewards") && b.get("expectedPromotionRewards").getAsInt() > 0 && q.promotionRewards == 0) {
            throw fail(422, "booking.promotion.ineligible", "The promotion does not apply to this booking.");
        }
        boolean checkDuplicates = !b.has("ignoreDuplicateCheck") || !b.get("ignoreDuplicateCheck").getAsBoolean();
        for (Reservation r : reservations) {
            if (checkDuplicates && !r.cancelled && r.userUuid.equals(user.uuid) && r.hotel == h
                    && r.checkIn.equals(s.checkIn) && r.checkOut.equals(s.checkOut)) {
                List<Map<String, Object>> duplicate = new ArrayList<>();
                duplicate.add(obj("code", "booking.failure.duplicateBookingFound", "message", "You already booked this hotel for these dates.",
                        "duplicateBooking", obj("status", status(r), "recentReservationCode", r.code)));
                throw new StubServer.Fail(422, duplicate);
            }
        }
        Reservation r = new Reservation();
        r.code = "WT" + (100000 + nextId++);
        r.token = server.newToken();
        r.userUuid = user.uuid;
        r.hotel = h;
        r.room = room;
        r.boost = boost;
        r.checkIn = s.checkIn;
        r.checkOut = s.checkOut;
        r.rooms = s.rooms;
        r.adults = s.adults;
        r.guestName = str(guests.get(0), "guestFirstName").trim() + " " + str(guests.get(0), "guestLastName").trim();
        r.card = card == null ? null : obj("id", card.id, "type", card.type, "lastFour", card.lastFour,
                "expirationMonth", card.expirationMonth, "expirationYear", card.expirationYear);
        r.currency = s.currency;
        r.quote = q;
        r.refundable = refundable(s, room);
        r.created = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        String accountId = null;
        for (Accounts.Account a : user.accounts) {
            boolean sameProgram = a.programId.equalsIgnoreCase(s.program);
            if (sameProgram && (a.accountNumber.equals(str(b, "rewardAccountNumber")) || accountId == null && a.id.equals(user.defaultRewardAccount))) {
                accountId = a.id;
            }
        }
        addReward(r, "RESERVATION", q.rewards, s.program, accountId, null);
        if (q.promotionRewards > 0) {
            addReward(r, "PROMOTION", q.promotionRewards, s.program, accountId, s.promotion);
        }
        reservations.add(r);
        List<Object> items = new ArrayList<>();
        items.add(reservationJson(call, r));
        return obj("pagination", obj("offset", 0, "max", 1, "total", 1), "items", items);
    }

    /** An amount as the app reads it from a Price. */
    private double amount(double usd, String currency) {
        return (double) catalog.price(usd, currency).get("amount");
    }

    private void addReward(Reservation r, String type, int amount, String program, String accountId, JsonObject promotion) {
        Reward reward = new Reward();
        reward.id = "rw" + nextId++;
        reward.type = type;
        reward.amount = amount;
        reward.programId = program;
        reward.accountId = accountId;
        reward.promotion = promotion;
        reward.reservation = r;
        r.rewards.add(reward);
    }

    // --- reservations

    static String status(Reservation r) {
        return r.cancelled ? "CANCELLED" : r.checkOut.isBefore(LocalDate.now()) ? "COMPLETED" : "UPCOMING";
    }

    private static boolean cancellable(Reservation r) {
        return status(r).equals("UPCOMING") && r.refundable && !LocalDate.now().isAfter(r.checkIn.minusDays(REFUNDABLE_DAYS));
    }

    boolean hasBooked(String uuid) {
        return reservations.stream().anyMatch(r -> r.userUuid.equals(uuid) && !r.cancelled);
    }

    private Reservation reservation(StubServer.Call call) {
        Accounts.User user = server.accounts.user(call);
        for (Reservation r : reservations) {
            if (r.userUuid.equals(user.uuid) && r.code.equals(call.var("code"))) {
                return r;
            }
        }
        throw fail(404, "notFound", "No such reservation.");
    }

    Map<String, Object> reservationJson(StubServer.Call call, Reservation r) {
        Catalog.Quote q = r.quote;
        double taxes = q.taxesUsd + included(r.hotel, q);
        String path = "/rest/wellatro/users/" + r.userUuid + "/reservations/" + r.code;
        List<Object> rewards = new ArrayList<>();
        for (Reward reward : r.rewards) {
            rewards.add(rewardJson(call, reward, false));
        }
        return obj("code", r.code, "token", r.token, "dateCreated", timestamp(r.created), "numberOfNights", q.nights,
                "numberOfAdults", r.adults, "guestName", r.guestName, "checkIn", r.checkIn.toString(), "checkOut", r.checkOut.toString(),
                "roomType", r.room.get("description").getAsString(), "phoneNumber", r.phoneNumber, "hotel", catalog.hotelJson(call, r.hotel),
                "cancellationPolicy", obj("immediatelyNonrefundable", !r.refundable, "text", policy(r.refundable, r.checkIn.minusDays(REFUNDABLE_DAYS))),
                "creditCard", r.card, "averageNightlyRate", catalog.price(q.totalUsd / q.nights, r.currency),
                "subtotal", catalog.price(q.totalUsd * r.rooms, r.currency), "taxesAndFees", catalog.price(taxes * r.rooms, r.currency),
                "total", catalog.price((q.totalUsd + taxes) * r.rooms, r.currency), "rewards", rewards,
                "_links", obj("self", call.link(path), "cancel", cancellable(r) ? call.link(path + "/cancel") : null));
    }

    private Object reservations(StubServer.Call call) {
        Accounts.User user = server.accounts.user(call);
        String status = call.query("status");
        Instant since = call.query("dateCreatedGreaterThanEquals") == null ? null : Instant.parse(call.query("dateCreatedGreaterThanEquals"));
        List<Reservation> found = new ArrayList<>();
        for (Reservation r : reservations) {
            if (r.userUuid.equals(user.uuid) && (status == null || status.equals(status(r))) && (since == null || !r.created.isBefore(since))) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparing((Reservation r) -> r.checkIn));
        if (!"UPCOMING".equals(status)) {
            Collections.reverse(found);
        }
        List<Object> items = new ArrayList<>();
        for (Reservation r : found) {
            items.add(reservationJson(call, r));
        }
        return Accounts.page(items, call);
    }

    private Object savePhone(StubServer.Call call) {
        Reservation r = reservation(call);
        JsonObject b = call.body();
        String phone = str(b, "phoneNumber").trim();
        if (phone.replaceAll("\\D", "").length() < 10 || !phone.matches("[+\\d ()-]+")) {
            throw fail(422, "phoneNumber.invalid", "Enter a valid phone number.");
        }
        r.phoneNumber = phone;
        if (b.has("makeDefault") && b.get("makeDefault").getAsBoolean()) {
            server.accounts.user(call).phoneNumber = phone;
        }
        return null;
    }

    private Object cancel(StubServer.Call call) {
        Reservation r = reservation(call);
        if (!cancellable(r)) {
            throw fail(422, "reservation.cancel.notAllowed", "This reservation can no longer be cancelled.");
        }
        r.cancelled = true;
        return null;
    }

    // --- rewards

    static String rewardStatus(Reward reward) {
        String status = status(reward.reservation);
        return status.equals("CANCELLED") ? "CANCELLED" : status.equals("COMPLETED") ? "POSTED" : "PENDING";
    }

    /** Rewards of an account in the given status. */
    int miles(String accountId, String status) {
        int total = 0;
        for (Reservation r : reservations) {
            for (Reward reward : r.rewards) {
                if (accountId.equals(reward.accountId) && rewardStatus(reward).equals(status)) {
                    total += reward.amount;
                }
            }
        }
        return total;
    }

    Map<String, Object> rewardJson(StubServer.Call call, Reward reward, boolean withReservation) {
        Reservation r = reward.reservation;
        Accounts.User user = server.accounts.users.get(r.userUuid);
        Accounts.Account account = null;
        for (Accounts.Account a : user.accounts) {
            if (a.id.equals(reward.accountId)) {
                account = a;
            }
        }
        return obj("id", reward.id, "dateCreated", timestamp(r.created), "amount", reward.amount, "status", rewardStatus(reward),
                "type", reward.type, "rewardProgram", catalog.programJson(call, reward.programId),
                "rewardAccount", account == null ? null : server.accounts.accountJson(call, user, account),
                "promotion", reward.promotion == null ? null : catalog.promotionJson(call, reward.promotion, new ArrayList<>()),
                "reservation", withReservation ? obj("code", r.code, "checkIn", r.checkIn.toString(), "checkOut", r.checkOut.toString(),
                        "hotel", obj("id", r.hotel.get("id").getAsLong(), "name", r.hotel.get("name").getAsString())) : null,
                "_links", obj("self", call.link("/rest/wellatro/users/" + r.userUuid + "/rewards/" + reward.id)));
    }

    private Object rewards(StubServer.Call call) {
        Accounts.User user = server.accounts.user(call);
        List<Object> items = new ArrayList<>();
        for (int i = reservations.size() - 1; i >= 0; i--) {
            if (reservations.get(i).userUuid.equals(user.uuid)) {
                for (Reward reward : reservations.get(i).rewards) {
                    items.add(rewardJson(call, reward, true));
                }
            }
        }
        return Accounts.page(items, call);
    }

    private Object reward(StubServer.Call call) {
        Accounts.User user = server.accounts.user(call);
        for (Reservation r : reservations) {
            for (Reward reward : r.rewards) {
                if (r.userUuid.equals(user.uuid) && reward.id.equals(call.var("id"))) {
                    return rewardJson(call, reward, true);
                }
            }
        }
        throw fail(404, "notFound", "No such reward.");
    }
}
