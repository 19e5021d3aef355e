package com.wellatro.android.app.response;

/**
 * An enum of all possible statuses of a reservation
 */
public enum ReservationStatus {

    /**
     * valueOf matches these names exactly and case-sensitively, so renaming one breaks existing
     * string lookups.
     */
    UPCOMING,
    CANCELLED,
    COMPLETED
}
