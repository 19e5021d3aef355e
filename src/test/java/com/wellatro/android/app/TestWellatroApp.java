package com.wellatro.android.app;

import butterknife.internal.DebouncingOnClickListener;

import com.google.firebase.FirebaseApp;
import com.squareup.otto.Subscribe;
import com.wellatro.android.app.bus.AuthEvent;
import com.wellatro.android.app.bus.AuthExpiredEvent;
import com.wellatro.android.app.bus.JsessionEvent;
import com.wellatro.android.app.provider.SharedPreferencesProvider;
import com.wellatro.stub.server.StubServer;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * WellatroApp pointed at the stand-in backend: the environment host is set before the app starts,
 * as a QA user sets it on the environment screen. Firebase is started first, as its init provider
 * does on a device (Robolectric starts no manifest providers).
 */
public class TestWellatroApp extends WellatroApp {

    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    private boolean started;

    /** A test's later start (a restart) keeps the environment the app stored meanwhile. */
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        enableClicks();
        if (!started) {
            new SharedPreferencesProvider(this).setEnvironmentHost(server().baseUrl());
        }
        started = true;
        super.onCreate();
    }

    /** ButterKnife re-arms clicks with a main-looper post, which the end of a test can drop. */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Otto finds @Subscribe methods only on the registered object's own class, so the app's
    // handlers are named again here for the bus to reach them.
    @Subscribe
    @Override
    public void onAuthEvent(AuthEvent event) {
        super.onAuthEvent(event);
    }

    @Subscribe
    @Override
    public void onAuthExpiredEvent(AuthExpiredEvent event) {
        super.onAuthExpiredEvent(event);
    }

    @Subscribe
    @Override
    public void onJsessionEvent(JsessionEvent event) {
        super.onJsessionEvent(event);
    }
}
