/*
 * Chained setters collect search fields, each returning this, and build passes them to
 * SearchRequest's constructor. There is no validation, so unset ints arrive as 0 and unset
 * references as null.
 */
package com.wellatro.android.app.request.search;

import java.util.Date;

public class SearchRequestBuilder {

    private int numberOfAdults;
    private Date checkIn;
    private String placeId;
    private String source;
    private Date checkOut;
    private String program;
    private int numberOfRooms;
    private String promotion;
    private String business;
    private String currency;

    public SearchRequestBuilder setPlaceId(String placeId) {
        this.placeId = placeId;
        return this;
    }

    public SearchRequestBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public SearchRequestBuilder setNumberOfAdults(int numberOfAdults) {
        this.numberOfAdults = numberOfAdults;
        return this;
    }

    /**
     * The Date is stored by reference, not copied, so changing it later also changes any request
     * built from this builder.
     */
    public SearchRequestBuilder setCheckIn(Date checkIn) {
        this.checkIn = checkIn;
        return this;
    }

    public SearchRequestBuilder setCheckOut(Date checkOut) {
        this.checkOut = checkOut;
        return this;
    }

    public SearchRequestBuilder setProgram(String program) {
        this.program = program;
        return this;
    }

    public SearchRequestBuilder setBusiness(String business) {
        this.business = business;
        return this;
    }

    public SearchRequestBuilder setNumberOfRooms(int numberOfRooms) {
        this.numberOfRooms = numberOfRooms;
        return this;
    }

    public SearchRequestBuilder setPromotion(String promotion) {
        this.promotion = promotion;
        return this;
    }

    public SearchRequestBuilder setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public SearchRequest build() {
        // The arguments follow the constructor's order (adults, checkIn, checkOut, placeId,
        // source, program, rooms, promotion, currency), not this class's field order. checkIn and
        // checkOut are both Date, so swapping them would still compile.
        return new SearchRequest(
            numberOfAdults,
            checkIn,
            checkOut,
            placeId,
            source,
            program,
            numberOfRooms,
            promotion,
            currency);
    }
}
