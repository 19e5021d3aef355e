/*
 * Reads the user's email, first name, last name and default reward program slug from the app's
 * shared preferences. Each value that is non-null and non-empty is sent to Taplytics as a user
 * attribute.
 */
package com.wellatro.android.app.util;

import com.wellatro.android.app.WellatroApp;
import com.taplytics.sdk.Taplytics;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsUtil {

    public static void setTaplyticUserAttributes() {
        JSONObject userAttributes = new JSONObject();

        String email = WellatroApp.getSharedPreferences().getUsername();
        String firstName = WellatroApp.getSharedPreferences().getFirstname();
        String lastName = WellatroApp.getSharedPreferences().getLastname();
        String rewardProgram = WellatroApp.getSharedPreferences().getDefaultRewardProgramSlug();

        try {
            if (email != null && email.length() > 0) {
                userAttributes.put("email", email);
            }
            if (firstName != null && firstName.length() > 0) {
                userAttributes.put("firstname", firstName);
            }
            if (lastName != null && lastName.length() > 0) {
                userAttributes.put("lastname", lastName);
            }
            if (rewardProgram != null && rewardProgram.length() > 0) {
                userAttributes.put("rewardProgram", rewardProgram);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If none of the four values was set, Taplytics is not called at all.
        if (userAttributes.length() > 0) {
            Taplytics.setUserAttributes(userAttributes);
        }
    }

}
