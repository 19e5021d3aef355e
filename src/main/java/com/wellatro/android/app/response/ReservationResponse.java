package com.wellatro.android.app.response;

import java.util.List;

/**
 * One page of the user's reservations.
 */
public class ReservationResponse {
    private List<Reservation> items;

    public List<Reservation> getItems() {
        return items;
    }
}
