package com.wellatro.android.app.response.search;

import java.io.Serializable;

/**
 * Who wrote a review: name, traveller type and two-letter country code.
 */
public class Author implements Serializable {
    private String name;
    private String type;
    private String countryCode;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
