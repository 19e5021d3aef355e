/*
 * Sets LoadingPresenter's two injected client fields, AuthClient and UserClient, from their
 * providers. injectMembers asks each provider for one instance per call and writes it through the
 * matching static setter, which assigns the package-visible field directly.
 */
package com.wellatro.android.app.presenter;

import com.wellatro.android.app.client.AuthClient;
import com.wellatro.android.app.client.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingPresenter_MembersInjector implements MembersInjector<LoadingPresenter> {
  private final Provider<AuthClient> authClientProvider;
  private final Provider<UserClient> userClientProvider;

  public LoadingPresenter_MembersInjector(
      Provider<AuthClient> authClientProvider, Provider<UserClient> userClientProvider) {
    this.authClientProvider = authClientProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<LoadingPresenter> create(
      Provider<AuthClient> authClientProvider, Provider<UserClient> userClientProvider) {
      return new LoadingPresenter_MembersInjector(authClientProvider, userClientProvider);
  }

  @Override
  public void injectMembers(LoadingPresenter instance) {
    injectAuthClient(instance, authClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
  }

  /**
   * Static setters let a component inject one field without building an injector; the presenter's
   * fields must stay non-private for them.
   */
  public static void injectAuthClient(LoadingPresenter instance, AuthClient authClient) {
    instance.authClient = authClient;
  }

  public static void injectUserClient(LoadingPresenter instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
