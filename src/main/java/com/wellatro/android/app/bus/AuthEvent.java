package com.wellatro.android.app.bus;

/**
 * Event fired by activities/fragments when
 * an auth token is received from the server.
 */
public class AuthEvent {
    private final String rmAuthToken;

    public AuthEvent(String rmAuthToken) {
        // The token is stored exactly as given and may be null.
        this.rmAuthToken = rmAuthToken;
    }

    public String getRmAuthToken() {
        return rmAuthToken;
    }

}
