/*
 * Supplies a PromotionClient to Dagger. Each get() takes a Retrofit from its provider and passes
 * it to the module's providesPromoCodeClient. The static helper wraps that call in a null check,
 * so a null result fails at once instead of reaching an injection site.
 */
package com.wellatro.android.app.di.module;

import com.wellatro.android.app.client.PromotionClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesPromoCodeClientFactory
    implements Factory<PromotionClient> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesPromoCodeClientFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PromotionClient get() {
    // The provider is queried on every call. Whether the same Retrofit comes back each time
    // depends on that provider's scoping.
    return providesPromoCodeClient(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesPromoCodeClientFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesPromoCodeClientFactory(module, retrofitProvider);
  }

  public static PromotionClient providesPromoCodeClient(
      ApiModule instance, Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providesPromoCodeClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
