/*
 * Sets up process-wide services when the app process starts and exposes them through static
 * accessors and the Dagger component. onCreate runs in a fixed order: it installs the crypto
 * provider, creates the preferences, initialises Fresco and stores the static app reference, then
 * sets up fonts, the Dagger graph (which reads the environment host and credentials from the
 * preferences), Realm, Kount, Taplytics and OneSignal. The instance is registered on the injected
 * API bus, so auth, expiry and session events update the preferences or force a logout. The static
 * fields are shared state and are null until onCreate has assigned them.
 */
package com.wellatro.android.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kount.api.DataCollector;
import com.onesignal.OneSignal;
import com.wellatro.android.app.activity.EndlessSplashActivity;
import com.wellatro.android.app.bus.AuthEvent;
import com.wellatro.android.app.bus.AuthExpiredEvent;
import com.wellatro.android.app.bus.JsessionEvent;
import com.wellatro.android.app.di.component.AppComponent;
import com.wellatro.android.app.di.component.DaggerAppComponent;
import com.wellatro.android.app.di.module.ApiModule;
import com.wellatro.android.app.di.module.AppModule;
import com.wellatro.android.app.persistence.RealmRecentSearch;
import com.wellatro.android.app.presenter.notification.NotificationPresenter;
import com.wellatro.android.app.provider.SharedPreferencesProvider;
import com.wellatro.android.app.service.WellatroNotificationOpenHandler;
import com.wellatro.android.app.service.WellatroNotificationReceivedHandler;
import com.wellatro.android.app.snowplow.RMTrackerBuilder;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.AnalyticsUtil;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.ResultsMapUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.taplytics.sdk.Taplytics;
import com.taplytics.sdk.TaplyticsResetUserListener;
import com.taplytics.sdk.TaplyticsVar;
import com.taplytics.sdk.TaplyticsVarListener;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.Provider;
import java.security.Security;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import org.conscrypt.Conscrypt;

public class WellatroApp extends Application {
    private static final String TAG = LogWrapper.makeLogTag(WellatroApp.class);
    /**
     * Assigned in onCreate, so getAppContext returns null before that point.
     */
    private static WellatroApp app;
    /**
     * Created in onCreate with a default of true; the static getters dereference these, so they
     * must not be called before onCreate has run.
     */
    private static TaplyticsVar<Boolean> AB_hotelDetailValue;
    private static TaplyticsVar<Boolean> AB_hotelNameFilterValue;
    /**
     * Stays null if the package lookup fails, and isNewInstall then reports a new install.
     */
    private static PackageInfo info = null;
    private static SharedPreferencesProvider sharedPreferences;
    private static ImagePipelineConfig.Builder imagePipelineConfig;
    private Tracker mTracker;
    private AppComponent appComponent;

    /**
     * Filled by Dagger inside buildObjectGraph, before this instance registers itself on the bus.
     */
    @Inject
    @Named("ApiBus")
    public Bus apiBus;

    public static boolean getHotelDetailValue() {
        // Returns the value Taplytics has delivered, or the default true until it has.
        return AB_hotelDetailValue.get().booleanValue();
    }

    public static boolean shouldShowHotelNameFilter() {
        return AB_hotelNameFilterValue.get().booleanValue();
    }

    public static String getDeviceLocaleCountry() {
        Locale current = java.util.Locale.getDefault();
        // Lower-cases the ISO country of the default locale, so en_US gives "us"; a locale with no
        // country gives an empty string.
        return current.getCountry().toLowerCase();
    }

    public void initKountEnvironment() {
        DataCollector.getInstance().setEnvironment(2);
        // The merchant ID string resource is parsed as an int, so a non-numeric value throws
        // NumberFormatException during startup.
        DataCollector.getInstance().setMerchantID(Integer.parseInt(getString(R.string.MERCHANT_ID)));
    }

    /**
     * Called when the application is starting, before any other
     * application objects have been created. Implementers should be
     * very careful to have as little work done here as possible, since
     * it directly impacts the amount of time it takes to start up all
     * applications on the device.
     */
    @Override

    public void onCreate() {
        super.onCreate();

        // Installs Conscrypt as the preferred security provider.
        Provider conscrypt = Conscrypt.newProvider();
        // Position 1 puts Conscrypt ahead of the platform providers, so TLS and crypto lookups
        // made later in startup resolve to it first.
        Security.insertProviderAt(conscrypt, 1);

        // Must exist before buildObjectGraph, because ApiModule is built from the environment
        // host, username and password stored here.
        sharedPreferences = new SharedPreferencesProvider(this);
        imagePipelineConfig = ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);

        Fresco.initialize(this, imagePipelineConfig.build());

        // Set before initRealm, which passes getAppContext() to Realm.init and would otherwise
        // pass null.
        app = (WellatroApp) getApplicationContext();
        initCaligraphy();
        buildObjectGraph();
        initRealm();
        initKountEnvironment();

        // Injection can only happen now, after buildObjectGraph has created the component.
        app.component().inject(sharedPreferences);

        try {
            // Flags of 0 are enough here, since isNewInstall reads only the install and update
            // times.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "couldn't get package info!");
        }

        // User attributes are set before Taplytics starts, so the first session carries them.
        AnalyticsUtil.setTaplyticUserAttributes();
        Taplytics.startTaplytics(this, getResources().getString(R.string.TAPLYTICS_KEY), 4000);
        Taplytics.deviceLink(getResources().getString(R.string.TAPLYTICS_SCHEMA_ENV));

        // The listener is empty; the current value is read on demand through get() instead.
        AB_hotelDetailValue = new TaplyticsVar<Boolean>(
                getString(R.string.TAPLYTICS_CODE_VARIABLE_HOTEL_DETAIL), true, new TaplyticsVarListener() {
            @Override
            public void variableUpdated(Object o) {
            }
        });

        AB_hotelNameFilterValue = new TaplyticsVar<Boolean>(
                "show_hotel_name_filter", true, new TaplyticsVarListener() {
            @Override
            public void variableUpdated(Object o) {
            }
        });

        // Tracking parameters are wiped on every launch, so none are carried over from an earlier
        // run.
        getSharedPreferences().clearAllTrackingParams();

        // Track the structured event of the app being launched
        RMTrackerEvents.trackStructuredEvent(TAG, "application launched");


        initOneSignal();
    }

    private void initOneSignal() {

        // In-focus notifications are shown as system notifications, and the prompt for missing
        // Google Play services is turned off.
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new WellatroNotificationReceivedHandler())
                .setNotificationOpenedHandler(new WellatroNotificationOpenHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .disableGmsMissingPrompt(true)
                .init();
    }

    public static void registerPushNotificationIds() {
        // Only logged-in users register; OneSignal delivers the IDs asynchronously through the
        // callback.
        if (isUserLoggedIn()) {

            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(final String playerId, final String registrationId) {

                    sendPushNotificationIds(playerId, registrationId);
                }
            });
        }
    }

    public static void sendPushNotificationIds(final String playerId, final String registrationId) {
        NotificationPresenter presenter = new NotificationPresenter();

        // Every view model callback is empty, so network errors, generic errors and loading states
        // produce no UI here.
        presenter.setViewModel(new NotificationPresenter.ViewModel() {
            @Override
            public void networkError() {
            }

            @Override
            public void genericError() {

            }

            @Override
            public void showLoading(String message) {

            }

            @Override
            public void dismissLoading() {

            }
        });
    }

    private void initCaligraphy() {
        // Sets a default font for every inflated view, which a view can override through the
        // fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     *
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // The tracker is created lazily on first use, and the synchronized method means concurrent
        // callers share that single instance.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    private void buildObjectGraph() {
        // The API module is built from the stored environment settings plus the app version name
        // and the Android release string.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .apiModule(new ApiModule(sharedPreferences.getEnvironmentHost(),
                        true,
                        BuildConfig.VERSION_NAME,
                        Build.VERSION.RELEASE,
                        sharedPreferences.getEnvironmentUsername(),
                        sharedPreferences.getEnvironmentPassword()))
                .build();

        appComponent.inject(this);
        // Registering makes the @Subscribe methods below receive auth, expiry and session events
        // from the API bus.
        apiBus.register(this);
    }

    private void initRealm() {
        Realm.init(getAppContext());

        // If the schema changes, the local database is deleted rather than migrated.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .name("com.wellatro.app")
                .build();
        Realm.setDefaultConfiguration(realmConfig);

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Prunes recent searches whose check-in is already past, so a search with yesterday's
        // check-in is removed at launch.
        realm.where(RealmRecentSearch.class).lessThan("checkIn", new Date()).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        // The instance is closed once the commit is done, because it is only needed for this
        // cleanup.
        realm.close();
    }

    public static Context getAppContext() {
        return app;
    }

    public static String getDeviceLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static SharedPreferencesProvider getSharedPreferences() {
        return sharedPreferences;
    }

    public AppComponent component() {
        return appComponent;
    }

    public void logOut() {
        // The graph is rebuilt before the preferences are cleared, so the new API module still
        // reads the stored environment host and credentials.
        buildObjectGraph();
        sharedPreferences.clearAllTrackingParams();
        sharedPreferences.clear();

        Intent intent = new Intent(WellatroApp.this, EndlessSplashActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // removes the existing back stack so Back cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext makes classes in secondary dex files loadable
        // before onCreate runs.
        MultiDex.install(this);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onAuthEvent(AuthEvent event) {
        // Stores the auth token each time the API layer posts one.
        sharedPreferences.saveRmAuthToken(event.getRmAuthToken());
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onAuthExpiredEvent(AuthExpiredEvent event) {
        LogWrapper.LOGD(TAG, "Event received: " + event);
        // Any expired-auth event triggers a full logout and a restart at the splash screen.
        logOut();
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onJsessionEvent(JsessionEvent event) {

        // The session ID is both stored and attached to Crashlytics reports as a custom key.
        sharedPreferences.saveJsessionId(event.getjSessionId());

        // Setting the JSESSIONID custom key for crashlytics
        FirebaseCrashlytics.getInstance().setCustomKey("JSESSIONID", event.getjSessionId());
    }

    public static com.snowplowanalytics.snowplow.tracker.Tracker getSnowplowTracker() {
        return RMTrackerBuilder.getTracker(getAppContext());
    }

    public static boolean isUserLoggedIn() {
        // A user counts as logged in only if an auth response is stored and its username is
        // non-empty.
        return sharedPreferences.getAuthResponse() != null && !TextUtils.isEmpty(sharedPreferences.getAuthResponse().getUsername());
    }

    public static void taplyticsResetAppUser() {
        Taplytics.resetAppUser(new TaplyticsResetUserListener() {
            @Override
            public void finishedResettingUser() {

            }
        });
    }

    /*
    True if user has just installed the app.  False if they are an existing user.
     */
    public static boolean isNewInstall() {
        // Equal first-install and last-update times mean the app has never been updated; after any
        // update the times differ and this returns false.
        if (info == null) {
            return true;
        } else if (info.firstInstallTime == info.lastUpdateTime) {
            // The app is new to the user's device.
            return true;
        } else if (info.firstInstallTime != info.lastUpdateTime) {
            return false;
        }

        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Every listed trim level clears the Fresco caches; any other level only logs.
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_RUNNING_CRITICAL:

                Fresco.getImagePipeline().clearCaches();
                break;

            // The UI is no longer visible, so the map results cache is also cleared and a
            // background event is tracked.
            case TRIM_MEMORY_UI_HIDDEN:
                Fresco.getImagePipeline().clearCaches();
                ResultsMapUtil.getInstance().clearCache();
                // Track the structured event of the app going into the background
                RMTrackerEvents.trackStructuredEvent(TAG, "Application in Background");
                break;

            case TRIM_MEMORY_BACKGROUND:
            case TRIM_MEMORY_MODERATE:
            case TRIM_MEMORY_COMPLETE:

                Fresco.getImagePipeline().clearCaches();
                break;
            default:
                Log.d(TAG, "debug");
        }
    }
}
