/*
 * Dagger members injector that fills NotificationPresenter.userClient, asking the provider for a
 * fresh value on each injectMembers call.
 */
package com.wellatro.android.app.presenter.notification;

import com.wellatro.android.app.client.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPresenter_MembersInjector implements MembersInjector<NotificationPresenter> {
  private final Provider<UserClient> userClientProvider;

  public NotificationPresenter_MembersInjector(Provider<UserClient> userClientProvider) {
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<NotificationPresenter> create(Provider<UserClient> userClientProvider) {
    return new NotificationPresenter_MembersInjector(userClientProvider);
  }

  @Override
  public void injectMembers(NotificationPresenter instance) {
    injectUserClient(instance, userClientProvider.get());
  }

  /**
   * Static so the same assignment can be reused without an injector instance; it needs package
   * access to the field.
   */
  public static void injectUserClient(NotificationPresenter instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
