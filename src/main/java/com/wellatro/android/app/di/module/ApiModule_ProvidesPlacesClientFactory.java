/*
 * Supplies PlacesClient by passing the Retrofit obtained from its provider to
 * ApiModule.providesPlacesClient on each get().
 */
package com.wellatro.android.app.di.module;

import com.wellatro.android.app.client.PlacesClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesPlacesClientFactory implements Factory<PlacesClient> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesPlacesClientFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlacesClient get() {
    // Retrofit is requested only when a PlacesClient is, so building this factory triggers no
    // network setup.
    return providesPlacesClient(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesPlacesClientFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesPlacesClientFactory(module, retrofitProvider);
  }

  /**
   * No client is stored, so every call makes a new Retrofit proxy. A null from the module is
   * reported as NullPointerException with this message.
   */
  public static PlacesClient providesPlacesClient(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesPlacesClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
