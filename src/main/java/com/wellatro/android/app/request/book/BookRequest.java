/*
 * Plain data holder for a booking request, with no getters. Its values come only through the
 * package-private constructor, which BookRequestBuilder calls, and email is the one field that can
 * be changed afterwards.
 */
package com.wellatro.android.app.request.book;

import com.wellatro.android.app.response.GuestDetail;

import java.math.BigDecimal;
import java.util.List;

@SuppressWarnings("unused")
public class BookRequest {
    private String placeId;
    private String source;
    private boolean saveCreditCard;
    private int expectedRewards;
    private String rewardAccountNumber;
    private int expectedPromotionRewards;
    private String currencyCode;
    private String program;
    private String creditCardId;
    private BigDecimal expectedTotal;
    private String orderId;
    private String email;
    private String paymentTerms;
    private List<GuestDetail> guestDetails;
    private int rooms;
    private int guests;
    private int expirationYear;
    private int expirationMonth;
    private boolean ignoreDuplicateCheck;

    /**
     * The parameter order differs from the field order, so callers must match positions:
     * expirationYear comes first and expirationMonth fifth. Several int and String parameters sit
     * next to each other, so a swap still compiles but stores the wrong values.
     */
    BookRequest(int expirationYear, String email, String orderId, int rooms, int expirationMonth,
                String currencyCode, String program, int expectedRewards, String rewardAccountNumber,
                int expectedPromotionRewards, String creditCardId, BigDecimal expectedTotal,
                List<GuestDetail> guestDetails, int guests, boolean isPayLater, String source, String placeId,
                boolean ignoreDuplicateCheck) {

        this.expirationYear = expirationYear;
        this.email = email;
        this.orderId = orderId;
        this.rooms = rooms;
        this.expirationMonth = expirationMonth;
        this.currencyCode = currencyCode;
        this.program = program;
        this.expectedRewards = expectedRewards;
        this.rewardAccountNumber = rewardAccountNumber;
        this.expectedPromotionRewards = expectedPromotionRewards;
        this.creditCardId = creditCardId;
        this.expectedTotal = expectedTotal;
        this.guestDetails = guestDetails;
        this.guests = guests;
        // The isPayLater flag is not stored as a boolean. It becomes the string "payLater" when
        // true and "payNow" when false.
        this.paymentTerms = (isPayLater) ? "payLater" : "payNow";
        this.source = source;
        this.placeId = placeId;
        this.ignoreDuplicateCheck = ignoreDuplicateCheck;
        // No parameter controls saveCreditCard; every instance has it set to true.
        saveCreditCard = true;
    }

    /**
     * The only mutator, so email can be replaced after build while every other field stays as
     * constructed.
     */
    public void setEmail(String email) {
        this.email = email;
    }
}
