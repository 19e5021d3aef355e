/*
 * Dagger members injector for NavigationActivity. It keeps a provider for the main bus, and on
 * each injectMembers call takes one bus from it and stores it in the activity's public bus field
 * through the static injectBus.
 */
package com.wellatro.android.app.activity;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class NavigationActivity_MembersInjector implements MembersInjector<NavigationActivity> {
  private final Provider<Bus> busProvider;

  public NavigationActivity_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<NavigationActivity> create(Provider<Bus> busProvider) {
    return new NavigationActivity_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(NavigationActivity instance) {
    injectBus(instance, busProvider.get());
  }

  @Named("MainBus")
  public static void injectBus(NavigationActivity instance, Bus bus) {
    instance.bus = bus;
  }
}
