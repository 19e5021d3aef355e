/*
 * Holds a hotel address as read from JSON, with getters only. The state is a nested Region object,
 * not text, so its code is read through getState().getCode().
 */
package com.wellatro.android.app.response.search;

import java.io.Serializable;

/**
 * A hotel's street address and position.
 */
public class Address implements Serializable {
    private String line1;
    private String line2;
    private String city;
    private Region state;
    private String zipcode;
    /**
     * These are primitives, so a coordinate missing from the JSON reads as 0.0, not null.
     */
    private double latitude;
    private double longitude;

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getCity() {
        return city;
    }

    public Region getState() {
        return state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
