/*
 * Supplies the converter that turns an error ResponseBody into a List<ApiError>. Each get()
 * fetches Retrofit from its provider and hands it to ApiModule.providesApiErrorConverter.
 */
package com.wellatro.android.app.di.module;

import com.wellatro.android.app.response.ApiError;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ApiModule_ProvidesApiErrorConverterFactory implements Factory<Converter<ResponseBody, List<ApiError>>> {
  private final ApiModule module;
  /**
   * A Provider rather than a Retrofit, so Retrofit is not obtained until get() runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesApiErrorConverterFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Converter<ResponseBody, List<ApiError>> get() {
    return providesApiErrorConverter(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesApiErrorConverterFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesApiErrorConverterFactory(module, retrofitProvider);
  }

  /**
   * A null converter from the module becomes a NullPointerException with this message here,
   * instead of a later failure where the converter is used.
   */
  public static Converter<ResponseBody, List<ApiError>> providesApiErrorConverter(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesApiErrorConverter(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
