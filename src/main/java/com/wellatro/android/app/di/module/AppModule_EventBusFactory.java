/*
 * Supplies an Otto Bus to Dagger. It calls the module's eventBus() with no other dependencies and
 * rejects a null result through checkNotNull.
 */
package com.wellatro.android.app.di.module;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_EventBusFactory implements Factory<Bus> {
  private final AppModule module;

  public AppModule_EventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return eventBus(module);
  }

  public static AppModule_EventBusFactory create(AppModule module) {
    return new AppModule_EventBusFactory(module);
  }

  public static Bus eventBus(AppModule instance) {
    // A null bus from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.eventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
