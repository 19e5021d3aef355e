/*
 * Holds one place suggestion read from JSON. id, source and name also have setters, so code can
 * build or adjust a suggestion, while description and the coordinates are read-only.
 */
package com.wellatro.android.app.response.search;

import java.io.Serializable;

/**
 * A place to search in. id and source are what a search sends; description is the text shown.
 */
public class PlaceSuggestion implements Serializable {
    private String id;
    private String source;
    private String name;
    private String description;
    /**
     * Primitive coordinates read as 0.0 when the JSON omits them.
     */
    private double latitude;
    private double longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
