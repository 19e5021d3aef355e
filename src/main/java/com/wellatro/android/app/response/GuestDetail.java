package com.wellatro.android.app.response;

/**
 * A POJO to encapsulate details of the guest in a booking request
 */
public class GuestDetail {

    /**
     * No getters exist, so these fields leave the object only through reflection such as JSON
     * serialization.
     */
    private String guestFirstName;
    private String guestLastName;
    private int roomNumber;
    private String specialRequest;

    public GuestDetail(String guestFirstName, String guestLastName, int roomNumber, String specialRequest) {
        this.guestFirstName = guestFirstName;
        this.guestLastName = guestLastName;
        this.roomNumber = roomNumber;
        this.specialRequest = specialRequest;
    }
}
