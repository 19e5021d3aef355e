/*
 * Collects booking fields through chained setters, each storing its argument and returning this.
 * build then passes every field to BookRequest's package-private constructor in that constructor's
 * positional order. Nothing is validated or required: unset ints stay 0, booleans false and
 * references null, and they are handed through as they are. build does not reset the builder, so
 * calling it again creates another request with the same values.
 */
package com.wellatro.android.app.request.book;

import com.wellatro.android.app.response.GuestDetail;

import java.math.BigDecimal;
import java.util.List;

public class BookRequestBuilder {
    private String creditCardId;
    private String orderId;
    private String email;
    private List<GuestDetail> guestDetails;
    private int rooms;
    private int guests;
    private int expirationYear;
    private int expirationMonth;
    private boolean isPayLater;
    private String currencyCode;
    private int expectedRewards;
    private String rewardAccountNumber;
    private int expectedPromotionRewards;
    private BigDecimal expectedTotal;
    private String program;
    private String source;
    private String placeId;
    private boolean ignoreDuplicateCheck;

    public BookRequestBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public BookRequestBuilder setPlaceId(String placeId) {
        this.placeId = placeId;
        return this;
    }

    public BookRequestBuilder setEmail(String email) {
        this.email = email;
        return this;
    }

    public BookRequestBuilder setExpectedRewards(int expectedRewards) {
        this.expectedRewards = expectedRewards;
        return this;
    }

    public BookRequestBuilder setExpectedPromotionRewards(int expectedPromotionRewards) {
        this.expectedPromotionRewards = expectedPromotionRewards;
        return this;
    }

    /**
     * The list is stored by reference and handed to BookRequest without a copy, so later changes
     * to the caller's list appear in every request built from it.
     */
    public BookRequestBuilder setGuestDetails(List<GuestDetail> guestDetails) {
        this.guestDetails = guestDetails;
        return this;
    }

    /**
     * If this is never called, the built request carries a null expected total.
     */
    public BookRequestBuilder setExpectedTotal(BigDecimal expectedTotal) {
        this.expectedTotal = expectedTotal;
        return this;
    }

    public BookRequestBuilder setExpirationMonth(int expirationMonth) {
        this.expirationMonth = expirationMonth;
        return this;
    }

    public BookRequestBuilder setExpirationYear(int expirationYear) {
        this.expirationYear = expirationYear;
        return this;
    }

    public BookRequestBuilder setRooms(int rooms) {
        this.rooms = rooms;
        return this;
    }

    public BookRequestBuilder setGuests(int guests) {
        this.guests = guests;
        return this;
    }

    public BookRequestBuilder setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public BookRequestBuilder setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    public BookRequestBuilder setProgram(String program) {
        this.program = program;
        return this;
    }

    public BookRequestBuilder setCreditCardId(String creditCardId) {
        this.creditCardId = creditCardId;
        return this;
    }

    public BookRequestBuilder setRewardAccountNumber(String rewardAccountNumber) {
        this.rewardAccountNumber = rewardAccountNumber;
        return this;
    }

    /**
     * Defaults to false, so build produces "payNow" payment terms unless this is called with true.
     */
    public BookRequestBuilder setPayLater(boolean isPayLater) {
        this.isPayLater = isPayLater;
        return this;
    }

    /**
     * Defaults to false when not set.
     */
    public BookRequestBuilder setIgnoreDuplicateCheck(boolean ignoreDuplicateCheck) {
        this.ignoreDuplicateCheck = ignoreDuplicateCheck;
        return this;
    }

    public BookRequest build() {
        // These arguments must follow the constructor's parameter order, which differs from this
        // class's field order. Swapping two same-typed arguments, such as expirationYear and
        // expirationMonth or rooms and guests, would compile and silently store the wrong values.
        return new BookRequest(expirationYear, email, orderId, rooms, expirationMonth,
                currencyCode, program, expectedRewards, rewardAccountNumber,
                expectedPromotionRewards, creditCardId, expectedTotal, guestDetails,
                guests, isPayLater, source, placeId, ignoreDuplicateCheck);
    }
}
