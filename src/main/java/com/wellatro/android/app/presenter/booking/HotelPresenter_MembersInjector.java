/*
 * Supplies the HotelClient field of a HotelPresenter. injectMembers takes a client from the
 * provider on each call and passes it to injectHotelClient, which assigns the package-visible
 * field. create builds the same injector as the constructor.
 */
package com.wellatro.android.app.presenter.booking;

import com.wellatro.android.app.client.HotelClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HotelPresenter_MembersInjector implements MembersInjector<HotelPresenter> {
  private final Provider<HotelClient> hotelClientProvider;

  public HotelPresenter_MembersInjector(Provider<HotelClient> hotelClientProvider) {
    this.hotelClientProvider = hotelClientProvider;
  }

  public static MembersInjector<HotelPresenter> create(Provider<HotelClient> hotelClientProvider) {
    return new HotelPresenter_MembersInjector(hotelClientProvider);
  }

  @Override
  public void injectMembers(HotelPresenter instance) {
    injectHotelClient(instance, hotelClientProvider.get());
  }

  public static void injectHotelClient(HotelPresenter instance, HotelClient hotelClient) {
    instance.hotelClient = hotelClient;
  }
}
