/*
 * Dagger members injector that fills LoyaltyPresenter's three injected fields from providers.
 * injectMembers asks each provider for a value on every call, in the order reward program client,
 * error converter, promotion client. It writes them through the static methods, which assign the
 * package-private fields directly. The presenter's constructor triggers this through the app
 * component after storing its filter flag, so the flag is not touched here.
 */
package com.wellatro.android.app.presenter.onboarding;

import com.wellatro.android.app.client.PromotionClient;
import com.wellatro.android.app.client.RewardProgramClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class LoyaltyPresenter_MembersInjector implements MembersInjector<LoyaltyPresenter> {
  /**
   * Supplies the client that getAllPrograms uses for each page request.
   */
  private final Provider<RewardProgramClient> rewardProgramClientProvider;
  private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;
  /**
   * Supplies the client used to look up the stored promo code in setRewardProgram.
   */
  private final Provider<PromotionClient> promotionClientProvider;

  public LoyaltyPresenter_MembersInjector(Provider<RewardProgramClient> rewardProgramClientProvider,
      Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider,
      Provider<PromotionClient> promotionClientProvider) {
    this.rewardProgramClientProvider = rewardProgramClientProvider;
    this.errorConverterProvider = errorConverterProvider;
    this.promotionClientProvider = promotionClientProvider;
  }

  public static MembersInjector<LoyaltyPresenter> create(
      Provider<RewardProgramClient> rewardProgramClientProvider,
      Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider,
      Provider<PromotionClient> promotionClientProvider) {
    // Returns a new injector bound to the three providers; nothing is fetched until injectMembers
    // runs.
    return new LoyaltyPresenter_MembersInjector(rewardProgramClientProvider, errorConverterProvider, promotionClientProvider);
  }

  @Override
  public void injectMembers(LoyaltyPresenter instance) {
    // A fresh get() per injection means sharing of clients between presenters depends on each
    // provider's scope.
    injectRewardProgramClient(instance, rewardProgramClientProvider.get());
    injectErrorConverter(instance, errorConverterProvider.get());
    injectPromotionClient(instance, promotionClientProvider.get());
  }

  /**
   * Static so a single field can be set without an injector instance; all three setters need
   * package access to the fields.
   */
  public static void injectRewardProgramClient(LoyaltyPresenter instance,
      RewardProgramClient rewardProgramClient) {
    instance.rewardProgramClient = rewardProgramClient;
  }

  public static void injectErrorConverter(LoyaltyPresenter instance,
      Converter<ResponseBody, List<ApiError>> errorConverter) {
    instance.errorConverter = errorConverter;
  }

  public static void injectPromotionClient(LoyaltyPresenter instance,
      PromotionClient promotionClient) {
    instance.promotionClient = promotionClient;
  }
}
