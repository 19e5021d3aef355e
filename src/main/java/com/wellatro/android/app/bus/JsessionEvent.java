package com.wellatro.android.app.bus;

/**
 * Event fired by activities/fragments when
 * a JSESSIONID is received from the server.
 */
public class JsessionEvent {
    private final String jSessionId;

    public JsessionEvent(String jSessionId) {
        this.jSessionId = jSessionId;
    }

    public String getjSessionId() {
        // Never returns null. A null or empty id comes back as an empty string.
        return jSessionId == null || jSessionId.length() <= 0 ? "" : jSessionId;
    }
}
