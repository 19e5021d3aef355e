/*
 * A reservation's code, guest, stay dates and hotel, exposed through getters only.
 */
package com.wellatro.android.app.response;

import com.wellatro.android.app.response.search.Hotel;

import java.io.Serializable;
import java.util.Date;

/**
 * One reservation made by a booking request.
 */
public class BookingResponse implements Serializable {
    private String code;
    private String guestName;
    private Date checkIn;
    private Date checkOut;
    /**
     * As the class is Serializable, a non-null hotel can only be serialized if Hotel is
     * Serializable too.
     */
    private Hotel hotel;

    public String getCode() {
        return code;
    }

    public String getGuestName() {
        return guestName;
    }

    public Date getCheckIn() {
        return checkIn;
    }

    public Date getCheckOut() {
        return checkOut;
    }

    public Hotel getHotel() {
        return hotel;
    }
}
