/*
 * Accepts OneSignal's notification-received callback and ignores it, since the method body is
 * empty.
 */
package com.wellatro.android.app.service;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class WellatroNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification notification) {
    }
}
