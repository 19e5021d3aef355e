/*
 * Runs the account screen's server calls (the user's default reward program, a user update and the
 * reward-account list) and hands each result to the attached ViewModel. Each call is an Observable
 * from UserClient that subscribes on the background scheduler and delivers on the main one. Every
 * call is added to one CompositeSubscription, so stop() can cancel them all at once. setViewModel
 * must come before any request because each BaseSubscriber is built with the view model current at
 * that moment. A 422 reply to updateUser is turned into ApiError objects for the view, and other
 * failures go to BaseSubscriber's own onError.
 */
package com.wellatro.android.app.presenter.account;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.RewardProgramClient;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.request.user.UserUpdateRequest;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.response.RewardAccountsResponse;
import com.wellatro.android.app.response.RewardProgram;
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
import rx.subscriptions.CompositeSubscription;

import static com.wellatro.android.app.util.LogWrapper.LOGE;

public class AccountPresenter implements Presenter<AccountPresenter.ViewModel> {

    private static final String TAG = LogWrapper.makeLogTag(AccountPresenter.class);

    public interface ViewModel extends BaseViewModel {
        void defaultRewardProgram(RewardProgram rewardProgram);
        void setRewardAccounts (List<RewardAccount> rewardAccounts);
        void error(List<ApiError> errors);
        void defaultRewardAccount(RewardAccount rewardAccount);
        void success(AuthResponse authResponse);
    }

    @Inject
    UserClient userClient;

    @Inject
    RewardProgramClient rewardClient;

    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    /**
     * Holds every running request. clear() in stop() cancels them and empties the set but, unlike
     * unsubscribe(), leaves it usable, so requests made after a later setViewModel are still
     * tracked.
     */
    private CompositeSubscription compositeSubscription;
    private ViewModel viewModel;

    /**
     * Injection runs first so userClient and errorConverter are set before any request method can
     * be called; the cast requires the application context to be a WellatroApp.
     */
    public AccountPresenter() {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        compositeSubscription.clear();
        // The view model is released after the requests are cancelled, so setViewModel must be
        // called again before new requests are made.
        viewModel = null;
    }

    public void getDefaultRewardProgram(String userId) {
        // unsubscribeOn moves the cancelling of the call onto the background scheduler, while
        // observeOn makes onNext and onError run on the main one, where the view can be updated.
        Subscription s = userClient.getUserDefaultRewardProgram(userId)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<RewardProgram>(viewModel) {
                    @Override
                    public void onNext(RewardProgram rewardProgram) {
                        viewModel.defaultRewardProgram(rewardProgram);
                    }
                });
        compositeSubscription.add(s);
    }

    public void updateUser(String userId, UserUpdateRequest userRequest) {
        Subscription s = userClient.updateUser(userId, userRequest)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<AuthResponse>(viewModel) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            // Only a 422 is read as a validation failure. For example, a 422 whose
                            // body converts to two ApiErrors passes both to viewModel.error and
                            // returns. A 500, a non-HTTP error, or a 422 whose body fails to parse
                            // or yields null or an empty list all fall through to super.onError.
                            if (exception.code() == 422) {
                                // Starts as an empty list, so an IOException from the converter
                                // leaves a value that the check below treats as having no errors.
                                List<ApiError> errors = new ArrayList<>();
                                try {
                                    errors = errorConverter.convert(exception.response().errorBody());
                                } catch (IOException e1) {
                                    LOGE(TAG, "Error parsing errors: ", e1);
                                }

                                if (errors != null && !errors.isEmpty()) {
                                    viewModel.error(errors);
                                    return;
                                }
                            }
                        }

                        super.onError(e);
                    }

                    @Override
                    public void onNext(AuthResponse authResponse) {
                        viewModel.success(authResponse);
                    }
                });
        compositeSubscription.add(s);
    }

    //Get RewardAccounts
    public void getRewardAccounts(String userId){
        // Only getItems() of the response reaches the view, and the other fields of
        // RewardAccountsResponse are ignored.
        Subscription s = userClient.getRewardAccounts(userId, 1000)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<RewardAccountsResponse>(viewModel) {
                    @Override
                    public void onNext(RewardAccountsResponse rewardAccountsResponse) {
                        viewModel.setRewardAccounts(rewardAccountsResponse.getItems());
                    }
                });
        compositeSubscription.add(s);
    }
}
