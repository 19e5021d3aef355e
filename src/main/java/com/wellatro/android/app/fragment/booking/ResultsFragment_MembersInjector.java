/*
 * Injects the fragment's event bus. injectMembers takes a Bus from the provider each time it runs
 * and passes it to injectBus, which assigns the fragment's bus field and can also be called on its
 * own.
 */
package com.wellatro.android.app.fragment.booking;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ResultsFragment_MembersInjector implements MembersInjector<ResultsFragment> {
  private final Provider<Bus> busProvider;

  public ResultsFragment_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<ResultsFragment> create(Provider<Bus> busProvider) {
      return new ResultsFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(ResultsFragment instance) {
    // A new get runs on every injection, so what is shared depends on how the provider is scoped.
    injectBus(instance, busProvider.get());
  }

  @Named("MainBus")
  public static void injectBus(ResultsFragment instance, Bus bus) {
    instance.bus = bus;
  }
}
