/*
 * Stand-in for com.onesignal.OSNotificationReceivedResult (OneSignal 3.16.1, see OneSignal.java):
 * a push as NotificationExtenderService hands it to the app before it is shown.
 */
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;

    OSNotificationReceivedResult(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
