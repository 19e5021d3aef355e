/*
 * Stand-in for com.onesignal.OSNotificationPayload (OneSignal 3.16.1, see OneSignal.java): what a
 * push carries, read from the JSON that NotificationExtenderService is given.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public JSONObject additionalData;

    OSNotificationPayload(JSONObject json) {
        title = json.optString("title");
        body = json.optString("body");
        additionalData = json.optJSONObject("additionalData");
    }
}
