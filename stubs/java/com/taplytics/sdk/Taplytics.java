/*
 * Stand-in for the Taplytics SDK (com.taplytics.sdk, not served): an A/B-testing and event
 * service. With no Taplytics server, no experiment is ever fetched: events and user attributes
 * are kept here and written to the log.
 */
package com.taplytics.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class Taplytics {
    private static final String TAG = "Taplytics";
    private static final JSONObject userAttributes = new JSONObject();

    public static void startTaplytics(Context context, String apiKey, int timeout) {
        Log.d(TAG, "started for key " + apiKey + " (timeout " + timeout + " ms)");
    }

    public static void deviceLink(String scheme) {
        Log.d(TAG, "device link " + scheme);
    }

    public static void logEvent(String event) {
        Log.d(TAG, "event " + event);
    }

    /**
     * Merges the given attributes into the current user's.
     */
    public static synchronized void setUserAttributes(JSONObject attributes) {
        Iterator<String> keys = attributes.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                userAttributes.put(key, attributes.get(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad user attribute", e);
        }
        Log.d(TAG, "user attributes " + userAttributes);
    }

    /**
     * Forgets the current user's attributes, then tells the listener.
     */
    public static void resetAppUser(TaplyticsResetUserListener listener) {
        synchronized (Taplytics.class) {
            Iterator<String> keys = userAttributes.keys();
            while (keys.hasNext()) {
                keys.next();
                keys.remove();
            }
        }
        listener.finishedResettingUser();
    }
}
