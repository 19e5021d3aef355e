/*
 * Fills ReservationPresenter's two @Inject fields, the user client and the error-body converter,
 * through Dagger's MembersInjector contract. The providers passed to the constructor or to create
 * are kept. Each injectMembers call takes a fresh get from both providers and assigns the
 * package-private fields through static setters in the same package.
 */
package com.wellatro.android.app.presenter;

import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ReservationPresenter_MembersInjector implements MembersInjector<ReservationPresenter> {
  private final Provider<UserClient> userClientProvider;

  private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

  public ReservationPresenter_MembersInjector(
      Provider<UserClient> userClientProvider,
      Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
    this.userClientProvider = userClientProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  public static MembersInjector<ReservationPresenter> create(
      Provider<UserClient> userClientProvider,
      Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
    return new ReservationPresenter_MembersInjector(userClientProvider, errorConverterProvider);
  }

  @Override
  public void injectMembers(ReservationPresenter instance) {
    // The client is set before the converter; neither setter reads the other field, so the order
    // does not change the result.
    injectUserClient(instance, userClientProvider.get());
    injectErrorConverter(instance, errorConverterProvider.get());
  }

  public static void injectUserClient(
      ReservationPresenter instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectErrorConverter(
      ReservationPresenter instance,
      Converter<ResponseBody, List<ApiError>> errorConverter) {
    instance.errorConverter = errorConverter;
  }
}
