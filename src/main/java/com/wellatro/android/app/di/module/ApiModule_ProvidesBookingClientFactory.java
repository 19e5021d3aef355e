/*
 * Supplies BookingClient by handing the Retrofit from its provider to
 * ApiModule.providesBookingClient each time get() is called.
 */
package com.wellatro.android.app.di.module;

import com.wellatro.android.app.client.BookingClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Keeps no created client, so repeated get() calls each ask Retrofit for a new BookingClient
 * proxy.
 */
public final class ApiModule_ProvidesBookingClientFactory implements Factory<BookingClient> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesBookingClientFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookingClient get() {
    return providesBookingClient(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesBookingClientFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesBookingClientFactory(module, retrofitProvider);
  }

  /**
   * Static path shared with get(); the module returning null ends in NullPointerException with the
   * given message.
   */
  public static BookingClient providesBookingClient(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesBookingClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
