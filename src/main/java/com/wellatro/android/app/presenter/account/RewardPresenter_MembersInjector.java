/*
 * Injects a RewardPresenter's userClient and errorConverter from two stored providers.
 * injectMembers requests one value from each provider on every call. The static setters assign a
 * single package-private field each, which is possible because they sit in the same package.
 */
package com.wellatro.android.app.presenter.account;

import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class RewardPresenter_MembersInjector implements MembersInjector<RewardPresenter> {

    private final Provider<UserClient> userClientProvider;
    private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

    public RewardPresenter_MembersInjector(Provider<UserClient> userClientProvider,
                                                        Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
        this.userClientProvider = userClientProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    /**
     * Wraps the two providers in a new injector without calling either of them.
     */
    public static MembersInjector<RewardPresenter> create(Provider<UserClient> userClientProvider,
                                                                       Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
        return new RewardPresenter_MembersInjector(userClientProvider, errorConverterProvider);
    }

    @Override
    public void injectMembers(RewardPresenter instance) {
        // The two fields are set in a fixed order, userClient then errorConverter, with no null
        // check.
        injectUserClient(instance, userClientProvider.get());
        injectErrorConverter(instance, errorConverterProvider.get());
    }

    public static void injectUserClient(RewardPresenter instance, UserClient userClient) {
        instance.userClient = userClient;
    }

    public static void injectErrorConverter(RewardPresenter instance, Converter<ResponseBody, List<ApiError>> errorConverter) {
        instance.errorConverter = errorConverter;
    }
}
