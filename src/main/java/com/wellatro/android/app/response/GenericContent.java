package com.wellatro.android.app.response;

/**
 * Represents a piece of generic content.
 */
public class GenericContent {
    /**
     * id has no getter; only value is readable by callers.
     */
    private String id;
    private String value;

    public String getValue() {
        return value;
    }
}
