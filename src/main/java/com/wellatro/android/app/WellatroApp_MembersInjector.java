/*
 * Dagger members injector that assigns the ApiBus-qualified Bus to WellatroApp.apiBus.
 */
package com.wellatro.android.app;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WellatroApp_MembersInjector implements MembersInjector<WellatroApp> {
  private final Provider<Bus> apiBusProvider;

  public WellatroApp_MembersInjector(Provider<Bus> apiBusProvider) {
    this.apiBusProvider = apiBusProvider;
  }

  public static MembersInjector<WellatroApp> create(Provider<Bus> apiBusProvider) {
    return new WellatroApp_MembersInjector(apiBusProvider);
  }

  @Override
  public void injectMembers(WellatroApp instance) {
    // It takes a fresh value from the provider on each injection.
    injectApiBus(instance, apiBusProvider.get());
  }

  @Named("ApiBus")
  public static void injectApiBus(WellatroApp instance, Bus apiBus) {
    instance.apiBus = apiBus;
  }
}
