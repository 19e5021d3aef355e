/*
 * Stand-in for com.onesignal.NotificationExtenderService (OneSignal 3.16.1, see OneSignal.java).
 * A push reaches it as an Intent with the action com.onesignal.NotificationExtender and the extra
 * "payload", a JSON object with "title", "body" and "additionalData". The app's subclass sees it
 * first (onNotificationProcessing); unless that handles it (returns true) or shows it itself
 * (displayNotification), it is shown here. A shown notification goes to the received handler, and
 * tapping it brings this service back with the action com.onesignal.NotificationOpened, which opens
 * the app and calls the opened handler.
 */
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {
    static final String ACTION_OPENED = "com.onesignal.NotificationOpened";
    static final String EXTRA_PAYLOAD = "payload";
    private static final String CHANNEL_ID = "onesignal";
    private static int lastNotificationId;

    private String json;
    private OSNotificationPayload payload;
    private boolean displayed;

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        json = intent == null ? null : intent.getStringExtra(EXTRA_PAYLOAD);
        if (json != null) {
            try {
                payload = new OSNotificationPayload(new JSONObject(json));
                if (ACTION_OPENED.equals(intent.getAction())) {
                    opened();
                } else {
                    displayed = false;
                    if (!onNotificationProcessing(new OSNotificationReceivedResult(payload)) && !displayed) {
                        displayNotification(null);
                    }
                }
            } catch (JSONException e) {
                Log.e("OneSignal", "bad notification payload", e);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Shows the notification being processed, with the settings' extender applied.
     */
    protected void displayNotification(OverrideSettings overrideSettings) {
        displayed = true;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = ++lastNotificationId;
        Intent open = new Intent(this, getClass()).setAction(ACTION_OPENED).putExtra(EXTRA_PAYLOAD, json);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getService(this, id, open, PendingIntent.FLAG_IMMUTABLE));
        if (overrideSettings != null && overrideSettings.extender != null) {
            builder.extend(overrideSettings.extender);
        }
        manager.notify(id, builder.build());
        OneSignal.notificationReceived(new OSNotification(payload));
    }

    private void opened() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        OneSignal.notificationOpened(new OSNotificationOpenResult(new OSNotification(payload)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
