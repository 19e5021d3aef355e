/*
 * Supplies a SearchClient to Dagger. Each get() pulls a Retrofit from its provider and hands it to
 * the module's providesSearchClent. The static helper performs the same null-checked call and is
 * also usable without an instance.
 */
package com.wellatro.android.app.di.module;

import com.wellatro.android.app.client.SearchClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesSearchClentFactory implements Factory<SearchClient> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesSearchClentFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchClient get() {
    // A Retrofit is taken from the provider each time, so reuse depends on the provider's scope.
    return providesSearchClent(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesSearchClentFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesSearchClentFactory(module, retrofitProvider);
  }

  public static SearchClient providesSearchClent(ApiModule instance, Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providesSearchClent(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
