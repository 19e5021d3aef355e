/*
 * Supplies HotelClient by passing the Retrofit from its provider to ApiModule.providesHotelClient
 * each time get() runs.
 */
package com.wellatro.android.app.di.module;

import com.wellatro.android.app.client.HotelClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesHotelClientFactory implements Factory<HotelClient> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesHotelClientFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HotelClient get() {
    // Fetching Retrofit here rather than in the constructor delays building the HTTP stack until a
    // HotelClient is needed.
    return providesHotelClient(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesHotelClientFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesHotelClientFactory(module, retrofitProvider);
  }

  /**
   * Nothing is cached, so each call makes a new proxy. A null return from the module throws
   * NullPointerException instead of reaching the caller.
   */
  public static HotelClient providesHotelClient(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesHotelClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
