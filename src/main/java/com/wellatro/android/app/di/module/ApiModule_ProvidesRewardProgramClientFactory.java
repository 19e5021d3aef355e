/*
 * Supplies a RewardProgramClient to Dagger. Each get() pulls a Retrofit from its provider and
 * passes it to the module's providesRewardProgramClient. A static helper is exposed so the same
 * null-checked call can be made without a factory instance.
 */
package com.wellatro.android.app.di.module;

import com.wellatro.android.app.client.RewardProgramClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesRewardProgramClientFactory
    implements Factory<RewardProgramClient> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesRewardProgramClientFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RewardProgramClient get() {
    // A Retrofit is fetched from the provider on every call, so the client is built from whatever
    // that provider currently returns.
    return providesRewardProgramClient(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesRewardProgramClientFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesRewardProgramClientFactory(module, retrofitProvider);
  }

  public static RewardProgramClient providesRewardProgramClient(
      ApiModule instance, Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providesRewardProgramClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
