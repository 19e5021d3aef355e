/*
 * Responds to a tapped push notification by reading the action that the notification extender
 * service saved. When that action equals "booking", ignoring case, it opens the booking screen
 * marked as launched from a push. Any other action, or an empty one, does nothing.
 */
package com.wellatro.android.app.service;

import android.content.Intent;
import android.text.TextUtils;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.activity.BookingActivity;

public class WellatroNotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
    String      action, subAction;
    Intent      intent;

    @Override
    public void notificationOpened(OSNotificationOpenResult openResult) {

        try {
            action = WellatroApp.getSharedPreferences().getPushNotificationAction();
            subAction = WellatroApp.getSharedPreferences().getPushNotificationSubAction();

            if (!TextUtils.isEmpty(action)) {
                if(action.toLowerCase().equals("booking")) {
                    intent = new Intent(WellatroApp.getAppContext(), BookingActivity.class);
                    intent.putExtra("PUSH_NOTIFICATION", true);
                    // NEW_TASK is needed because the activity is started from the application
                    // context rather than from an activity. REORDER_TO_FRONT brings an already
                    // running BookingActivity forward in its task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    WellatroApp.getAppContext().startActivity(intent);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
