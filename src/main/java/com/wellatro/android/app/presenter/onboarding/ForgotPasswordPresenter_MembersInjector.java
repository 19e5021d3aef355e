/*
 * Dagger members injector that fills ForgotPasswordPresenter's user client and error converter
 * from two providers. injectMembers fetches one value from each provider per call, first the
 * client and then the converter. It writes them through the static methods, which assign the
 * package-private fields directly.
 */
package com.wellatro.android.app.presenter.onboarding;

import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ForgotPasswordPresenter_MembersInjector implements MembersInjector<ForgotPasswordPresenter> {
  private final Provider<UserClient> userClientProvider;
  /**
   * Provides the converter that turns error response bodies into ApiError lists.
   */
  private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

  public ForgotPasswordPresenter_MembersInjector(Provider<UserClient> userClientProvider,
      Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
    this.userClientProvider = userClientProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  public static MembersInjector<ForgotPasswordPresenter> create(
      Provider<UserClient> userClientProvider,
      Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
    return new ForgotPasswordPresenter_MembersInjector(userClientProvider, errorConverterProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordPresenter instance) {
    // Order matters only if providers have side effects; the presenter uses neither field until
    // after its constructor returns.
    injectUserClient(instance, userClientProvider.get());
    injectErrorConverter(instance, errorConverterProvider.get());
  }

  public static void injectUserClient(ForgotPasswordPresenter instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  /**
   * Static so the converter can be assigned without an injector instance.
   */
  public static void injectErrorConverter(ForgotPasswordPresenter instance,
      Converter<ResponseBody, List<ApiError>> errorConverter) {
    instance.errorConverter = errorConverter;
  }
}
