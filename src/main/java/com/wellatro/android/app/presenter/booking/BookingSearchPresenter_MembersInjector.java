/*
 * Sets BookingSearchPresenter's package-private searchClient field from a SearchClient Provider.
 * injectMembers asks the provider for a value on each call, and injectSearchClient writes the
 * field directly, so that field cannot be made private without breaking this class.
 */
package com.wellatro.android.app.presenter.booking;

import com.wellatro.android.app.client.SearchClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingSearchPresenter_MembersInjector implements MembersInjector<BookingSearchPresenter> {
  private final Provider<SearchClient> searchClientProvider;

  public BookingSearchPresenter_MembersInjector(Provider<SearchClient> searchClientProvider) {
    this.searchClientProvider = searchClientProvider;
  }

  public static MembersInjector<BookingSearchPresenter> create(Provider<SearchClient> searchClientProvider) {
    return new BookingSearchPresenter_MembersInjector(searchClientProvider);
  }

  @Override
  public void injectMembers(BookingSearchPresenter instance) {
    // Each call asks the provider again, so whether presenters share one client depends on the
    // provider's scope.
    injectSearchClient(instance, searchClientProvider.get());
  }

  public static void injectSearchClient(BookingSearchPresenter instance, SearchClient searchClient) {
    instance.searchClient = searchClient;
  }
}
