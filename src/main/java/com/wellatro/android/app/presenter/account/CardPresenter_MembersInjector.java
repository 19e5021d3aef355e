/*
 * Injects userClient and errorConverter into a CardPresenter from the providers held since
 * construction or create. injectMembers asks each provider once per call, user client first, and
 * assigns the results straight to the package-private fields. The static methods each set one
 * field without an injector instance.
 */
package com.wellatro.android.app.presenter.account;

import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class CardPresenter_MembersInjector implements MembersInjector<CardPresenter> {
	private final Provider<UserClient> userClientProvider;

	private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

	public CardPresenter_MembersInjector(Provider<UserClient> userClientProvider,
										 Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
		this.userClientProvider = userClientProvider;
		this.errorConverterProvider = errorConverterProvider;
	}

	public static MembersInjector<CardPresenter> create(Provider<UserClient> userClientProvider,
														Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
		return new CardPresenter_MembersInjector(userClientProvider, errorConverterProvider);
	}

	@Override
	public void injectMembers(CardPresenter instance) {
		// Both fields are overwritten on every call, so injecting the same instance twice replaces
		// its earlier dependencies with the providers' new results.
		injectUserClient(instance, userClientProvider.get());
		injectErrorConverter(instance, errorConverterProvider.get());
	}

	public static void injectUserClient(CardPresenter instance, UserClient userClient) {
		instance.userClient = userClient;
	}

	public static void injectErrorConverter(CardPresenter instance,
											Converter<ResponseBody, List<ApiError>> errorConverter) {
		instance.errorConverter = errorConverter;
	}
}
