/*
 * Handles each incoming push payload from OneSignal before it is shown. When the user's stored
 * push opt-in is on, it copies five values from the payload's additional data into shared
 * preferences. It then asks the library to display the notification with override settings. The
 * stored action values are what the notification-open handler later reads to decide where to
 * navigate. When the user has opted out, nothing is stored or displayed here and the method
 * returns true.
 */
package com.wellatro.android.app.service;

import androidx.core.app.NotificationCompat;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import com.wellatro.android.app.WellatroApp;

import org.json.JSONException;

public class WellatroNotificationExtenderService extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        // The opt-in flag decides whether anything is stored or displayed, and it also decides the
        // return value at the end.
        boolean bIsEnabled = WellatroApp.getSharedPreferences().getUserPushNotificationOptIn();

        if(bIsEnabled) {
            if (receivedResult.payload != null) {
                if (receivedResult.payload.additionalData != null) {
                    // Each key has its own try block, because getString throws JSONException when
                    // a key is absent. A missing key only skips that one save: the other four are
                    // still read, and the value saved earlier for the missing key stays in
                    // preferences.
                    try {
                        String strAction = "";
                        strAction = receivedResult.payload.additionalData.getString("action");
                        WellatroApp.getSharedPreferences().savePushNotificationAction(strAction);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        String strSubAction = "";
                        strSubAction = receivedResult.payload.additionalData.getString("sub_action");
                        WellatroApp.getSharedPreferences().savePushNotificationSubAction(strSubAction);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        String strPromoCode = "";
                        strPromoCode = receivedResult.payload.additionalData.getString("promo_code");
                        WellatroApp.getSharedPreferences().savePushNotificationPromoCode(strPromoCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        String strPromoCodeDetail = "";
                        strPromoCodeDetail = receivedResult.payload.additionalData.getString("promo_details");
                        WellatroApp.getSharedPreferences().savePushNotificationPromoCodeDetails(strPromoCodeDetail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        String strPromoCodeTermsCondition = "";
                        strPromoCodeTermsCondition = receivedResult.payload.additionalData.getString("promo_terms_conditions");
                        WellatroApp.getSharedPreferences().savePushNotificationPromoCodeTermsAndConditions(strPromoCodeTermsCondition);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Built only when a payload is present, so a payload-less notification is neither
                // stored nor displayed here, even when the user has opted in.
                OverrideSettings overrideSettings = new OverrideSettings();
                overrideSettings.extender = new NotificationCompat.Extender() {
                    @Override
                    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                        return null;
                    }
                };

                displayNotification(overrideSettings);
            }
        }
        // Returns true exactly when the user has opted out and false when opted in, whether or not
        // a payload was present.
        return !bIsEnabled;
    }
}
