/*
 * Registers a new user, signs them in and reports the outcome to a ViewModel. registerUser chains
 * three background steps: the registration call, a sign-in with the same username and password,
 * and an optional update that makes the reward program saved in shared preferences the user's
 * default. Each step's auth response is saved to shared preferences before the next step runs. The
 * stored program id is then delivered to the view model's success on the main scheduler. On
 * failure, a 422 body is parsed into per-field messages, and any other error goes to the base
 * subscriber.
 */
package com.wellatro.android.app.presenter.onboarding;

import android.text.TextUtils;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.AuthClient;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.request.AuthRequest;
import com.wellatro.android.app.request.user.UserRegistrationRequest;
import com.wellatro.android.app.request.user.UserUpdateRequest;
import com.wellatro.android.app.request.user.UserUpdateRequestBuilder;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.observers.Subscribers;

public class RegistrationPresenter implements Presenter<RegistrationPresenter.ViewModel>{

    private static final String TAG = LogWrapper.makeLogTag(RegistrationPresenter.class);

    private ViewModel viewModel;

    private Subscription subscription;

    @Inject
    UserClient userClient;

    @Inject
    AuthClient authClient;

    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    /**
     * The field callbacks receive the server's message for that field. success gets the stored
     * reward program id, which may be empty when no program was saved.
     */
    public interface ViewModel extends BaseViewModel {
        void firstNameError(String message);

        void lastNameError(String message);

        void passwordError(String message);

        void passwordConfError(String message);

        void authError();

        void emailError(String message);

        void success(String programId);
    }

    public RegistrationPresenter() {

        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);

        // An empty subscription lets stop unsubscribe safely before registerUser has run.
        subscription = Subscribers.empty();
    }

    @Override
    public void start() {
        /* no op */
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
     * Stores the new chain as the current subscription, so stop cancels the latest registration.
     * The request is final so the first step can reuse its username and password.
     */
    public void registerUser(final UserRegistrationRequest userRegistrationRequest) {
        subscription = userClient.registerUser(userRegistrationRequest)
                .concatMap(new Func1<AuthResponse, Observable<AuthResponse>>() {
                    @Override
                    public Observable<AuthResponse> call(AuthResponse response) {
                        // The registration response is stored first, so an auth response is kept
                        // even if the following sign-in fails.
                        WellatroApp.getSharedPreferences().saveAuthResponse(response);

                        // Signs in with the credentials just registered; the next step stores the
                        // response from this call.
                        AuthRequest authRequest = new AuthRequest(userRegistrationRequest.getUsername(), userRegistrationRequest.getPassword());

                        return authClient.authenticate(authRequest);
                    }
                })
                .concatMap(new Func1<AuthResponse, Observable<AuthResponse>>() {
                    @Override
                    public Observable<AuthResponse> call(AuthResponse response) {

                        LogWrapper.LOGD(TAG, "Request response: " + response);

                        WellatroApp.getSharedPreferences().saveAuthResponse(response);

                        // Because the id is read from shared preferences, a program saved earlier,
                        // for example by a promo code lookup, becomes the new user's default.
                        String rewardProgramId = WellatroApp.getSharedPreferences().getRewardProgramId();
                        // now  we can save the RP
                        if (!TextUtils.isEmpty(rewardProgramId)) {
                            // let's set the default reward program
                            UserUpdateRequest userUpdate = new UserUpdateRequestBuilder().setDefaultRewardProgram(rewardProgramId).createUserUpdateRequest();
                            // Requires the auth response to have a "self" link.
                            return userClient.updateUser(response.getLinks().get("self").getHref(), userUpdate);
                        } else
                            return Observable.just(response);
                    }
                })
                .concatMap(new Func1<AuthResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(AuthResponse authResponse) {

                        // Stores the update's response, or the sign-in response passed through
                        // when no program was set.
                        WellatroApp.getSharedPreferences().saveAuthResponse(authResponse);

                        String programId = WellatroApp.getSharedPreferences().getRewardProgramId();
                        // Emits the stored id as one String, which onNext passes to success.
                        return Observable.just(programId);
                    }
                })
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<String>(viewModel){

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            // Every HTTP failure is tracked with its status and message before it
                            // is routed.
                            RMTrackerEvents.trackStructuredEvent(TAG,"Error Registering User", String.valueOf(((HttpException) e).code()), ((HttpException) e).getMessage());
                            switch (((HttpException) e).code()) {
                                case 422:
                                    List<ApiError> errors = new ArrayList<>();
                                    try {
                                        // Parses the error body into field errors. If parsing
                                        // throws, the list stays empty, so no field message is
                                        // shown and only loading is dismissed.
                                        errors = errorConverter.convert(((HttpException) e).response().errorBody());
                                    } catch (IOException e1) {
                                        LogWrapper.LOGE(TAG, "Error parsing errors: ", e1);
                                    }
                                    // Each error is matched by the prefix of its code; for
                                    // example, a code starting with "firstName" calls
                                    // firstNameError. Codes that match no prefix are ignored, and
                                    // "currentPassword" goes to passwordError just like
                                    // "password".
                                    for (ApiError error : errors) {
                                        if (error.getCode().startsWith("username")) {
                                            viewModel.emailError(error.getMessage());
                                        } else if (error.getCode().startsWith("firstName")) {
                                            viewModel.firstNameError(error.getMessage());
                                        } else if (error.getCode().startsWith("lastName")) {
                                            viewModel.lastNameError(error.getMessage());
                                        } else if (error.getCode().startsWith("password")) {
                                            viewModel.passwordError(error.getMessage());
                                        } else if (error.getCode().startsWith("currentPassword")) {
                                            viewModel.passwordError(error.getMessage());
                                        } else if (error.getCode().startsWith("confirmPassword")) {
                                            viewModel.passwordConfError(error.getMessage());
                                        }
                                    }
                                    break;
                                default:
                                    super.onError(e);
                                    return;
                            }
                            // For 422 errors only loading is dismissed here. Other statuses go
                            // to the base handler.
                            viewModel.dismissLoading();
                        } else {
                            // Non-HTTP failures go to the base handler first and are then tracked
                            // with no status.
                            super.onError(e);
                            RMTrackerEvents.trackStructuredEvent(TAG,"Error Registering User",null,e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(String programId) {
                        // Receives the single program id emitted by the last step.
                        viewModel.success(programId);
                    }

                });

    }

}
