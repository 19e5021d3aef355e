/*
 * Sends structured Snowplow events tagged with a session context and, when search state is stored,
 * a search funnel context. Events built while no session id is stored are held in a static list
 * instead of being sent. The next event tracked once an id exists is sent first, and then every
 * queued event is given that id and sent. The public string constants are the event names
 * available to callers.
 */
package com.wellatro.android.app.snowplow.utils;

import android.text.TextUtils;

import com.wellatro.android.app.WellatroApp;
import com.snowplowanalytics.snowplow.tracker.events.Structured;
import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RMTrackerEvents {

    /**
     * Each value is the literal text used as a name, so changing one changes what is recorded for
     * any event built from it.
     */
    public static final String ACCOUNT_SIGN_IN = "User Sign In";
    public static final String ACCOUNT_SIGN_OUT = "User Sign Out";
    public static final String EMPTY_ROOMS = "emptyRooms";
    public static final String NO_AVAILABLE_ROOMS = "No Available Rooms";
    public static final String BOOK_BUTTON_CLICK = "bookButtonClick";
    public static final String RECENT_SEARCH_ITEM_CLICK = "recentSearchItemClick";
    public static final String SEARCH_BUTTON_CLICK = "searchButtonClick";
    public static final String DATES_SELECTED = "datesSelected";
    public static final String ERROR_BOOKING = "errorBooking";
    public static final String ERROR_RETRIEVING_ROOMS = "errorRetrievingRooms";
    public static final String SEE_MORE_REVIEWS_CLICK = "seeMoreReviewsClick";
    public static final String SUCCESSFUL_BOOKING = "successfulBooking";
    public static final String SUCCESSFUL_SEARCH_RESULT = "successfulSearchResult";
    public static final String SEARCH_ITEM_CLICK = "searchItemClick";
    public static final String ON_SEARCH = "On Search";
    public static final String RESULT_RESERVATION_CANCELLED_ERROR = "result reservation cancelled error";
    public static final String RESULT_RESERVATION_CANCELLED_SUCCESS = "result reservation cancelled success";
    public static final String FIFTEEN_MINUTE_CHECK_CONTINUE = "15 minute check continued booking";
    public static final String FIFTEEN_MINUTE_CHECK_CANCEL = "15 minute check cancelled booking";
    public static final String BOOKING_CONTENT_LOADED = "Booking Content Loaded";
    public static final String ROOM_SELECTED = "Room Selected";
    public static final String SAVE_PHONE_NUMBER = "save_phone_number";
    public static final String SHOW_CALENDAR = "show_calendar";
    public static final String PRICE_DETAILS_COLLAPSED = "priceDetailsCollapsed";
    public static final String PRICE_DETAILS_EXPANDED = "priceDetailsExpanded";
    public static final String SHOW_REFUND_POLICY = "onShowRefundPolicy";
    public static final String USED_FILTER = "Used Filter";
    public static final String USED_SORT = "Used Sort";
    public static final String SORT_BY_PRICE = "sort_by_price";
    public static final String SORT_BY_RECOMMENDED = "sort_by_recommended";
    public static final String SORT_BY_DISTANCE = "sort_by_distance";
    public static final String SET_ROOMS = "Set Rooms";
    public static final String VALIDATION_ERRORS = "Validation Errors";
    public static final String BOOKING_ATTEMPT = "Booking Attempt";
    public static final String ERROR_BOOKING_ROOM_VALIDATION_ERROR = "errorBookingRoomValidationError";
    public static final String ON_RECENT_SELECTION = "On Recent Selection";
    public static final String RESERVATION_SET = "Reservation Set";
    public static final String ON_RESUME = "onResume";
    public static final String APPLICATION_IN_BACKGROUND = "Application in Background";
    public static final String APPLICATION_IN_FOREGROUND = "Application in Foreground";

    public static final String USER_ALREADY_SIGNED_IN = "User Already Signed In";
    public static final String ACCOUNT_SIGN_IN_SUCCESS = "User Sign In Success";
    public static final String ERROR_GETTING_REWARDS = "Error Getting Rewards";
    public static final String ERROR_SET_REWARD_PROGRAM = "Error Set Reward Program";
    public static final String ERROR_REGISTERING_USER = "Error Registering User";
    public static final String ERROR_REGISTER_AND_BOOK = "Error Register And Book";
    public static final String APPLICATION_LAUNCH = "application launched";
    public static final String RENTALCARS_LINK_CLICK = "Rentalcars Link Click";
    public static final String ADD_LOYALTY_ACCOUNT = "Add Loyalty Account";
    public static final String ERROR_ADDING_LOYALTY_ACCOUNT = "Error Adding Loyalty Account";
    public static final String ERROR_GET_LOYALTY_ACCOUNT = "Error Get Loyalty Account";
    public static final String UNKNOWN_HOST_ERROR = "HTTP Unknown Host Error";
    public static final String ERROR_AUTHENTICATION = "Error Authentication";
    public static final String SUCCESSFUL_CHANGING_PASSWORD = "Changing Password Success";
    public static final String ERROR_CHANGING_PASSWORD = "Error Changing Password";
    public static final String ERROR_CANCEL_RESERVATION = "Error Cancel Reservation";
    public static final String ERROR_GETTING_CREDIT_CARD = "Error Getting Credit Card";
    public static final String ERROR_GETTING_CREDIT_CARDS = "Error Getting Credit Cards";
    public static final String ERROR_ADDING_CREDIT_CARD = "Error Adding Credit Card";
    public static final String ERROR_DELETING_CREDIT_CARD = "Error Deleting Credit Card";
    public static final String ADD_TO_CALENDAR = "Add To Calendar";
    public static final String ADD_TO_CALENDAR_ERROR = "Add To Calendar Error";
    public static final String ADD_TO_CALENDAR_SUCCESSFUL = "Add To Calendar Successful";
    public static final String HAS_ACCEPTED_PUSH_NOTIFICATIONS = "Has Accepted Push Notifications";
    public static final String HAS_NOT_ACCEPTED_PUSH_NOTIFICATIONS = "Has Not Accepted Push Notifications";
    public static final String HAS_ACCEPTED_GEO_LOCATION = "Has Accepted Geo Location";
    public static final String ERROR_ADDING_PROMOCODE = "Error Adding Promocode";
    public static final String SUCCESS_ADDING_PROMOCODE = "Success Adding Promocode";
    public static final String INVALID_PROMOCODE = "Invalid Promocode";
    public static final String HOTEL_NAME_FILTER_CLICKED = "Hotel Name Filter Clicked";
    public static final String HOTEL_NAME_FILTER_PARAMETER = "Hotel Name Filter Parameter";
    public static final String EMAIL_SENT = "email_sent";

    // Events tracked before a session id is known are held here until one is available
    private static List<Structured> pendingEvents = new ArrayList<>();

    /**
     * Shorthand with no label or property; both are passed on as null.
     */
    public static void trackStructuredEvent(String category, String action) {
        trackStructuredEvent(category, action, null);
    }

    /**
     * Shorthand with no property, which is passed on as null.
     */
    public static void trackStructuredEvent(String category, String action, String label) {
        trackStructuredEvent(category, action, label, null);
    }

    /**
     * Builds one Structured event from the four fields plus contexts read from shared preferences
     * at call time. It then tracks the event at once or queues it, depending on whether a session
     * id is stored. The session context is always added first, at index 0, and clearPendingEvents
     * relies on that position when it rewrites queued events.
     */
    public static void trackStructuredEvent(String category, String action, String label, String property) {
        Structured structuredEvent = null;
        // Holds the contexts for this event and always ends up with one or two entries: the
        // session context and an optional funnel context.
        List<SelfDescribingJson> sessionStateMachineTransitions = new ArrayList<>();

        // Read once and used both for the session context and for the send-or-queue decision
        // further down, so both follow the id stored at this moment.
        String jSessionId = WellatroApp.getSharedPreferences().getJsessionId();

        // The session context carries the stored session id. With an empty or null id it is added
        // empty, and clearPendingEvents fills it once an id exists.
        if (!TextUtils.isEmpty(jSessionId)) {
            Map<String, Object> data = new HashMap<>();
            data.put("sessionId", jSessionId);

            SelfDescribingJson selfDescribingJson = new SelfDescribingJson("iglu:com.wellatro/session_context/jsonschema/1-0-0", data);
            sessionStateMachineTransitions.add(selfDescribingJson);
        } else {
            sessionStateMachineTransitions.add(new SelfDescribingJson("iglu:com.wellatro/session_context/jsonschema/1-0-0", new HashMap<String, Object>()));
        }

        // Each id is added only when its stored string is non-empty. For example, search id "s1"
        // with empty hotel and room ids gives {searchRequestId: "s1"} and one funnel context. If
        // all three are empty, no funnel context is added and the event carries only the session
        // context.
        Map<String, Object> customContextData = new HashMap<>();

        if (WellatroApp.getSharedPreferences().getSearchId().length() > 0) {
            customContextData.put("searchRequestId", WellatroApp.getSharedPreferences().getSearchId());
        }
        if (WellatroApp.getSharedPreferences().getHotelIdForTracking().length() > 0) {
            customContextData.put("hotelId", WellatroApp.getSharedPreferences().getHotelIdForTracking());
        }
        if (WellatroApp.getSharedPreferences().getRoomIdForTracking().length() > 0) {
            customContextData.put("roomId", WellatroApp.getSharedPreferences().getRoomIdForTracking());
        }

        if (customContextData.size() > 0) {
            SelfDescribingJson searchFunnelDescribingJson = new SelfDescribingJson("iglu:com.wellatro/search_funnel_context/jsonschema/1-0-0", customContextData);
            // Added after the session context, so it sits at index 1 and is left unchanged when
            // queued events are later rewritten.
            sessionStateMachineTransitions.add(searchFunnelDescribingJson);
        }

        // Contexts are attached whenever a session or funnel context was built.
        if (sessionStateMachineTransitions.size() > 0) {
            structuredEvent = Structured.builder()
                    .category(category)
                    .action(action)
                    .label(label)
                    .property(property)
                    .customContext(sessionStateMachineTransitions)
                    .build();
        } else {
            structuredEvent = Structured.builder()
                    .category(category)
                    .action(action)
                    .label(label)
                    .property(property)
                    .build();
        }

        if (!TextUtils.isEmpty(jSessionId) && structuredEvent != null) {
            WellatroApp.getSnowplowTracker().track(structuredEvent);

            // The current event is tracked before the queued ones, so older queued events reach
            // the tracker after it.
            if (pendingEvents.size() > 0) {
                clearPendingEvents();
            }
        } else if (structuredEvent != null) {
            // A queued event keeps whatever funnel context was stored when it was created; only
            // its session context is filled in later.
            pendingEvents.add(structuredEvent);
        }
    }

    /**
     * Re-reads the session id instead of taking it from the caller, and leaves the queue untouched
     * if the id is empty.
     */
    private static void clearPendingEvents() {
        String jSessionId = WellatroApp.getSharedPreferences().getJsessionId();

        if (!TextUtils.isEmpty(jSessionId)) {
            for (Structured structuredEvent : pendingEvents) {
                // A new map is built for each event, so each queued session context gets its own
                // data object. For example, if two events were queued with empty session contexts
                // and then "abc" is stored, both get {sessionId: "abc"} and are tracked in the
                // order they were queued.
                Map<String, Object> data = new HashMap<>();
                data.put("sessionId", jSessionId);

                // Each queued event's first context is its empty session_context, which now gets
                // the current id.
                SelfDescribingJson context = structuredEvent.getContext().get(0);
                context.setData(data);

                WellatroApp.getSnowplowTracker().track(structuredEvent);
            }
            // Emptied only after every queued event has been tracked, so the next event built
            // without a session id starts a fresh queue.
            pendingEvents.clear();
        }
    }
}
