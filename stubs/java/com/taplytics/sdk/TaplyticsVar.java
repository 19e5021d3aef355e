/*
 * Stand-in for com.taplytics.sdk.TaplyticsVar (Taplytics SDK, not served): a variable whose value
 * an experiment may change. No experiment is ever fetched here, so it keeps its default value and
 * its listener is never called.
 */
package com.taplytics.sdk;

public class TaplyticsVar<T> {
    private final T value;

    public TaplyticsVar(String name, T defaultValue, TaplyticsVarListener listener) {
        this.value = defaultValue;
    }

    public T get() {
        return value;
    }
}
