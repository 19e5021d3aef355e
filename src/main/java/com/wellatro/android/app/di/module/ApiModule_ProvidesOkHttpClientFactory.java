/*
 * Supplies the OkHttpClient by pulling the Bus from its provider and passing it to
 * ApiModule.providesOkHttpClient. That method wires the bus into the cookie, authentication and
 * session interceptors.
 */
package com.wellatro.android.app.di.module;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;
  private final Provider<Bus> eventBusProvider;

  public ApiModule_ProvidesOkHttpClientFactory(ApiModule module, Provider<Bus> eventBusProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public OkHttpClient get() {
    // The bus is fetched before the client is built, so the interceptors hold whatever Bus the
    // provider returns at that moment.
    return providesOkHttpClient(module, eventBusProvider.get());
  }

  public static ApiModule_ProvidesOkHttpClientFactory create(ApiModule module, Provider<Bus> eventBusProvider) {
    return new ApiModule_ProvidesOkHttpClientFactory(module, eventBusProvider);
  }

  /**
   * Each call builds a new client with its own cookie store; a null return raises
   * NullPointerException.
   */
  public static OkHttpClient providesOkHttpClient(ApiModule instance, Bus bus) {
    return Preconditions.checkNotNull(instance.providesOkHttpClient(bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
