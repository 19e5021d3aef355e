package com.wellatro.android.app.response;

/**
 * A class to encapsulate the outbound affiliate structure
 */
public class OutboundAffiliate {

    /**
     * Read-only; both fields stay null unless populated by deserialization.
     */
    private String slug;
    private String url;

    public String getSlug() {
        return slug;
    }

    public String getUrl() {
        return url;
    }
}
