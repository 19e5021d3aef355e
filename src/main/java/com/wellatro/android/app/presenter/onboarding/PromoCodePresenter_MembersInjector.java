/*
 * Dagger members injector that sets the three @Inject fields of PromoCodePresenter. injectMembers
 * takes one value from each provider, in the order promotion client, user client, error converter.
 * Each value goes to a static setter that writes the package-private field directly, which is why
 * this class shares the presenter's package.
 */
package com.wellatro.android.app.presenter.onboarding;

import com.wellatro.android.app.client.PromotionClient;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class PromoCodePresenter_MembersInjector implements MembersInjector<PromoCodePresenter> {
  private final Provider<PromotionClient> promotionClientProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

  public PromoCodePresenter_MembersInjector(
      Provider<PromotionClient> promotionClientProvider,
      Provider<UserClient> userClientProvider,
      Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
    this.promotionClientProvider = promotionClientProvider;
    this.userClientProvider = userClientProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  /**
   * Static factory with the same effect as the constructor. It keeps the providers and calls none
   * of them until injectMembers runs.
   */
  public static MembersInjector<PromoCodePresenter> create(
      Provider<PromotionClient> promotionClientProvider,
      Provider<UserClient> userClientProvider,
      Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
    return new PromoCodePresenter_MembersInjector(
        promotionClientProvider, userClientProvider, errorConverterProvider);
  }

  @Override
  public void injectMembers(PromoCodePresenter instance) {
    // The providers are queried on every injection, so each presenter gets whatever its provider
    // supplies at that moment.
    injectPromotionClient(instance, promotionClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
    injectErrorConverter(instance, errorConverterProvider.get());
  }

  /**
   * Static, so a single field can be set without an injector instance.
   */
  public static void injectPromotionClient(
      PromoCodePresenter instance, PromotionClient promotionClient) {
    instance.promotionClient = promotionClient;
  }

  public static void injectUserClient(PromoCodePresenter instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectErrorConverter(
      PromoCodePresenter instance, Converter<ResponseBody, List<ApiError>> errorConverter) {
    instance.errorConverter = errorConverter;
  }
}
