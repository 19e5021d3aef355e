/*
 * Sets ConfigPresenter's injected GenericClient field from a provider; injectMembers asks the
 * provider for a client on each call and passes it to the static setter, which writes the
 * package-visible field directly.
 */
package com.wellatro.android.app.presenter;

import com.wellatro.android.app.client.GenericClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigPresenter_MembersInjector implements MembersInjector<ConfigPresenter> {
  private final Provider<GenericClient> genericClientProvider;

  public ConfigPresenter_MembersInjector(Provider<GenericClient> genericClientProvider) {
    this.genericClientProvider = genericClientProvider;
  }

  public static MembersInjector<ConfigPresenter> create(Provider<GenericClient> genericClientProvider) {
      return new ConfigPresenter_MembersInjector(genericClientProvider);
  }

  @Override
  public void injectMembers(ConfigPresenter instance) {
    injectGenericClient(instance, genericClientProvider.get());
  }

  /**
   * Needs the same package because the target field is not private.
   */
  public static void injectGenericClient(ConfigPresenter instance, GenericClient genericClient) {
    instance.genericClient = genericClient;
  }
}
