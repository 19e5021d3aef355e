/*
 * Holds one API error: a code, a message and an optional duplicate-booking detail, all set once by
 * the constructor and afterwards only read back through getters.
 */
package com.wellatro.android.app.response;

/**
 * An error object returned by the API.
 */
public class ApiError {

    private String code;
    private String message;
    /**
     * May be null, since the constructor stores whatever value it is given.
     */
    private DuplicateBooking duplicateBooking;

    public ApiError(String code, String message, DuplicateBooking duplicateBooking) {
        this.code = code;
        this.message = message;
        this.duplicateBooking = duplicateBooking;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DuplicateBooking getDuplicateBooking() {
        return duplicateBooking;
    }
}
