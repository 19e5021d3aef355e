/*
 * Supplies AuthClient by taking Retrofit from its provider on each get() and passing it to
 * ApiModule.providesAuthClient.
 */
package com.wellatro.android.app.di.module;

import com.wellatro.android.app.client.AuthClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesAuthClientFactory implements Factory<AuthClient> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesAuthClientFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthClient get() {
    return providesAuthClient(module, retrofitProvider.get());
  }

  /**
   * Equivalent to the constructor; lets callers build the factory without naming it.
   */
  public static ApiModule_ProvidesAuthClientFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesAuthClientFactory(module, retrofitProvider);
  }

  /**
   * Entry point used by get(). A null from the module raises NullPointerException instead of being
   * returned, and no client is kept between calls.
   */
  public static AuthClient providesAuthClient(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesAuthClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
