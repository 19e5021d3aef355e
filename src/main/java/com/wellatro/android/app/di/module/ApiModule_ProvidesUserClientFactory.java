/*
 * Supplies a UserClient to Dagger. Each get() pulls a Retrofit from its provider and passes it to
 * the module's providesUserClient. The static helper applies the same null check for callers that
 * have no factory instance.
 */
package com.wellatro.android.app.di.module;

import com.wellatro.android.app.client.UserClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesUserClientFactory implements Factory<UserClient> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesUserClientFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserClient get() {
    // A Retrofit is fetched per call. Any sharing of instances comes from the provider's scoping.
    return providesUserClient(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesUserClientFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesUserClientFactory(module, retrofitProvider);
  }

  public static UserClient providesUserClient(ApiModule instance, Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providesUserClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
