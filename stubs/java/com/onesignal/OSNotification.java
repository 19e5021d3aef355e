/*
 * Stand-in for com.onesignal.OSNotification (OneSignal 3.16.1, see OneSignal.java): a notification
 * that was received.
 */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;

    OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
