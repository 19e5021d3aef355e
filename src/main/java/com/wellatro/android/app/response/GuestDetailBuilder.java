/*
 * Collects guest fields through chained setters, each returning this, and turns them into a
 * GuestDetail.
 */
package com.wellatro.android.app.response;

/**
 * A chaining builder for {@link GuestDetail}
 */
public class GuestDetailBuilder {
    private String guestFirstName;
    private String guestLastName;
    private int roomNumber;
    private String specialRequest;

    public GuestDetailBuilder setGuestFirstName(String guestFirstName) {
        this.guestFirstName = guestFirstName;
        return this;
    }

    public GuestDetailBuilder setGuestLastName(String guestLastName) {
        this.guestLastName = guestLastName;
        return this;
    }

    public GuestDetailBuilder setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
        return this;
    }

    public GuestDetailBuilder setSpecialRequest(String specialRequest) {
        this.specialRequest = specialRequest;
        return this;
    }

    /**
     * Builds a fresh GuestDetail from the current values on each call, so the builder can be
     * reused; unset strings pass as null and an unset roomNumber as 0.
     */
    public GuestDetail createGuestDetail() {
        return new GuestDetail(guestFirstName, guestLastName, roomNumber, specialRequest);
    }
}
