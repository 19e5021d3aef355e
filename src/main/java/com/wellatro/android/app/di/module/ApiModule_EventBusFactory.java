/*
 * Supplies the "ApiBus" Bus by delegating every get() to ApiModule.eventBus() and rejecting a null
 * result.
 */
package com.wellatro.android.app.di.module;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_EventBusFactory implements Factory<Bus> {
  private final ApiModule module;

  public ApiModule_EventBusFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return eventBus(module);
  }

  public static ApiModule_EventBusFactory create(ApiModule module) {
    return new ApiModule_EventBusFactory(module);
  }

  public static Bus eventBus(ApiModule instance) {
    // Nothing is cached here, so each call makes a new Bus; a null from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(instance.eventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
