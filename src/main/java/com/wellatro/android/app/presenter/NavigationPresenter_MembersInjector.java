/*
 * Fills NavigationPresenter's three @Inject fields through Dagger's MembersInjector contract. The
 * constructor, or the create factory, stores one Provider per client. injectMembers then asks each
 * provider for an instance and hands it to a static setter that assigns the field directly. Direct
 * assignment works because the target fields are package-private and this class is in the same
 * package.
 */
package com.wellatro.android.app.presenter;

import com.wellatro.android.app.client.AuthClient;
import com.wellatro.android.app.client.CurrencyClient;
import com.wellatro.android.app.client.PromotionClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationPresenter_MembersInjector implements MembersInjector<NavigationPresenter> {
  private final Provider<CurrencyClient> currencyClientProvider;

  private final Provider<AuthClient> authClientProvider;

  private final Provider<PromotionClient> promotionClientProvider;

  public NavigationPresenter_MembersInjector(Provider<CurrencyClient> currencyClientProvider,
      Provider<AuthClient> authClientProvider,
      Provider<PromotionClient> promotionClientProvider) {
    this.currencyClientProvider = currencyClientProvider;
    this.authClientProvider = authClientProvider;
    this.promotionClientProvider = promotionClientProvider;
  }

  public static MembersInjector<NavigationPresenter> create(
      Provider<CurrencyClient> currencyClientProvider,
      Provider<AuthClient> authClientProvider,
      Provider<PromotionClient> promotionClientProvider) {
    return new NavigationPresenter_MembersInjector(
        currencyClientProvider, authClientProvider, promotionClientProvider);
  }

  /**
   * get is called on every injection, so whether two presenters share a client depends on the
   * provider's scope; fields are set in currency, auth, promotion order.
   */
  @Override
  public void injectMembers(NavigationPresenter instance) {
    injectCurrencyClient(instance, currencyClientProvider.get());
    injectAuthClient(instance, authClientProvider.get());
    injectPromotionClient(instance, promotionClientProvider.get());
  }

  public static void injectCurrencyClient(
      NavigationPresenter instance, CurrencyClient currencyClient) {
    instance.currencyClient = currencyClient;
  }

  public static void injectAuthClient(
      NavigationPresenter instance, AuthClient authClient) {
    instance.authClient = authClient;
  }

  public static void injectPromotionClient(
      NavigationPresenter instance, PromotionClient promotionClient) {
    instance.promotionClient = promotionClient;
  }
}
