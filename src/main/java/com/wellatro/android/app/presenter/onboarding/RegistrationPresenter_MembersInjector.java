/*
 * Dagger members injector that sets the three @Inject fields of RegistrationPresenter.
 * injectMembers takes one value from each provider, in the order user client, auth client, error
 * converter. Each value goes to a static setter that assigns the package-private field, so this
 * class must stay in the presenter's package.
 */
package com.wellatro.android.app.presenter.onboarding;

import com.wellatro.android.app.client.AuthClient;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class RegistrationPresenter_MembersInjector
    implements MembersInjector<RegistrationPresenter> {
  private final Provider<UserClient> userClientProvider;

  private final Provider<AuthClient> authClientProvider;

  private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

  public RegistrationPresenter_MembersInjector(
      Provider<UserClient> userClientProvider,
      Provider<AuthClient> authClientProvider,
      Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
    this.userClientProvider = userClientProvider;
    this.authClientProvider = authClientProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  /**
   * Static factory that wraps the providers; nothing is requested from them until injectMembers
   * runs.
   */
  public static MembersInjector<RegistrationPresenter> create(
      Provider<UserClient> userClientProvider,
      Provider<AuthClient> authClientProvider,
      Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
    return new RegistrationPresenter_MembersInjector(
        userClientProvider, authClientProvider, errorConverterProvider);
  }

  @Override
  public void injectMembers(RegistrationPresenter instance) {
    // Each injection asks the providers again instead of reusing earlier values.
    injectUserClient(instance, userClientProvider.get());
    injectAuthClient(instance, authClientProvider.get());
    injectErrorConverter(instance, errorConverterProvider.get());
  }

  /**
   * Static, so a single field can be set without building an injector.
   */
  public static void injectUserClient(RegistrationPresenter instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectAuthClient(RegistrationPresenter instance, AuthClient authClient) {
    instance.authClient = authClient;
  }

  public static void injectErrorConverter(
      RegistrationPresenter instance, Converter<ResponseBody, List<ApiError>> errorConverter) {
    instance.errorConverter = errorConverter;
  }
}
