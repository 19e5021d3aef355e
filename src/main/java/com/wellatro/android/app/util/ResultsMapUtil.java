package com.wellatro.android.app.util;

/**
 * Process-wide holder for the map's search results, kept as one string.
 */
public final class ResultsMapUtil {

    /**
     * Holds the search result data for the map as a single string.
     */

    private String mapResults;

    /*
     * Double-checked locking will be used for thread safety
     */
    private static volatile ResultsMapUtil instance = null;

    private ResultsMapUtil() {
    }

    public static ResultsMapUtil getInstance() {
        if (instance == null) {
            synchronized (ResultsMapUtil.class) {
                if (instance == null) {
                    // The field is volatile, so other threads see a fully constructed instance
                    // once it is assigned.
                    instance = new ResultsMapUtil();
                }
            }
        }
        return instance;
    }

    public String getMapResults() {
        return mapResults;
    }

    public void setMapResults(String mapResults) {
        this.mapResults = mapResults;
    }

    public void clearCache() {
        // After clearing, getMapResults returns an empty string. Null appears only before the
        // first set.
        this.mapResults = "";
    }

}
