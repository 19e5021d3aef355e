/*
 * Runs startup work on a background scheduler: authenticating with a token, loading the default
 * reward program, and fetching remote config values. Both jobs run together under mergeDelayError,
 * so the view hears back once, after both finish, through remoteSetupCompleted. The view must be
 * set before setupRemoteConfig, and stop cancels the combined work and drops the view.
 */
package com.wellatro.android.app.presenter;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.AuthClient;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.provider.RemoteConfigValues;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.Url;
import com.wellatro.android.app.util.WellaTroScheduler;

import javax.inject.Inject;

import retrofit2.HttpException;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Single;
import rx.Subscription;
import rx.functions.Func1;
import rx.observers.Subscribers;

public class LoadingPresenter implements Presenter<LoadingPresenter.ViewModel> {

    private ViewModel viewModel;
    private Subscription subscription;
    @Inject
    AuthClient authClient;

    @Inject
    UserClient userClient;

    private static final String TAG = "LoadingPresenter";

    public LoadingPresenter() {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        subscription = Subscribers.empty();
    }

    @Override
    public void setViewModel(ViewModel vm) {
        viewModel = vm;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        subscription.unsubscribe();
        viewModel = null;
    }

    public void setupRemoteConfig(String authToken){
        Completable auth = authenticateAndFetchRewardProgram(authToken);
        Completable configSetup = RemoteConfigValues.fetchAndActivate();

        // mergeDelayError lets the config fetch finish even when authentication fails, reporting
        // the error only afterwards.
        Completable.mergeDelayError(auth, configSetup)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onCompleted() {
                        viewModel.remoteSetupCompleted(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An HTTP error response passes false; any other failure passes true. For
                        // example a non-2xx reply from the server gives false and a timeout
                        // exception gives true; if both jobs fail, the combined error is not an
                        // HttpException, so true is passed.
                        boolean isNetworkConnectError;
                        if (throwable instanceof HttpException) {
                            isNetworkConnectError = false;
                        } else {
                            isNetworkConnectError = true;
                        }
                        viewModel.remoteSetupCompleted(isNetworkConnectError);
                    }

                    @Override
                    public void onSubscribe(Subscription d) {
                        // Kept so stop can cancel this work.
                        subscription = d;
                    }
                });
    }

    /**
     * Chains three steps: authenticate, then save the auth response and fetch the reward program
     * from the response's defaultRewardProgram link, then let the view apply it; toSingle makes
     * each client call fail if it emits no item.
     */
    private Completable authenticateAndFetchRewardProgram(String token) {
        return authClient.authenticateWithToken(token)
            .toSingle()
            .flatMap(new Func1<AuthResponse, Single<RewardProgram>>() {
                @Override
                public Single<RewardProgram> call(AuthResponse authResponse) {
                    // Saved before the reward request starts, so the stored auth data is current
                    // whenever that request runs.
                    WellatroApp.getSharedPreferences().saveAuthResponse(authResponse);

                    Url rewardUrl = authResponse.getLinks().get("defaultRewardProgram");
                    String href = rewardUrl.getHref();
                    return userClient.getUserDefaultRewardProgram(href).toSingle();
                }
            })
            .flatMapCompletable(new Func1<RewardProgram, Completable>() {
                @Override
                public Completable call(RewardProgram rewardProgram) {
                    return viewModel.setRewardProgram(rewardProgram);
                }
            });
    }

    public interface ViewModel extends BaseViewModel {

        void remoteSetupCompleted(boolean hasInternetConnection);

        Completable setRewardProgram(RewardProgram rewardProgram);
    }
}
