/*
 * Supplies GenericClient by calling ApiModule.providesGenericClient with the Retrofit obtained
 * from its provider on every get().
 */
package com.wellatro.android.app.di.module;

import com.wellatro.android.app.client.GenericClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesGenericClientFactory implements Factory<GenericClient> {
  private final ApiModule module;
  /**
   * Retrofit arrives through a Provider, so it is resolved on each get() rather than fixed at
   * construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesGenericClientFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GenericClient get() {
    return providesGenericClient(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesGenericClientFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesGenericClientFactory(module, retrofitProvider);
  }

  /**
   * Used by get(). A null result throws NullPointerException with this message, and each call
   * creates a new proxy since nothing is stored here.
   */
  public static GenericClient providesGenericClient(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesGenericClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
