/*
 * Provides a SelectRoomPresenter with its SearchClient. injectMembers gets a client from the
 * provider on every call and passes it to injectSearchClient, which sets the package-visible
 * field. The static create builds an injector from a provider.
 */
package com.wellatro.android.app.presenter.booking;

import com.wellatro.android.app.client.SearchClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectRoomPresenter_MembersInjector implements MembersInjector<SelectRoomPresenter> {
  private final Provider<SearchClient> searchClientProvider;

  public SelectRoomPresenter_MembersInjector(Provider<SearchClient> searchClientProvider) {
    this.searchClientProvider = searchClientProvider;
  }

  public static MembersInjector<SelectRoomPresenter> create(Provider<SearchClient> searchClientProvider) {
    return new SelectRoomPresenter_MembersInjector(searchClientProvider);
  }

  @Override
  public void injectMembers(SelectRoomPresenter instance) {
    injectSearchClient(instance, searchClientProvider.get());
  }

  public static void injectSearchClient(SelectRoomPresenter instance, SearchClient searchClient) {
    instance.searchClient = searchClient;
  }
}
