/*
 * Sets LoyaltyAccountPresenter's injected UserClient and ApiError converter fields from their
 * providers. injectMembers takes one instance from each provider per call, client first, and
 * writes each through its static setter.
 */
package com.wellatro.android.app.presenter;

import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class LoyaltyAccountPresenter_MembersInjector implements MembersInjector<LoyaltyAccountPresenter> {
  private final Provider<UserClient> userClientProvider;
  /**
   * Yields the converter the presenter uses to turn a 422 error body into ApiError objects.
   */
  private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

  public LoyaltyAccountPresenter_MembersInjector(
      Provider<UserClient> userClientProvider,
      Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
    this.userClientProvider = userClientProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  public static MembersInjector<LoyaltyAccountPresenter> create(
      Provider<UserClient> userClientProvider,
      Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
      return new LoyaltyAccountPresenter_MembersInjector(userClientProvider, errorConverterProvider);
  }

  @Override
  public void injectMembers(LoyaltyAccountPresenter instance) {
    injectUserClient(instance, userClientProvider.get());
    injectErrorConverter(instance, errorConverterProvider.get());
  }

  public static void injectUserClient(LoyaltyAccountPresenter instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  /**
   * Assigns the package-visible field directly, so the presenter must keep it non-private and in
   * this package; the static form lets a component set one field without an injector instance.
   */
  public static void injectErrorConverter(LoyaltyAccountPresenter instance, Converter<ResponseBody, List<ApiError>> errorConverter) {
    instance.errorConverter = errorConverter;
  }
}
