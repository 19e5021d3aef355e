/*
 * Central list of the screen, dialog, action and sort names sent to Google Analytics, with static
 * helpers that send screen views and events through one shared Tracker. The tracker is read from
 * the application object when the class is initialized, which the first tracking call triggers. At
 * that point the app context must be a WellatroApp, or the cast throws.
 */
package com.wellatro.android.app.util;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.wellatro.android.app.WellatroApp;

/**
 * Screen and Action IDs
 * <p/>
 * Set strings here for consistency.
 */
public class GoogleAnalyticsUtil {
    //the tracker used for all classes
    private static Tracker mTracker = ((WellatroApp) WellatroApp.getAppContext()).getDefaultTracker();


    // Screen IDs
    public static final String SCREEN_SEARCH_ENTRY = "SearchEntryScreen";
    /**
     * Screen names are passed to track(String). Because the tracker keeps the screen name it is
     * given, that name also stays attached to events sent after it.
     */
    public static final String SCREEN_SEARCH_RESULTS = "SearchResultsScreen";
    public static final String SCREEN_HOTEL_DETAIL = "HotelDetailScreen";
    public static final String SCREEN_CALENDAR = "CalendarScreen";
    public static final String SCREEN_SIGN_IN = "SignInScreen";
    public static final String SCREEN_SIGN_UP = "SignUpScreen";
    public static final String SCREEN_SELECT_ROOM = "SelectRoomScreen";
    public static final String SCREEN_SPECIAL_REQUESTS = "SpecialRequestsScreen";
    public static final String SCREEN_CONFIRM_BOOKING = "ConfirmBookingScreen";
    /**
     * These two values have no "Screen" suffix. Reports group by the exact string, so a value must
     * stay the same to keep its data together.
     */
    public static final String SCREEN_TERMS_AND_CONDITIONS = "TermsAndConditions";
    public static final String SCREEN_PRIVACY_POLICY = "PrivacyPolicy";
    public static final String SCREEN_BOOKING_CONFIRMATION = "BookingConfirmationScreen";
    public static final String SCREEN_LOYALTY_ACCOUNT_LIST = "LoyaltyAccountListScreen";
    public static final String SCREEN_ADD_LOYALTY_ACCOUNT = "AddLoyaltyAccountScreen";
    public static final String SCREEN_LOYALTY_ACCOUNT_ACTIVITY_LIST = "LoyaltyAccountActivityListScreen";
    public static final String SCREEN_LOYALTY_ACCOUNT_ACTIVITY_DETAIL = "LoyaltyAccountActivityDetailScreen";
    public static final String SCREEN_LOYALTY_ACCOUNT_DETAIL = "LoyaltyAccountDetailScreen";
    /**
     * The reservation screen names put their state first and also leave out the suffix.
     */
    public static final String SCREEN_RESERVATION_UPCOMING_SUMMARY = "UpcomingReservationSummary";
    public static final String SCREEN_RESERVATION_DETAIL_UPCOMING = "UpcomingReservationDetail";
    public static final String SCREEN_RESERVATION_COMPLETED_SUMMARY = "CompletedReservationSummary";
    public static final String SCREEN_RESERVATION_DETAIL_COMPLETED = "CompletedReservationDetail";
    public static final String SCREEN_RESERVATION_CANCELLED_SUMMARY = "CancelledReservationSummary";
    public static final String SCREEN_RESERVATION_DETAIL_CANCELLED = "CancelledReservationDetail";
    public static final String SCREEN_CANCELLATION_POLICY = "CancellationPolicyScreen";
    public static final String SCREEN_PROMO_CODE = "PromoCodeScreen";
    public static final String SCREEN_SELECT_LOYALTY = "SelectLoyaltyScreen";
    public static final String SCREEN_ACCOUNTS_AND_PAYMENTS = "AccountAndPaymentsScreen";
    public static final String SCREEN_PAYMENT_METHOD_LIST = "PaymentMethodListScreen";
    public static final String SCREEN_EDIT_PAYMENT_METHOD = "EditPaymentMethodScreen";
    public static final String SCREEN_CHANGE_PASSWORD = "ChangePasswordScreen";
    public static final String SCREEN_LOADING = "LoadingScreen";
    public static final String SCREEN_RESET_PASSWORD = "ResetPasswordScreen";
    /**
     * Reports see the string value, not the constant name. Renaming the constant is harmless, but
     * changing the value starts a new entry.
     */
    public static final String SCREEN_SELECT_CURRENCY = "SelectCurrencyScreen";

    // Dialogs Ids
    public static final String DIALOG_FILTER_HOTELS = "FilterHotelsDialog";

    // Action Ids
    public static final String ACTION_DELETE_PAYMENT_METHOD = "DeletePaymentMethod";
    /**
     * This is the only action value that ends in "Action"; callers and reports depend on the exact
     * text.
     */
    public static final String ACTION_ADD_PAYMENT_METHOD = "AddPaymentMethodAction";
    /**
     * Action ids are strings only; none of the helpers below takes them, so callers send them on
     * their own.
     */
    public static final String ACTION_DELETE_LOYALTY_ACCOUNT = "DeleteLoyaltyAccount";

    //Sort By Ids
    public static final String SORT_BY_DISTANCE = "SortByDistance";
    /**
     * Sort ids name the sort orders offered on the results list.
     */
    public static final String SORT_BY_PRICE = "SortByPrice";
    /**
     * Like the other ids, these are plain values with no check that a sent name belongs to this
     * list.
     */
    public static final String SORT_BY_RECOMMENDED = "SortByRecommended";


    /*
     * Tracks the given screen name.
     */
    public static void track(String screenName) {
        // Set screen name.
        mTracker.setScreenName(screenName);
        //Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /*
     * Tracks where the user logged in from.
     */
    public static void trackLoginLocation(String label) {
        // Category and action are both LogIn, and only the label changes. Reports can therefore
        // split logins by the place the caller names.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("LogIn")
                .setAction("LogIn")
                .setLabel(label)
                .build());
    }

    /*
     * Tracks hotel booking errors.
     */
    public static void trackHotelBookingError() {
        // Takes no arguments; every booking failure is sent with the same category, action and the
        // label ConfirmBooking.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("BookingFailure")
                .setAction("BookingFailure")
                .setLabel("ConfirmBooking")
                .build());
    }

    /*
     * Tracks no rooms events.
     */
    public static void trackNoRoomsEvent(String label) {
        // The label comes from the caller, so empty-room events can be told apart by where they
        // happened.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("NoRooms")
                .setAction("NoRooms")
                .setLabel(label)
                .build());
    }
}
