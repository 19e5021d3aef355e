/*
 * Adds a loyalty account for a user and reports success or failure to the view on the main
 * scheduler. Failures are tracked as structured events; a 422 response whose body parses into a
 * non-empty ApiError list goes to the view's error method, and every other failure falls through
 * to BaseSubscriber's handling. The view must be set before addLoyaltyAccount, and stop cancels
 * the latest request and drops the view.
 */
package com.wellatro.android.app.presenter;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.request.user.AddLoyaltyAccountDetail;
import com.wellatro.android.app.response.ApiError;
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

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class LoyaltyAccountPresenter implements Presenter<LoyaltyAccountPresenter.ViewModel> {

    public interface ViewModel extends BaseViewModel {

        void addLoyaltyAccountSuccess();

        void error(List<ApiError> apiErrors);
    }

    @Inject
    UserClient userClient;

    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    private ViewModel viewModel;
    private Subscription compositeSubscription;

    private static final String TAG = LogWrapper.makeLogTag(LoyaltyAccountPresenter.class);

    public LoyaltyAccountPresenter() {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        // Starts empty so stop can run before any request without a null check.
        compositeSubscription = Subscriptions.empty();
    }

    @Override
    public void setViewModel(ViewModel vm) {
        viewModel = vm;
    }

    public void addLoyaltyAccount(String userId, AddLoyaltyAccountDetail addLoyaltyAccountDetail) {
        // Replaces the stored subscription, so stop cancels only the most recent request.
        compositeSubscription = userClient.addRewardAccount(userId, addLoyaltyAccountDetail)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<Void>(viewModel) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            RMTrackerEvents.trackStructuredEvent(TAG, "Error Adding Loyalty Account", String.valueOf(httpException.code()), httpException.getMessage());
                            // Example: a 422 whose body parses to two ApiErrors calls error with
                            // both and skips super; a 422 with an unparsable body logs the
                            // IOException, keeps the empty list and falls through; a 500 is
                            // tracked and falls through.
                            if (httpException.code() == 422) {
                                List<ApiError> errors = new ArrayList<>();
                                try {
                                    errors = errorConverter.convert(httpException.response().errorBody());
                                } catch (IOException e1) {
                                    LogWrapper.LOGE(TAG, "Error parsing errors: ", e1);
                                }
                                // The null check covers a converter that returns null instead of a
                                // list.
                                if (errors != null && !errors.isEmpty()) {
                                    viewModel.error(errors);
                                    return;
                                }
                            }
                        } else {
                            // Non-HTTP failures are tracked with a null code since there is no
                            // status.
                            RMTrackerEvents.trackStructuredEvent(TAG, "Error Adding Loyalty Account", null, e.getMessage());
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        viewModel.addLoyaltyAccountSuccess();
                    }
                });
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        compositeSubscription.unsubscribe();
        viewModel = null;
    }
}
