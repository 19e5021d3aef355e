/*
 * Assigns userClient and errorConverter of a ChangePasswordPresenter from the providers held since
 * construction or create. Each injectMembers call draws one value per provider, user client first,
 * and writes it straight into the package-private fields, so it must finish before updatePassword
 * uses them. The static methods each set one field and need no injector instance.
 */
package com.wellatro.android.app.presenter.account;

import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ChangePasswordPresenter_MembersInjector
		implements MembersInjector<ChangePasswordPresenter> {
	private final Provider<UserClient> userClientProvider;

	private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

	public ChangePasswordPresenter_MembersInjector(
			Provider<UserClient> userClientProvider,
			Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
		this.userClientProvider = userClientProvider;
		this.errorConverterProvider = errorConverterProvider;
	}

	public static MembersInjector<ChangePasswordPresenter> create(
			Provider<UserClient> userClientProvider,
			Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
		return new ChangePasswordPresenter_MembersInjector(userClientProvider, errorConverterProvider);
	}

	@Override
	public void injectMembers(ChangePasswordPresenter instance) {
		// Provider values are fetched on each call rather than cached here, so a second injection
		// may hand the presenter different objects.
		injectUserClient(instance, userClientProvider.get());
		injectErrorConverter(instance, errorConverterProvider.get());
	}

	public static void injectUserClient(ChangePasswordPresenter instance,
										UserClient userClient) {
		instance.userClient = userClient;
	}

	public static void injectErrorConverter(ChangePasswordPresenter instance,
											Converter<ResponseBody, List<ApiError>> errorConverter) {
		instance.errorConverter = errorConverter;
	}
}
