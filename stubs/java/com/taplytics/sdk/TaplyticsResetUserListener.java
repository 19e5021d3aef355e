/*
 * Stand-in for com.taplytics.sdk.TaplyticsResetUserListener (Taplytics SDK, not served): told when
 * the app user has been reset.
 */
package com.taplytics.sdk;

public interface TaplyticsResetUserListener {
    void finishedResettingUser();
}
