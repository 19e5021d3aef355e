/*
 * Checks an email address and asks the server to start a password reset for it, reporting invalid
 * input, success or failure to the view. forgotPassword validates the address locally with the
 * platform email pattern before any network call. It then runs the request on the background
 * scheduler and handles results on the main one. HTTP 422 error bodies are decoded into field
 * errors with the injected converter. setViewModel must come before forgotPassword, which
 * dereferences viewModel directly. stop cancels the latest request and drops the view model.
 */
package com.wellatro.android.app.presenter.onboarding;

import android.util.Patterns;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.request.user.UserForgotPasswordRequest;
import com.wellatro.android.app.response.ApiError;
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

import rx.Subscription;
import rx.observers.Subscribers;

public class ForgotPasswordPresenter implements Presenter<ForgotPasswordPresenter.ViewModel> {

    public interface ViewModel extends BaseViewModel {
        void invalidUsername();

        void success();

        void failure();
    }

    private static final String TAG = LogWrapper.makeLogTag(ForgotPasswordPresenter.class);

    @Inject
    UserClient userClient;

    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    private ViewModel viewModel;
    private Subscription subscription;

    public ForgotPasswordPresenter() {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        subscription = Subscribers.empty();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void start() {

    }

    public void forgotPassword(String email) {
        // A malformed address such as "user@" returns here with invalidUsername only; no request
        // is sent and failure is not called.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            viewModel.invalidUsername();
            return;
        }
        // Each call overwrites subscription, so stop cancels only the most recent request.
        subscription =  userClient.forgotPassword(new UserForgotPasswordRequest(email))
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<Void>(viewModel) {
                    @Override
                    public void onNext(Void aVoid) {
                        LogWrapper.LOGI(TAG, "Forgot Password updateSuccess.");
                        viewModel.success();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP errors are handled here without super.onError; any other throwable
                        // goes to the base subscriber's handling.
                        if (e instanceof HttpException) {

                            HttpException error = (HttpException) e;
                            // Only 422 is decoded; other HTTP codes go straight to failure.
                            if (error.code() == 422) {
                                // Starts empty so an unparseable body yields no field errors
                                // instead of a null list for the loop.
                                List<ApiError> errors = new ArrayList<>();
                                try {
                                    errors = errorConverter.convert(error.response().errorBody());
                                } catch (IOException exception) {
                                    LogWrapper.LOGE(TAG, "Error parsing errors: ", exception);
                                }
                                for (ApiError fieldError : errors) {
                                    // Every error whose code starts with "username" triggers
                                    // invalidUsername, so two matching errors give two calls.
                                    if (fieldError.getCode().startsWith("username")) {
                                        viewModel.invalidUsername();
                                    }
                                }
                            }
                        } else {
                            super.onError(e);
                        }
                        // Runs on every error path, after any invalidUsername calls.
                        viewModel.failure();
                    }
                });
    }

    @Override
    public void stop() {
        subscription.unsubscribe();
        this.viewModel = null;
    }
}
