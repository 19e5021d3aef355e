/*
 * Changes the signed-in user's password. It first checks that all three password fields are
 * filled, then sends the update for the user named in the stored auth response, and on success
 * saves the returned auth response back to shared preferences. Only one request is tracked, in a
 * single Subscription field. A 422 reply is split by error code into current, new and confirmation
 * password messages for the view. Every failure is also recorded as a tracker event and then
 * passed to BaseSubscriber's onError.
 */
package com.wellatro.android.app.presenter.account;

import com.google.common.base.Strings;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.request.user.UserUpdateRequest;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;

import rx.Subscription;
import rx.observers.Subscribers;

import static com.wellatro.android.app.util.LogWrapper.LOGE;
import static com.wellatro.android.app.util.LogWrapper.LOGI;

public class ChangePasswordPresenter implements Presenter<ChangePasswordPresenter.ViewModel> {

    private static final String TAG = LogWrapper.makeLogTag(ChangePasswordPresenter.class);

    public interface ViewModel extends BaseViewModel {
        void validationError ();
        void passwordUpdated ();
        void currentPasswordError (String message);
        void newPasswordError (String message);
        void confirmPasswordError (String message);
    }

    @Inject
    UserClient userClient;

    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    /**
     * Starts as an empty subscriber so that stop() and the cancel in updatePassword can call
     * unsubscribe before any request exists.
     */
    private Subscription subscription;
    private ViewModel viewModel;
    /**
     * Read once from shared preferences at construction; it must be non-null and carry a "self"
     * link by the time updatePassword sends a request.
     */
    private AuthResponse authResponse;

    public ChangePasswordPresenter() {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        subscription = Subscribers.empty();
        authResponse = WellatroApp.getSharedPreferences().getAuthResponse();
    }

    @Override
    public void setViewModel(ChangePasswordPresenter.ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        subscription.unsubscribe();
        viewModel = null;
    }

    public void updatePassword(UserUpdateRequest userUpdateRequest) {
        // Validation runs on the caller's thread before any network work. A failing request never
        // reaches the client and only triggers validationError.
        if (validPasswordChange(userUpdateRequest)) {
            // A request still running is cancelled first, so stop() cancels every request.
            subscription.unsubscribe();
            // The user is addressed by the href of the "self" link in the stored auth response.
            subscription = userClient.updateUser(authResponse.getLinks().get("self").getHref(), userUpdateRequest)
                    .subscribeOn(WellaTroScheduler.background())
                    .unsubscribeOn(WellaTroScheduler.background())
                    .observeOn(WellaTroScheduler.main())
                    .subscribe(new BaseSubscriber<AuthResponse>(viewModel) {
                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof HttpException) {
                                HttpException exception = (HttpException) e;
                                // The event carries the status code as text plus the exception
                                // message, and it is sent for every HTTP failure before the 422
                                // check.
                                RMTrackerEvents.trackStructuredEvent(TAG, "Error Changing Password", String.valueOf(exception.code()), exception.getMessage());
                                if (exception.code() == 422) {
                                    try {
                                        // Each error is routed by the case-sensitive prefix of its
                                        // code, and codes matching none of the three prefixes are
                                        // dropped. For example, codes starting with
                                        // "currentPassword" and "password" produce one
                                        // currentPasswordError call and one newPasswordError call.
                                        // A converter failure, or a null list whose loop then
                                        // throws, ends in the catch and calls genericError.
                                        List<ApiError> errors = errorConverter.convert(exception.response().errorBody());
                                        for (ApiError error : errors) {
                                            if (error.getCode().startsWith("currentPassword")) {
                                                viewModel.currentPasswordError(error.getMessage());
                                            } else if (error.getCode().startsWith("confirmPassword")) {
                                                viewModel.confirmPasswordError(error.getMessage());
                                            } else if (error.getCode().startsWith("password")) {
                                                viewModel.newPasswordError(error.getMessage());
                                            }
                                        }
                                    } catch (Exception e1) {
                                        LOGE(TAG, "Error parsing errors: ", e1);
                                        viewModel.genericError();
                                    }
                                }
                            } else {
                                RMTrackerEvents.trackStructuredEvent(TAG, "Error Changing Password", null, e.getMessage());
                            }
                            // There is no early return after the 422 handling, so the base error
                            // handling also runs once field errors have been shown.
                            super.onError(e);
                        }

                        @Override
                        public void onNext(AuthResponse updatedAuthResponse) {
                            LOGI(TAG, "AuthResponse Updated: " + updatedAuthResponse);
                            RMTrackerEvents.trackStructuredEvent(TAG, "Changing Password Success");
                            //Reset our current user with the updated info
                            WellatroApp.getSharedPreferences().saveAuthResponse(updatedAuthResponse);
                            // Preferences are updated before the view is told, so anything reading
                            // the stored auth response in reaction to passwordUpdated gets the new
                            // one.
                            viewModel.passwordUpdated();
                        }
                    });
        } else {
            viewModel.validationError();
        }
    }

    /**
     * Returns true only when the current, new and confirmation passwords are all non-null and
     * non-empty; it does not compare the new and confirmation values. For example, ("old", "new",
     * "") returns false.
     */
    private boolean validPasswordChange(UserUpdateRequest userUpdateRequest){
        if(!Strings.isNullOrEmpty(userUpdateRequest.getCurrentPassword()) &&
            !Strings.isNullOrEmpty(userUpdateRequest.getPassword()) &&
            !Strings.isNullOrEmpty(userUpdateRequest.getConfirmPassword())){
                return true;
        }
        else return false;
    }
}
