/*
 * Sets a RewardDetailPresenter's userClient and errorConverter fields from two stored providers.
 * injectMembers asks each provider for a fresh value on every call. The static setters each write
 * a single package-private field directly, for callers that already hold the value.
 */
package com.wellatro.android.app.presenter.account;

import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class RewardDetailPresenter_MembersInjector implements MembersInjector<RewardDetailPresenter> {

    private final Provider<UserClient> userClientProvider;
    private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

    public RewardDetailPresenter_MembersInjector(Provider<UserClient> userClientProvider,
                                                        Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
        this.userClientProvider = userClientProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    /**
     * Returns a new injector around the two providers. Neither provider is called until
     * injectMembers runs.
     */
    public static MembersInjector<RewardDetailPresenter> create(Provider<UserClient> userClientProvider,
                                                                       Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
        return new RewardDetailPresenter_MembersInjector(userClientProvider, errorConverterProvider);
    }

    @Override
    public void injectMembers(RewardDetailPresenter instance) {
        // userClient is set first, then errorConverter, and null values pass through unchecked.
        injectUserClient(instance, userClientProvider.get());
        injectErrorConverter(instance, errorConverterProvider.get());
    }

    public static void injectUserClient(RewardDetailPresenter instance, UserClient userClient) {
        instance.userClient = userClient;
    }

    public static void injectErrorConverter(RewardDetailPresenter instance, Converter<ResponseBody, List<ApiError>> errorConverter) {
        instance.errorConverter = errorConverter;
    }
}
