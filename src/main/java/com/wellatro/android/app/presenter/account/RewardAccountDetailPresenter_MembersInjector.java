/*
 * Fills a RewardAccountDetailPresenter's two injectable fields from two providers that the
 * injector keeps for its whole lifetime. injectMembers asks each provider for a value on every
 * call, so whether instances are shared depends on the providers. The static setters each write
 * one field, which works because the fields are package-private and in the same package.
 */
package com.wellatro.android.app.presenter.account;

import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class RewardAccountDetailPresenter_MembersInjector implements MembersInjector<RewardAccountDetailPresenter> {

    private final Provider<UserClient> userClientProvider;
    private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

    public RewardAccountDetailPresenter_MembersInjector(Provider<UserClient> userClientProvider,
                                                        Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
        this.userClientProvider = userClientProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    /**
     * Factory form of the constructor: it stores the providers without calling them.
     */
    public static MembersInjector<RewardAccountDetailPresenter> create(Provider<UserClient> userClientProvider,
                                                                       Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
        return new RewardAccountDetailPresenter_MembersInjector(userClientProvider, errorConverterProvider);
    }

    @Override
    public void injectMembers(RewardAccountDetailPresenter instance) {
        // userClient is assigned before errorConverter, and neither value is checked for null.
        injectUserClient(instance, userClientProvider.get());
        injectErrorConverter(instance, errorConverterProvider.get());
    }

    public static void injectUserClient(RewardAccountDetailPresenter instance, UserClient userClient) {
        instance.userClient = userClient;
    }

    public static void injectErrorConverter(RewardAccountDetailPresenter instance, Converter<ResponseBody, List<ApiError>> errorConverter) {
        instance.errorConverter = errorConverter;
    }
}
