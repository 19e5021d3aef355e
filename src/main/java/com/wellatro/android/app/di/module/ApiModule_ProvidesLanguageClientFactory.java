/*
 * Supplies LanguageClient by handing Retrofit, read from its provider, to
 * ApiModule.providesLanguageClient on every get().
 */
package com.wellatro.android.app.di.module;

import com.wellatro.android.app.client.LanguageClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesLanguageClientFactory implements Factory<LanguageClient> {
  private final ApiModule module;
  /**
   * Kept as a Provider, so Retrofit is looked up each time a LanguageClient is requested, not when
   * this factory is made.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesLanguageClientFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LanguageClient get() {
    return providesLanguageClient(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesLanguageClientFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesLanguageClientFactory(module, retrofitProvider);
  }

  /**
   * Shared by get(); the factory holds no client between calls. A null from the module fails with
   * NullPointerException and this message.
   */
  public static LanguageClient providesLanguageClient(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesLanguageClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
