/*
 * Extends the top-level HAL links with reservation-specific relations such as cancel, receipt,
 * surveys, change requests and user. Gson also fills superclass fields, so one _links object
 * populates both the inherited and the added Link fields. Unlike Links, each added field here has
 * a setter, so links can also be assembled in code and passed to Reservation.Builder.links.
 */
package com.wellatro.android.app.response;

/**
 * Represents the reservation links object in HAL
 */
public class ReservationLinks extends Links {

    /**
     * Each Link is null when the matching relation is absent from the response, so callers check
     * for null before following cancel, receipt or any other relation.
     */
    private Link cancellationFee;
    private Link cancel;
    private Link receipt;
    private Link hotelReviewSurvey;
    private Link wellatroExperienceSurvey;
    private Link changeRequests;
    private Link searchRequest;
    private Link user;

    public Link getCancellationFee() {
        return cancellationFee;
    }

    public void setCancellationFee(Link cancellationFee) {
        this.cancellationFee = cancellationFee;
    }

    public Link getCancel() {
        return cancel;
    }

    public void setCancel(Link cancel) {
        this.cancel = cancel;
    }

    public Link getReceipt() {
        return receipt;
    }

    public void setReceipt(Link receipt) {
        this.receipt = receipt;
    }

    public Link getHotelReviewSurvey() {
        return hotelReviewSurvey;
    }

    public void setHotelReviewSurvey(Link hotelReviewSurvey) {
        this.hotelReviewSurvey = hotelReviewSurvey;
    }

    public Link getWellatroExperienceSurvey() {
        return wellatroExperienceSurvey;
    }

    public void setWellatroExperienceSurvey(Link wellatroExperienceSurvey) {
        this.wellatroExperienceSurvey = wellatroExperienceSurvey;
    }

    public Link getChangeRequests() {
        return changeRequests;
    }

    public void setChangeRequests(Link changeRequests) {
        this.changeRequests = changeRequests;
    }

    public Link getSearchRequest() {
        return searchRequest;
    }

    public void setSearchRequest(Link searchRequest) {
        this.searchRequest = searchRequest;
    }

    public Link getUser() {
        return user;
    }

    public void setUser(Link user) {
        this.user = user;
    }
}
