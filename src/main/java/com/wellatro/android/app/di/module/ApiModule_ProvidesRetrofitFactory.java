/*
 * Supplies a Retrofit to Dagger. Each get() pulls a Gson and an OkHttpClient from their providers
 * and hands both to the module's providesRetrofit. Retrofit is the type the client factories in
 * this package take from their providers. A null result from the module is rejected by the
 * checkNotNull wrapper.
 */
package com.wellatro.android.app.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvidesRetrofitFactory(
      ApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are queried anew on each call, Gson first and then the client. Any reuse of
    // instances comes from the providers' own scoping.
    return providesRetrofit(module, gsonProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvidesRetrofitFactory create(
      ApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvidesRetrofitFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit providesRetrofit(
      ApiModule instance, Gson gson, OkHttpClient client) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providesRetrofit(gson, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
