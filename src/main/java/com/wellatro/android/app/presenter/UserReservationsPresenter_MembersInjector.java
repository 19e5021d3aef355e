/*
 * Fills the userClient and errorConverter fields of a UserReservationsPresenter from the providers
 * passed to its constructor or to create. injectMembers takes one value from each provider per
 * call and writes it straight into the package-private fields, so it must run before the presenter
 * uses either one. The static inject methods each set a single field and need no injector
 * instance.
 */
package com.wellatro.android.app.presenter;

import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class UserReservationsPresenter_MembersInjector
		implements MembersInjector<UserReservationsPresenter> {
	private final Provider<UserClient> userClientProvider;

	private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

	public UserReservationsPresenter_MembersInjector(
			Provider<UserClient> userClientProvider,
			Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
		this.userClientProvider = userClientProvider;
		this.errorConverterProvider = errorConverterProvider;
	}

	public static MembersInjector<UserReservationsPresenter> create(
			Provider<UserClient> userClientProvider,
			Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider) {
		return new UserReservationsPresenter_MembersInjector(userClientProvider, errorConverterProvider);
	}

	@Override
	public void injectMembers(UserReservationsPresenter instance) {
		// The user client is set before the error converter, and each get() returns whatever the
		// provider's binding supplies, so injecting twice may hand over new or shared objects.
		injectUserClient(instance, userClientProvider.get());
		injectErrorConverter(instance, errorConverterProvider.get());
	}

	public static void injectUserClient(UserReservationsPresenter instance,
										UserClient userClient) {
		instance.userClient = userClient;
	}

	public static void injectErrorConverter(UserReservationsPresenter instance,
											Converter<ResponseBody, List<ApiError>> errorConverter) {
		instance.errorConverter = errorConverter;
	}
}
