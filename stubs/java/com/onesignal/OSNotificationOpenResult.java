/*
 * Stand-in for com.onesignal.OSNotificationOpenResult (OneSignal 3.16.1, see OneSignal.java): a
 * notification the user opened.
 */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
