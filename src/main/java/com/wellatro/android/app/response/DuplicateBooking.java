package com.wellatro.android.app.response;

/**
 * A class to encapsulate the duplicate booking API error response structure
 */
public class DuplicateBooking {

    /**
     * No constructor or setters, so both fields stay null unless filled by deserialization.
     */
    private String status;
    private String recentReservationCode;

    public String getStatus() {
        return status;
    }

    public String getRecentReservationCode() {
        return recentReservationCode;
    }
}
