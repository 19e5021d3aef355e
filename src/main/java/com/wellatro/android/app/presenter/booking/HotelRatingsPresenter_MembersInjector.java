/*
 * Assigns the HotelClient of a HotelRatingsPresenter. injectMembers pulls a client from the
 * provider each time it runs and hands it to injectHotelClient, which sets the package-visible
 * field. The static method can also be called directly with a client.
 */
package com.wellatro.android.app.presenter.booking;

import com.wellatro.android.app.client.HotelClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HotelRatingsPresenter_MembersInjector implements MembersInjector<HotelRatingsPresenter> {
  private final Provider<HotelClient> hotelClientProvider;

  public HotelRatingsPresenter_MembersInjector(Provider<HotelClient> hotelClientProvider) {
    this.hotelClientProvider = hotelClientProvider;
  }

  public static MembersInjector<HotelRatingsPresenter> create(Provider<HotelClient> hotelClientProvider) {
    return new HotelRatingsPresenter_MembersInjector(hotelClientProvider);
  }

  @Override
  public void injectMembers(HotelRatingsPresenter instance) {
    injectHotelClient(instance, hotelClientProvider.get());
  }

  public static void injectHotelClient(HotelRatingsPresenter instance, HotelClient hotelClient) {
    instance.hotelClient = hotelClient;
  }
}
