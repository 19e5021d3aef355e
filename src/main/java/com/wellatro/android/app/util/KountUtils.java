/*
 * Normalizes a session id to 32 hex digits with no dashes. It accepts a dashed UUID or an id that
 * is already in the bare form.
 */
package com.wellatro.android.app.util;

import java.util.regex.Pattern;

public class KountUtils {

    private static final Pattern UUID_FORMAT_PATTERN;
    private static final Pattern KOUNT_SESSION_ID_FORMAT_PATTERN;

    static {
        UUID_FORMAT_PATTERN = Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");
        // Matches exactly 32 hex digits in either case. Letter case is kept as given, never
        // changed.
        KOUNT_SESSION_ID_FORMAT_PATTERN = Pattern.compile("^[0-9a-fA-F]{32}$");
    }

    //parse the kount session id into a 32 hex digit format.
    //Null or empty ids are returned as is; ids that can't be parsed give null.
    public static String parseKountSessionId(String kountSessionId) {
        // Null or empty input is returned as is, so callers may still get null or "".
        if (null == kountSessionId || kountSessionId.equals("")) {
            return kountSessionId;
        } else if (UUID_FORMAT_PATTERN.matcher(kountSessionId).matches()) {
            // An 8-4-4-4-12 UUID loses its four dashes and becomes the 32-digit form.
            return kountSessionId.replace("-", "");
        } else if (isValidKountSessionId(kountSessionId)) {
            return kountSessionId;
        } else if (kountSessionId.contains("-")) {
            final String [] split = kountSessionId.split("-");
            // Other dashed input keeps only its first segment, and only if that segment alone is
            // 32 hex digits; anything else gives null.
            return (isValidKountSessionId(split[0])) ? split[0] : null;
        } else {
            return null;
        }
    }

    private static boolean isValidKountSessionId(final String sessionId) {
        return KOUNT_SESSION_ID_FORMAT_PATTERN.matcher(sessionId).matches();
    }
}
