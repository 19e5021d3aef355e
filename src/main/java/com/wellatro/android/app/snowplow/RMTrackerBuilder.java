/*
 * Builds a Snowplow tracker for the app from three parts: an HTTPS POST emitter, a subject
 * describing the user and device, and a tracker with session, lifecycle, mobile and crash contexts
 * turned on. Each getTracker call creates a fresh emitter, subject and tracker. The tracker
 * namespace is the app's package name, and the app id comes from a string resource.
 */
package com.wellatro.android.app.snowplow;

import android.content.Context;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.util.DisplayUtils;
import com.snowplowanalytics.snowplow.tracker.DevicePlatforms;
import com.snowplowanalytics.snowplow.tracker.Emitter;
import com.snowplowanalytics.snowplow.tracker.Subject;
import com.snowplowanalytics.snowplow.tracker.Tracker;
import com.snowplowanalytics.snowplow.tracker.emitter.HttpMethod;
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity;

import java.util.TimeZone;

public class RMTrackerBuilder {
    /**
     * Static across calls: once one subject has received the user id, subjects built later in the
     * same process do not get one.
     */
    private static boolean isUserIdSet;

    public static Tracker getTracker(Context context) {
        return new Tracker.TrackerBuilder(
                getEmitter(context),
                WellatroApp.getAppContext().getPackageName(),
                WellatroApp.getAppContext().getString(R.string.SNOWPLOW_APP_ID),
                context)
                .subject(getSubject(context))
                .base64(false)
                .applicationCrash(true)
                .lifecycleEvents(true)
                .sessionContext(true)
                .platform(DevicePlatforms.Mobile)
                .mobileContext(true)
                .build();
    }

    private static Emitter getEmitter(Context context) {
        return new Emitter.EmitterBuilder("collector.tracker.example/", context)
                .method(HttpMethod.POST)
                .security(RequestSecurity.HTTPS).build();
    }

    private static Subject getSubject(Context context) {
        Subject subject = new Subject.SubjectBuilder().context(context).build();

        AuthResponse authResponse = WellatroApp.getSharedPreferences().getAuthResponse();
        // The user id is set only on the first subject built after an auth response with a uuid is
        // stored. A subject built before that, or any built after that first one, carries no user
        // id.
        if(authResponse != null && authResponse.getUuid() != null && !isUserIdSet) {
            subject.setUserId(authResponse.getUuid());
            isUserIdSet = true;
        }

        subject.setUseragent(System.getProperty("http.agent"));
        subject.setTimezone(TimeZone.getDefault().getID());
        subject.setViewPort(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));

        // The domain user id is the device value kept in shared preferences, and unlike the user
        // id it is set on every subject.
        subject.setDomainUserId(WellatroApp.getSharedPreferences().getRmDevice());

        return subject;
    }
}
