/*
 * Sets LanguagePresenter's injected LanguageClient field from a provider; injectMembers fetches
 * one client per call and hands it to the static setter.
 */
package com.wellatro.android.app.presenter;

import com.wellatro.android.app.client.LanguageClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguagePresenter_MembersInjector implements MembersInjector<LanguagePresenter> {
  private final Provider<LanguageClient> languageClientProvider;

  public LanguagePresenter_MembersInjector(Provider<LanguageClient> languageClientProvider) {
    this.languageClientProvider = languageClientProvider;
  }

  public static MembersInjector<LanguagePresenter> create(Provider<LanguageClient> languageClientProvider) {
      return new LanguagePresenter_MembersInjector(languageClientProvider);
  }

  @Override
  public void injectMembers(LanguagePresenter instance) {
    injectLanguageClient(instance, languageClientProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the presenter must keep it non-private and in
   * this package.
   */
  public static void injectLanguageClient(LanguagePresenter instance, LanguageClient languageClient) {
    instance.languageClient = languageClient;
  }
}
