/*
 * Fills the authClient and userClient fields of an existing SignInPresenter, acting as a Dagger
 * members injector. create wraps the two providers. injectMembers calls get() once on each
 * provider per injection and passes the results to the static inject methods, which assign the
 * fields directly. Those fields must therefore be visible from this package.
 */
package com.wellatro.android.app.presenter.onboarding;

import com.wellatro.android.app.client.AuthClient;
import com.wellatro.android.app.client.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInPresenter_MembersInjector implements MembersInjector<SignInPresenter> {
  private final Provider<AuthClient> authClientProvider;

  private final Provider<UserClient> userClientProvider;

  public SignInPresenter_MembersInjector(Provider<AuthClient> authClientProvider, Provider<UserClient> userClientProvider) {  
      
    this.authClientProvider = authClientProvider;  
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<SignInPresenter> create(Provider<AuthClient> authClientProvider, Provider<UserClient> userClientProvider) {  
      return new SignInPresenter_MembersInjector(authClientProvider, userClientProvider);
  }

  @Override
  public void injectMembers(SignInPresenter instance) {  
      // The auth client is assigned before the user client.
      injectAuthClient(instance, authClientProvider.get());    injectUserClient(instance, userClientProvider.get());  }

  public static void injectAuthClient(SignInPresenter instance, AuthClient authClient) {  
      instance.authClient = authClient;  }

  public static void injectUserClient(SignInPresenter instance, UserClient userClient) {  
      instance.userClient = userClient;  }
}
