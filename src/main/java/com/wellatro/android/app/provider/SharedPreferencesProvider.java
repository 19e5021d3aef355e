/*
 * Persists the app's session, user, search, booking, tracking and settings values in one private
 * SharedPreferences file, with a typed getter and setter for each key. Plain values go through
 * small put helpers that commit synchronously. Objects such as the auth response, recent search,
 * pending room and reward account are stored as JSON text through the injected Gson, and read back
 * as null when nothing usable is stored. Some setters reach other keys: changing the reward
 * program or promo code rewrites the saved recent search, and changing the currency clears it.
 * Getters fall back to defaults when a key is absent, so callers must know which default, null, ""
 * or a fixed value, each one yields.
 */
package com.wellatro.android.app.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OneSignal;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.request.search.SearchRequest;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.Languages;
import com.wellatro.android.app.response.Promotion;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.response.Room;
import com.wellatro.android.app.response.search.Image;
import com.wellatro.android.app.util.AnalyticsUtil;

import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

public class SharedPreferencesProvider {

    private static final String PREFS_FILE = "com.wellatro.android.app.SharedPreferences";

    public static final String DEFAULT_CURRENCY_AIP_KEY = PREFS_FILE + ".DefaultCurrencyAllInclusivePricingCode";
    public static final String DEFAULT_CURRENCY_KEY = PREFS_FILE + ".DefaultCurrencyCode";
    private static final String JSESSION_ID_KEY = PREFS_FILE + ".JSessionId";
    public static final String AUTH_RESPONSE_KEY = PREFS_FILE + ".AuthResponse";
    private static final String RATINGS_REVIEW_KEY = PREFS_FILE + ".RatingsReviewUrlKey";
    private static final String CURRENT_REWARD_ACCOUNT_KEY = PREFS_FILE + ".RewardAccount";
    public static final String RM_AUTH_TOKEN_KEY = PREFS_FILE + ".SessionId";
    public static final String REWARD_PROGRAM_ID_KEY = PREFS_FILE + ".RewardProgramId";
    public static final String REWARD_PROGRAM_NAME = PREFS_FILE + ".RewardProgramName";
    public static final String REWARD_PROGRAM_LOGO_URL = PREFS_FILE + ".RewardProgramLogoUrl";
    public static final String REWARD_PROGRAM_PRIMARY_COLOR = PREFS_FILE+".RewardProgramPrimaryColor";

    public static final String PROMO_CODE_KEY = PREFS_FILE + ".PromoCode";
    private static final String SEARCH_ID_KEY = PREFS_FILE + ".SearchIdKey";

    public static final String RECENT_SEARCH_REQUEST = PREFS_FILE + ".SearchRequest";
    public static final String RECENT_SEARCH_LOACTION = PREFS_FILE + ".SearchLocation";
    public static final String ROOM_SELECTED_NIGHTS_ROOMS = PREFS_FILE + ".RoomSelectedNightsRooms";

    private static final String PENDING_ROOM = PREFS_FILE + ".PendingRoom";
    private static final String SUPPORTED_CREDIT_CARD_TYPES = PREFS_FILE + ".SupportedCreditCardTypes";
    private static final String HOTEL_IMAGE_URL = PREFS_FILE + ".HotelImageURL";
    private static final String HOTEL_NAME = PREFS_FILE + ".HotelName";
    private static final String HAS_SEEN_OPT_IN = PREFS_FILE + ".hasSeenOptIn";
    private static final String HOTEL_ID_FOR_TRACKING = PREFS_FILE + ".HotelIdForTracking";
    private static final String ROOM_ID_FOR_TRACKING = PREFS_FILE + ".RoomIdForTracking";
    private static final String USER_PUSH_NOTIFICATION_OPT_IN = PREFS_FILE+".UserPushNotificationOptIn";
    private static final String PUSH_NOTIFICATION_ACTION = PREFS_FILE+".PushNotificationAction";
    private static final String PUSH_NOTIFICATION_SUB_ACTION = PREFS_FILE+".PushNotificationSubAction";
    private static final String PUSH_NOTIFICATION_PROMO_CODE = PREFS_FILE+".PushNotificationPromoCode";
    private static final String PUSH_NOTIFICATION_PROMO_CODE_DETAILS = PREFS_FILE+".PushNotificationPromoCodeDetails";
    private static final String PUSH_NOTIFICATION_PROMO_CODE_TERMS_AND_CONDITIONS = PREFS_FILE+".PushNotificationPromoCodeTermsAndConditions";
    private static final String ROOM_ORIGINAL_PRICE_AMOUNT = PREFS_FILE +".RoomOriginalPriceAmount";
    private static final String ROOM_ORIGINAL_REWARD_AMOUNT = PREFS_FILE +".RoomOriginalRewardAmount";
    private static final String ALLOW_REFER_A_FRIEND = PREFS_FILE +".allowRAF";
    private static final String ENVIRONMENT_HOST = PREFS_FILE + ".EnvironmentHost";
    private static final String ENVIRONMENT_USERNAME = PREFS_FILE + ".EnvironmentUsername";
    private static final String ENVIRONMENT_PASSWORD = PREFS_FILE + ".EnvironmentPassword";
    private static final String SHOW_SEARCH_NEARBY = PREFS_FILE + ".showSearchNearby";
    private static final String APP_RATING_PROMPT_DATE = PREFS_FILE + ".appRatingPromptDate";
    private static final String RM_DEVICE = PREFS_FILE + ".rmDevice";

    /**
     * Not set by the constructor, so it has to be filled by injection before any JSON-backed save
     * or get runs, otherwise those calls throw a NullPointerException.
     */
    @Inject
    Gson gson;

    private SharedPreferences sharedPreferences;
    /**
     * Rebuilt on every call to getBackgroundDrawablePrimaryColor; the stored instance is never
     * read back.
     */
    private Drawable backgroundDrawablePrimaryColor;

    public SharedPreferencesProvider(Context context) {
        // MODE_PRIVATE limits the file to this app; every key in this class lives in this one
        // file.
        this.sharedPreferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public void saveRmAuthToken(String sessionId) {
        putString(RM_AUTH_TOKEN_KEY, sessionId);
    }

    public String getRmAuthToken() {
        return sharedPreferences.getString(RM_AUTH_TOKEN_KEY, null);
    }

    /**
     * Pulls the value of the first cookie from the saved token by splitting on ";" and then on
     * "=", for example "sid=abc123; Path=/" gives "abc123". It expects the first segment to hold
     * an "=", and returns null only when no token is saved.
     */
    public String getRmSessionCookie() {

        final String rmAuthToken = getRmAuthToken();

        if (null != rmAuthToken) {
            String[] cookieParts = rmAuthToken.split(";");
            String[] sessionIdCookieString = cookieParts[0].split("=");
            return sessionIdCookieString[1];
        } else {
            return null;
        }
    }

    /**
     * Besides storing the id, tags the push-notification user with it and moves any saved recent
     * search to the new program, so a repeated search uses it.
     */
    public void saveRewardProgramId(String rewardProgramId) {
        putString(REWARD_PROGRAM_ID_KEY, rewardProgramId);
        OneSignal.sendTag("defaultRewardProgram", rewardProgramId);

        SearchRequest recentSearch = getRecentSearch();
        if (recentSearch != null) {
            recentSearch.setProgram(rewardProgramId);
            // The location is read back and passed through unchanged, because saveRecentSearch
            // always rewrites both the request and its location.
            saveRecentSearch(recentSearch, getSearchLocation());
        }
    }

    /**
     * Removes the key outright rather than writing "", so getRewardProgramPrimaryColor falls back
     * to the brand default instead of returning an empty string.
     */
    public void clearRewardProgramPrimaryColor(){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.remove(REWARD_PROGRAM_PRIMARY_COLOR);
        editor.apply();
    }

    public void saveRewardProgramPrimaryColor(String rewardProgramPrimaryColor){
        putString(REWARD_PROGRAM_PRIMARY_COLOR,rewardProgramPrimaryColor);
    }

    public void saveRewardProgramName(String rewardProgramName) {
        putString(REWARD_PROGRAM_NAME, rewardProgramName);
    }

    public void saveRewardProgramLogoUrl(String rewardProgramLogoUrl) {
        putString(REWARD_PROGRAM_LOGO_URL, rewardProgramLogoUrl);
    }

    public String getRewardProgramLogoUrl(){
        return sharedPreferences.getString(REWARD_PROGRAM_LOGO_URL, null);
    }

    public String getRewardProgramName(){
        return sharedPreferences.getString(REWARD_PROGRAM_NAME, null);
    }

    public String getRewardProgramPrimaryColor(){
        // With no program color saved, the value comes from the rm_brand resource; the result is
        // parsed by Color.parseColor in getBackgroundDrawablePrimaryColor.
        return sharedPreferences.getString(REWARD_PROGRAM_PRIMARY_COLOR, WellatroApp.getAppContext().getString(R.color.rm_brand));
    }

    public String getRewardProgramId() {
        return sharedPreferences.getString(REWARD_PROGRAM_ID_KEY, null);
    }

    /**
     * Clears the recent search only when the code actually changes, since a saved search carries
     * prices in the old currency. The comparison uses the mapped getter, so with "BRL" stored,
     * saving "USD" changes nothing and leaves "BRL" in place. currencyCode must not be null.
     */
    public void saveDefaultCurrencyCode(String currencyCode) {
        if(!currencyCode.equals(getDefaultCurrencyCode())) {
            clearRecentSearch();
            putString(DEFAULT_CURRENCY_KEY, currencyCode);
        }
    }

    public String getDefaultCurrencyCode() {
        final String currencyCode = sharedPreferences.getString(DEFAULT_CURRENCY_KEY, null);
        // A stored "BRL", in any letter case, is always reported as "USD"; any other value, or
        // null when unset, is returned as stored.
        return "BRL".equalsIgnoreCase(currencyCode) ? "USD" : currencyCode;
    }

    public void saveAIPDefaultCurrency(boolean isInclusive) {
        putBoolean(DEFAULT_CURRENCY_AIP_KEY, isInclusive);
    }

    public boolean getAIPDefaultCurrency() {
        return sharedPreferences.getBoolean(DEFAULT_CURRENCY_AIP_KEY, false);
    }

    /**
     * Like saveRewardProgramId, also copies the code into any saved recent search so the next
     * replay carries it.
     */
    public void savePromoCode(String promoCode) {
        putString(PROMO_CODE_KEY, promoCode);
        SearchRequest recentSearch = getRecentSearch();
        if (recentSearch != null) {
            recentSearch.setPromotion(promoCode);
            saveRecentSearch(recentSearch, getSearchLocation());
        }
    }

    public String getPromoCode() {
        return sharedPreferences.getString(PROMO_CODE_KEY, null);
    }

    /**
     * The request is stored as JSON and the location as plain text under a separate key; both are
     * written with synchronous commits.
     */
    public void saveRecentSearch(SearchRequest searchRequest, String searchLocation) {
        putString(RECENT_SEARCH_REQUEST, gson.toJson(searchRequest));
        putString(RECENT_SEARCH_LOACTION, searchLocation);
    }

    public SearchRequest getRecentSearch() {
        // Defaulting to "" lets one isEmpty check cover both a key never written and one emptied
        // by clearRecentSearch.
        String searchRequestJson = sharedPreferences.getString(RECENT_SEARCH_REQUEST, "");
        if (searchRequestJson.isEmpty()) {
            return null;
        }
        return gson.fromJson(searchRequestJson, SearchRequest.class);
    }

    public String getSearchLocation() {
        return sharedPreferences.getString(RECENT_SEARCH_LOACTION, null);
    }

    /**
     * Writes empty strings instead of removing the keys, so getRecentSearch returns null but
     * getSearchLocation now returns "" rather than null.
     */
    public void clearRecentSearch() {
        putString(RECENT_SEARCH_REQUEST, "");
        putString(RECENT_SEARCH_LOACTION, "");
    }

    public void saveAuthResponse(AuthResponse authResponse) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(AUTH_RESPONSE_KEY, gson.toJson(authResponse));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the analytics call right after already sees the new auth response through
        // getAuthResponse.
        editor.apply();
        AnalyticsUtil.setTaplyticUserAttributes();
    }

    public AuthResponse getAuthResponse() {
        String authResponseJSON = sharedPreferences.getString(AUTH_RESPONSE_KEY, null);
        // With nothing saved the string is null, and Gson returns null for null input, so callers
        // get null when no one is signed in.
        return gson.fromJson(authResponseJSON, AuthResponse.class);
    }

    public void saveLastKnownLocationInWellaTro(final Location location) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // SharedPreferences has no double type, so each coordinate is stored as its raw 64-bit
        // pattern, which keeps full precision on the way back.
        editor.putLong("longitude", Double.doubleToLongBits(location.getLongitude()));
        editor.putLong("latitude", Double.doubleToLongBits(location.getLatitude()));
        editor.commit();
    }

    public Location getLastKnownLocationInWellaTro(){
        // An unsaved key yields bit pattern 0, which decodes to 0.0, so with nothing saved the
        // result is a Location at latitude 0, longitude 0 and never null.
        double latitude = Double.longBitsToDouble(
                sharedPreferences.getLong("latitude", 0));
        double longitude = Double.longBitsToDouble(
                sharedPreferences.getLong("longitude", 0));
        // The provider name is left empty; only the coordinates are filled in.
        Location location = new Location("");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }

    public void saveLastRatingReviewUrl(String url) {
        putString(RATINGS_REVIEW_KEY, url);
    }

    public String getLastRatingReviewUrl(){
        return sharedPreferences.getString(RATINGS_REVIEW_KEY, null);
    }

    /**
     * Named for strings, but removes whatever value the key holds and commits synchronously.
     */
    private void removeString(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Each put helper opens its own editor and uses commit, so the write reaches disk before it
     * returns; several calls in a row are separate writes, not one batch.
     */
    private void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void putFloat(String key, float value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    private void putLong(String key, Long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Wipes every key in this file, including the device id, so the next getRmDevice call creates
     * a fresh one. The wipe uses apply, so it is written to disk in the background.
     */
    public void clear() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * True only when a promo code is saved and equals the promotion's code; with a code saved,
     * promotion must not be null.
     */
    public boolean getSuccessNotificationShown(Promotion promotion) {
        if(this.getPromoCode() != null)
            return this.getPromoCode().equals(promotion.getCode());
        return false;
    }

    public void saveLanguages(Languages languages) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("languages", gson.toJson(languages));
        editor.commit();
    }

    public Languages getLanguages() {
        final String languagesJson = sharedPreferences.getString("languages", "");
        // An unset key gives "", for which Gson returns null, so callers must handle a null
        // Languages. The TypeToken getters below work the same way.
        return gson.fromJson(languagesJson, new TypeToken<Languages>(){}.getType());
    }

    public void saveSearchId(String searchId) {
        putString(SEARCH_ID_KEY, searchId);
    }

    public String getSearchId() {
        // Returns "" both when never saved and after clearAllTrackingParams, which writes ""
        // rather than removing the key.
        return sharedPreferences.getString(SEARCH_ID_KEY, "");
    }

    public void savePendingRoom(Room room) {
        putString(PENDING_ROOM, gson.toJson(room));
    }

    public Room getPendingRoom() {
        final String pendingRoomJson = sharedPreferences.getString(PENDING_ROOM, "");
        return gson.fromJson(pendingRoomJson, new TypeToken<Room>(){}.getType());
    }

    public void saveDefaultRewardAccount(RewardAccount rewardAccount) {
        putString(CURRENT_REWARD_ACCOUNT_KEY, gson.toJson(rewardAccount));
    }

    public RewardAccount getDefaultRewardAccount() {
        final String rewardAccountJSon = sharedPreferences.getString(CURRENT_REWARD_ACCOUNT_KEY, "");
        return gson.fromJson(rewardAccountJSon,new TypeToken<RewardAccount>(){}.getType());
    }

    public void clearDefaultRewardAccount() {
        // Removes the key, so getDefaultRewardAccount then returns null through the empty-string
        // default.
        removeString(CURRENT_REWARD_ACCOUNT_KEY);

    }

    public void setSupportedCreditCardTypes(String[] supportedCreditCardTypes) {
        putString(SUPPORTED_CREDIT_CARD_TYPES, gson.toJson(supportedCreditCardTypes));
    }

    public String[] getSupportedCreditCardTypes() {
        final String supportedCCTypesJSon = sharedPreferences.getString(SUPPORTED_CREDIT_CARD_TYPES, "");
        // Read back as a String array from its JSON array form; null when nothing has been saved.
        return gson.fromJson(supportedCCTypesJSon, new TypeToken<String[]>(){}.getType());
    }

    public void saveHotelMainImage(Image image) {
        putString(HOTEL_IMAGE_URL, gson.toJson(image));
    }

    public Image getHotelMainImage() {
        final String hotelImageJson = sharedPreferences.getString(HOTEL_IMAGE_URL, "");
        return gson.fromJson(hotelImageJson, new TypeToken<Image>(){}.getType());
    }

    public void saveHotelName(String hotelName) {
        putString(HOTEL_NAME, hotelName);
    }

    public String getHotelName() {
        return sharedPreferences.getString(HOTEL_NAME, "");
    }

    public void saveJsessionId(String jSessionId) {
        putString(JSESSION_ID_KEY, jSessionId);
    }

    public String getJsessionId() {
        // "Unknown" appears only if the key was never written; clearJsessionId stores "", so after
        // a clear the getter returns "".
        return sharedPreferences.getString(JSESSION_ID_KEY, "Unknown");
    }

    public void clearJsessionId() {
        putString(JSESSION_ID_KEY, "");
    }

    public String getUsername() {
        // Each getAuthResponse call parses the stored JSON again, so one call here can parse it up
        // to three times. The same holds for the first and last name getters.
        if (getAuthResponse() != null && getAuthResponse().getUsername() != null) {
            return getAuthResponse().getUsername();
        } else {
            return "";
        }
    }

    public String getFirstname() {
        if (getAuthResponse() != null && getAuthResponse().getFirstName() != null) {
            return getAuthResponse().getFirstName();
        } else {
            return "";
        }
    }

    public String getLastname() {
        if (getAuthResponse() != null && getAuthResponse().getLastName() != null) {
            return getAuthResponse().getLastName();
        } else {
            return "";
        }
    }

    public String getDefaultRewardProgramSlug() {
        RewardAccount account = getDefaultRewardAccount();

        // Returns "" when no account or no program is stored; otherwise whatever slug the program
        // holds, which may itself be null.
        return account == null || account.getRewardProgram() == null?
                "" :
                account.getRewardProgram().getSlug();
    }

    public String getRoomDateSelectionString() {
        return sharedPreferences.getString(ROOM_SELECTED_NIGHTS_ROOMS, "");
    }

    public void saveRoomDateSelectionString(String roomNightsString) {
        putString(ROOM_SELECTED_NIGHTS_ROOMS, roomNightsString);
    }

    public Drawable getBackgroundDrawablePrimaryColor(){
        // Reads the color through the app-wide provider rather than this instance. The stored
        // value must be a format Color.parseColor accepts, such as "#RRGGBB", or parseColor throws
        // IllegalArgumentException.
        this.backgroundDrawablePrimaryColor= new ColorDrawable(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        return this.backgroundDrawablePrimaryColor;
    }

    /**
     * Expects the full key, as in the public key constants here, not just the short name after the
     * prefix.
     */
    public boolean hasPreference(String key) {
        return sharedPreferences.contains(key);
    }

    public boolean hasSeenOptIn() {
        return sharedPreferences.getBoolean(HAS_SEEN_OPT_IN, false);
    }
    public void setHasSeenOptIn(final boolean hasSeen) {
        putBoolean(HAS_SEEN_OPT_IN, hasSeen);
    }

    public void saveHotelIdForTracking(final long hotelId) {
        // The numeric id is kept as text so it can be cleared to "" like the other tracking
        // values; for example, 42 is stored as "42".
        putString(HOTEL_ID_FOR_TRACKING, String.valueOf(hotelId));
    }

    public String getHotelIdForTracking() {
        return sharedPreferences.getString(HOTEL_ID_FOR_TRACKING, "");
    }

    public void saveRoomIdForTracking(final String roomId) {
        putString(ROOM_ID_FOR_TRACKING, roomId);
    }

    public String getRoomIdForTracking() {
        return sharedPreferences.getString(ROOM_ID_FOR_TRACKING, "");
    }

    /**
     * Resets the search, hotel and room ids together by writing "" to each key; the keys remain
     * present, so hasPreference stays true for them.
     */
    public void clearAllTrackingParams() {
        putString(SEARCH_ID_KEY, "");
        putString(HOTEL_ID_FOR_TRACKING, "");
        putString(ROOM_ID_FOR_TRACKING, "");
    }

    public void clearHotelTrackingParam() {
        putString(HOTEL_ID_FOR_TRACKING, "");
    }

    public void clearRoomTrackingParam() {
        putString(ROOM_ID_FOR_TRACKING, "");
    }

    public void setUserPushNotificationOptIn(boolean isOptIn){
        putBoolean(USER_PUSH_NOTIFICATION_OPT_IN, isOptIn);
    }

    public boolean getUserPushNotificationOptIn(){
        // Defaults to true, so a user who never chose is treated as opted in.
        return sharedPreferences.getBoolean(USER_PUSH_NOTIFICATION_OPT_IN, true);
    }

    public void savePushNotificationAction(String action){
        putString(PUSH_NOTIFICATION_ACTION, action);
    }

    public void savePushNotificationSubAction(String subAction){
        putString(PUSH_NOTIFICATION_SUB_ACTION, subAction);
    }

    public String getPushNotificationAction(){
        return sharedPreferences.getString(PUSH_NOTIFICATION_ACTION, "");
    }

    public String getPushNotificationSubAction(){
        return sharedPreferences.getString(PUSH_NOTIFICATION_SUB_ACTION, "");
    }

    public void savePushNotificationPromoCode(String trackingCode){
        putString(PUSH_NOTIFICATION_PROMO_CODE, trackingCode);
    }

    public String getPushNotificationPromoCode(){
        return sharedPreferences.getString(PUSH_NOTIFICATION_PROMO_CODE, "");
    }

    public void savePushNotificationPromoCodeDetails(String promoDetails){
        putString(PUSH_NOTIFICATION_PROMO_CODE_DETAILS, promoDetails);
    }

    public String getPushNotificationPromoCodeDetails(){
        return sharedPreferences.getString(PUSH_NOTIFICATION_PROMO_CODE_DETAILS, "");
    }

    public void savePushNotificationPromoCodeTermsAndConditions(String termsAndConditions){
        putString(PUSH_NOTIFICATION_PROMO_CODE_TERMS_AND_CONDITIONS, termsAndConditions);
    }

    public String getPushNotificationPromoCodeTermsAndConditionse(){
        return sharedPreferences.getString(PUSH_NOTIFICATION_PROMO_CODE_TERMS_AND_CONDITIONS, "");
    }

    public float getOriginalRoomPrice() {
        // 0 is returned both for an unset price and for a stored zero; the two cases cannot be
        // told apart through this getter.
        final float amount = sharedPreferences.getFloat(ROOM_ORIGINAL_PRICE_AMOUNT, 0);
        return amount;
    }

    public void setOriginalRoomPrice(final float amount) {
        putFloat(ROOM_ORIGINAL_PRICE_AMOUNT, amount);
    }

    public int getOrignalRewardAmount() {
        int amount = sharedPreferences.getInt(ROOM_ORIGINAL_REWARD_AMOUNT, 0);
        return amount;
    }

    public void setOriginalRewardAmount(final int amount) {
        putInt(ROOM_ORIGINAL_REWARD_AMOUNT, amount);
    }

    public void saveAllowRAF(final boolean allowRAF) {
        putBoolean(ALLOW_REFER_A_FRIEND, allowRAF);
    }

    public boolean getAllowRAF() {
        return sharedPreferences.getBoolean(ALLOW_REFER_A_FRIEND, false);
    }

    public void saveShowSearchNearby(final boolean showNearby) {
        putBoolean(SHOW_SEARCH_NEARBY, showNearby);
    }

    public boolean getShowSearchNearby() {
        // Defaults to true, so the nearby option shows until it is turned off.
        return sharedPreferences.getBoolean(SHOW_SEARCH_NEARBY, true);
    }

    public void setEnvironmentHost(String host) {
        putString(ENVIRONMENT_HOST, host);
    }

    public void setEnvironmentPassword(String password) {
        // A null password removes the key, so getEnvironmentPassword returns null again; putting
        // null through putString is avoided here. The username setter below does the same.
        if(password != null) {
            putString(ENVIRONMENT_PASSWORD, password);
        } else {
            removeString(ENVIRONMENT_PASSWORD);
        }
    }

    public void setEnvironmentUsername(String username) {
        if(username != null) {
            putString(ENVIRONMENT_USERNAME, username);
        } else {
            removeString(ENVIRONMENT_USERNAME);
        }
    }

    public String getEnvironmentHost() {
        // Any saved host replaces this fixed default.
        return sharedPreferences.getString(ENVIRONMENT_HOST, "https://app.example/");
    }

    public String getEnvironmentUsername() {
        return sharedPreferences.getString(ENVIRONMENT_USERNAME, null);
    }

    public String getEnvironmentPassword() {
        return sharedPreferences.getString(ENVIRONMENT_PASSWORD, null);
    }

    public Date getAppRatingPromptDate() {
        // With no date stored the default 0 gives the epoch, so any check of "prompted since" sees
        // a time long past.
        return new Date(sharedPreferences.getLong(APP_RATING_PROMPT_DATE, 0));
    }

    public void setAppRatingPromptPresented(final Date date) {
        // Stored as epoch milliseconds; date must not be null.
        putLong(APP_RATING_PROMPT_DATE, date.getTime());
    }

    // rmDevice is a persistent GUID, generated and stored on first use
    public String getRmDevice() {
        String rmDevice = sharedPreferences.getString(RM_DEVICE ,null);
        // putString commits synchronously, so the new id is on disk before it is returned and
        // later reads return the same value until clear() runs.
        if (rmDevice == null) {
            rmDevice = UUID.randomUUID().toString();
            putString(RM_DEVICE, rmDevice);
        }
        return rmDevice;
    }

}
