/*
 * Sets the user client on a ConfirmationPresenter from a provider. injectMembers asks the provider
 * for a client on each call and hands it to injectUserClient, which writes the package-visible
 * field directly.
 */
package com.wellatro.android.app.presenter.booking;

import com.wellatro.android.app.client.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmationPresenter_MembersInjector implements MembersInjector<ConfirmationPresenter> {
  private final Provider<UserClient> userClientProvider;

  public ConfirmationPresenter_MembersInjector(Provider<UserClient> userClientProvider) {
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<ConfirmationPresenter> create(Provider<UserClient> userClientProvider) {
    return new ConfirmationPresenter_MembersInjector(userClientProvider);
  }

  @Override
  public void injectMembers(ConfirmationPresenter instance) {
    // The provider is queried once per injected presenter, not once per injector.
    injectUserClient(instance, userClientProvider.get());
  }

  public static void injectUserClient(ConfirmationPresenter instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
