/*
 * Sets PlacesSearchPresenter's package-private placesClient field through Dagger's MembersInjector
 * contract. Each injectMembers call takes one instance from the stored provider and passes it to
 * the static setter, which callers can also use on its own.
 */
package com.wellatro.android.app.presenter;

import com.wellatro.android.app.client.PlacesClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlacesSearchPresenter_MembersInjector implements MembersInjector<PlacesSearchPresenter> {
  private final Provider<PlacesClient> placesClientProvider;

  public PlacesSearchPresenter_MembersInjector(Provider<PlacesClient> placesClientProvider) {
    this.placesClientProvider = placesClientProvider;
  }

  public static MembersInjector<PlacesSearchPresenter> create(
      Provider<PlacesClient> placesClientProvider) {
    return new PlacesSearchPresenter_MembersInjector(placesClientProvider);
  }

  @Override
  public void injectMembers(PlacesSearchPresenter instance) {
    injectPlacesClient(instance, placesClientProvider.get());
  }

  public static void injectPlacesClient(
      PlacesSearchPresenter instance, PlacesClient placesClient) {
    instance.placesClient = placesClient;
  }
}
