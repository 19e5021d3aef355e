/*
 * Supplies CurrencyClient by pulling Retrofit from its provider and passing it to
 * ApiModule.providesCurrencyClient on each get().
 */
package com.wellatro.android.app.di.module;

import com.wellatro.android.app.client.CurrencyClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesCurrencyClientFactory implements Factory<CurrencyClient> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesCurrencyClientFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CurrencyClient get() {
    // Retrofit is read from the provider only now, so nothing in the chain is built until a client
    // is requested.
    return providesCurrencyClient(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesCurrencyClientFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesCurrencyClientFactory(module, retrofitProvider);
  }

  /**
   * No instance is cached, so each call yields a fresh proxy. A null from the module is turned
   * into NullPointerException.
   */
  public static CurrencyClient providesCurrencyClient(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesCurrencyClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
