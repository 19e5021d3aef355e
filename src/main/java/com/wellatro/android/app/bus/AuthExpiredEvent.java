package com.wellatro.android.app.bus;

/**
 * Event fired by activities/fragments when
 * the auth token has expired and the user
 * should be re-authenticated.
 */
public class AuthExpiredEvent {
}
