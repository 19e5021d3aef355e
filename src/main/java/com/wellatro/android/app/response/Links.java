/*
 * Read-only holder for the top-level HAL link entries of a response, one Link per relation, each
 * null when the relation is absent.
 */
package com.wellatro.android.app.response;

import java.io.Serializable;

/**
 * Represents the top level links HAL field
 */
public class Links implements Serializable {

    private static final long serialVersionUID = -1088053513974851971L;
    private Link self;
    private Link images;
    private Link walkScore;
    private Link rooms;
    private Link reviews;
    /**
     * ReservationLinks extends this class, so these relations are also present on reservation
     * links.
     */
    private Link bookV2;

    public Link getSelf() {
        return self;
    }

    public Link getImages() {
        return images;
    }

    public Link getWalkScore() {
        return walkScore;
    }

    public Link getRooms() {
        return rooms;
    }

    public Link getBookV2() {
        return bookV2;
    }

    public Link getReviews() {
        return reviews;
    }

}
