package com.wellatro.android.app.di.module;

import com.wellatro.android.app.WellatroApp;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * App-wide objects that do not depend on the API settings.
 */
@Module
public class AppModule {

    public AppModule(WellatroApp app) {
    }

    /**
     * The bus screens use among themselves (e.g. NavigationDrawerEvent). Posts and registrations
     * must happen on the main thread; the API's bus is a separate one (ApiModule).
     */
    @Provides @Singleton @Named("MainBus") Bus eventBus() {
        return new Bus(ThreadEnforcer.MAIN, "WellaTroMain");
    }
}
