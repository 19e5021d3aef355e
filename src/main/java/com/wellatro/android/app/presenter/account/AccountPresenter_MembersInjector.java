/*
 * Sets the three injectable fields of an AccountPresenter (userClient, rewardClient and
 * errorConverter) from providers given at construction or through create. Each injectMembers call
 * takes one value from every provider, in that order, and writes it directly into the
 * package-private fields, replacing whatever they held. The static per-field methods do the same
 * for a single field and need no injector instance, so a caller can set one dependency alone.
 */
package com.wellatro.android.app.presenter.account;

import com.wellatro.android.app.client.RewardProgramClient;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class AccountPresenter_MembersInjector implements MembersInjector<AccountPresenter> {
	/**
	 * The providers are kept instead of their values, so each injection asks them again. Whether
	 * that gives a fresh object or a shared one depends on the binding behind each provider.
	 */
	private final Provider<UserClient> userClientProvider;

	private final Provider<RewardProgramClient> rewardClientProvider;

	private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

	public AccountPresenter_MembersInjector(
			Provider<UserClient> userClientProvider,
			Provider<RewardProgramClient> rewardClientProvider,
			Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
		this.userClientProvider = userClientProvider;
		this.rewardClientProvider = rewardClientProvider;
		this.errorConverterProvider = errorConverterProvider;
	}

	public static MembersInjector<AccountPresenter> create(Provider<UserClient> userClientProvider,
														  Provider<RewardProgramClient> rewardClientProvider,
														  Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
		return new AccountPresenter_MembersInjector(userClientProvider, rewardClientProvider, errorConverterProvider);
	}

	@Override
	public void injectMembers(AccountPresenter instance) {
		injectUserClient(instance, userClientProvider.get());
		injectRewardClient(instance, rewardClientProvider.get());
		injectErrorConverter(instance, errorConverterProvider.get());
	}

	public static void injectUserClient(AccountPresenter instance, UserClient userClient) {
		instance.userClient = userClient;
	}

	public static void injectRewardClient(AccountPresenter instance,
										  RewardProgramClient rewardClient) {
		instance.rewardClient = rewardClient;
	}

	public static void injectErrorConverter(AccountPresenter instance,
											Converter<ResponseBody, List<ApiError>> errorConverter) {
		instance.errorConverter = errorConverter;
	}
}
