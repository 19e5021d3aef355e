/*
 * Stand-in for com.onesignal.OneSignal (OneSignal 3.16.1). The real AAR is built on the old
 * support library (it would need Jetifier), its FCM dependency is not served, and its init
 * registers the device with OneSignal's servers, which no run here can reach. This keeps the
 * handlers the app sets and hands them the notifications that NotificationExtenderService
 * receives and opens; the device's id is made once and kept in preferences; tags are kept here.
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OneSignal {
    private static Context appContext;
    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;
    private static final Map<String, String> tags = new HashMap<>();

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        /**
         * Notifications are always shown in the notification shade here.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        /**
         * There is no Play services prompt here.
         */
        public Builder disableGmsMissingPrompt(boolean disable) {
            return this;
        }

        public void init() {
            synchronized (OneSignal.class) {
                appContext = context;
                OneSignal.receivedHandler = receivedHandler;
                OneSignal.openedHandler = openedHandler;
            }
        }
    }

    /**
     * Gives the handler this device's id. There is no push token without FCM, so registrationId is
     * null.
     */
    public static void idsAvailable(IdsAvailableHandler handler) {
        SharedPreferences prefs = appContext.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("userId", userId).apply();
        }
        handler.idsAvailable(userId, null);
    }

    public static synchronized void sendTag(String key, String value) {
        tags.put(key, value);
    }

    static void notificationReceived(OSNotification notification) {
        NotificationReceivedHandler handler;
        synchronized (OneSignal.class) {
            handler = receivedHandler;
        }
        if (handler != null) {
            handler.notificationReceived(notification);
        }
    }

    static void notificationOpened(OSNotificationOpenResult result) {
        NotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = openedHandler;
        }
        if (handler != null) {
            handler.notificationOpened(result);
        }
    }
}
