/*
 * Stand-in for com.taplytics.sdk.TaplyticsVarListener (Taplytics SDK, not served): told when a
 * variable's value changes.
 */
package com.taplytics.sdk;

public interface TaplyticsVarListener {
    void variableUpdated(Object value);
}
