// Stand-in of the app's backend for local runs and tests: sessions, users, reward programs and accounts, cards, card tokenization, currencies, content and promotions.
package com.wellatro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.wellatro.stub.server.StubServer.fail;
import static com.wellatro.stub.server.StubServer.obj;

final class Accounts {

    static final class User {
        String uuid;
        String username;
        String password;
        String firstName;
        String lastName;
        String referralCode;
        String phoneNumber;
        String companyProfile;
        String language;
        boolean addCompanyProfileToReceipt;
        boolean optInWellatroMarketingEmails;
        String defaultCurrency;
        String defaultRewardProgram;
        String defaultRewardAccount;
        final List<Account> accounts = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
    }

    static final class Account {
        String id;
        String firstName;
        String lastName;
        String accountNumber;
        String programId;
    }

    static final class Card {
        String id;
        String type;
        String lastFour;
        int expirationMonth;
        int expirationYear;
        boolean primary;
    }

    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private final StubServer server;
    private final Catalog catalog;
    final Map<String, User> users = new LinkedHashMap<>();
    /** Card tokens handed out by the tokenization route, until a card is saved with them. */
    private final Map<String, Card> tokens = new LinkedHashMap<>();
    private int nextId = 1;

    Accounts(StubServer server) {
        this.server = server;
        this.catalog = server.catalog;
    }

    void register() {
        server.on("POST", "/rest/wellatro/session", this::signIn);
        server.on("GET", "/rest/wellatro/session", this::restore);
        server.on("DELETE", "/rest/wellatro/session", call -> {
            call.signOut();
            return null;
        });
        server.on("POST", "/rest/wellatro/users", this::registerUser);
        server.on("POST", "/rest/wellatro/users/forgotPassword", this::forgotPassword);
        server.on("PUT", "/rest/wellatro/users/{uuid}", this::update);
        server.on("GET", "/rest/wellatro/users/{uuid}/defaultRewardProgram", call -> catalog.programJson(call, programOf(user(call))));
        server.on("GET", "/rest/wellatro/rewardPrograms", this::programs);
        server.on("GET", "/rest/wellatro/users/{uuid}/rewardAccounts", call -> page(accountList(call, user(call)), call));
        server.on("POST", "/rest/wellatro/users/{uuid}/rewardAccounts", this::addAccount);
        server.on("GET", "/rest/wellatro/users/{uuid}/rewardAccounts/{id}", call -> accountJson(call, user(call), account(call)));
        server.on("DELETE", "/rest/wellatro/users/{uuid}/rewardAccounts/{id}", this::deleteAccount);
        server.on("GET", "/rest/wellatro/users/{uuid}/creditCards", this::cards);
        server.on("POST", "/rest/wellatro/users/{uuid}/creditCards/saveNewCard", this::saveCard);
        server.on("GET", "/rest/wellatro/users/{uuid}/creditCards/{id}", call -> cardJson(call, user(call), card(call)));
        server.on("PUT", "/rest/wellatro/users/{uuid}/creditCards/{id}", this::updateCard);
        server.on("DELETE", "/rest/wellatro/users/{uuid}/creditCards/{id}", this::deleteCard);
        server.on("POST", "/rest/billing/tokenize", this::tokenize);
        server.on("GET", "/rest/wellatro/currencies", call -> {
            List<Object> items = new ArrayList<>();
            for (String code : catalog.currencies.keySet()) {
                items.add(catalog.currencyJson(code));
            }
            return page(items, call);
        });
        server.on("GET", "/rest/wellatro/defaultCurrency", call -> catalog.currencyJson(currencyOf(signedIn(call))));
        server.on("GET", "/rest/wellatro/languages", call -> obj("items", catalog.data.get("languages")));
        server.on("GET", "/rest/wellatro/configuration/{id}", this::content);
        server.on("GET", "/rest/wellatro/promotions/{code}", this::promotion);
    }

    // --- users and sessions

    User createUser(String username, String password, String firstName, String lastName, boolean optIn) {
        User u = new User();
        u.uuid = UUID.randomUUID().toString();
        u.username = username;
        u.password = password;
        u.firstName = firstName;
        u.lastName = lastName;
        u.optInWellatroMarketingEmails = optIn;
        u.referralCode = (firstName.replaceAll("[^A-Za-z]", "") + "X").substring(0, 1).toUpperCase() + (1000 + users.size());
        users.put(u.uuid, u);
        return u;
    }

    User byUsername(String username) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    /** The signed-in user, or null. */
    User signedIn(StubServer.Call call) {
        String uuid = call.signedInUuid();
        return uuid == null ? null : users.get(uuid);
    }

    /** The user of a /users/{uuid} path, who must be the one signed in. */
    User user(StubServer.Call call) {
        User u = signedIn(call);
        if (u == null || !u.uuid.equals(call.var("uuid"))) {
            throw fail(401, "unauthorized", "Please sign in.");
        }
        return u;
    }

    String programOf(User u) {
        return u != null && u.defaultRewardProgram != null ? u.defaultRewardProgram : catalog.defaultProgramId();
    }

    String currencyOf(User u) {
        return u != null && u.defaultCurrency != null ? u.defaultCurrency : catalog.defaultCurrencyCode();
    }

    Map<String, Object> authJson(StubServer.Call call, User u) {
        String p = "/rest/wellatro/users/" + u.uuid;
        return obj("uuid", u.uuid, "username", u.username, "firstName", u.firstName, "lastName", u.lastName,
                "referralCode", u.referralCode, "passwordNotSet", false, "companyProfile", u.companyProfile,
                "addCompanyProfileToReceipt", u.addCompanyProfileToReceipt, "phoneNumber", u.phoneNumber, "iosAppUser", false,
                "optInWellatroMarketingEmails", u.optInWellatroMarketingEmails,
                "_links", obj("self", call.link(p), "defaultRewardProgram", call.link(p + "/defaultRewardProgram"),
                        "rewardAccounts", call.link(p + "/rewardAccounts"), "rewards", call.link(p + "/rewards"),
                        "reservations", call.link(p + "/reservations")));
    }

    private Object signIn(StubServer.Call call) {
        JsonObject body = call.body();
        User u = byUsername(str(body, "username"));
        if (u == null || !u.password.equals(str(body, "password"))) {
            throw fail(401, "unauthorized", "Wrong email or password.");
        }
        call.signIn(u.uuid);
        return authJson(call, u);
    }

    private Object restore(StubServer.Call call) {
        User u = signedIn(call);
        if (u == null) {
            throw fail(401, "unauthorized", "Please sign in.");
        }
        call.signIn(u.uuid);
        return authJson(call, u);
    }

    private Object registerUser(StubServer.Call call) {
        JsonObject b = call.body();
        Errors errors = new Errors();
        String username = str(b, "username").trim();
        errors.check(!str(b, "firstName").trim().isEmpty(), "firstName.blank", "First name is required.");
        errors.check(!str(b, "lastName").trim().isEmpty(), "lastName.blank", "Last name is required.");
        checkUsername(errors, username, null);
        checkPassword(errors, str(b, "password"), str(b, "confirmPassword"));
        errors.throwIfAny();
        User u = createUser(username, str(b, "password"), str(b, "firstName").trim(), str(b, "lastName").trim(),
                b.has("optInWellatroMarketingEmails") && b.get("optInWellatroMarketingEmails").getAsBoolean());
        call.signIn(u.uuid);
        return authJson(call, u);
    }

    private void checkUsername(Errors errors, String username, User self) {
        if (!username.matches(EMAIL)) {
            errors.add("username.email.invalid", "Enter a valid email address.");
        } else if (byUsername(username) != null && byUsername(username) != self) {
            errors.add("username.unique", "An account with this email already exists.");
        }
    }

    private static void checkPassword(Errors errors, String password, String confirm) {
        errors.check(password.length() >= 6, "password.minSize", "The password needs at least 6 characters.");
        errors.check(password.equals(confirm), "confirmPassword.mismatch", "The passwords do not match.");
    }

    /** Answers 2xx for a registered email (the reset mail itself is not sent). */
    private Object forgotPassword(StubServer.Call call) {
        String username = str(call.body(), "username").trim();
        if (!username.matches(EMAIL)) {
            throw fail(422, "username.email.invalid", "Enter a valid email address.");
        } else if (byUsername(username) == null) {
            throw fail(422, "username.notFound", "No account uses this email.");
        }
        return null;
    }

    private Object update(StubServer.Call call) {
        User u = user(call);
        JsonObject b = call.body();
        Errors errors = new Errors();
        if (b.has("username")) {
            checkUsername(errors, str(b, "username").trim(), u);
        }
        errors.check(!b.has("firstName") || !str(b, "firstName").trim().isEmpty(), "firstName.blank", "First name is required.");
        errors.check(!b.has("lastName") || !str(b, "lastName").trim().isEmpty(), "lastName.blank", "Last name is required.");
        if (b.has("password")) {
            errors.check(u.password.equals(str(b, "currentPassword")), "currentPassword.invalid", "The current password is wrong.");
            checkPassword(errors, str(b, "password"), str(b, "confirmPassword"));
        }
        errors.check(!b.has("defaultCurrency") || catalog.currency(str(b, "defaultCurrency")) != null, "defaultCurrency.invalid", "Unknown currency.");
        errors.check(!b.has("defaultRewardProgram") || catalog.program(str(b, "defaultRewardProgram")) != null, "defaultRewardProgram.invalid", "Unknown reward program.");
        errors.check(!b.has("defaultRewardAccount") || find(u.accounts, str(b, "defaultRewardAccount")) != null, "defaultRewardAccount.invalid", "Unknown reward account.");
        errors.throwIfAny();
        if (b.has("username")) u.username = str(b, "username").trim();
        if (b.has("firstName")) u.firstName = str(b, "firstName").trim();
        if (b.has("lastName")) u.lastName = str(b, "lastName").trim();
        if (b.has("password")) u.password = str(b, "password");
        if (b.has("defaultCurrency")) u.defaultCurrency = catalog.currency(str(b, "defaultCurrency")).get("code").getAsString();
        if (b.has("defaultRewardProgram")) u.defaultRewardProgram = catalog.program(str(b, "defaultRewardProgram")).get("id").getAsString();
        if (b.has("defaultRewardAccount")) u.defaultRewardAccount = str(b, "defaultRewardAccount");
        if (b.has("phoneNumber")) u.phoneNumber = str(b, "phoneNumber");
        if (b.has("companyProfile")) u.companyProfile = str(b, "companyProfile");
        if (b.has("language")) u.language = str(b, "language");
        if (b.has("addCompanyProfileToReceipt")) u.addCompanyProfileToReceipt = b.get("addCompanyProfileToReceipt").getAsBoolean();
        if (b.has("optInWellatroMarketingEmails")) u.optInWellatroMarketingEmails = b.get("optInWellatroMarketingEmails").getAsBoolean();
        return authJson(call, u);
    }

    // --- reward programs and accounts

    private Object programs(StubServer.Call call) {
        List<Object> all = new ArrayList<>();
        for (String id : catalog.programs.keySet()) {
            all.add(catalog.programJson(call, id));
        }
        int offset = Math.max(0, call.queryInt("offset", 0));
        int max = Math.max(0, call.queryInt("max", 100));
        List<Object> items = new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + max, all.size())));
        return obj("pagination", obj("offset", offset, "max", max, "total", all.size()), "items", items);
    }

    private Account account(StubServer.Call call) {
        Account a = find(user(call).accounts, call.var("id"));
        if (a == null) {
            throw fail(404, "notFound", "No such reward account.");
        }
        return a;
    }

    private List<Object> accountList(StubServer.Call call, User u) {
        List<Object> items = new ArrayList<>();
        for (Account a : u.accounts) {
            items.add(accountJson(call, u, a));
        }
        return items;
    }

    Map<String, Object> accountJson(StubServer.Call call, User u, Account a) {
        String number = a.accountNumber;
        String masked = number.length() > 4 ? "*".repeat(number.length() - 4) + number.substring(number.length() - 4) : number;
        return obj("id", a.id, "firstName", a.firstName, "lastName", a.lastName, "accountNumber", number,
                "displayedAccountNumber", masked, "pendingMiles", server.bookings.miles(a.id, "PENDING"),
                "earnedMiles", server.bookings.miles(a.id, "POSTED"), "isDefault", a.id.equals(u.defaultRewardAccount),
                "isEditable", true, "isRemovable", true, "rewardProgram", catalog.programJson(call, a.programId),
                "_links", obj("self", call.link("/rest/wellatro/users/" + u.uuid + "/rewardAccounts/" + a.id)));
    }

    private Object addAccount(StubServer.Call call) {
        User u = user(call);
        JsonObject b = call.body();
        JsonObject program = catalog.program(str(b, "rewardProgram"));
        String number = str(b, "accountNumber").replaceAll("\\s", "");
        Errors errors = new Errors();
        errors.check(program != null, "rewardProgram.invalid", "Choose a reward program.");
        errors.check(!str(b, "firstName").trim().isEmpty(), "firstName.blank", "First name is required.");
        errors.check(!str(b, "lastName").trim().isEmpty(), "lastName.blank", "Last name is required.");
        if (number.isEmpty()) {
            errors.add("accountNumber.blank", "The account number is required.");
        } else if (program != null) {
            int digits = program.get("exampleAccountNumber").getAsString().length();
            errors.check(number.matches("\\d{" + digits + "}"), "accountNumber.invalid",
                    "The " + program.get("accountName").getAsString() + " number has " + digits + " digits.");
            for (Account a : u.accounts) {
                errors.check(!(a.accountNumber.equals(number) && a.programId.equals(program.get("id").getAsString())),
                        "accountNumber.unique", "This account is already added.");
            }
        }
        errors.throwIfAny();
        Account a = new Account();
        a.id = "ra" + nextId++;
        a.firstName = str(b, "firstName").trim();
        a.lastName = str(b, "lastName").trim();
        a.accountNumber = number;
        a.programId = program.get("id").getAsString();
        u.accounts.add(a);
        if (u.defaultRewardAccount == null) {
            u.defaultRewardAccount = a.id;
        }
        call.status = 201;
        return accountJson(call, u, a);
    }

    private Object deleteAccount(StubServer.Call call) {
        User u = user(call);
        Account a = account(call);
        u.accounts.remove(a);
        if (a.id.equals(u.defaultRewardAccount)) {
            u.defaultRewardAccount = null;
        }
        return null;
    }

    // --- cards

    private Card card(StubServer.Call call) {
        Card c = find(user(call).cards, call.var("id"));
        if (c == null) {
            throw fail(404, "notFound", "No such card.");
        }
        return c;
    }

    Map<String, Object> cardJson(StubServer.Call call, User u, Card c) {
        return obj("id", c.id, "type", c.type, "lastFour", c.lastFour, "expirationMonth", c.expirationMonth,
                "expirationYear", c.expirationYear, "primaryCard", c.primary, "taxIdRequired", false,
                "_links", obj("self", call.link("/rest/wellatro/users/" + u.uuid + "/creditCards/" + c.id)));
    }

    private Object cards(StubServer.Call call) {
        User u = user(call);
        List<Object> items = new ArrayList<>();
        for (Card c : u.cards) {
            items.add(cardJson(call, u, c));
        }
        return page(items, call);
    }

    /** Saves the card a tokenization answered for; the token is good for one card. */
    private Object saveCard(StubServer.Call call) {
        User u = user(call);
        JsonObject b = call.body();
        Card token = tokens.get(str(b, "nonceToken"));
        Errors errors = new Errors();
        errors.check(token != null, "nonceToken.invalid", "The card could not be verified. Enter it again.");
        int month = b.has("expirationMonth") ? b.get("expirationMonth").getAsInt() : 0;
        int year = b.has("expirationYear") ? b.get("expirationYear").getAsInt() : 0;
        boolean valid = month >= 1 && month <= 12 && year > 0 && !YearMonth.of(year, month).isBefore(YearMonth.now());
        errors.check(valid, "expirationDate.invalid", "The card has expired or its expiry date is wrong.");
        errors.throwIfAny();
        tokens.remove(str(b, "nonceToken"));
        token.id = "cc" + nextId++;
        token.expirationMonth = month;
        token.expirationYear = year;
        u.cards.add(token);
        makePrimary(u, (b.has("isPrimary") && b.get("isPrimary").getAsBoolean()) || u.cards.size() == 1 ? token : null);
        return cardJson(call, u, token);
    }

    private static void makePrimary(User u, Card primary) {
        if (primary != null) {
            for (Card c : u.cards) {
                c.primary = c == primary;
            }
        }
    }

    private Object updateCard(StubServer.Call call) {
        User u = user(call);
        Card c = card(call);
        JsonObject b = call.body();
        if ((b.has("primaryCard") && b.get("primaryCard").getAsBoolean()) || (b.has("isPrimary") && b.get("isPrimary").getAsBoolean())) {
            makePrimary(u, c);
        }
        return cardJson(call, u, c);
    }

    private Object deleteCard(StubServer.Call call) {
        User u = user(call);
        Card c = card(call);
        u.cards.remove(c);
        if (c.primary && !u.cards.isEmpty()) {
            u.cards.get(0).primary = true;
        }
        return null;
    }

    /**
     * The billing stand-in: checks a card number and answers the app's VantivResponse with a
     * one-time registration id for saveNewCard. Charges nothing. Response 870 is success; 871
     * fails the check digit, 872/873 a number too short/long, 874 not numeric, 881 a bad CVV.
     */
    private Object tokenize(StubServer.Call call) {
        JsonObject b = call.body();
        String number = str(b, "accountNumber").replaceAll("[\\s-]", "");
        String cvv = str(b, "cvv");
        int response = !number.matches("\\d*") ? 874 : number.length() < 13 ? 872 : number.length() > 19 ? 873
                : !luhn(number) ? 871 : !cvv.isEmpty() && !cvv.matches("\\d{3,4}") ? 881 : 870;
        Map<String, Object> answer = obj("orderId", str(b, "orderId"), "response", response,
                "expMonth", b.has("expMonth") ? b.get("expMonth").getAsInt() : 0, "expYear", b.has("expYear") ? b.get("expYear").getAsInt() : 0);
        if (response == 870) {
            Card c = new Card();
            c.type = cardType(number);
            c.lastFour = number.substring(number.length() - 4);
            String token = server.newToken();
            tokens.put(token, c);
            answer.put("lastFour", c.lastFour);
            answer.put("type", c.type);
            answer.put("paypageRegistrationId", token);
        }
        return answer;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    static String cardType(String number) {
        if (number.startsWith("4")) return "VISA";
        if (number.matches("5[1-5].*|2[2-7].*")) return "MASTERCARD";
        if (number.matches("3[47].*")) return "AMEX";
        if (number.matches("6011.*|65.*|64[4-9].*")) return "DISCOVER";
        return "UNKNOWN";
    }

    // --- content and promotions

    private Object content(StubServer.Call call) {
        String id = call.var("id");
        if (!id.equals("terms") && !id.equals("privacy")) {
            throw fail(404, "notFound", "No such content.");
        }
        return obj("id", id, "value", catalog.text(id));
    }

    /** A known code answers with its eligibility for the signed-in user; an unknown one with 204. */
    private Object promotion(StubServer.Call call) {
        JsonObject promo = catalog.promotions.get(call.var("code").trim().toUpperCase());
        if (promo == null) {
            return null;
        }
        User u = signedIn(call);
        return catalog.promotionJson(call, promo, catalog.ineligibility(promo, u != null && server.bookings.hasBooked(u.uuid), null, null));
    }

    // --- helpers

    static Map<String, Object> page(List<?> all, StubServer.Call call) {
        int max = Math.max(0, call.queryInt("max", all.size()));
        List<?> items = new ArrayList<>(all.subList(0, Math.min(max, all.size())));
        return obj("pagination", obj("offset", 0, "max", max, "total", all.size()), "items", items);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static <T> T find(List<T> list, String id) {
        for (T item : list) {
            String itemId = item instanceof Account ? ((Account) item).id : ((Card) item).id;
            if (itemId.equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** Collects field errors and answers them all at once as a 422. */
    static final class Errors {
        final List<Map<String, Object>> list = new ArrayList<>();

        void add(String code, String message) {
            list.add(obj("code", code, "message", message));
        }

        void check(boolean ok, String code, String message) {
            if (!ok) {
                add(code, message);
            }
        }

        void throwIfAny() {
            if (!list.isEmpty()) {
                throw new StubServer.Fail(422, list);
            }
        }
    }
}
