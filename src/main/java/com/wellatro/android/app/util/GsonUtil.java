package com.wellatro.android.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson the app uses for the API and for JSON it stores or passes between screens. Dates
 * are written as ISO-8601; on reading, a value that does not match the pattern (for example a
 * plain "yyyy-MM-dd" stay date) falls back to Gson's ISO-8601 parser.
 */
public final class GsonUtil {

    private static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            .create();

    private GsonUtil() {
    }

    public static Gson gson() {
        return GSON;
    }
}
