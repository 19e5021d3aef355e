/*
 * Signs a user in and loads their default reward program for a ViewModel. authenticate checks that
 * both fields are filled, then chains four background steps: the sign-in, an optional update of
 * the default currency, an optional update of the default reward program taken from shared
 * preferences, and a fetch of the program at the response's defaultRewardProgram link. The auth
 * response from each step is saved before the next step runs. AuthSubscriber then stores the
 * program's details and reports success on the main scheduler, and it maps failures to auth,
 * network or generic errors and tracks them.
 */
package com.wellatro.android.app.presenter.onboarding;

import android.text.TextUtils;

import com.google.common.base.Strings;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.AuthClient;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.request.AuthRequest;
import com.wellatro.android.app.request.user.UserUpdateRequest;
import com.wellatro.android.app.request.user.UserUpdateRequestBuilder;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.net.UnknownHostException;

import javax.inject.Inject;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.observers.Subscribers;

public class SignInPresenter implements Presenter<SignInPresenter.ViewModel>{

    private static final String TAG = LogWrapper.makeLogTag(SignInPresenter.class);

    private ViewModel viewModel;
    /**
     * The currency passed at construction; when it is null or empty, the currency update is
     * skipped.
     */
    private String defaultCurrencyCode;
    private Subscription subscription;

    @Inject
    AuthClient authClient;

    @Inject
    UserClient userClient;

    public interface ViewModel extends BaseViewModel {
        void success(RewardProgram program);

        void invalidUserName();

        void invalidPassword();

        void authError();
    }

    public SignInPresenter(String defaultCurrencyCode) {

        ((WellatroApp) WellatroApp.getAppContext())
                .component()
                .inject(this);

        this.defaultCurrencyCode = defaultCurrencyCode;

        subscription = Subscribers.empty();
    }

    @Override
    public void start() {
        /* no-op */
    }

    @Override
    public void stop() {
        subscription.unsubscribe();

        viewModel = null;
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Nothing is sent when validation fails; by then the view model has been told which field is
     * empty.
     */
    public void authenticate(String username, String password) {
        if(validateRequest(username, password)){
            AuthRequest authRequest = new AuthRequest(username, password);
            Observable<AuthResponse> observable = authClient.authenticate(authRequest);
            handleAuthenticationResponse(observable);
        }
    }

    /**
     * Overwrites the stored subscription, so stop cancels only the most recent sign-in.
     */
    private void handleAuthenticationResponse(Observable<AuthResponse> authResponseObservable) {
        subscription = authResponseObservable
            .concatMap(new Func1<AuthResponse, Observable<AuthResponse>>() {
                @Override
                public Observable<AuthResponse> call(AuthResponse authResponse) {

                    // Saved before the optional updates, so the sign-in response stays stored even
                    // if an update fails.
                    WellatroApp.getSharedPreferences().saveAuthResponse(authResponse);

                    // save the currency
                    if (!Strings.isNullOrEmpty(defaultCurrencyCode)) {
                        // Requires the auth response to have a "self" link.
                        String userUrl = authResponse.getLinks().get("self").getHref();
                        UserUpdateRequest userUpdate = new UserUpdateRequestBuilder().setDefaultCurrency(defaultCurrencyCode).createUserUpdateRequest();
                        return userClient.updateUser(userUrl, userUpdate);
                    } else {
                        return Observable.just(authResponse);
                    }
                }
            })
            .concatMap(new Func1<AuthResponse, Observable<AuthResponse>>() {
                @Override
                public Observable<AuthResponse> call(AuthResponse authResponse) {
                    // Stores the currency update's response, or the sign-in response when no
                    // currency was sent.
                    WellatroApp.getSharedPreferences().saveAuthResponse(authResponse);

                    // now  we can save the RP
                    if (!TextUtils.isEmpty(WellatroApp.getSharedPreferences().getRewardProgramId())) {
                        // let's set the default reward program
                        String href = authResponse.getLinks().get("self").getHref();
                        UserUpdateRequest userUpdate = new UserUpdateRequestBuilder().setDefaultRewardProgram(WellatroApp.getSharedPreferences().getRewardProgramId()).createUserUpdateRequest();
                        // The update's response is passed on, and the next step reads its links.
                        return userClient.updateUser(href, userUpdate);
                    } else
                        return Observable.just(authResponse);
                }
            })
            .concatMap(new Func1<AuthResponse, Observable<RewardProgram>>() {
                @Override
                public Observable<RewardProgram> call(AuthResponse authResponse) {
                    WellatroApp.getSharedPreferences().saveAuthResponse(authResponse);
                    // Requires a defaultRewardProgram link in the latest auth response. The
                    // program fetched from it is the only item that reaches AuthSubscriber.
                    String href = authResponse.getLinks().get("defaultRewardProgram").getHref();
                    return userClient.getUserDefaultRewardProgram(href);
                }
            })
            .subscribeOn(WellaTroScheduler.background())
            .unsubscribeOn(WellaTroScheduler.background())
            .observeOn(WellaTroScheduler.main())
            .subscribe(new AuthSubscriber(viewModel));
    }

    /**
     * Checks both fields without stopping at the first failure, so each empty field gets its own
     * callback. For example, ("", "x") calls only invalidUserName and returns false, while ("",
     * "") calls both callbacks.
     */
    private boolean validateRequest(String username, String password) {
        boolean isValid = true;
        if(Strings.isNullOrEmpty(username)){
            viewModel.invalidUserName();
            isValid = false;
        }
        if(Strings.isNullOrEmpty(password)){
            viewModel.invalidPassword();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Final subscriber of the sign-in chain. Every view model call is guarded by a null check, so
     * a result that arrives with no view model set only updates the stored data.
     */
    class AuthSubscriber extends BaseSubscriber<RewardProgram> {



        public AuthSubscriber(BaseViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onError(Throwable e) {
            LogWrapper.LOGE(TAG, "Request made with error", e);
            if (e instanceof HttpException) {
                HttpException error = (HttpException) e;
                RMTrackerEvents.trackStructuredEvent(TAG,"Error Authentication", String.valueOf(error.code()), error.getMessage());
                // 401 is shown as an auth error. Other HTTP statuses are shown as a generic error.
                if (error.code() == 401) {
                    if (viewModel != null) viewModel.authError();
                } else {
                    if (viewModel != null) viewModel.genericError();
                }
            } else if (e instanceof UnknownHostException) { //If the user loses internet connection right before they click login, we catch it here
                UnknownHostException error = (UnknownHostException) e;
                if(viewModel != null)viewModel.networkError();
                // For an unknown host, the tracker gets the exception message as its third
                // argument and a fixed label as its fourth, which is the reverse of the HTTP case.
                RMTrackerEvents.trackStructuredEvent(TAG,"Error Authentication", error.getMessage(), "HTTP Unknown Host Error");
            } else {
                // Any other failure is shown as a generic error and tracked with its message only.
                if (viewModel != null) viewModel.genericError();
                RMTrackerEvents.trackStructuredEvent(TAG,"Error Authentication", e.getMessage());
            }
        }

        @Override
        public void onNext(RewardProgram rewardProgram) {

            LogWrapper.LOGD(TAG, "Reward Program: "+rewardProgram);

            // The program details are stored whether or not a view model is set, so they are kept
            // even if no screen receives the success.
            WellatroApp.getSharedPreferences().saveRewardProgramId(rewardProgram.getId());
            WellatroApp.getSharedPreferences().saveRewardProgramPrimaryColor(rewardProgram.getPrimaryColor());
            WellatroApp.getSharedPreferences().saveAllowRAF(rewardProgram.isAllowRaf());
            WellatroApp.getSharedPreferences().saveRewardProgramLogoUrl(rewardProgram.getLogo());

            if (viewModel != null) viewModel.success(rewardProgram);

        }
    }

}
