/*
 * Sets CurrencyPresenter's two injected fields from Dagger providers. injectMembers asks each
 * provider for a value on every call, first the currency client and then the user client, and
 * writes them through the static methods. Those methods assign the package-private fields
 * directly, which is why the presenter's fields are not private.
 */
package com.wellatro.android.app.presenter.currency;

import com.wellatro.android.app.client.CurrencyClient;
import com.wellatro.android.app.client.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrencyPresenter_MembersInjector implements MembersInjector<CurrencyPresenter> {
  private final Provider<CurrencyClient> currencyClientProvider;
  private final Provider<UserClient> userClientProvider;

  public CurrencyPresenter_MembersInjector(Provider<CurrencyClient> currencyClientProvider,
      Provider<UserClient> userClientProvider) {
    this.currencyClientProvider = currencyClientProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<CurrencyPresenter> create(
      Provider<CurrencyClient> currencyClientProvider,
      Provider<UserClient> userClientProvider) {
    return new CurrencyPresenter_MembersInjector(currencyClientProvider, userClientProvider);
  }

  @Override
  public void injectMembers(CurrencyPresenter instance) {
    // Each injection calls get() again, so whether presenters share a client depends on how the
    // provider is scoped.
    injectCurrencyClient(instance, currencyClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
  }

  public static void injectCurrencyClient(CurrencyPresenter instance, CurrencyClient currencyClient) {
    instance.currencyClient = currencyClient;
  }

  public static void injectUserClient(CurrencyPresenter instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
