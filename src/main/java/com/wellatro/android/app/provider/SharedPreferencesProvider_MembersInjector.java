/*
 * Dagger members injector that sets the gson field of an existing SharedPreferencesProvider.
 * create wraps the Gson provider, and each injectMembers call takes one instance from it through
 * get() and assigns it via injectGson.
 */
package com.wellatro.android.app.provider;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharedPreferencesProvider_MembersInjector implements MembersInjector<SharedPreferencesProvider> {
  private final Provider<Gson> gsonProvider;

  public SharedPreferencesProvider_MembersInjector(Provider<Gson> gsonProvider) {  
      
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<SharedPreferencesProvider> create(Provider<Gson> gsonProvider) {  
      return new SharedPreferencesProvider_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(SharedPreferencesProvider instance) {  
      injectGson(instance, gsonProvider.get());  }

  public static void injectGson(SharedPreferencesProvider instance, Gson gson) {  
      instance.gson = gson;  }
}
